/*
 * Abstract binding type for the task row layout, exposing the tag label TagTv as a public field
 * and holding the bindable TaskItem that RvTaskCompanyInfoTaskBindingImpl renders. Each static
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the layout id
 * rv_task_company_info_task, using DataBindingUtil's default component when none is passed.
 * setItem is abstract so the subclass can raise dirty flags and schedule a rebind.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm;

public abstract class RvTaskCompanyInfoTaskBinding extends ViewDataBinding {
  /**
   * Public and final so callers can reach the tag label directly; the subclass supplies the view
   * mapped at index 1.
   */
  @NonNull
  public final TextView TagTv;

  @Bindable
  protected TaskCompanyInfoVm.TaskItem mItem;

  protected RvTaskCompanyInfoTaskBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView TagTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here; the subclass clears its tag only after this constructor returns.
    this.TagTv = TagTv;
  }

  public abstract void setItem(@Nullable TaskCompanyInfoVm.TaskItem Item);

  @Nullable
  public TaskCompanyInfoVm.TaskItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskCompanyInfoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskCompanyInfoTaskBinding>inflateInternal(inflater, R.layout.rv_task_company_info_task, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskCompanyInfoTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached anywhere.
    return ViewDataBinding.<RvTaskCompanyInfoTaskBinding>inflateInternal(inflater, R.layout.rv_task_company_info_task, null, false, component);
  }

  @NonNull
  public static RvTaskCompanyInfoTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyInfoTaskBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view already inflated from this layout.
    return (RvTaskCompanyInfoTaskBinding)bind(component, view, R.layout.rv_task_company_info_task);
  }
}
