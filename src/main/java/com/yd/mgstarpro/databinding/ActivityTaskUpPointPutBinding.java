/*
 * Base binding type for the task up-point-put layout. It exposes the commit text view and a
 * TaskUpPointPutVm variable, and its static inflate and bind overloads all target
 * R.layout.activity_task_up_point_put. Overloads without a component fall back to
 * DataBindingUtil's default component. setVm is abstract, so a concrete subclass performs the
 * actual view updates.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm;

public abstract class ActivityTaskUpPointPutBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitTv;

  @Bindable
  protected TaskUpPointPutVm mVm;

  protected ActivityTaskUpPointPutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
  }

  public abstract void setVm(@Nullable TaskUpPointPutVm vm);

  @Nullable
  public TaskUpPointPutVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityTaskUpPointPutBinding>inflateInternal(inflater, R.layout.activity_task_up_point_put, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskUpPointPutBinding>inflateInternal(inflater, R.layout.activity_task_up_point_put, null, false, component);
  }

  @NonNull
  public static ActivityTaskUpPointPutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskUpPointPutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view inflated from activity_task_up_point_put.
    return (ActivityTaskUpPointPutBinding)bind(component, view, R.layout.activity_task_up_point_put);
  }
}
