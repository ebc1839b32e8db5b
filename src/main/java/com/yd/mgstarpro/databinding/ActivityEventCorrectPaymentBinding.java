/*
 * Abstract binding for the activity_event_correct_payment layout, holding one bindable variable of
 * type EventCorrectPaymentVm. Every static inflate and bind entry point ends in ViewDataBinding
 * with that layout id. The overloads without a component pass DataBindingUtil's default component.
 * A subclass supplies setVm and the actual view updates.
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
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm;

public abstract class ActivityEventCorrectPaymentBinding extends ViewDataBinding {
  @Bindable
  protected EventCorrectPaymentVm mVm;

  protected ActivityEventCorrectPaymentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable EventCorrectPaymentVm vm);

  @Nullable
  public EventCorrectPaymentVm getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true, the inflated view is added to root; root may be null, in which case
   * nothing is attached.
   */
  public static ActivityEventCorrectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEventCorrectPaymentBinding>inflateInternal(inflater, R.layout.activity_event_correct_payment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root is left for the caller to
   * add to a view hierarchy.
   */
  public static ActivityEventCorrectPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEventCorrectPaymentBinding>inflateInternal(inflater, R.layout.activity_event_correct_payment, null, false, component);
  }

  /**
   * For a view tree of this layout that is already inflated; it uses the default component.
   */
  public static ActivityEventCorrectPaymentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityEventCorrectPaymentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the base bind is cast to this type, so the view must come from this layout.
    return (ActivityEventCorrectPaymentBinding)bind(component, view, R.layout.activity_event_correct_payment);
  }
}
