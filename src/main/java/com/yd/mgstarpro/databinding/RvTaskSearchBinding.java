/*
 * Typed holder for the task search row layout. It exposes the tag TextView and an action CardView,
 * plus two bindable variables: a TaskSearchVm.TaskItem item and an int index. The inflate and bind
 * methods tie an instance to that layout, the setters are abstract, and the getters return the
 * last assigned value.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm;

public abstract class RvTaskSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView TagTv;

  /**
   * Exposed for direct use only; the subclass never binds data to this view or sets its tag.
   */
  @NonNull
  public final CardView actionCv;

  @Bindable
  protected TaskSearchVm.TaskItem mItem;

  /**
   * This is a primitive, so it reads 0 until setIndex is called.
   */
  @Bindable
  protected int mIndex;

  protected RvTaskSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TagTv, CardView actionCv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TagTv = TagTv;
    this.actionCv = actionCv;
  }

  public abstract void setItem(@Nullable TaskSearchVm.TaskItem item);

  @Nullable
  public TaskSearchVm.TaskItem getItem() {
    return mItem;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  @NonNull
  public static RvTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The parent supplies layout params, and the view is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<RvTaskSearchBinding>inflateInternal(inflater, R.layout.rv_task_search, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params are applied.
    return ViewDataBinding.<RvTaskSearchBinding>inflateInternal(inflater, R.layout.rv_task_search, null, false, component);
  }

  public static RvTaskSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout, and the result is cast to this type.
    return (RvTaskSearchBinding)bind(component, view, R.layout.rv_task_search);
  }
}
