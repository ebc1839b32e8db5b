/*
 * Abstract binding for a year-header row. It exposes a date text view, an icon view and the bound
 * LogYear item, while a subclass implements setItem and the binding logic. Every inflate and bind
 * overload ends in the library's inflateInternal or bind, using layout
 * rv_task_ai_comm_info_log_year. Overloads that take no component use the default component.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogYear;

public abstract class RvTaskAiCommInfoLogYearBinding extends ViewDataBinding {
  @NonNull
  public final TextView dateTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Written by the subclass's setItem and returned by getItem. It stays null until an item is set.
   */
  @Bindable
  protected LogYear mItem;

  protected RvTaskAiCommInfoLogYearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateTv, ImageView iconIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateTv = dateTv;
    this.iconIv = iconIv;
  }

  public abstract void setItem(@Nullable LogYear Item);

  @Nullable
  public LogYear getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommInfoLogYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only supply the default component and delegate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommInfoLogYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated row is added to root. Otherwise root is used only
    // for layout parameters.
    return ViewDataBinding.<RvTaskAiCommInfoLogYearBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_info_log_year, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommInfoLogYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommInfoLogYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The row is inflated with no parent and is not attached.
    return ViewDataBinding.<RvTaskAiCommInfoLogYearBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_info_log_year, null, false, component);
  }

  @NonNull
  public static RvTaskAiCommInfoLogYearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommInfoLogYearBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of this layout.
    return (RvTaskAiCommInfoLogYearBinding)bind(component, view, R.layout.rv_task_ai_comm_info_log_year);
  }
}
