/*
 * Declares the MemoItem holder for the exception feedback memo row and the ways to obtain a
 * binding for it: inflating rv_task_exception_feedback_memo fresh, with or without a parent, or
 * binding a view already inflated from it. Overloads without a component pass the default binding
 * component to the overload that takes it as an Object, and every path ends in a data binding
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.MemoItem;

/**
 * Base type for the memo row of the exception feedback.
 */
public abstract class RvTaskExceptionFeedbackMemoBinding extends ViewDataBinding {
  /**
   * The exception feedback MemoItem last given to setItem; null until set, and read by subclasses
   * when they bind.
   */
  @Bindable
  protected MemoItem mItem;

  protected RvTaskExceptionFeedbackMemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MemoItem item);

  @Nullable
  public MemoItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only provides layout params and the inflated row stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskExceptionFeedbackMemoBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_memo, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root element's layout params from the XML are not applied.
    return ViewDataBinding.<RvTaskExceptionFeedbackMemoBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_memo, null, false, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to come from rv_task_exception_feedback_memo, because the result is cast to
    // this binding type.
    return (RvTaskExceptionFeedbackMemoBinding)bind(component, view, R.layout.rv_task_exception_feedback_memo);
  }
}
