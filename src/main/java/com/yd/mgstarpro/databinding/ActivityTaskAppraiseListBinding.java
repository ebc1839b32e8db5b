/*
 * Holds the TaskAppraiseListVm variable for the activity_task_appraise_list layout and offers
 * helpers to inflate or bind that layout. No typed view fields are declared, so the constructor
 * only passes its arguments to ViewDataBinding. Each helper goes through
 * ViewDataBinding.inflateInternal or the base bind with R.layout.activity_task_appraise_list,
 * using the default DataBindingComponent when none is given.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm;

public abstract class ActivityTaskAppraiseListBinding extends ViewDataBinding {
  /**
   * Current view model, returned by getVm; it stays null until a subclass's setVm assigns it.
   */
  @Bindable
  protected TaskAppraiseListVm mVm;

  protected ActivityTaskAppraiseListBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the implementing class decides how a new vm is stored and rebound.
   */
  public abstract void setVm(@Nullable TaskAppraiseListVm Vm);

  @Nullable
  public TaskAppraiseListVm getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskAppraiseListBinding>inflateInternal(inflater, R.layout.activity_task_appraise_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, for callers that add the root view
    // themselves.
    return ViewDataBinding.<ActivityTaskAppraiseListBinding>inflateInternal(inflater, R.layout.activity_task_appraise_list, null, false, component);
  }

  /**
   * Binds a view tree already inflated from activity_task_appraise_list, with the default
   * component.
   */
  public static ActivityTaskAppraiseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskAppraiseListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this type.
    return (ActivityTaskAppraiseListBinding)bind(component, view, R.layout.activity_task_appraise_list);
  }
}
