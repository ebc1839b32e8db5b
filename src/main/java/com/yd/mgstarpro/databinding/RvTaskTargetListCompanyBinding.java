/*
 * Binds one expandable company row to a CompanyInfo kept in mItem, and exposes the row's views as
 * final fields that the constructor fills once. Every static inflate and bind method ends in
 * ViewDataBinding with the layout rv_task_target_list_company, so callers get a ready binding
 * without naming the concrete subclass. The subclass implements setItem, which stores the item and
 * schedules the views to refresh.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.CompanyInfo;

public abstract class RvTaskTargetListCompanyBinding extends ViewDataBinding {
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
   * Current row data, possibly null. The subclass's setItem writes it and also marks it for
   * rebinding, and getItem reads it back.
   */
  @Bindable
  protected CompanyInfo mItem;

  protected RvTaskTargetListCompanyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout expandCl, ImageView expandIv, ImageView expandIv1,
      TextView expandTv, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expandCl = expandCl;
    this.expandIv = expandIv;
    this.expandIv1 = expandIv1;
    this.expandTv = expandTv;
    this.titleTv = titleTv;
  }

  public abstract void setItem(@Nullable CompanyInfo item);

  @Nullable
  public CompanyInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskTargetListCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers need not supply one. When attachToRoot is
    // false, root only lends its layout parameters and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskTargetListCompanyBinding>inflateInternal(inflater, R.layout.rv_task_target_list_company, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskTargetListCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvTaskTargetListCompanyBinding>inflateInternal(inflater, R.layout.rv_task_target_list_company, null, false, component);
  }

  public static RvTaskTargetListCompanyBinding bind(@NonNull View view) {
    // Expects a view that was inflated from rv_task_target_list_company.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskTargetListCompanyBinding bind(@NonNull View view, @Nullable Object component) {
    return (RvTaskTargetListCompanyBinding)bind(component, view, R.layout.rv_task_target_list_company);
  }
}
