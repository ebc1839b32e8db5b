/*
 * Declares the base binding type for the task search layout. It holds the bindable TaskSearchVm
 * and leaves setVm to the implementing class. Its static inflate and bind helpers build the
 * binding for R.layout.activity_task_search.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm;

public abstract class ActivityTaskSearchBinding extends ViewDataBinding {
  /**
   * Written by the implementing class's setVm and read back by getVm; it stays null until a vm is
   * set.
   */
  @Bindable
  protected TaskSearchVm mVm;

  protected ActivityTaskSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable TaskSearchVm vm);

  @Nullable
  public TaskSearchVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated helpers pass DataBindingUtil.getDefaultComponent(), so callers need not
    // supply a binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskSearchBinding>inflateInternal(inflater, R.layout.activity_task_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return ViewDataBinding.<ActivityTaskSearchBinding>inflateInternal(inflater, R.layout.activity_task_search, null, false, component);
  }

  public static ActivityTaskSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the given view.
    return (ActivityTaskSearchBinding)bind(component, view, R.layout.activity_task_search);
  }
}
