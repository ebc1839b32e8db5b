/*
 * Drives a person row's CheckBox from item, selItem and index. setItem and setSelItem each record
 * their own dirty bit and request a rebind, and executeBindings then writes only what those bits
 * call for. The check state depends on both objects and is refreshed when either one changes. The
 * label depends only on item, so a change of selection alone leaves the text as it is.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class RvTaskTargetListPersonBindingImpl extends RvTaskTargetListPersonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public RvTaskTargetListPersonBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are no id-only views, so the array needs just the root and titleCb, hence the 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RvTaskTargetListPersonBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleCb.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the full-refresh bit. It falls inside both masks, 0xb and 0x9, so the first pass
        // sets both the text and the check state.
        mDirtyFlags = 0x8L;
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
    if (6 == variableId) {
      setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo) variable);
    }
    else if (9 == variableId) {
      setSelItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo) variable);
    }
    else if (4 == variableId) {
      // The object must be an Integer; unboxing null here throws NullPointerException.
      setIndex((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(
      @Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo Item) {
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setSelItem(
      @Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo SelItem) {
    this.mSelItem = SelItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void setIndex(int Index) {
    // Only stores the value. No dirty bit is set and no rebind is requested, and executeBindings
    // never reads it, so the view does not change.
    this.mIndex = Index;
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
    com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo item = mItem;
    com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo selItem = mSelItem;
    java.lang.String itemGetName = null;
    boolean itemEqualsSelItem = false;

    // 0xb covers item, selItem or a full refresh; 0x9 covers item or a full refresh.
    if ((dirtyFlags & 0xbL) != 0) {

                if ((dirtyFlags & 0x9L) != 0 && item != null) {
                    // read item.name
                    itemGetName = item.getName();
                }
                // read item == selItem
                itemEqualsSelItem = (item == selItem);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.titleCb, itemEqualsSelItem);
    }
    // Example: setSelItem alone gives 0x2. 0x2 & 0xb is nonzero, so the check state updates, but
    // 0x2 & 0x9 is 0, so the text is left alone.
    if ((dirtyFlags & 0x9L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleCb, itemGetName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): selItem
      flag 3 (0x8L): invalidate all
    flag mapping end*/
}
