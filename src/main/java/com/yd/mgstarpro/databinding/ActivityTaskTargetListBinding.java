/*
 * Base binding type for the task target list layout. It holds the commit text view and the
 * TaskTargetListVm variable. Its static inflate and bind entry points all resolve to
 * R.layout.activity_task_target_list, and overloads without a component pass DataBindingUtil's
 * default component. View updates are left to a subclass that implements setVm.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetListVm;

public abstract class ActivityTaskTargetListBinding extends ViewDataBinding {
  @NonNull
  public final TextView commitTv;

  @Bindable
  protected TaskTargetListVm mVm;

  protected ActivityTaskTargetListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView commitTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commitTv = commitTv;
  }

  public abstract void setVm(@Nullable TaskTargetListVm vm);

  @Nullable
  public TaskTargetListVm getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTaskTargetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; the returned binding refers to
    // the inflated layout either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskTargetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskTargetListBinding>inflateInternal(inflater, R.layout.activity_task_target_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskTargetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskTargetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is never attached to anything.
    return ViewDataBinding.<ActivityTaskTargetListBinding>inflateInternal(inflater, R.layout.activity_task_target_list, null, false, component);
  }

  @NonNull
  public static ActivityTaskTargetListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskTargetListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_task_target_list; a view from another
    // layout would not produce this type.
    return (ActivityTaskTargetListBinding)bind(component, view, R.layout.activity_task_target_list);
  }
}
