/*
 * Abstract binding for a target row whose only bound state is a TargetInfo item. It exposes no
 * public views. A subclass implements setItem, while getItem returns the stored item, or null
 * before any set. Every inflate and bind overload ends in the library's inflateInternal or bind
 * with layout rv_task_ai_comm_target. Overloads without a component use the default component.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TargetInfo;

public abstract class RvTaskAiCommTargetBinding extends ViewDataBinding {
  @Bindable
  protected TargetInfo mItem;

  /**
   * The local field count is passed through from the subclass, which decides how many observable
   * fields it tracks.
   */
  protected RvTaskAiCommTargetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TargetInfo Item);

  @Nullable
  public TargetInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated row is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<RvTaskAiCommTargetBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_target, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and is not attached.
    return ViewDataBinding.<RvTaskAiCommTargetBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_target, null, false, component);
  }

  @NonNull
  public static RvTaskAiCommTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (RvTaskAiCommTargetBinding)bind(component, view, R.layout.rv_task_ai_comm_target);
  }
}
