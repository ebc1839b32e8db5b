/*
 * Base binding for the rv_task_ai_comm_content_67 layout. It holds the bound Content67 item and
 * offers static factories that either inflate that layout or attach to a view already inflated
 * from it. Every factory ends in ViewDataBinding.inflateInternal or bind with the layout id.
 * Callers then push data through setItem, which the concrete subclass implements.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content67;

public abstract class RvTaskAiCommContent67Binding extends ViewDataBinding {
  /**
   * Holds the last value given to setItem, and getItem returns it unchanged, null included.
   */
  @Bindable
  protected Content67 mItem;

  protected RvTaskAiCommContent67Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Content67 item);

  @Nullable
  public Content67 getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommContent67Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one has been set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContent67Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskAiCommContent67Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_67, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommContent67Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContent67Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<RvTaskAiCommContent67Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_67, null, false, component);
  }

  public static RvTaskAiCommContent67Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskAiCommContent67Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an rv_task_ai_comm_content_67 layout, because the binder is
    // looked up by that layout id before the cast.
    return (RvTaskAiCommContent67Binding)bind(component, view, R.layout.rv_task_ai_comm_content_67);
  }
}
