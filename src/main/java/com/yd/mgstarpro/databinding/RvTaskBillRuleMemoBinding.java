/*
 * Declares the item holder for the bill rule memo row and the ways to obtain a binding for it:
 * inflating the layout fresh, with or without a parent, or binding a view already inflated from
 * it. The overloads without a component pass the default binding component on to the matching
 * overload that takes it as an Object, and each path ends in a data binding runtime call for the
 * rv_task_bill_rule_memo layout whose result is typed to this class.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.MemoItem;

/**
 * Base type for the memo row of the bill rule list.
 */
public abstract class RvTaskBillRuleMemoBinding extends ViewDataBinding {
  /**
   * Holds the MemoItem last given to setItem; it is null until then, and subclasses read it when
   * they bind.
   */
  @Bindable
  protected MemoItem mItem;

  protected RvTaskBillRuleMemoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable MemoItem item);

  @Nullable
  public MemoItem getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskBillRuleMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskBillRuleMemoBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_memo, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskBillRuleMemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the inflater ignores the root element's layout params from the XML.
    return ViewDataBinding.<RvTaskBillRuleMemoBinding>inflateInternal(inflater, R.layout.rv_task_bill_rule_memo, null, false, component);
  }

  @NonNull
  public static RvTaskBillRuleMemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskBillRuleMemoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from rv_task_bill_rule_memo, since the result is cast to
    // this binding type.
    return (RvTaskBillRuleMemoBinding)bind(component, view, R.layout.rv_task_bill_rule_memo);
  }
}
