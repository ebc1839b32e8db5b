/*
 * Declares the typed binding for one row of the rv_task_sign_in_other layout. It exposes the
 * tagIv, titleTv and yFl views as final fields and holds the bindable item, index and vm values.
 * Callers get an instance through inflate or bind, then push data through the abstract setters.
 * The concrete subclass implements those setters to store the value, mark it dirty and schedule a
 * rebind, and the getters return whatever was last stored.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class RvTaskSignInOtherBinding extends ViewDataBinding {
  @NonNull
  public final ImageView tagIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout yFl;

  @Bindable
  protected TaskSignInVm.TaskSignInItem mItem;

  @Bindable
  protected int mIndex;

  @Bindable
  protected TaskSignInVm mVm;

  /**
   * Receives views the subclass has already pulled out of the inflated layout, so the public
   * fields are assigned exactly once; _localFieldCount tells the base class how many observable
   * fields to track.
   */
  protected RvTaskSignInOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tagIv, TextView titleTv, FrameLayout yFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagIv = tagIv;
    this.titleTv = titleTv;
    this.yFl = yFl;
  }

  /**
   * Until a setter runs, getItem and getVm return null and getIndex returns 0, the Java field
   * defaults.
   */
  public abstract void setItem(@Nullable TaskSignInVm.TaskSignInItem item);

  @Nullable
  public TaskSignInVm.TaskSignInItem getItem() {
    return mItem;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setVm(@Nullable TaskSignInVm vm);

  @Nullable
  public TaskSignInVm getVm() {
    return mVm;
  }

  @NonNull
  public static RvTaskSignInOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. root supplies layout params, and attachToRoot
    // decides whether the inflated row is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSignInOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskSignInOtherBinding>inflateInternal(inflater, R.layout.rv_task_sign_in_other, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskSignInOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSignInOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's root view receives no layout params from one.
    return ViewDataBinding.<RvTaskSignInOtherBinding>inflateInternal(inflater, R.layout.rv_task_sign_in_other, null, false, component);
  }

  public static RvTaskSignInOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskSignInOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from the rv_task_sign_in_other layout.
    return (RvTaskSignInOtherBinding)bind(component, view, R.layout.rv_task_sign_in_other);
  }
}
