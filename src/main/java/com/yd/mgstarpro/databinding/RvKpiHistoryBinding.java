/*
 * Declares the binding for the rv_kpi_history layout: three bindable values, a KpiItem item and
 * the ints index and lastIndex, each with a getter and an abstract setter, plus static helpers
 * that inflate the layout or bind an existing view. No view fields are exposed, so the row's views
 * are reached through the root.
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
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiItem;

public abstract class RvKpiHistoryBinding extends ViewDataBinding {
  @Bindable
  protected KpiItem mItem;

  /**
   * index and lastIndex stay 0 until their setters run.
   */
  @Bindable
  protected int mIndex;

  @Bindable
  protected int mLastIndex;

  /**
   * Holds no views of its own, so only the observed-field count is passed on.
   */
  protected RvKpiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable KpiItem item);

  @Nullable
  public KpiItem getItem() {
    return mItem;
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
  public static RvKpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvKpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument fixes the return type of inflateInternal; with attachToRoot true
    // the row is added to root.
    return ViewDataBinding.<RvKpiHistoryBinding>inflateInternal(inflater, R.layout.rv_kpi_history, root, attachToRoot, component);
  }

  @NonNull
  public static RvKpiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvKpiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Creates a detached row without a parent's layout params.
    return ViewDataBinding.<RvKpiHistoryBinding>inflateInternal(inflater, R.layout.rv_kpi_history, null, false, component);
  }

  public static RvKpiHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvKpiHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds view using this layout's id and narrows the result to this type.
    return (RvKpiHistoryBinding)bind(component, view, R.layout.rv_kpi_history);
  }
}
