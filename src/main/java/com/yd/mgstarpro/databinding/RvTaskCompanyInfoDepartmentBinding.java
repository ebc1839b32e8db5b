/*
 * Abstract binding type for the department row layout, holding the bindable Department item that
 * RvTaskCompanyInfoDepartmentBindingImpl renders. Each static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with the layout id rv_task_company_info_department.
 * Overloads without a component argument pass DataBindingUtil's default component. setItem is
 * abstract so the subclass can raise dirty flags and schedule a rebind, while getItem only returns
 * the stored field.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm;

public abstract class RvTaskCompanyInfoDepartmentBinding extends ViewDataBinding {
  @Bindable
  protected TaskCompanyInfoVm.Department mItem;

  protected RvTaskCompanyInfoDepartmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TaskCompanyInfoVm.Department Item);

  @Nullable
  public TaskCompanyInfoVm.Department getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskCompanyInfoDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskCompanyInfoDepartmentBinding>inflateInternal(inflater, R.layout.rv_task_company_info_department, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskCompanyInfoDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoDepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the view is not attached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<RvTaskCompanyInfoDepartmentBinding>inflateInternal(inflater, R.layout.rv_task_company_info_department, null, false, component);
  }

  @NonNull
  public static RvTaskCompanyInfoDepartmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoDepartmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Used for a view already inflated from this layout; the layout id tells bind which binding
    // type to produce.
    return (RvTaskCompanyInfoDepartmentBinding)bind(component, view, R.layout.rv_task_company_info_department);
  }
}
