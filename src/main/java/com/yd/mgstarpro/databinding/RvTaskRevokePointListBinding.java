/*
 * Declares the typed binding for a row in the revoke-point list. It exposes the name, state and
 * action text views to app code. It holds four bindable values: the RevokePoint shown, the list's
 * TaskRevokePointListVm that receives clicks, the row index and whether the row is selected.
 * Static factories inflate R.layout.rv_task_revoke_point_list or attach to an existing root. The
 * overloads without a component use DataBindingUtil's default component and delegate to
 * ViewDataBinding, which creates the concrete subclass.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm;

public abstract class RvTaskRevokePointListBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionPlcTv;

  @NonNull
  public final TextView pointNameTv;

  @NonNull
  public final TextView pointStateTv;

  @Bindable
  protected RevokePoint mItem;

  @Bindable
  protected TaskRevokePointListVm mVm;

  @Bindable
  protected int mIndex;

  @Bindable
  protected boolean mIsSel;

  protected RvTaskRevokePointListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView actionPlcTv, TextView pointNameTv, TextView pointStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionPlcTv = actionPlcTv;
    this.pointNameTv = pointNameTv;
    this.pointStateTv = pointStateTv;
  }

  public abstract void setItem(@Nullable RevokePoint item);

  @Nullable
  public RevokePoint getItem() {
    return mItem;
  }

  /**
   * Implementations store the view model and schedule a rebind even though no view text depends on
   * it.
   */
  public abstract void setVm(@Nullable TaskRevokePointListVm vm);

  @Nullable
  public TaskRevokePointListVm getVm() {
    return mVm;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  /**
   * Implementations keep the select label in step with this flag on the next rebind.
   */
  public abstract void setIsSel(boolean isSel);

  public boolean getIsSel() {
    return mIsSel;
  }

  @NonNull
  public static RvTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the caller adds the root later, which is how a list adapter
    // creates row views.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<RvTaskRevokePointListBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_list, parent, attachToParent, component);
  }

  @NonNull
  public static RvTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params come from its own attributes only.
    return ViewDataBinding.<RvTaskRevokePointListBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_list, null, false, component);
  }

  @NonNull
  public static RvTaskRevokePointListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated rv_task_revoke_point_list layout so that
    // the cast to this type holds.
    return (RvTaskRevokePointListBinding)bind(component, view, R.layout.rv_task_revoke_point_list);
  }
}
