/*
 * Declares the binding type for the activity_task_revoke_point_sel_info layout. It exposes the
 * editTv view and holds the screen's TaskRevokePointSelInfoVm, which concrete subclasses bind
 * through setVm. The static inflate and bind overloads all reach ViewDataBinding, either with a
 * given component or with DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm;

public abstract class ActivityTaskRevokePointSelInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView editTv;

  @Bindable
  protected TaskRevokePointSelInfoVm mVm;

  protected ActivityTaskRevokePointSelInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView editTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTv = editTv;
  }

  public abstract void setVm(@Nullable TaskRevokePointSelInfoVm vm);

  @Nullable
  public TaskRevokePointSelInfoVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskRevokePointSelInfoBinding>inflateInternal(inflater, R.layout.activity_task_revoke_point_sel_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskRevokePointSelInfoBinding>inflateInternal(inflater, R.layout.activity_task_revoke_point_sel_info, null, false, component);
  }

  public static ActivityTaskRevokePointSelInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskRevokePointSelInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view, which must come from this layout; the result is cast to this type.
    return (ActivityTaskRevokePointSelInfoBinding)bind(component, view, R.layout.activity_task_revoke_point_sel_info);
  }
}
