/*
 * Wraps the rv_task_up_point_put row layout and carries a position index and a
 * TaskUpPointPutVm.UpPointItem, but no view fields. Subclasses implement setIndex and setItem, and
 * the getters return the last stored values. The static inflate and bind methods resolve the
 * layout through ViewDataBinding, using the default component unless one is given.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm;

public abstract class RvTaskUpPointPutBinding extends ViewDataBinding {
  @Bindable
  protected int mIndex;

  @Bindable
  protected TaskUpPointPutVm.UpPointItem mItem;

  /**
   * No views are passed in, so the layout's views can be reached only through the root that
   * ViewDataBinding keeps.
   */
  protected RvTaskUpPointPutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIndex(int index);

  public abstract void setItem(@Nullable TaskUpPointPutVm.UpPointItem item);

  public int getIndex() {
    return mIndex;
  }

  @Nullable
  public TaskUpPointPutVm.UpPointItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskUpPointPutBinding>inflateInternal(inflater, R.layout.rv_task_up_point_put, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskUpPointPutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the root view gets no container layout parameters.
    return ViewDataBinding.<RvTaskUpPointPutBinding>inflateInternal(inflater, R.layout.rv_task_up_point_put, null, false, component);
  }

  public static RvTaskUpPointPutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskUpPointPutBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view that was inflated from rv_task_up_point_put.
    return (RvTaskUpPointPutBinding)bind(component, view, R.layout.rv_task_up_point_put);
  }
}
