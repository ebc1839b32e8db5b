/*
 * Binds a TaskItem row with dirty bits: setItem sets 0x1, setIndex sets 0x2, invalidateAll sets
 * 0x4, and each requests a rebind. executeBindings writes the item's title when 0x1 or 0x4 is
 * pending and attaches the click callback only on 0x4, so the listener is set once per full
 * invalidation. The callback is built with this binding and source id 1, and
 * _internalCallbackOnClick handles the click.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one task to be appraised: its title; a click on the row opens the appraisal through item.onItemClick.
 */
public class RvTaskAppraiseListBindingImpl extends RvTaskAppraiseListBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // values
    // variables
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RvTaskAppraiseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the count of bound views, which the private constructor reads as bindings[0] and
        // bindings[1].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAppraiseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback1 is assigned, so the callback exists before the first binding pass
        // attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x4 alone, which falls inside both the 0x5 title mask and the 0x4 click
                // mask, so a full invalidation rebinds both.
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // 6 is BR.item and 4 is BR.index; setVariable(4, 3) unboxes 3 and calls setIndex(3).
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.TaskItem) variable);
        }
        else if (4 == variableId) {
            // Casting a null variable to int throws a NullPointerException during unboxing.
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.TaskItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit 0x1 is included in the 0x5 title mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            dirtyFlags = mDirtyFlags;
            // Takes and resets the flags in one locked step, so changes made during this pass set
            // new bits for the next pass.
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.TaskItem item = mItem;
        java.lang.String itemTitle = null;

        // 0x5 is the item bit 0x1 plus the invalidation bit 0x4; after setItem alone (0x1) the
        // title updates but the click listener is not attached again.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item the title stays null and the text view shows empty text.
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        // The listener is attached only on full invalidation because mCallback1 never changes and
        // reads mItem only when a click happens.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView0, mCallback1);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.TaskItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Checks the local copy taken above, so the item tested is the one used even if setItem
        // runs in the meantime; a null item makes the click do nothing.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // Passes the clicked view and the item's own task id to the item's handler.
            item.onItemClick(callbackArg_0, item.getTaskId());
        }
    }
}
