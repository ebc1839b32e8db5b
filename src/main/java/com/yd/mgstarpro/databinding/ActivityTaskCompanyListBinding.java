/*
 * Abstract binding for the activity_task_company_list layout that holds a TaskCompanyListVm in mVm
 * and leaves setVm to a subclass. Every inflate and bind overload routes to
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads that take no
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm;

public abstract class ActivityTaskCompanyListBinding extends ViewDataBinding {
  @Bindable
  protected TaskCompanyListVm mVm;

  protected ActivityTaskCompanyListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(TaskCompanyListVm vm);

  public TaskCompanyListVm getVm() {
    return mVm;
  }

  public static ActivityTaskCompanyListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is false, root is only used to size the inflated layout and the view is
    // not added to it.
    return ViewDataBinding.<ActivityTaskCompanyListBinding>inflateInternal(inflater, R.layout.activity_task_company_list, root, attachToRoot, component);
  }

  public static ActivityTaskCompanyListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyListBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityTaskCompanyListBinding>inflateInternal(inflater, R.layout.activity_task_company_list, null, false, component);
  }

  public static ActivityTaskCompanyListBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyListBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from activity_task_company_list.
    return (ActivityTaskCompanyListBinding)bind(component, view, R.layout.activity_task_company_list);
  }
}
