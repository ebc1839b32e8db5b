/*
 * Abstract binding for the activity_task_company_info layout that holds a TaskCompanyInfoVm in mVm
 * and leaves setVm to a subclass. Every inflate and bind overload routes to
 * ViewDataBinding.inflateInternal or bind with that layout id. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm;

public abstract class ActivityTaskCompanyInfoBinding extends ViewDataBinding {
  @Bindable
  protected TaskCompanyInfoVm mVm;

  protected ActivityTaskCompanyInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(TaskCompanyInfoVm vm);

  public TaskCompanyInfoVm getVm() {
    return mVm;
  }

  public static ActivityTaskCompanyInfoBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyInfoBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // When attachToRoot is false, root is only used to size the inflated layout and the view is
    // not added to it.
    return ViewDataBinding.<ActivityTaskCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_task_company_info, root, attachToRoot, component);
  }

  public static ActivityTaskCompanyInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyInfoBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityTaskCompanyInfoBinding>inflateInternal(inflater, R.layout.activity_task_company_info, null, false, component);
  }

  public static ActivityTaskCompanyInfoBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskCompanyInfoBinding bind(View view, Object component) {
    // The cast assumes the view was inflated from activity_task_company_info.
    return (ActivityTaskCompanyInfoBinding)bind(component, view, R.layout.activity_task_company_info);
  }
}
