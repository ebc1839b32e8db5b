/*
 * Binds a TargetInfo to three TextViews using dirty bits: setItem sets bit 0x1, invalidateAll sets
 * only 0x2, and both ask for a rebind. When the rebind runs, executeBindings takes and clears the
 * flags under the lock. If either bit was set, it reads the three strings from the item and writes
 * them to the text views.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a TargetInfo row: the target company, department and target texts.
 */
public class RvTaskAiCommTargetBindingImpl extends RvTaskAiCommTargetBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null tables tell mapBindings there are no included layouts and no views kept by id
        // alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // values
    // variables
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RvTaskAiCommTargetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of bound views, which the private constructor reads as bindings[0]
        // through bindings[3].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommTargetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been stored in its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them; only 0x2 remains, which still
                // falls inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that setItem and executeBindings use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is BR.item; any other id changes nothing and returns false, so setVariable(4, x)
        // returns false here.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TargetInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TargetInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing keeps bits that are already pending: setting the item after invalidateAll
            // gives 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of BR.item about the change before the rebind is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears in one locked step, so a setItem that arrives during binding sets
            // a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TargetInfo item = mItem;
        java.lang.String itemTargetCompanyName = null;
        java.lang.String itemTargetDepartmentName = null;
        java.lang.String itemTarget = null;

        // The 0x3 mask covers both the item bit and the full-invalidation bit.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item all three strings stay null, and the text views then show empty
                // text.
                if (item != null) {
                    // read item.targetCompanyName
                    itemTargetCompanyName = item.getTargetCompanyName();
                    // read item.targetDepartmentName
                    itemTargetDepartmentName = item.getTargetDepartmentName();
                    // read item.target
                    itemTarget = item.getTarget();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTargetCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTargetDepartmentName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTarget);
        }
    }
}
