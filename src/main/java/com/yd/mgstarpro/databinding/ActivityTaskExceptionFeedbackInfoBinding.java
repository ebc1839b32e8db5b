/*
 * Declares the base binding for the task exception feedback info screen; it holds only the
 * bindable TaskExceptionFeedbackInfoVm in mVm, has no view fields and leaves setVm to a subclass.
 * The factories without a component use DataBindingUtil.getDefaultComponent(). Every factory ends
 * in inflateInternal or bind with R.layout.activity_task_exception_feedback_info, so each result
 * is tied to that layout.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackInfoVm;

public abstract class ActivityTaskExceptionFeedbackInfoBinding extends ViewDataBinding {
  @Bindable
  protected TaskExceptionFeedbackInfoVm mVm;

  /**
   * Subclasses pass only the root and their count of observed fields; no views are handed in.
   */
  protected ActivityTaskExceptionFeedbackInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable TaskExceptionFeedbackInfoVm vm);

  /**
   * Returns mVm, which stays null until a subclass stores a view model.
   */
  @Nullable
  public TaskExceptionFeedbackInfoVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskExceptionFeedbackInfoBinding>inflateInternal(inflater, R.layout.activity_task_exception_feedback_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must attach the returned root view.
    return ViewDataBinding.<ActivityTaskExceptionFeedbackInfoBinding>inflateInternal(inflater, R.layout.activity_task_exception_feedback_info, null, false, component);
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated
    // activity_task_exception_feedback_info layout.
    return (ActivityTaskExceptionFeedbackInfoBinding)bind(component, view, R.layout.activity_task_exception_feedback_info);
  }
}
