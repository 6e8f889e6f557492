/*
 * Connects the PIN entry layout to typed fields: a prompt, a text box, four indicator circles, and
 * a keypad of ten digit keys plus two delete keys. The factories inflate or take a root view,
 * verify its layout tag and construct the binding. The constructor fills the fields from one array
 * of tagged views. The layout has no variables or observables, so the dirty flag only marks the
 * first, empty rebind. invalidateAll sets it and executeBindings clears it.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evvalor.metoo.R;

public class ActivityPincodeBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.activity_login_access_code, 1);
        sViewsWithIds.put(R.id.editText_pincode, 2);
        sViewsWithIds.put(R.id.login_text_button_layout, 3);
        sViewsWithIds.put(R.id.imageview_circle1, 4);
        sViewsWithIds.put(R.id.imageview_circle2, 5);
        sViewsWithIds.put(R.id.imageview_circle3, 6);
        sViewsWithIds.put(R.id.imageview_circle4, 7);
        sViewsWithIds.put(R.id.activity_login_pad_table_layout, 8);
        sViewsWithIds.put(R.id.one_button, 9);
        sViewsWithIds.put(R.id.two_button, 10);
        sViewsWithIds.put(R.id.three_button, 11);
        sViewsWithIds.put(R.id.four_button, 12);
        sViewsWithIds.put(R.id.five_button, 13);
        sViewsWithIds.put(R.id.six_button, 14);
        sViewsWithIds.put(R.id.seven_button, 15);
        sViewsWithIds.put(R.id.eight_button, 16);
        sViewsWithIds.put(R.id.nine_button, 17);
        sViewsWithIds.put(R.id.delete_button, 18);
        sViewsWithIds.put(R.id.zero_button, 19);
        sViewsWithIds.put(R.id.delete_all_button, 20);
    }
    @NonNull
    public final TextView activityLoginAccessCode;
    @NonNull
    public final TableLayout activityLoginPadTableLayout;
    @NonNull
    public final ImageView deleteAllButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final EditText editTextPincode;
    @NonNull
    public final TextView eightButton;
    @NonNull
    public final TextView fiveButton;
    @NonNull
    public final TextView fourButton;
    @NonNull
    public final ImageView imageviewCircle1;
    @NonNull
    public final ImageView imageviewCircle2;
    @NonNull
    public final ImageView imageviewCircle3;
    @NonNull
    public final ImageView imageviewCircle4;
    @NonNull
    public final RelativeLayout loginTextButtonLayout;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final TextView nineButton;
    @NonNull
    public final TextView oneButton;
    @NonNull
    public final TextView sevenButton;
    @NonNull
    public final TextView sixButton;
    @NonNull
    public final TextView threeButton;
    @NonNull
    public final TextView twoButton;
    @NonNull
    public final TextView zeroButton;
    // runtime flags
    private long mDirtyFlags = -1;
    
    public ActivityPincodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 21 slots, which is the 20 ids above plus the root. The count must cover the
        // highest slot number, or the indexed reads below go out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each index must match the map
        // above. For example, deleteAllButton reads slot 20 and editTextPincode reads slot 2.
        this.activityLoginAccessCode = (TextView) bindings[1];
        this.activityLoginPadTableLayout = (TableLayout) bindings[8];
        this.deleteAllButton = (ImageView) bindings[20];
        this.deleteButton = (ImageView) bindings[18];
        this.editTextPincode = (EditText) bindings[2];
        this.eightButton = (TextView) bindings[16];
        this.fiveButton = (TextView) bindings[13];
        this.fourButton = (TextView) bindings[12];
        // The four circles occupy consecutive slots 4 to 7, in the order they were mapped.
        this.imageviewCircle1 = (ImageView) bindings[4];
        this.imageviewCircle2 = (ImageView) bindings[5];
        this.imageviewCircle3 = (ImageView) bindings[6];
        this.imageviewCircle4 = (ImageView) bindings[7];
        this.loginTextButtonLayout = (RelativeLayout) bindings[3];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's layout marker once bind has matched it. setRootTag then stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.nineButton = (TextView) bindings[17];
        this.oneButton = (TextView) bindings[9];
        this.sevenButton = (TextView) bindings[15];
        this.sixButton = (TextView) bindings[14];
        this.threeButton = (TextView) bindings[11];
        this.twoButton = (TextView) bindings[10];
        this.zeroButton = (TextView) bindings[19];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Bit 0 marks a full rebind as pending until executeBindings clears it. requestRebind asks
        // the framework to run that pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything.
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so a change never marks this binding dirty.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the dirty bits under the lock. With no expressions bound, no view
        // changes.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityPincodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPincodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent and attach flag go through to DataBindingUtil, which inflates the layout and
        // hands back the binding it built.
        return (ActivityPincodeBinding)DataBindingUtil.<ActivityPincodeBinding>inflate(inflater, com.evvalor.metoo.R.layout.activity_pincode, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityPincodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPincodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then passes the root through bind so the tag
        // check still applies.
        return bind(inflater.inflate(com.evvalor.metoo.R.layout.activity_pincode, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPincodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPincodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's own marker passes. A root from activity_gallary, or
        // any untagged view, throws a RuntimeException that shows the tag it found.
        if (!"layout/activity_pincode_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPincodeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
