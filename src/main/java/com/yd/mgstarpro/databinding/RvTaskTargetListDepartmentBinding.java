/*
 * Binds one expandable department row to a DepartmentInfo held in mItem. It has the same five view
 * fields as the company row but uses the layout rv_task_target_list_department. The static inflate
 * and bind methods all go through ViewDataBinding with that layout, and the subclass implements
 * setItem so that a new item is stored and scheduled for redraw.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.DepartmentInfo;

public abstract class RvTaskTargetListDepartmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout expandCl;

  @NonNull
  public final ImageView expandIv;

  @NonNull
  public final ImageView expandIv1;

  @NonNull
  public final TextView expandTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Row data, which may be null. getItem returns whatever the subclass's setItem last stored.
   */
  @Bindable
  protected DepartmentInfo mItem;

  protected RvTaskTargetListDepartmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout expandCl, ImageView expandIv, ImageView expandIv1,
      TextView expandTv, TextView titleTv) {
    // The subclass passes each view from a fixed slot of its binding array, so these fields are
    // set once and never change.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCl = expandCl;
    this.expandIv = expandIv;
    this.expandIv1 = expandIv1;
    this.expandTv = expandTv;
    this.titleTv = titleTv;
  }

  public abstract void setItem(@Nullable DepartmentInfo item);

  @Nullable
  public DepartmentInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskTargetListDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overload that uses the default component. root only supplies layout parameters unless
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskTargetListDepartmentBinding>inflateInternal(inflater, R.layout.rv_task_target_list_department, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskTargetListDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root has no container layout parameters.
    return ViewDataBinding.<RvTaskTargetListDepartmentBinding>inflateInternal(inflater, R.layout.rv_task_target_list_department, null, false, component);
  }

  public static RvTaskTargetListDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskTargetListDepartmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Returns the binding for a view that was inflated from rv_task_target_list_department.
    return (RvTaskTargetListDepartmentBinding)bind(component, view, R.layout.rv_task_target_list_department);
  }
}
