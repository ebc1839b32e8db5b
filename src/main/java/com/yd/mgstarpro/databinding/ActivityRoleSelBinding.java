/*
 * Declares the abstract binding for the activity_role_sel layout. It holds the bindable RoleSelVm
 * that the concrete setVm stores, plus static inflate and bind entry points. Overloads without a
 * component pass DataBindingUtil's default component. Every inflate path ends in inflateInternal
 * with the activity_role_sel layout.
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

@SuppressWarnings("deprecation")
public abstract class ActivityRoleSelBinding extends ViewDataBinding {
    @Bindable
    protected com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm mVm;

    protected ActivityRoleSelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * The implementation stores the vm, marks it dirty and requests a rebind.
     */
    public abstract void setVm(@Nullable com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm Vm);

    @Nullable
    public com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityRoleSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component with the given parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRoleSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityRoleSelBinding>inflateInternal(inflater, R.layout.activity_role_sel, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRoleSelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRoleSelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ActivityRoleSelBinding>inflateInternal(inflater, R.layout.activity_role_sel, null, false, component);
    }
    @NonNull
    public static ActivityRoleSelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRoleSelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from the activity_role_sel layout.
        return (ActivityRoleSelBinding)bind(component, view, R.layout.activity_role_sel);
    }
}
