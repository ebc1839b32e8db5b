/*
 * Binds an exception feedback MemoItem's memo to an edit text both ways. setItem sets dirty bit
 * 0x1 and invalidateAll sets bit 0x2, and each requests a rebind; executeBindings then pushes the
 * memo into the edit text and, only when bit 0x2 is set, attaches a text watcher. Each edit fires
 * the inverse listener in the last field, which reads the edit text's string and stores it into
 * the currently bound item through setMemo.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the memo row: the edit text is two-way with item.memo.
 */
public class RvTaskExceptionFeedbackMemoBindingImpl extends RvTaskExceptionFeedbackMemoBinding {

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
    private final android.widget.EditText mboundView1;
    // values
    // variables
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public RvTaskExceptionFeedbackMemoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two bound views are mapped: the row layout at index 0 and the memo edit text at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskExceptionFeedbackMemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone triggers both the text and the watcher branches, so assigning it
                // overrides any pending 0x1 without loss.
                mDirtyFlags = 0x2L;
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
        // Id 6 is the item; other ids return false and change nothing.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.MemoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.MemoItem Item) {
        // Storing the item before setting the bit ensures the pass that bit triggers reads this
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and reset under the same lock, so a setItem during the pass marks a new bit
            // and is bound in a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.MemoItem item = mItem;
        java.lang.String itemMemo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the memo stays null and setText clears the edit text.
                if (item != null) {
                    // read item.memo
                    itemMemo = item.getMemo();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemMemo);
        }
        // Example: after construction flags are 0x2 and the watcher is attached; a later setItem
        // gives 0x1, 0x1 & 0x2 is 0, so only the text is refreshed and the watcher already in
        // place stays.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.memo
            //         is item.setMemo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.MemoItem item = mItem;



            // When no item is bound the edit is not stored anywhere but the edit text itself.
            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                // No listener is registered on the item, so setMemo does not schedule a rebind of
                // this view; the text is only pushed again after setItem or invalidateAll.
                item.setMemo(((java.lang.String) (callbackArg_0)));
            }
        }
    };
}
