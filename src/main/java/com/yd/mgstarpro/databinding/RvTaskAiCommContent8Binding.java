/*
 * Base binding for the rv_task_ai_comm_content_8 layout. It keeps the bound Content8 item and
 * supplies static inflate and bind factories that all resolve through that layout id. The concrete
 * subclass implements setItem, which is how data reaches the views.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content8;

public abstract class RvTaskAiCommContent8Binding extends ViewDataBinding {
  /**
   * Returned unchanged by getItem, and only setItem in the subclass assigns it.
   */
  @Bindable
  protected Content8 mItem;

  protected RvTaskAiCommContent8Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable Content8 item);

  @Nullable
  public Content8 getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommContent8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null unless one was registered
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContent8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one call; attachToRoot decides whether the
    // view is added to root right away.
    return ViewDataBinding.<RvTaskAiCommContent8Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_8, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommContent8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContent8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is left unattached for the caller to place.
    return ViewDataBinding.<RvTaskAiCommContent8Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_8, null, false, component);
  }

  public static RvTaskAiCommContent8Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskAiCommContent8Binding bind(@NonNull View view,
      @Nullable Object component) {
    // The binder is chosen by the rv_task_ai_comm_content_8 layout id, so the view has to come
    // from that layout for the cast to hold.
    return (RvTaskAiCommContent8Binding)bind(component, view, R.layout.rv_task_ai_comm_content_8);
  }
}
