/*
 * Refreshes a department row from its DepartmentInfo in two stages. Setters and invalidateAll only
 * record bits in mDirtyFlags and ask for a rebind, and executeBindings does the actual view
 * writes. One pass copies the department name into titleTv, and uses isExpanded to choose the
 * rotation of expandIv and which of two fixed strings expandTv shows. Bits 0x1 (item) and 0x2
 * (full invalidation) are tested together with mask 0x3, so either one redraws all three views.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvTaskTargetListDepartmentBindingImpl extends RvTaskTargetListDepartmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // expandCl and expandIv1 have no expressions and are located by their ids into slots 4 and 5.
    sViewsWithIds.put(R.id.expandCl, 4);
    sViewsWithIds.put(R.id.expandIv1, 5);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RvTaskTargetListDepartmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 6 matches the slot count: the root at 0, the arrow, label and title at 1 to 3, then the
    // two id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RvTaskTargetListDepartmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        );
    // Only the four views with expressions, the root included, have their tags cleared after
    // mapping.
    this.expandIv.setTag(null);
    this.expandTv.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleTv.setTag(null);
    setRootTag(root);
    // Forces a first full pass. 0x2 lies in mask 0x3, so all views are written even while mItem is
    // still null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Accepts only id 6, the id this class reports when the item changes. An object of the wrong
    // type fails in the cast.
    if (6 == variableId) {
      setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.DepartmentInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(
      @Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.DepartmentInfo Item) {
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
      // Reads and zeroes the flags in one locked step, so any bits set by a concurrent setItem
      // belong to the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.DepartmentInfo item = mItem;
    java.lang.String itemGetDepartmentName = null;
    java.lang.String expandTvAndroidStringRvTaskSystemTargetListExpand = null;
    java.lang.String expandTvAndroidStringRvTaskSystemTargetListExpand1 = null;
    boolean itemIsExpanded = false;
    int expandIvRotation = 0;
    java.lang.String expandTvAndroidStringRvTaskSystemTargetListExpandClose = null;

    if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the name null and the row treated as collapsed.
                if (item != null) {
                    // read item.departmentName
                    itemGetDepartmentName = item.getDepartmentName();
                    // read item.isExpanded()
                    itemIsExpanded = item.isExpanded();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsExpanded) {
                        dirtyFlags |= 40L;
                }
                else {
                        dirtyFlags |= 20L;
                }
            }
                // the arrow is turned when the item is collapsed
                if (itemIsExpanded) {
                    expandIvRotation = 0;
                }
                else {
                    expandIvRotation = 270;
                }

        if((dirtyFlags & 0x3L) != 0) {

                if(itemIsExpanded) {
                    expandTvAndroidStringRvTaskSystemTargetListExpand1 = "\u6536\u8d77";
                }
                else {
                    expandTvAndroidStringRvTaskSystemTargetListExpand = "\u5c55\u5f00";
                }
            if(itemIsExpanded) {
                expandTvAndroidStringRvTaskSystemTargetListExpandClose = expandTvAndroidStringRvTaskSystemTargetListExpand1;
            }
            else {
                expandTvAndroidStringRvTaskSystemTargetListExpandClose = expandTvAndroidStringRvTaskSystemTargetListExpand;
            }
        }
    }
    // Example: after invalidateAll, dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so this block runs.
    // setRotation is called only when the build SDK level is at least 11.
    if ((dirtyFlags & 0x3L) != 0) {

        if(getBuildSdkInt() >= 11) {
            this.expandIv.setRotation(expandIvRotation);
        }
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expandTv, expandTvAndroidStringRvTaskSystemTargetListExpandClose);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemGetDepartmentName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
