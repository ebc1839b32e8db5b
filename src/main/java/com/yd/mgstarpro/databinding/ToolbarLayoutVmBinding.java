/*
 * Declares the typed binding for a toolbar layout. Its public final fields expose the thirteen
 * toolbar views: text views, icons and layout containers. mData holds the ToolbarData that drives
 * the bound views. A concrete subclass locates the views, passes them to the constructor and
 * implements setData. The static inflate and bind methods all resolve the toolbar_layout_vm layout
 * through ViewDataBinding.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData;

public abstract class ToolbarLayoutVmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView hintRedPointIv;

  @NonNull
  public final TextView leftHintTv;

  @NonNull
  public final ImageView moreIv;

  /**
   * This field is declared as a TextView even though its name ends in Iv, and the subclass casts
   * its slot to TextView to match.
   */
  @NonNull
  public final TextView returnIv;

  @NonNull
  public final TextView rightHintTv;

  @NonNull
  public final RelativeLayout rightToolsRl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final RelativeLayout toolbarRl;

  @NonNull
  public final LinearLayout toolsNumLl;

  @NonNull
  public final TextView toolsNumTv;

  @NonNull
  public final TextView toolsTv;

  @NonNull
  public final TextView toolsTv1;

  /**
   * Set only through the subclass's setData. getData returns it as last stored, possibly null.
   */
  @Bindable
  protected ToolbarData mData;

  protected ToolbarLayoutVmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView hintRedPointIv, TextView leftHintTv, ImageView moreIv, TextView returnIv,
      TextView rightHintTv, RelativeLayout rightToolsRl, TextView titleTv,
      RelativeLayout toolbarLayout, RelativeLayout toolbarRl, LinearLayout toolsNumLl,
      TextView toolsNumTv, TextView toolsTv, TextView toolsTv1) {
    // _localFieldCount tells the base class how many observable fields it must track; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view is assigned once here and the fields are final, so callers can keep these
    // references for the life of the binding.
    this.hintRedPointIv = hintRedPointIv;
    this.leftHintTv = leftHintTv;
    this.moreIv = moreIv;
    this.returnIv = returnIv;
    this.rightHintTv = rightHintTv;
    this.rightToolsRl = rightToolsRl;
    this.titleTv = titleTv;
    this.toolbarLayout = toolbarLayout;
    this.toolbarRl = toolbarRl;
    this.toolsNumLl = toolsNumLl;
    this.toolsNumTv = toolsNumTv;
    this.toolsTv = toolsTv;
    this.toolsTv1 = toolsTv1;
  }

  public abstract void setData(@Nullable ToolbarData Data);

  @Nullable
  public ToolbarData getData() {
    return mData;
  }

  @NonNull
  public static ToolbarLayoutVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot true the toolbar is added to root; otherwise
    // root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ToolbarLayoutVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The Object-typed component is handed unchanged to inflateInternal along with the toolbar
    // layout id.
    return ViewDataBinding.<ToolbarLayoutVmBinding>inflateInternal(inflater, R.layout.toolbar_layout_vm, root, attachToRoot, component);
  }

  @NonNull
  public static ToolbarLayoutVmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ToolbarLayoutVmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must attach the returned root
    // view.
    return ViewDataBinding.<ToolbarLayoutVmBinding>inflateInternal(inflater, R.layout.toolbar_layout_vm, null, false, component);
  }

  public static ToolbarLayoutVmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ToolbarLayoutVmBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from the toolbar_layout_vm layout.
    return (ToolbarLayoutVmBinding)bind(component, view, R.layout.toolbar_layout_vm);
  }
}
