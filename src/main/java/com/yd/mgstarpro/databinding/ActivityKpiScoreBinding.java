/*
 * Abstract binding for the activity_kpi_score layout: it holds the KpiScoreVm and supplies static
 * inflate and bind factories. All of them resolve to this layout resource through ViewDataBinding,
 * and the short forms use the default binding component.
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
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreVm;

public abstract class ActivityKpiScoreBinding extends ViewDataBinding {

    /**
     * Marked Bindable so changes to the model variable can be announced to observers; it is read
     * back through getVm.
     */
    @Bindable
    protected KpiScoreVm mVm;

    protected ActivityKpiScoreBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(KpiScoreVm vm);

    public KpiScoreVm getVm() {
        return mVm;
    }

    //bind method
    @NonNull
    public static ActivityKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the inflated layout is attached to root only when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityKpiScoreBinding>inflateInternal(inflater, R.layout.activity_kpi_score, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityKpiScoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the view is neither attached nor given parent layout params.
        return ViewDataBinding.<ActivityKpiScoreBinding>inflateInternal(inflater, R.layout.activity_kpi_score, null, false, component);
    }

    public static ActivityKpiScoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityKpiScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout with the given component and casts the
        // result to this type.
        return (ActivityKpiScoreBinding) bind(component, view, R.layout.activity_kpi_score);
    }
}
