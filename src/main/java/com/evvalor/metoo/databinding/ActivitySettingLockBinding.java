/*
 * Connects the lock setup layout, which embeds an included balloon layout, to typed fields and
 * keeps that child binding in step with this one. The constructor maps ten slots: the root, the
 * child binding and eight tagged views. It registers the child and marks everything dirty.
 * invalidateAll and hasPendingBindings reach down into the child, onFieldChange turns a change
 * reported by the child into bit 0, and executeBindings clears both bits and then runs the child's
 * own bindings.
 */
package com.evvalor.metoo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.metoo.R;
import com.evvalor.metoo.custom.LockSettingView;

public class ActivitySettingLockBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the root, slot 0, includes layout_balloon, whose binding lands in slot 1.
        // This is why the tagged views below start at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_balloon"},
            new int[] {1},
            new int[] {com.evvalor.metoo.R.layout.layout_balloon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.evvalor.metoo.R.id.ivCharacter, 2);
        sViewsWithIds.put(com.evvalor.metoo.R.id.photo_accessories, 3);
        sViewsWithIds.put(com.evvalor.metoo.R.id.lockView, 4);
        sViewsWithIds.put(com.evvalor.metoo.R.id.guideline1, 5);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvText, 6);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvTextSub, 7);
        sViewsWithIds.put(com.evvalor.metoo.R.id.btnSubmit, 8);
        sViewsWithIds.put(com.evvalor.metoo.R.id.guideline2, 9);
    }
    /**
     * The binding of the included balloon layout, taken from slot 1.
     */
    @Nullable
    public final LayoutBalloonBinding balloon;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final ConstraintLayout clLock;
    @NonNull
    public final Guideline guideline1;
    @NonNull
    public final Guideline guideline2;
    @NonNull
    public final ImageView ivCharacter;
    @NonNull
    public final LockSettingView lockView;
    @NonNull
    public final ImageView photoAccessories;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final TextView tvTextSub;
    // runtime flags
    private long mDirtyFlags = -1;
    
    public ActivitySettingLockBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, which is the balloon at local id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.balloon = (LayoutBalloonBinding) bindings[1];
        // Registers the balloon as a child, so its lifecycle and rebinds follow this binding.
        setContainedBinding(this.balloon);
        this.btnSubmit = (Button) bindings[8];
        // The root ConstraintLayout sits at slot 0. Its layout tag is cleared once the bind check
        // has passed.
        this.clLock = (ConstraintLayout) bindings[0];
        this.clLock.setTag(null);
        this.guideline1 = (Guideline) bindings[5];
        this.guideline2 = (Guideline) bindings[9];
        this.ivCharacter = (ImageView) bindings[2];
        this.lockView = (LockSettingView) bindings[4];
        this.photoAccessories = (ImageView) bindings[3];
        this.tvText = (TextView) bindings[6];
        this.tvTextSub = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit and cascades the invalidation to the balloon, so
                // both bindings rebind.
                mDirtyFlags = 0x2L;
        }
        balloon.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the child also counts, even when this binding's own flags are zero.
        if (balloon.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the balloon. Any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeBalloon((LayoutBalloonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBalloon(LayoutBalloonBinding Balloon, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks bit 0x1 dirty and returns true. Any other field id of the
            // balloon is ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes both bits under the lock. No expressions use them, so the only work
            // left is the child pass below.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the balloon's pending bindings in the same pass, so the included layout updates
        // together with this one.
        executeBindingsOn(balloon);
    }
    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The given parent and attach flag pass through to DataBindingUtil, which builds the
        // binding, with its balloon child, for the new root.
        return (ActivitySettingLockBinding)DataBindingUtil.<ActivitySettingLockBinding>inflate(inflater, com.evvalor.metoo.R.layout.activity_setting_lock, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingLockBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, then goes through bind so the tag check applies.
        return bind(inflater.inflate(com.evvalor.metoo.R.layout.activity_setting_lock, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySettingLockBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingLockBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root tagged with this layout's marker. Any other tag, including null,
        // raises a RuntimeException that names the tag found.
        if (!"layout/activity_setting_lock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySettingLockBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): balloon
        flag 1 (0x2L): null
    flag mapping end*/
}
