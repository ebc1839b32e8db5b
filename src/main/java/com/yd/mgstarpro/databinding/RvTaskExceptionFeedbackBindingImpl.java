/*
 * Fills one exception feedback row from an UnCollection item and a position. The item's date and
 * amount go into two TextViews, and lineLl is GONE at position 1 and VISIBLE otherwise. setItem
 * sets bit 0x1, setPosition sets 0x2 and invalidateAll sets 0x4, each followed by a rebind
 * request. executeBindings takes and clears the bits under the lock, then updates the texts for
 * mask 0x5 and the visibility for mask 0x6.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RvTaskExceptionFeedbackBindingImpl extends RvTaskExceptionFeedbackBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RvTaskExceptionFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout is expected to hold four views: the root at index 0, lineLl at 1, dateTv at 2
        // and amountTv at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskExceptionFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.amountTv.setTag(null);
        this.dateTv.setTag(null);
        this.lineLl.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks (0x5 and 0x6), so a full refresh rewrites the texts
                // and the visibility together.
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
        // Id 6 is the item and id 8 the position. For id 8, passing null would fail on the int
        // unboxing.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection) variable);
        }
        else if (8 == variableId) {
            setPosition((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setPosition(int Position) {
        this.mPosition = Position;
        synchronized(this) {
            // Bit 0x2 makes the next pass recompute only the visibility. The texts stay untouched
            // unless 0x1 or 0x4 is also set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection item = mItem;
        java.lang.String itemDate = null;
        java.lang.String itemAmount = null;
        // Read on every pass but used only under mask 0x6.
        int position = mPosition;
        boolean positionBoolean1 = false;

        // With a null item both texts are set to null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.date
                    itemDate = item.getDate();
                    // read item.amount
                    itemAmount = item.getAmount();
                }
        }
        // Example: position 1 makes positionBoolean1 true and lineLl GONE, while position 0 or 2
        // leaves it VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {

                // read position == 1
                positionBoolean1 = (position) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(positionBoolean1) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountTv, itemAmount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, itemDate);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // the line is hidden for position 1
            this.lineLl.setVisibility(((positionBoolean1) ? (View.GONE) : (View.VISIBLE)));
        }
    }
}
