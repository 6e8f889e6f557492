/*
 * Wraps the inflated activity_menu_character tree in one object. The constructor runs mapBindings
 * over a three-slot array, keeps the two buttons and the root, and marks the root as bound. The
 * inflate and bind overloads each reach that constructor, directly or through DataBindingUtil.
 * Only mDirtyFlags is shared, under the binding's lock: invalidateAll sets it, hasPendingBindings
 * reports it and executeBindings clears it, with nothing to push into the views.
 */
package com.evvalor.metoo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evvalor.metoo.R;

/**
 * Binding for activity_menu_character. It has no variables or expressions, so it only hands out typed
 * references to the layout's views.
 */
public class ActivityMenuCharacterBinding extends ViewDataBinding {

    /**
     * Null since this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each value is this view's slot in the array from mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.btnAppImage, 1);
        sViewsWithIds.put(R.id.btnGallery, 2);
    }
    @NonNull
    public final Button btnAppImage;
    @NonNull
    public final Button btnGallery;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // runtime flags
    private long mDirtyFlags = -1;

    public ActivityMenuCharacterBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable fields are watched by this binding.
        super(bindingComponent, root, 0);
        // 3 slots cover the root and the app image and gallery buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnAppImage = (Button) bindings[1];
        this.btnGallery = (Button) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the layout marker tag means a repeat bind on this root throws;
        // DataBindingUtil.getBinding gives back this binding instead.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be recovered from the view.
        setRootTag(root);
        // Flags the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the one flag defined for this binding.
                mDirtyFlags = 0x1L;
        }
        // The rebind is queued for the UI thread rather than done inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction, where the flags are -1, until executeBindings first
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports success for any variable id while storing nothing, as the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear share one lock so a concurrent invalidateAll is not dropped between
            // them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMenuCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the component stored by DataBindingUtil.setDefaultComponent, null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMenuCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves this class from the layout id and binds the new root.
        return (ActivityMenuCharacterBinding)DataBindingUtil.<ActivityMenuCharacterBinding>inflate(inflater, com.evvalor.metoo.R.layout.activity_menu_character, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMenuCharacterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMenuCharacterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent: nothing is attached and the root's layout params are not
        // resolved against one.
        return bind(inflater.inflate(com.evvalor.metoo.R.layout.activity_menu_character, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMenuCharacterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMenuCharacterBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Fails for a view of another layout or a root that has already been bound once.
        if (!"layout/activity_menu_character_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMenuCharacterBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
