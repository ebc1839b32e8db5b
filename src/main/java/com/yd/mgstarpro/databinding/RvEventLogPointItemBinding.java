/*
 * Declares the binding for the rv_event_log_point_item layout: one bindable EventLogPoint item
 * with its getter and an abstract setter, plus static helpers that inflate the layout or bind an
 * existing view. It exposes no view fields, so callers reach the row's views only through the
 * binding's root.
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
import com.yd.mgstarpro.beans.EventLogPoint;

public abstract class RvEventLogPointItemBinding extends ViewDataBinding {
  @Bindable
  protected EventLogPoint mItem;

  /**
   * _localFieldCount is passed on unchanged; the subclass passes 0 because it observes nothing.
   */
  protected RvEventLogPointItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable EventLogPoint item);

  @Nullable
  public EventLogPoint getItem() {
    return mItem;
  }

  @NonNull
  public static RvEventLogPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvEventLogPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new row is added to root; otherwise root only supplies layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.rv_event_log_point_item, root, attachToRoot, component);
  }

  @NonNull
  public static RvEventLogPointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvEventLogPointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates the row detached, without a parent's layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.rv_event_log_point_item, null, false, component);
  }

  public static RvEventLogPointItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvEventLogPointItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view using this layout's id and narrows the result to this type.
    return (RvEventLogPointItemBinding)bind(component, view, R.layout.rv_event_log_point_item);
  }
}
