/*
 * Declares the typed binding for a role-selection row. It holds the bindable role item and offers
 * static inflate and bind entry points that all resolve the rv_xglc_role_sel layout through
 * ViewDataBinding. setItem is abstract, so a concrete subclass decides how the item reaches the
 * views, and getItem returns whatever was last stored, possibly null.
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
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;

public abstract class RvXglcRoleSelBinding extends ViewDataBinding {
  @Bindable
  protected XgRole mItem;

  protected RvXglcRoleSelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable XgRole Item);

  @Nullable
  public XgRole getItem() {
    return mItem;
  }

  @NonNull
  public static RvXglcRoleSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the inflated row is added to root;
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RvXglcRoleSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object-typed component is passed unchanged to inflateInternal along with this row's
    // layout id.
    return ViewDataBinding.<RvXglcRoleSelBinding>inflateInternal(inflater, R.layout.rv_xglc_role_sel, root, attachToRoot, component);
  }

  @NonNull
  public static RvXglcRoleSelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static RvXglcRoleSelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<RvXglcRoleSelBinding>inflateInternal(inflater, R.layout.rv_xglc_role_sel, null, false, component);
  }

  public static RvXglcRoleSelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RvXglcRoleSelBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated; the cast holds only for a view built from the
    // rv_xglc_role_sel layout.
    return (RvXglcRoleSelBinding)bind(component, view, R.layout.rv_xglc_role_sel);
  }
}
