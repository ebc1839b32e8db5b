/*
 * Declares the typed binding for the bill rule header layout. It holds one bindable HeaderItem and
 * offers static factories. Each inflate overload ends in inflateInternal with
 * R.layout.rv_task_bill_rule_header, and each bind ends in the library's bind for that layout id.
 * Overloads that take no component pass DataBindingUtil.getDefaultComponent().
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.HeaderItem;

/**
 * Base type for the header row of the bill rule list.
 */
public abstract class RvTaskBillRuleHeaderBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setItem can store it; getItem returns it as it is, null until it
   * is set.
   */
  @Bindable
  protected HeaderItem mItem;

  protected RvTaskBillRuleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses store the item and then request a rebind.
   */
  public abstract void setItem(@Nullable HeaderItem item);

  @Nullable
  public HeaderItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskBillRuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated overload that takes the component as Object, supplying the
    // default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the header view is added to root; with false root only supplies
    // layout params.
    return ViewDataBinding.<RvTaskBillRuleHeaderBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_header, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskBillRuleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, through the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the header view is created detached, and layout params from its root
    // attributes are not applied until it is added to a parent.
    return ViewDataBinding.<RvTaskBillRuleHeaderBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_header, null, false, component);
  }

  @NonNull
  public static RvTaskBillRuleHeaderBinding bind(@NonNull View view) {
    // Binds an existing header view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's generic result to this header binding type.
    return (RvTaskBillRuleHeaderBinding)bind(component, view, R.layout.rv_task_bill_rule_header);
  }
}
