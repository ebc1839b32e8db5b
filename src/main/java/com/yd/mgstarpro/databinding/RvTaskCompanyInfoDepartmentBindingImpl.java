/*
 * Renders a Department into a row with a name text, a task count text and an ImageView rotated 90
 * degrees when expanded and 0 otherwise. setItem and invalidateAll raise dirty bits and request a
 * rebind. executeBindings takes and clears those bits under the lock, reads name, taskCount and
 * expanded when bit 0x1 or 0x2 is set, and writes all three views. onFieldChange returns false and
 * no observed fields are registered (count 0), so the row is refreshed through setItem or
 * invalidateAll.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RvTaskCompanyInfoDepartmentBindingImpl extends RvTaskCompanyInfoDepartmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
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
    private final android.widget.ImageView mboundView3;

    public RvTaskCompanyInfoDepartmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the root LinearLayout, two TextViews and the ImageView, in the
        // index order the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskCompanyInfoDepartmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones flags with the full-rebind bit alone.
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
        // Id 6 routes to setItem; other ids return false.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.Department) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.Department Item) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.Department item = mItem;
        java.lang.String itemName = null;
        java.lang.String itemTaskCountJavaLangString = null;
        int itemTaskCount = 0;
        int mboundView3AndroidRotationItemExpandedRotation90Rotation0 = 0;
        boolean itemExpanded = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the name stays null, taskCount stays 0 and expanded stays
                // false, so the count text becomes "0" and the rotation 0.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.taskCount
                    itemTaskCount = item.getTaskCount();
                    // read item.expanded
                    itemExpanded = item.isExpanded();
                }


                    // read String.valueOf(item.taskCount)
                    itemTaskCountJavaLangString = java.lang.String.valueOf(itemTaskCount);
                // Bits 0x8 and 0x4 record which side of the expanded test was taken; nothing later
                // in this method reads them.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemExpanded) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read item.expanded ? 90 : 0
                mboundView3AndroidRotationItemExpandedRotation90Rotation0 = ((itemExpanded) ? (90) : (0));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemTaskCountJavaLangString);
            // setRotation is used only when the build SDK is at least 11; below that the rotation
            // is left as it was.
            if(getBuildSdkInt() >= 11) {

                // Example: expanded true gives 90f, a quarter turn; false gives 0f, resetting a
                // view that was turned for an earlier item.
                this.mboundView3.setRotation(((float) mboundView3AndroidRotationItemExpandedRotation90Rotation0));
            }
        }
    }
    // 0x1L: item changed, 0x2L: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
