/*
 * Declares the typed view handles and the vm variable for the activity_task_appraise layout, plus
 * static helpers that inflate or bind that layout. The constructor receives each view already
 * located and keeps it in a final field, while the concrete subclass implements setVm and performs
 * the actual binding. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * the base bind with R.layout.activity_task_appraise, using the default DataBindingComponent when
 * the caller gives none.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm;

public abstract class ActivityTaskAppraiseBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitTv;

  @NonNull
  public final TextView contentTv1;

  @NonNull
  public final TextView contentTv2;

  @NonNull
  public final TextView contentTv21;

  @NonNull
  public final TextView contentTv3;

  @NonNull
  public final TextView contentTv4;

  @NonNull
  public final ImageView iconIv1;

  @NonNull
  public final ImageView iconIv2;

  @NonNull
  public final ImageView iconIv3;

  @NonNull
  public final ImageView iconIv31;

  @NonNull
  public final ImageView iconIv4;

  @NonNull
  public final ImageView iconIv41;

  @NonNull
  public final ImageView iconIv5;

  @NonNull
  public final ImageView iconIv6;

  @NonNull
  public final ImageView iconIv7;

  @NonNull
  public final ImageView iconIv8;

  @NonNull
  public final ImageView iconIv9;

  @NonNull
  public final TextView taskStateTv;

  @NonNull
  public final TextView titTv1;

  @NonNull
  public final TextView titTv2;

  @NonNull
  public final TextView titTv21;

  @NonNull
  public final TextView titTv3;

  @NonNull
  public final TextView titTv4;

  @NonNull
  public final TextView titTv5;

  /**
   * Current view model. getVm returns it and the subclass's setVm assigns it, so it stays null
   * until setVm runs.
   */
  @Bindable
  protected TaskAppraiseVm mVm;

  /**
   * Fields are final and filled once here, so each handle points at the same view for the life of
   * the binding; _localFieldCount tells the parent how many observable slots to track.
   */
  protected ActivityTaskAppraiseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitTv, TextView contentTv1, TextView contentTv2, TextView contentTv21,
      TextView contentTv3, TextView contentTv4, ImageView iconIv1, ImageView iconIv2,
      ImageView iconIv3, ImageView iconIv31, ImageView iconIv4, ImageView iconIv41,
      ImageView iconIv5, ImageView iconIv6, ImageView iconIv7, ImageView iconIv8, ImageView iconIv9,
      TextView taskStateTv, TextView titTv1, TextView titTv2, TextView titTv21, TextView titTv3,
      TextView titTv4, TextView titTv5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
    this.contentTv1 = contentTv1;
    this.contentTv2 = contentTv2;
    this.contentTv21 = contentTv21;
    this.contentTv3 = contentTv3;
    this.contentTv4 = contentTv4;
    this.iconIv1 = iconIv1;
    this.iconIv2 = iconIv2;
    this.iconIv3 = iconIv3;
    this.iconIv31 = iconIv31;
    this.iconIv4 = iconIv4;
    this.iconIv41 = iconIv41;
    this.iconIv5 = iconIv5;
    this.iconIv6 = iconIv6;
    this.iconIv7 = iconIv7;
    this.iconIv8 = iconIv8;
    this.iconIv9 = iconIv9;
    this.taskStateTv = taskStateTv;
    this.titTv1 = titTv1;
    this.titTv2 = titTv2;
    this.titTv21 = titTv21;
    this.titTv3 = titTv3;
    this.titTv4 = titTv4;
    this.titTv5 = titTv5;
  }

  /**
   * Left abstract; ActivityTaskAppraiseBindingImpl stores the value in mVm, marks the binding
   * dirty and requests a rebind.
   */
  public abstract void setVm(@Nullable TaskAppraiseVm Vm);

  @Nullable
  public TaskAppraiseVm getVm() {
    return mVm;
  }

  /**
   * Uses the default DataBindingComponent; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static ActivityTaskAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that takes an explicit component object instead of the default one.
   */
  @NonNull
  @Deprecated
  public static ActivityTaskAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskAppraiseBinding>inflateInternal(inflater, R.layout.activity_task_appraise, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for callers that add the root view themselves.
   */
  @NonNull
  public static ActivityTaskAppraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskAppraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskAppraiseBinding>inflateInternal(inflater, R.layout.activity_task_appraise, null, false, component);
  }

  /**
   * Binds a view tree that was already inflated from activity_task_appraise, with the default
   * component.
   */
  public static ActivityTaskAppraiseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskAppraiseBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the result is cast to this type.
    return (ActivityTaskAppraiseBinding)bind(component, view, R.layout.activity_task_appraise);
  }
}
