/*
 * Base binding for the rv_task_ai_comm_content_choose_text layout, holding the ChooseText item
 * shown in it. Static factories either inflate that layout or bind an existing view from it, and
 * each one resolves through the layout id. Data reaches the views through setItem.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ChooseText;

public abstract class RvTaskAiCommContentChooseTextBinding extends ViewDataBinding {
  /**
   * Set by setItem and returned unchanged by getItem, which can therefore give null.
   */
  @Bindable
  protected ChooseText mItem;

  protected RvTaskAiCommContentChooseTextBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Storing the item and scheduling the view update both depend on the subclass that implements
   * this.
   */
  public abstract void setItem(@Nullable ChooseText item);

  @Nullable
  public ChooseText getItem() {
    return mItem;
  }

  @NonNull
  public static RvTaskAiCommContentChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set
    // globally.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContentChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates its binding in one step; attachToRoot decides whether root
    // receives the view at once.
    return ViewDataBinding.<RvTaskAiCommContentChooseTextBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_choose_text, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskAiCommContentChooseTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskAiCommContentChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the caller must attach the returned root view itself.
    return ViewDataBinding.<RvTaskAiCommContentChooseTextBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_choose_text, null, false, component);
  }

  public static RvTaskAiCommContentChooseTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskAiCommContentChooseTextBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of rv_task_ai_comm_content_choose_text, because the binder is
    // looked up by that layout id before the cast.
    return (RvTaskAiCommContentChooseTextBinding)bind(component, view, R.layout.rv_task_ai_comm_content_choose_text);
  }
}
