/*
 * Abstract binding type for the company list row layout, holding two bindable values: a
 * CompanyTask item and an int index. Both setters are abstract so a subclass can raise dirty flags
 * and schedule a rebind, while the getters return the stored fields. Each static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the layout id
 * rv_task_company_list, using DataBindingUtil's default component when none is passed.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm;

public abstract class RvTaskCompanyListBinding extends ViewDataBinding {
  @Bindable
  protected TaskCompanyListVm.CompanyTask mItem;

  /**
   * A primitive int, so it reads 0 until setIndex is called rather than null.
   */
  @Bindable
  protected int mIndex;

  protected RvTaskCompanyListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TaskCompanyListVm.CompanyTask Item);

  @Nullable
  public TaskCompanyListVm.CompanyTask getItem() {
    return mItem;
  }

  /**
   * Set separately from setItem; a caller that binds only the item leaves the index unchanged.
   */
  public abstract void setIndex(int Index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<RvTaskCompanyListBinding>inflateInternal(inflater, R.layout.rv_task_company_list, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskCompanyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached anywhere.
    return ViewDataBinding.<RvTaskCompanyListBinding>inflateInternal(inflater, R.layout.rv_task_company_list, null, false, component);
  }

  @NonNull
  public static RvTaskCompanyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskCompanyListBinding bind(@NonNull View view, @Nullable Object component) {
    // Used for a view already inflated from this layout; the layout id selects the binding type.
    return (RvTaskCompanyListBinding)bind(component, view, R.layout.rv_task_company_list);
  }
}
