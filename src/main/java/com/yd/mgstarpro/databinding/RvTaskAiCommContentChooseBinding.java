/*
 * Base binding for the rv_task_ai_comm_content_choose layout. It stores the bound Choose item and
 * offers static factories that inflate the layout or bind a view already made from it. The
 * concrete subclass implements setItem, which is how the item reaches the views.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Choose;

public abstract class RvTaskAiCommContentChooseBinding extends ViewDataBinding {
  /**
   * Assigned only by setItem, and getItem returns it as is, null included.
   */
  @Bindable
  protected Choose mItem;

  protected RvTaskAiCommContentChooseBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Choose item);

  @Nullable
  public Choose getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommContentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflating factory ends here with the choose layout id; attachToRoot controls whether
    // root receives the view.
    return ViewDataBinding.<RvTaskAiCommContentChooseBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_choose, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommContentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return ViewDataBinding.<RvTaskAiCommContentChooseBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_choose, null, false, component);
  }

  public static RvTaskAiCommContentChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskAiCommContentChooseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view whose root comes from rv_task_ai_comm_content_choose, since
    // the binder is looked up by that id.
    return (RvTaskAiCommContentChooseBinding)bind(component, view, R.layout.rv_task_ai_comm_content_choose);
  }
}
