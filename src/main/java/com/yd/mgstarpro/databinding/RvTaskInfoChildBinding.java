/*
 * Base type for the task log entry row inflated from rv_task_info_child. It holds the four views
 * to fill (action, date and time texts and an icon) and the bindable inputs item, showDate, index
 * and lastIndex. The setters are abstract and are implemented by RvTaskInfoChildBindingImpl; the
 * getters return the stored fields. The static inflate and bind overloads go through
 * ViewDataBinding.inflateInternal or bind with this layout id. The overloads that take no
 * component pass DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLog;

public abstract class RvTaskInfoChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView timeTv;

  /**
   * A TaskLog supplies the date, time and log type that the implementation shows.
   */
  @Bindable
  protected TaskLog mItem;

  @Bindable
  protected int mShowDate;

  @Bindable
  protected int mIndex;

  /**
   * The implementation compares this with mIndex to decide whether the row gets the last-entry
   * icon.
   */
  @Bindable
  protected int mLastIndex;

  /**
   * The subclass passes in the views it has already cast from the mapped bindings array.
   */
  protected RvTaskInfoChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionTv, TextView dateTv, ImageView iconIv, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionTv = actionTv;
    this.dateTv = dateTv;
    this.iconIv = iconIv;
    this.timeTv = timeTv;
  }

  public abstract void setItem(@Nullable TaskLog item);

  @Nullable
  public TaskLog getItem() {
    return mItem;
  }

  public abstract void setShowDate(int showDate);

  public int getShowDate() {
    return mShowDate;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setLastIndex(int lastIndex);

  public int getLastIndex() {
    return mLastIndex;
  }

  @NonNull
  public static RvTaskInfoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskInfoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskInfoChildBinding>inflateInternal(inflater, R.layout.rv_task_info_child, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskInfoChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskInfoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach, leaving the caller to add the root view.
    return ViewDataBinding.<RvTaskInfoChildBinding>inflateInternal(inflater, R.layout.rv_task_info_child, null, false, component);
  }

  @NonNull
  public static RvTaskInfoChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskInfoChildBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated rv_task_info_child layout; the result is
    // cast to this type.
    return (RvTaskInfoChildBinding)bind(component, view, R.layout.rv_task_info_child);
  }
}
