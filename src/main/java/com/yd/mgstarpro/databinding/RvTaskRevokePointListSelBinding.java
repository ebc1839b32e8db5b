/*
 * Declares the typed view holder for the selected revoke-point row layout. The inflate and bind
 * methods tie an instance to that layout and expose its point name TextView. The holder also
 * carries three bindable variables: item, vm and index. The setters are abstract, so assigning a
 * variable goes through the concrete subclass, which records what changed and schedules a rebind.
 * The getters return the last assigned value, or null or 0 before any assignment.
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

public abstract class RvTaskRevokePointListSelBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the views mapped out of the inflated layout, and final
   * after that.
   */
  @NonNull
  public final TextView pointNameTv;

  @Bindable
  protected RevokePoint mItem;

  @Bindable
  protected TaskRevokePointListVm mVm;

  /**
   * This is a primitive, so it reads 0 until setIndex is called.
   */
  @Bindable
  protected int mIndex;

  protected RvTaskRevokePointListSelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pointNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointNameTv = pointNameTv;
  }

  public abstract void setItem(@Nullable RevokePoint item);

  @Nullable
  public RevokePoint getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable TaskRevokePointListVm vm);

  @Nullable
  public TaskRevokePointListVm getVm() {
    return mVm;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskRevokePointListSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointListSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent only supplies layout params and the inflated root is
    // not added to it.
    return ViewDataBinding.<RvTaskRevokePointListSelBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_list_sel, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskRevokePointListSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointListSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no parent layout params.
    return ViewDataBinding.<RvTaskRevokePointListSelBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_list_sel, null, false, component);
  }

  public static RvTaskRevokePointListSelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskRevokePointListSelBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, and the result is cast to this type.
    return (RvTaskRevokePointListSelBinding)bind(component, view, R.layout.rv_task_revoke_point_list_sel);
  }
}
