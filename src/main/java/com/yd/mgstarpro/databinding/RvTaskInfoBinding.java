/*
 * Abstract data-binding type for the rv_task_info row layout. It keeps two bound inputs, a
 * TaskLogYear item and an int index, plus direct references to the date TextView and the icon
 * ImageView. Its static inflate and bind methods resolve through the data-binding library with
 * this layout's id, and the concrete subclass supplies setItem and setIndex.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLogYear;

/**
 * Base type for one year header row of the task log: the year text and its icon.
 */
public abstract class RvTaskInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView iconIv;

  @Bindable
  protected TaskLogYear mItem;

  /**
   * Stays 0 until setIndex is called.
   */
  @Bindable
  protected int mIndex;

  /**
   * Receives the two views already located by the subclass. _localFieldCount is how many
   * observable fields the subclass watches.
   */
  protected RvTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dateTv, ImageView iconIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTv = dateTv;
    this.iconIv = iconIv;
  }

  public abstract void setItem(@Nullable TaskLogYear item);

  @Nullable
  public TaskLogYear getItem() {
    return mItem;
  }

  /**
   * Abstract like setItem, so the field only changes through the subclass's implementation.
   */
  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskInfoBinding>inflateInternal(inflater, R.layout.rv_task_info, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds getRoot() to its container.
    return ViewDataBinding.<RvTaskInfoBinding>inflateInternal(inflater, R.layout.rv_task_info, null, false, component);
  }

  @NonNull
  public static RvTaskInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from rv_task_info so that the library returns this binding
    // type for the cast.
    return (RvTaskInfoBinding)bind(component, view, R.layout.rv_task_info);
  }
}
