/*
 * Typed holder for the revoke-point info row layout. It exposes the name and state TextViews and a
 * single bindable item. The inflate and bind methods tie an instance to that layout, setItem is
 * left to the concrete subclass, and getItem returns whatever was last assigned, or null before
 * that.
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

public abstract class RvTaskRevokePointSelInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView pointNameTv;

  /**
   * Receives both the state text and a background drawable chosen from the item's status.
   */
  @NonNull
  public final TextView pointStateTv;

  @Bindable
  protected RevokePoint mItem;

  /**
   * Both TextViews come from the layout's mapped views and are final, so they stay the same for
   * this instance.
   */
  protected RvTaskRevokePointSelInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView pointNameTv, TextView pointStateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pointNameTv = pointNameTv;
    this.pointStateTv = pointStateTv;
  }

  public abstract void setItem(@Nullable RevokePoint item);

  @Nullable
  public RevokePoint getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the parent supplies layout params without the view being added
    // to it.
    return ViewDataBinding.<RvTaskRevokePointSelInfoBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_sel_info, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskRevokePointSelInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params are applied.
    return ViewDataBinding.<RvTaskRevokePointSelInfoBinding>inflateInternal(inflater, R.layout.rv_task_revoke_point_sel_info, null, false, component);
  }

  public static RvTaskRevokePointSelInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskRevokePointSelInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be this layout's root, and the result is cast to this type.
    return (RvTaskRevokePointSelInfoBinding)bind(component, view, R.layout.rv_task_revoke_point_sel_info);
  }
}
