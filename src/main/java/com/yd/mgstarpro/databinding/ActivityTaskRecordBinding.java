/*
 * Typed handle for the activity_task_record layout: it exposes two RadioButtons, rb1 and rb2, and
 * holds the TaskRecordVm that the layout's expressions read. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with R.layout.activity_task_record, and a subclass
 * supplies setVm.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm;

public abstract class ActivityTaskRecordBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  /**
   * Written through the subclass's setVm; getVm returns the last value set, or null before any.
   */
  @Bindable
  protected TaskRecordVm mVm;

  protected ActivityTaskRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton rb1, RadioButton rb2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rb1 = rb1;
    this.rb2 = rb2;
  }

  public abstract void setVm(@Nullable TaskRecordVm vm);

  @Nullable
  public TaskRecordVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil so callers need not pass one; root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskRecordBinding>inflateInternal(inflater, R.layout.activity_task_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view to a view tree itself.
    return ViewDataBinding.<ActivityTaskRecordBinding>inflateInternal(inflater, R.layout.activity_task_record, null, false, component);
  }

  public static ActivityTaskRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // activity_task_record.
    return (ActivityTaskRecordBinding)bind(component, view, R.layout.activity_task_record);
  }
}
