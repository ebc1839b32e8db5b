/*
 * Declares the typed binding for the appraise-list row layout. It stores the bindable item and
 * index that subclasses set, and it offers static inflate and bind factories. Every factory ends
 * in inflateInternal or in the library's bind with R.layout.rv_task_appraise_list, and the
 * overloads without a component pass DataBindingUtil's default component.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.TaskItem;

/**
 * Base type for one task row of the appraise list.
 */
public abstract class RvTaskAppraiseListBinding extends ViewDataBinding {
  @Bindable
  protected TaskItem mItem;

  /**
   * An int, so getIndex returns 0 until setIndex is called.
   */
  @Bindable
  protected int mIndex;

  protected RvTaskAppraiseListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Subclasses implement it to store the value, mark it dirty and request a rebind.
   */
  public abstract void setItem(@Nullable TaskItem item);

  @Nullable
  public TaskItem getItem() {
    return mItem;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands on to the deprecated overload, with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot act as in LayoutInflater.inflate: with true the row is added to root,
    // and with false root only supplies its layout params.
    return ViewDataBinding.<RvTaskAppraiseListBinding>inflateInternal(inflater, R.layout.rv_task_appraise_list, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskAppraiseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the row view is created detached and has no parent layout
    // params.
    return ViewDataBinding.<RvTaskAppraiseListBinding>inflateInternal(inflater, R.layout.rv_task_appraise_list, null, false, component);
  }

  @NonNull
  public static RvTaskAppraiseListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static RvTaskAppraiseListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout; the cast narrows the library's generic return
    // type.
    return (RvTaskAppraiseListBinding)bind(component, view, R.layout.rv_task_appraise_list);
  }
}
