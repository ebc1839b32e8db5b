/*
 * Fills a list row with an item's add time and content. setItem stores the item, raises dirty bit
 * 0x1 and schedules a rebind. executeBindings then writes addTime into the first text view and
 * content into the second. invalidateAll raises bit 0x4 instead, and both bits pass the 0x5 mask.
 * The setters and the binding pass share only the dirty flags, which are read and written under
 * the instance lock.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm;

public class RvTaskUpPointPutBindingImpl extends RvTaskUpPointPutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RvTaskUpPointPutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 tells mapBindings to collect three views into slots 0 to 2, which the private
        // constructor casts to the layout and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskUpPointPutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // Starts with every bit set, but invalidateAll at the end of the constructor overwrites it
        // with 0x4, so the first pass writes both texts.
        this.mDirtyFlags = -1;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from setItem or invalidateAll, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the two ids below are accepted; any other id returns false so the caller can tell
        // the variable is not part of this row.
        if (6 == variableId) {
            setItem((TaskUpPointPutVm.UpPointItem) variable);
        }
        else if (4 == variableId) {
            setIndex((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TaskUpPointPutVm.UpPointItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field is ever tracked here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock means a setItem call made during this
            // pass raises a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm.UpPointItem item = mItem;
        java.lang.String itemContent = null;
        java.lang.String itemAddTime = null;

        // Example: after setItem the flags are 0x1, and 0x1 & 0x5 is 1, so the item is read; after
        // invalidateAll they are 0x4, which also passes.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null item both strings stay null, and null is passed to both text views.
                if (item != null) {
                    // read item.content
                    itemContent = item.getContent();
                    // read item.addTime
                    itemAddTime = item.getAddTime();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemAddTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
}
