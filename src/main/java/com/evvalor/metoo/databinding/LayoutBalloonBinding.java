/*
 * Binds the layout_balloon layout to typed view references and carries no data variables. A static
 * table gives each view id a slot, the constructor has the framework walk the view tree into a
 * 15-slot array, and each slot is cast to its field. The static inflate and bind methods are the
 * entry points, and every one of them ends in the constructor, either through DataBindingUtil or
 * through bind. The dirty-flag methods only track whether a rebind is pending, and executeBindings
 * clears that flag without pushing any value to the views.
 */
package com.evvalor.metoo.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class LayoutBalloonBinding extends android.databinding.ViewDataBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for the include table.
     */
    @Nullable
        private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes =
        null;

    /**
     * Maps each view id to its index in the array that mapBindings returns. Index 0 is the root,
     * so the ids here start at 1 and the array needs 15 slots.
     */
    @Nullable
        private static final android.util.SparseIntArray sViewsWithIds =
        new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.evvalor.metoo.R.id.glBalloonTop, 1);
        sViewsWithIds.put(com.evvalor.metoo.R.id.glBalloonRight, 2);
        sViewsWithIds.put(com.evvalor.metoo.R.id.glBalloonLeft, 3);
        // Slot 4 holds a ScalableLayout, which the constructor stores in tvBalloon.
        sViewsWithIds.put(com.evvalor.metoo.R.id.tv_Balloon, 4);
        sViewsWithIds.put(com.evvalor.metoo.R.id.ivBalloon, 5);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonText, 6);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonTextSmall, 7);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonTextTop, 8);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonTextBottom, 9);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tv_time, 10);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonText_time, 11);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonText_date, 12);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonText_delay, 13);
        sViewsWithIds.put(com.evvalor.metoo.R.id.tvBalloonText_delay_sub, 14);
    }
    // views
    @NonNull
    public final android.support.constraint.Guideline glBalloonLeft;
    @NonNull
    public final android.support.constraint.Guideline glBalloonRight;
    @NonNull
    public final android.support.constraint.Guideline glBalloonTop;
    @NonNull
    public final android.widget.ImageView ivBalloon;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout tvBalloon;
    @NonNull
    public final android.widget.TextView tvBalloonText;
    @NonNull
    public final android.widget.TextView tvBalloonTextBottom;
    @NonNull
    public final android.widget.TextView tvBalloonTextDate;
    @NonNull
    public final android.widget.TextView tvBalloonTextDelay;
    @NonNull
    public final android.widget.TextView tvBalloonTextDelaySub;
    @NonNull
    public final android.widget.TextView tvBalloonTextSmall;
    @NonNull
    public final android.widget.TextView tvBalloonTextTime;
    @NonNull
    public final android.widget.TextView tvBalloonTextTop;
    @NonNull
    public final com.ssomai.android.scalablelayout.ScalableLayout tvTime;

    /**
     * Bit 0x1 marks a pending rebind. Starting at -1, with every bit set, makes a new binding
     * count as dirty before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public LayoutBalloonBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the 15 slots by view id through sViewsWithIds. For example, R.id.ivBalloon maps to
        // 5, so bindings[5] is the ImageView read on the next lines.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.glBalloonLeft = (android.support.constraint.Guideline) bindings[3];
        this.glBalloonRight = (android.support.constraint.Guideline) bindings[2];
        this.glBalloonTop = (android.support.constraint.Guideline) bindings[1];
        this.ivBalloon = (android.widget.ImageView) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag string on the root, so a later bind call on this same view fails
        // the tag check in bind.
        this.rootLayout.setTag(null);
        this.tvBalloon = (com.ssomai.android.scalablelayout.ScalableLayout) bindings[4];
        this.tvBalloonText = (android.widget.TextView) bindings[6];
        this.tvBalloonTextBottom = (android.widget.TextView) bindings[9];
        this.tvBalloonTextDate = (android.widget.TextView) bindings[12];
        this.tvBalloonTextDelay = (android.widget.TextView) bindings[13];
        this.tvBalloonTextDelaySub = (android.widget.TextView) bindings[14];
        this.tvBalloonTextSmall = (android.widget.TextView) bindings[7];
        this.tvBalloonTextTime = (android.widget.TextView) bindings[11];
        this.tvBalloonTextTop = (android.widget.TextView) bindings[8];
        this.tvTime = (com.ssomai.android.scalablelayout.ScalableLayout) bindings[10];
        // Attaches this binding to the root view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, which here only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings, so the flag is
        // set, read and reset atomically.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction or invalidateAll until executeBindings resets the flags
        // to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted, nothing is stored and true is
        // returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending flags and clears them under the lock. With no bound expressions,
        // nothing is then applied to the views.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static LayoutBalloonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBalloonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutBalloonBinding>inflate(inflater, com.evvalor.metoo.R.layout.layout_balloon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutBalloonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBalloonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(com.evvalor.metoo.R.layout.layout_balloon, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutBalloonBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutBalloonBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root that carries this layout's tag string. Any other view throws, and so
        // does a root whose tag the constructor has already cleared.
        if (!"layout/layout_balloon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutBalloonBinding(bindingComponent, view);
    }
}
