/*
 * Binds one selectable person row, made of a single CheckBox, to three variables: the row's
 * TaskTargetInfo, the currently selected TaskTargetInfo and a position index. The subclass
 * implements the three setters. The check state comes from comparing item with selItem, so the
 * selection is supplied from outside the row. The static inflate and bind methods all resolve
 * through ViewDataBinding with rv_task_target_list_person.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetInfo;

public abstract class RvTaskTargetListPersonBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox titleCb;

  /**
   * Position of the row. The implementing class stores it but never reads it in its binding pass.
   */
  @Bindable
  protected int mIndex;

  @Bindable
  protected TaskTargetInfo mItem;

  /**
   * The selected entry that mItem is compared with. The row is checked only when both refer to the
   * same object.
   */
  @Bindable
  protected TaskTargetInfo mSelItem;

  protected RvTaskTargetListPersonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox titleCb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleCb = titleCb;
  }

  public abstract void setIndex(int index);

  public abstract void setItem(@Nullable TaskTargetInfo item);

  public abstract void setSelItem(@Nullable TaskTargetInfo selItem);

  public int getIndex() {
    return mIndex;
  }

  @Nullable
  public TaskTargetInfo getItem() {
    return mItem;
  }

  @Nullable
  public TaskTargetInfo getSelItem() {
    return mSelItem;
  }

  @NonNull
  public static RvTaskTargetListPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. Pass a parent so that its layout parameters are
    // applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RvTaskTargetListPersonBinding>inflateInternal(inflater, R.layout.rv_task_target_list_person, root, attachToRoot, component);
  }

  @NonNull
  public static RvTaskTargetListPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvTaskTargetListPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RvTaskTargetListPersonBinding>inflateInternal(inflater, R.layout.rv_task_target_list_person, null, false, component);
  }

  public static RvTaskTargetListPersonBinding bind(@NonNull View view) {
    // Expects a view that was inflated from rv_task_target_list_person.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvTaskTargetListPersonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (RvTaskTargetListPersonBinding)bind(component, view, R.layout.rv_task_target_list_person);
  }
}
