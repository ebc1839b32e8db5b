/*
 * Declares the typed binding for one row of the rv_task_sign_in_point layout and exposes its eight
 * views as final fields. Those views are two checkboxes inside the frames that take their taps, a
 * task-type icon, a title, a text view for a selection message and a tappable text view. The row
 * holds bindable item, vm and index values. Callers set these through the abstract setters and
 * read them back through the getters, after getting an instance from inflate or bind.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm;

public abstract class RvTaskSignInPointBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemSelCheckTv;

  @NonNull
  public final TextView itemSelInfoTv;

  @NonNull
  public final CheckBox nCb;

  @NonNull
  public final FrameLayout nFl;

  @NonNull
  public final ImageView tagIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final CheckBox yCb;

  @NonNull
  public final FrameLayout yFl;

  @Bindable
  protected TaskSignInVm.TaskSignInItem mItem;

  @Bindable
  protected TaskSignInVm mVm;

  @Bindable
  protected int mIndex;

  /**
   * The subclass passes the views in this parameter order, which differs from their slot order in
   * the bindings array. Any added view has to be threaded through both constructors in step.
   */
  protected RvTaskSignInPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemSelCheckTv, TextView itemSelInfoTv, CheckBox nCb, FrameLayout nFl,
      ImageView tagIv, TextView titleTv, CheckBox yCb, FrameLayout yFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSelCheckTv = itemSelCheckTv;
    this.itemSelInfoTv = itemSelInfoTv;
    this.nCb = nCb;
    this.nFl = nFl;
    this.tagIv = tagIv;
    this.titleTv = titleTv;
    this.yCb = yCb;
    this.yFl = yFl;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind. Before any call, getItem
   * and getVm return null and getIndex returns 0.
   */
  public abstract void setItem(@Nullable TaskSignInVm.TaskSignInItem item);

  @Nullable
  public TaskSignInVm.TaskSignInItem getItem() {
    return mItem;
  }

  public abstract void setVm(@Nullable TaskSignInVm vm);

  @Nullable
  public TaskSignInVm getVm() {
    return mVm;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskSignInPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. root supplies layout params, and attachToRoot decides
    // whether the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSignInPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskSignInPointBinding>inflateInternal(inflater, R.layout.rv_task_sign_in_point, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskSignInPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSignInPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the row's root receives no layout params from one.
    return ViewDataBinding.<RvTaskSignInPointBinding>inflateInternal(inflater, R.layout.rv_task_sign_in_point, null, false, component);
  }

  public static RvTaskSignInPointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskSignInPointBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from rv_task_sign_in_point.
    return (RvTaskSignInPointBinding)bind(component, view, R.layout.rv_task_sign_in_point);
  }
}
