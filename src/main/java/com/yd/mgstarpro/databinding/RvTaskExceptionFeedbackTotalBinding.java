/*
 * Abstract data-binding type for the rv_task_exception_feedback_total row layout. It holds the
 * bound TotalAmountItem and provides static inflate and bind entry points, each of which ends in
 * the data-binding library with this layout's id and returns the generated subclass. The short
 * overloads only add the library's default component and forward to the deprecated forms that take
 * a component.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TotalAmountItem;

/**
 * Base type for the total amount row of an exception feedback.
 */
public abstract class RvTaskExceptionFeedbackTotalBinding extends ViewDataBinding {
  /**
   * Bound row item. Only the subclass's setItem writes it, getItem just reads it back, and null is
   * allowed.
   */
  @Bindable
  protected TotalAmountItem mItem;

  protected RvTaskExceptionFeedbackTotalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the generated subclass, which stores the item, marks it dirty and schedules a
   * rebind rather than updating the view at once.
   */
  public abstract void setItem(@Nullable TotalAmountItem item);

  @Nullable
  public TotalAmountItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskExceptionFeedbackTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskExceptionFeedbackTotalBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_total, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a hierarchy
    // itself.
    return ViewDataBinding.<RvTaskExceptionFeedbackTotalBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_total, null, false, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackTotalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from rv_task_exception_feedback_total, because the cast relies on that
    // layout mapping to this binding type.
    return (RvTaskExceptionFeedbackTotalBinding)bind(component, view, R.layout.rv_task_exception_feedback_total);
  }
}
