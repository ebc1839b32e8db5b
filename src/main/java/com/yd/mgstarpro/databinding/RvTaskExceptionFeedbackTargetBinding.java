/*
 * Declares the TargetInfo holder for the exception feedback target row and the ways to obtain a
 * binding for it: inflating rv_task_exception_feedback_target fresh, with or without a parent, or
 * binding a view already inflated from it. Overloads without a component pass the default binding
 * component to the overload that takes it as an Object, and every path finishes in a data binding
 * runtime call whose result is typed to this class.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TargetInfo;

/**
 * Base type for the target row of an exception feedback.
 */
public abstract class RvTaskExceptionFeedbackTargetBinding extends ViewDataBinding {
  /**
   * The TargetInfo last given to setItem; null until set, and read by subclasses when binding.
   */
  @Bindable
  protected TargetInfo mItem;

  protected RvTaskExceptionFeedbackTargetBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TargetInfo item);

  @Nullable
  public TargetInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskExceptionFeedbackTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is false, root supplies only layout params and the row is left detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskExceptionFeedbackTargetBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_target, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the root element's layout params from the XML are not applied.
    return ViewDataBinding.<RvTaskExceptionFeedbackTargetBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_target, null, false, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackTargetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTargetBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from rv_task_exception_feedback_target, because the result is cast to
    // this binding type.
    return (RvTaskExceptionFeedbackTargetBinding)bind(component, view, R.layout.rv_task_exception_feedback_target);
  }
}
