/*
 * Base binding for the main task row inflated from rv_task_main_info. It holds a tag text view and
 * two CardViews, and it keeps a bindable TaskItem and an int index whose setters are left to a
 * subclass. The static inflate and bind overloads resolve this layout id through ViewDataBinding.
 * The overloads that take no component supply DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskItem;

public abstract class RvTaskMainInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView TagTv;

  @NonNull
  public final CardView actionCv;

  @NonNull
  public final CardView topToolCv;

  /**
   * The subclass's setItem is expected to store the TaskItem here; getItem returns it and may
   * return null.
   */
  @Bindable
  protected TaskItem mItem;

  @Bindable
  protected int mIndex;

  /**
   * The view arguments arrive already cast by the subclass from its mapped bindings.
   */
  protected RvTaskMainInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TagTv, CardView actionCv, CardView topToolCv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TagTv = TagTv;
    this.actionCv = actionCv;
    this.topToolCv = topToolCv;
  }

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
  public static RvTaskMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root as a child.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskMainInfoBinding>inflateInternal(inflater, R.layout.rv_task_main_info, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<RvTaskMainInfoBinding>inflateInternal(inflater, R.layout.rv_task_main_info, null, false, component);
  }

  @NonNull
  public static RvTaskMainInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static RvTaskMainInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an inflated rv_task_main_info layout; the lookup
    // result is cast to this type.
    return (RvTaskMainInfoBinding)bind(component, view, R.layout.rv_task_main_info);
  }
}
