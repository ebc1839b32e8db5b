/*
 * Declares the binding for a ranking list row: it holds the bound RankingItem and row index and
 * offers inflate and bind factories that all resolve to the rv_task_ranking_all layout. The
 * non-deprecated overloads delegate to the deprecated ones, passing DataBindingUtil's default
 * component. RvTaskRankingAllBindingImpl supplies the setters that mark bindings dirty and
 * schedule a rebind.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm;

public abstract class RvTaskRankingAllBinding extends ViewDataBinding {
  @Bindable
  protected TaskRankingAllVm.RankingItem mItem;

  @Bindable
  protected int mIndex;

  protected RvTaskRankingAllBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * RvTaskRankingAllBindingImpl stores the item, sets dirty bit 0x1 and requests a rebind.
   */
  public abstract void setItem(@Nullable TaskRankingAllVm.RankingItem item);

  @Nullable
  public TaskRankingAllVm.RankingItem getItem() {
    return mItem;
  }

  /**
   * RvTaskRankingAllBindingImpl stores the index, sets dirty bit 0x2 and requests a rebind, which
   * refreshes the row background.
   */
  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, adding the row to root only
    // when attachToRoot is true.
    return (RvTaskRankingAllBinding)ViewDataBinding.<RvTaskRankingAllBinding>inflateInternal(inflater, R.layout.rv_task_ranking_all, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the layout_ attributes on the layout's root view are not applied, and
    // the row is not attached anywhere.
    return (RvTaskRankingAllBinding)ViewDataBinding.<RvTaskRankingAllBinding>inflateInternal(inflater, R.layout.rv_task_ranking_all, null, false, component);
  }

  @NonNull
  public static RvTaskRankingAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RvTaskRankingAllBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view of this layout instead of inflating a new one.
    return (RvTaskRankingAllBinding)bind(component, view, R.layout.rv_task_ranking_all);
  }
}
