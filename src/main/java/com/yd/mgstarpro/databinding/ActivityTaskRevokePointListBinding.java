/*
 * Defines the abstract binding type for the task revoke point list layout: it holds five laid-out
 * views as final fields and the bindable TaskRevokePointListVm. Every inflate overload ends in
 * inflateInternal with the same layout id, and the two-argument bind ends in the base class bind
 * lookup. Subclasses supply setVm and the view wiring.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm;

public abstract class ActivityTaskRevokePointListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final TextView commitTv;

  @NonNull
  public final TextView reCommitTv;

  @NonNull
  public final LinearLayout selActionLl;

  @NonNull
  public final LinearLayout selActionShowLl;

  @Bindable
  protected TaskRevokePointListVm mVm;

  /**
   * _localFieldCount is passed on unchanged to ViewDataBinding, which uses it to size the observer
   * slots the subclass registers.
   */
  protected ActivityTaskRevokePointListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomLl, TextView commitTv, TextView reCommitTv,
      LinearLayout selActionLl, LinearLayout selActionShowLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLl = bottomLl;
    this.commitTv = commitTv;
    this.reCommitTv = reCommitTv;
    this.selActionLl = selActionLl;
    this.selActionShowLl = selActionShowLl;
  }

  /**
   * Implementations must store the vm in mVm so getVm returns it.
   */
  public abstract void setVm(@Nullable TaskRevokePointListVm vm);

  @Nullable
  public TaskRevokePointListVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component when the caller does not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskRevokePointListBinding>inflateInternal(inflater, R.layout.activity_task_revoke_point_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityTaskRevokePointListBinding>inflateInternal(inflater, R.layout.activity_task_revoke_point_list, null, false, component);
  }

  public static ActivityTaskRevokePointListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskRevokePointListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for this view and layout id, and the cast assumes the
    // view was inflated from activity_task_revoke_point_list.
    return (ActivityTaskRevokePointListBinding)bind(component, view, R.layout.activity_task_revoke_point_list);
  }
}
