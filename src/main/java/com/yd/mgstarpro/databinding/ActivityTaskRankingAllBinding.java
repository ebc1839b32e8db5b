/*
 * Typed handle for the activity_task_ranking_all layout: it exposes the RecyclerView rv and holds
 * the TaskRankingAllVm that the layout's expressions read. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_task_ranking_all.
 * ActivityTaskRankingAllBindingImpl implements setVm, which stores the vm and schedules a rebind.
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
import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm;

public abstract class ActivityTaskRankingAllBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Set by setVm in ActivityTaskRankingAllBindingImpl; getVm returns the last value set, or null
   * before any.
   */
  @Bindable
  protected TaskRankingAllVm mVm;

  protected ActivityTaskRankingAllBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setVm(@Nullable TaskRankingAllVm vm);

  @Nullable
  public TaskRankingAllVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil so callers need not pass one; root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskRankingAllBinding>inflateInternal(inflater, R.layout.activity_task_ranking_all, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRankingAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the binding's root
    // view to a view tree itself.
    return ViewDataBinding.<ActivityTaskRankingAllBinding>inflateInternal(inflater, R.layout.activity_task_ranking_all, null, false, component);
  }

  public static ActivityTaskRankingAllBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskRankingAllBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must have been inflated from
    // activity_task_ranking_all.
    return (ActivityTaskRankingAllBinding)bind(component, view, R.layout.activity_task_ranking_all);
  }
}
