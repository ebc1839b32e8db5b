/*
 * Declares the TagInfo holder for one bill rule tag row and the ways to get a binding for it:
 * inflating rv_task_bill_rule_tag fresh, with or without a parent, or wrapping a view already
 * inflated from it. The overloads without a component hand the default binding component to the
 * overload taking it as an Object, and each path finishes in a data binding runtime call whose
 * result is typed to this class.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TagInfo;

/**
 * Base type for one bill rule tag row, a checkbox bound two-way to the tag.
 */
public abstract class RvTaskBillRuleTagBinding extends ViewDataBinding {
  /**
   * The TagInfo last passed to setItem, null until then; subclasses read it when binding.
   */
  @Bindable
  protected TagInfo mItem;

  protected RvTaskBillRuleTagBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable TagInfo item);

  @Nullable
  public TagInfo getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskBillRuleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root lends its layout params but the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskBillRuleTagBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_tag, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskBillRuleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflater drops the root element's layout params from the XML.
    return ViewDataBinding.<RvTaskBillRuleTagBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_tag, null, false, component);
  }

  @NonNull
  public static RvTaskBillRuleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Only a view inflated from rv_task_bill_rule_tag fits here, since the result is cast to this
    // type.
    return (RvTaskBillRuleTagBinding)bind(component, view, R.layout.rv_task_bill_rule_tag);
  }
}
