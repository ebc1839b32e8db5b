/*
 * Declares the MemoItem holder for the exception feedback memo info row and the ways to get a
 * binding for it: inflating rv_task_exception_feedback_memo_info fresh, with or without a parent,
 * or wrapping a view already inflated from it. It shares the MemoItem type with the editable memo
 * row. Overloads lacking a component pass the default binding component to the overload taking it
 * as an Object, and each path ends in a data binding runtime call typed to this class.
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
 * Base type for the memo row of a sent exception feedback.
 */
public abstract class RvTaskExceptionFeedbackMemoInfoBinding extends ViewDataBinding {
  /**
   * The MemoItem last passed to setItem, null until then, read by subclasses when binding.
   */
  @Bindable
  protected MemoItem mItem;

  protected RvTaskExceptionFeedbackMemoInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MemoItem item);

  @Nullable
  public MemoItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the row takes root's layout params but is not added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskExceptionFeedbackMemoInfoBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_memo_info, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflater ignores the root element's layout params in the XML.
    return ViewDataBinding.<RvTaskExceptionFeedbackMemoInfoBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_memo_info, null, false, component);
  }

  @NonNull
  public static RvTaskExceptionFeedbackMemoInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskExceptionFeedbackMemoInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be inflated from rv_task_exception_feedback_memo_info, since the result is
    // cast to this type.
    return (RvTaskExceptionFeedbackMemoInfoBinding)bind(component, view, R.layout.rv_task_exception_feedback_memo_info);
  }
}
