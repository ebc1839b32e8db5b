/*
 * Binds a MemoItem both ways to an EditText inside a LinearLayout row. setItem sets bit 0x1 and
 * requests a rebind. executeBindings then copies item.memo into the field, and only on a full
 * invalidation (bit 0x2) does it install the edit filter and the text watcher. The watcher calls
 * the inverse listener on text changes, which writes the typed text back into whichever item mItem
 * holds at that moment.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.MemoItem;

public class RvTaskAiCommContentMemoBindingImpl extends RvTaskAiCommContentMemoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.memo
            //         is item.setMemo((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            MemoItem item = mItem;
            if (item != null) {
                item.setMemo((java.lang.String) callbackArg_0);
            }
        }
    };

    public RvTaskAiCommContentMemoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has two slots: index 0 is the root layout and index 1 is the EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContentMemoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so onFieldChange has no work and returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first executeBindings both fills the text and installs the
        // filter and the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // On its own, 0x2 passes both the 0x3 test and the 0x2 test in executeBindings, so
                // a full invalidation reruns every step.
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
        // Id 6 is the item variable; any other id returns false and leaves the binding unchanged.
        if (6 == variableId) {
            setItem((MemoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable MemoItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then cleared under the lock, so bits set by a concurrent
            // setItem land in the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemMemo = null;
        MemoItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.memo
                    itemMemo = item.getMemo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The memo is handed to TextViewBindingAdapter.setText; a null item gives null here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemMemo);
        }
        // For example, after setItem alone dirtyFlags is 0x1, and 0x1 & 0x2 = 0, so the filter and
        // the watcher stay as first installed. After invalidateAll the flags are 0x2 and both are
        // set again.
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes the filter key and 500 to CommBindingAdapter.setEtFilter for this EditText.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtFilter(this.mboundView1, "emojiFilter", 500);
            // Only the inverse listener is given. The three null callbacks mean no before, on or
            // after text hooks are added.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
