package android.databinding;

/**
 * The component that data binding hands to every binding. The app declares no binding adapters,
 * so it has no members.
 */
public interface DataBindingComponent {
}
