/*
 * Declares the typed binding for the rv_task_record list row. It exposes the two views that app
 * code reaches directly, and it holds the bound task item and row index for the subclass to
 * render. Its static factories either inflate the layout or attach to a view that is already
 * inflated. The overloads without a component pass DataBindingUtil's default component to the
 * overloads that take one, and those hand R.layout.rv_task_record to ViewDataBinding to build the
 * concrete binding.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm;

public abstract class RvTaskRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView TagTv;

  @NonNull
  public final CardView actionCv;

  @Bindable
  protected TaskRecordVm.TaskItem mItem;

  @Bindable
  protected int mIndex;

  protected RvTaskRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TagTv, CardView actionCv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TagTv = TagTv;
    this.actionCv = actionCv;
  }

  /**
   * Implementations store the item and schedule a rebind, so the views refresh on the next frame
   * rather than inside this call.
   */
  public abstract void setItem(@Nullable TaskRecordVm.TaskItem item);

  @Nullable
  public TaskRecordVm.TaskItem getItem() {
    return mItem;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent only supplies layout params and the caller adds the root
    // itself, as a list adapter expects.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<RvTaskRecordBinding>inflateInternal(inflater, R.layout.rv_task_record, parent, attachToParent, component);
  }

  @NonNull
  public static RvTaskRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root comes back detached and without parent-derived layout params.
    return ViewDataBinding.<RvTaskRecordBinding>inflateInternal(inflater, R.layout.rv_task_record, null, false, component);
  }

  @NonNull
  public static RvTaskRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated rv_task_record layout so that the cast to
    // this type holds.
    return (RvTaskRecordBinding)bind(component, view, R.layout.rv_task_record);
  }
}
