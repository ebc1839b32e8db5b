/*
 * Declares the binding type for the activity_kpi_history layout, holding the SelDateLayout view
 * sdl and a bindable KpiHistoryVm while leaving setVm abstract. The static inflate and bind
 * overloads that take no component pass DataBindingUtil's default component on to their deprecated
 * counterparts. Those counterparts inflate or bind against R.layout.activity_kpi_history.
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
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm;
import com.yd.mgstarpro.ui.view.SelDateLayout;

public abstract class ActivityKpiHistoryBinding extends ViewDataBinding {
    @NonNull
    public final SelDateLayout sdl;

    @Bindable
    protected KpiHistoryVm mVm;

    protected ActivityKpiHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SelDateLayout sdl) {
        super(_bindingComponent, _root, _localFieldCount);
        // sdl arrives already inflated; this class only keeps the reference.
        this.sdl = sdl;
    }

    public abstract void setVm(@Nullable KpiHistoryVm vm);

    @Nullable
    public KpiHistoryVm getVm() {
        // Returns whatever was last stored in mVm, which is null until something sets it.
        return mVm;
    }

    @NonNull
    public static ActivityKpiHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKpiHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityKpiHistoryBinding>inflateInternal(inflater, R.layout.activity_kpi_history, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityKpiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKpiHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and false mean the inflated root is not attached to any parent.
        return ViewDataBinding.<ActivityKpiHistoryBinding>inflateInternal(inflater, R.layout.activity_kpi_history, null, false, component);
    }
    @NonNull
    public static ActivityKpiHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityKpiHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id is passed so the view is bound as activity_kpi_history before the cast.
        return (ActivityKpiHistoryBinding)bind(component, view, R.layout.activity_kpi_history);
    }
}
