/*
 * Connects the gallery layout to typed view fields. The inflate and bind factories lead to the
 * constructor, which copies the tagged views out of an index array into final fields and stores
 * this binding on the root. The layout declares no variables, so the one dirty bit only drives an
 * empty rebind pass: invalidateAll sets it, hasPendingBindings reports it and executeBindings
 * clears it. Every bind call checks the root's layout tag first, so only a view inflated from this
 * layout is accepted.
 */
package com.evvalor.metoo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvalor.metoo.R;

public class ActivityGallaryBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.guidelineLeft, 2);
        sViewsWithIds.put(R.id.guidelineRight, 3);
        sViewsWithIds.put(R.id.btnUnlockInapp, 4);
        sViewsWithIds.put(R.id.myPhotoText, 5);
        sViewsWithIds.put(R.id.ivCenter11, 6);
        sViewsWithIds.put(R.id.gallTextTitle, 7);
        sViewsWithIds.put(R.id.gallTextContents, 8);
        sViewsWithIds.put(R.id.gallTextTrialInfo, 9);
        sViewsWithIds.put(R.id.gallTextTrialInfo2, 10);
    }
    @NonNull
    public final Button btnUnlockInapp;
    @NonNull
    public final TextView gallTextContents;
    @NonNull
    public final TextView gallTextTitle;
    @NonNull
    public final TextView gallTextTrialInfo;
    @NonNull
    public final TextView gallTextTrialInfo2;
    @NonNull
    public final Guideline guidelineLeft;
    @NonNull
    public final Guideline guidelineRight;
    @NonNull
    public final ImageView ivCenter11;
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final TextView myPhotoText;
    @NonNull
    public final RecyclerView recycler;
    // runtime flags
    private long mDirtyFlags = -1;
    
    public ActivityGallaryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the view tree into 11 slots, one per listed id plus the root. Each cast below
        // depends on the view at that id having the stated type; otherwise a ClassCastException is
        // thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnUnlockInapp = (Button) bindings[4];
        this.gallTextContents = (TextView) bindings[8];
        this.gallTextTitle = (TextView) bindings[7];
        this.gallTextTrialInfo = (TextView) bindings[9];
        this.gallTextTrialInfo2 = (TextView) bindings[10];
        this.guidelineLeft = (Guideline) bindings[2];
        this.guidelineRight = (Guideline) bindings[3];
        this.ivCenter11 = (ImageView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that the bind check matched. setRootTag then links this binding to
        // the root view.
        this.mboundView0.setTag(null);
        this.myPhotoText = (TextView) bindings[5];
        this.recycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Resets the flags to bit 0 under the lock, so hasPendingBindings stays true until
        // executeBindings runs. requestRebind schedules that pass.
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
        // Stores nothing and reports every variable id as set.
        boolean variableSet = true;
            return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can mark this binding dirty.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and zeroes them under the lock. The layout has no expressions, so no
        // view is written.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and attach choice and returns
        // the binding for the new root.
        return (ActivityGallaryBinding)DataBindingUtil.<ActivityGallaryBinding>inflate(inflater, com.evvalor.metoo.R.layout.activity_gallary, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGallaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, so the root's layout params from the XML
        // are not applied. The new root is then checked and bound.
        return bind(inflater.inflate(com.evvalor.metoo.R.layout.activity_gallary, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGallaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGallaryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view carrying another marker, for example a root from activity_pincode, fails here
        // with a RuntimeException that names the tag it found.
        if (!"layout/activity_gallary_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGallaryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
