/*
 * Binds a ChooseText item to a list row made of a LinearLayout root holding one TextView, and
 * shows the item's chooseText. setItem and setVariable store the item and set dirty bit 0x1, and
 * invalidateAll sets bit 0x2; both then ask for a rebind. executeBindings later takes and clears
 * those bits under the object's lock and pushes the text to the view. mDirtyFlags is the state
 * these calls share, and synchronized(this) guards it.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RvTaskAiCommContentChooseTextBindingImpl extends RvTaskAiCommContentChooseTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public RvTaskAiCommContentChooseTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills a two-slot array: index 0 is the root
        // layout and index 1 the text view. With no includes and no id-mapped views, only those
        // tagged views are found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContentChooseTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the row observes no observable objects, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags were only needed for the lookup, so they are cleared here; setRootTag then ties
        // this binding to the root view so it can be found from that view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The field initializer has already run, so mDirtyFlags goes from all ones to 0x2 here,
        // and the first executeBindings sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them; a pending 0x1 is not lost because
                // executeBindings tests 0x3, which 0x2 alone already satisfies.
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
        // Only variable id 6 is accepted. Any other id returns false so the caller knows there is
        // no such variable. A value of the wrong type for id 6 throws ClassCastException.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ChooseText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ChooseText Item) {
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
            // The flags are copied and reset under the lock, so a setItem that races with this
            // pass sets fresh bits for the next rebind instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemChooseText = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ChooseText item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemChooseText stays null and the TextView is given null text.
                if (item != null) {
                    // read item.chooseText
                    itemChooseText = item.getChooseText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For example, after setItem alone dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so the text
            // is rewritten; with 0 nothing is touched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemChooseText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
