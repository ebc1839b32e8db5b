/*
 * Declares the base binding type for the task sign-in layout, exposing its commitTv view and the
 * bindable TaskSignInVm. An implementing class supplies setVm. The static inflate and bind helpers
 * build the binding for R.layout.activity_task_sign_in, using the default binding component unless
 * a deprecated overload passes one.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm;

public abstract class ActivityTaskSignInBinding extends ViewDataBinding {
  /**
   * A non-null view from the layout, handed in by the implementing class's constructor so callers
   * can reach it directly.
   */
  @NonNull
  public final TextView commitTv;

  /**
   * Set through setVm in the implementing class and returned by getVm; it stays null until a vm is
   * set.
   */
  @Bindable
  protected TaskSignInVm mVm;

  protected ActivityTaskSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
  }

  public abstract void setVm(@Nullable TaskSignInVm vm);

  @Nullable
  public TaskSignInVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskSignInBinding>inflateInternal(inflater, R.layout.activity_task_sign_in, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskSignInBinding>inflateInternal(inflater, R.layout.activity_task_sign_in, null, false, component);
  }

  public static ActivityTaskSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the given view.
    return (ActivityTaskSignInBinding)bind(component, view, R.layout.activity_task_sign_in);
  }
}
