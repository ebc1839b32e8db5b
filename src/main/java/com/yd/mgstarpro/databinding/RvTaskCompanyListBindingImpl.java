/*
 * Binds one company row of a task list: a CompanyTask item supplies the company name and task
 * count shown in two TextViews, and a click on the inner LinearLayout is sent back to the item.
 * Setters record what changed as bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock and pushes only the affected values to the views. Bit
 * 0x1 marks an item change and bit 0x4 a full refresh, and only the full refresh installs the
 * click listener.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RvTaskCompanyListBindingImpl extends RvTaskCompanyListBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private final View.OnClickListener mCallback44;

    public RvTaskCompanyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are expected in the layout, at indices 0 to 3, matching the four casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskCompanyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been captured into its field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback44 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass fills both texts and attaches the click
        // handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone passes both 0x5 masks and the 0x4 mask in
                // executeBindings, so one full refresh rewrites everything.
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
        // Id 6 is the item and id 4 the index. Any other id returns false so the caller knows this
        // binding ignored it.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm.CompanyTask) variable);
        }
        else if (4 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm.CompanyTask Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        // Only stores the value. No dirty bit is set and executeBindings does not read mIndex, so
        // changing it refreshes no view.
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 local fields, so no observed field can report a change
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter called during this pass sets
            // fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm.CompanyTask item = mItem;
        java.lang.String taskCountString = null;
        java.lang.String itemCompanyName = null;
        int itemTaskCount = 0;

        // Mask 0x5 is an item change (0x1) or a full refresh (0x4). With a null item the name
        // stays null and the count text becomes "0", because String.valueOf(0) is used.
        if ((dirtyFlags & 0x5L) != 0) {

                if (item != null) {
                    // read item.companyName
                    itemCompanyName = item.getCompanyName();
                    // read item.taskCount
                    itemTaskCount = item.getTaskCount();
                }

                // read String.valueOf(item.taskCount)
                taskCountString = java.lang.String.valueOf(itemTaskCount);
        }
        // An item change alone leaves the listener in place, because the listener reads mItem only
        // when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView1, mCallback44);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, taskCountString);
        }
    }

    /**
     * Reads mItem at click time, so the click reaches whichever item is bound now. A click while
     * no item is bound does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm.CompanyTask item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {

            item.onItemClick(callbackArg_0, item.getCompanyNo(), item.getCompanyName());
        }
    }
}
