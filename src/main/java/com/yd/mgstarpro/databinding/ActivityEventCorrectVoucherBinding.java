/*
 * Abstract binding for the activity_event_correct_voucher layout, with a single bindable
 * EventCorrectVoucherVm variable. The static inflate and bind overloads all lead to
 * ViewDataBinding calls with this layout's id. Overloads without a component parameter pass
 * DataBindingUtil's default component. A subclass provides setVm and performs the view updates.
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
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm;

public abstract class ActivityEventCorrectVoucherBinding extends ViewDataBinding {
  @Bindable
  protected EventCorrectVoucherVm mVm;

  protected ActivityEventCorrectVoucherBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable EventCorrectVoucherVm vm);

  @Nullable
  public EventCorrectVoucherVm getVm() {
    return mVm;
  }

  /**
   * root is the optional parent; the view is added to it only when attachToRoot is true.
   */
  public static ActivityEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEventCorrectVoucherBinding>inflateInternal(inflater, R.layout.activity_event_correct_voucher, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned root view.
   */
  public static ActivityEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEventCorrectVoucherBinding>inflateInternal(inflater, R.layout.activity_event_correct_voucher, null, false, component);
  }

  /**
   * Binds an existing view tree of this layout using the default component.
   */
  public static ActivityEventCorrectVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectVoucherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind result is cast to this class, so the view passed in must belong to the voucher
    // layout.
    return (ActivityEventCorrectVoucherBinding)bind(component, view, R.layout.activity_event_correct_voucher);
  }
}
