/*
 * Declares the views and bindable variables of the rv_event_correct_voucher layout and the static
 * ways to get one: inflate a new layout or bind an already inflated view. The view fields are
 * handed in once by the subclass constructor and never change. The four variables item, index,
 * eventTypeColor and eventTypeStr live in protected fields, and their abstract setters decide how
 * a change reaches the views.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventItem;

public abstract class RvEventCorrectVoucherBinding extends ViewDataBinding {
  @NonNull
  public final TextView applyCompanyTv;

  @NonNull
  public final TextView applyDateTv;

  @NonNull
  public final TextView applyEventTv;

  @NonNull
  public final TextView applyMemoTv;

  @NonNull
  public final TextView applyPerTv;

  @NonNull
  public final TextView applyTypeTv;

  @NonNull
  public final TextView checkIconTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final View lineView1;

  @NonNull
  public final TextView moneyTv;

  @NonNull
  public final TextView orderNO;

  @NonNull
  public final RelativeLayout titleLl;

  @Bindable
  protected EventItem mItem;

  @Bindable
  protected int mIndex;

  @Bindable
  protected int mEventTypeColor;

  @Bindable
  protected String mEventTypeStr;

  /**
   * _localFieldCount is the number of observed fields the subclass watches; the twelve views are
   * assigned by position, so callers must pass them in exactly this order.
   */
  protected RvEventCorrectVoucherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyCompanyTv, TextView applyDateTv, TextView applyEventTv, TextView applyMemoTv,
      TextView applyPerTv, TextView applyTypeTv, TextView checkIconTv, ImageView iconIv,
      View lineView1, TextView moneyTv, TextView orderNO, RelativeLayout titleLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyCompanyTv = applyCompanyTv;
    this.applyDateTv = applyDateTv;
    this.applyEventTv = applyEventTv;
    this.applyMemoTv = applyMemoTv;
    this.applyPerTv = applyPerTv;
    this.applyTypeTv = applyTypeTv;
    this.checkIconTv = checkIconTv;
    this.iconIv = iconIv;
    this.lineView1 = lineView1;
    this.moneyTv = moneyTv;
    this.orderNO = orderNO;
    this.titleLl = titleLl;
  }

  public abstract void setItem(@Nullable EventItem item);

  @Nullable
  public EventItem getItem() {
    return mItem;
  }

  public abstract void setIndex(int index);

  public int getIndex() {
    return mIndex;
  }

  public abstract void setEventTypeColor(int eventTypeColor);

  public int getEventTypeColor() {
    return mEventTypeColor;
  }

  public abstract void setEventTypeStr(@Nullable String eventTypeStr);

  @Nullable
  public String getEventTypeStr() {
    return mEventTypeStr;
  }

  @NonNull
  public static RvEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the row is not added to root, which then only supplies layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.rv_event_correct_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static RvEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RvEventCorrectVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the row is created detached, without layout params from a container.
    return ViewDataBinding.inflateInternal(inflater, R.layout.rv_event_correct_voucher, null, false, component);
  }

  public static RvEventCorrectVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RvEventCorrectVoucherBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for view using this layout's id, then narrows the result to this type.
    return (RvEventCorrectVoucherBinding)bind(component, view, R.layout.rv_event_correct_voucher);
  }
}
