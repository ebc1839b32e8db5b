/*
 * Declares the base binding for the task exception feedback screen: it holds the commitTv view and
 * the bindable mVm, and leaves setVm to a subclass. The static factories without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated Object-component overloads. Those
 * overloads do the work through inflateInternal or bind with
 * R.layout.activity_task_exception_feedback and return the result as this type.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm;

public abstract class ActivityTaskExceptionFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitTv;

  @Bindable
  protected TaskExceptionFeedbackVm mVm;

  /**
   * Subclasses pass the root, their count of observed fields and the commit text view they have
   * already located.
   */
  protected ActivityTaskExceptionFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView commitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
  }

  /**
   * The Impl in this package stores the view model in mVm, marks its dirty bit and requests a
   * rebind.
   */
  public abstract void setVm(@Nullable TaskExceptionFeedbackVm vm);

  @Nullable
  public TaskExceptionFeedbackVm getVm() {
    // Returns mVm, which stays null until a subclass stores a view model.
    return mVm;
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskExceptionFeedbackBinding>inflateInternal(inflater, R.layout.activity_task_exception_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ActivityTaskExceptionFeedbackBinding>inflateInternal(inflater, R.layout.activity_task_exception_feedback, null, false, component);
  }

  @NonNull
  public static ActivityTaskExceptionFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskExceptionFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_task_exception_feedback
    // layout.
    return (ActivityTaskExceptionFeedbackBinding)bind(component, view, R.layout.activity_task_exception_feedback);
  }
}
