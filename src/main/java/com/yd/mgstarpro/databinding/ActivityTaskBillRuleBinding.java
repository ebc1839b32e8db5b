/*
 * Declares the abstract binding for the task bill rule screen. It exposes the commitTv view and
 * the bindable TaskBillRuleVm, while a subclass implements setVm and the binding logic. The static
 * inflate and bind methods all resolve to the activity_task_bill_rule layout. The overloads
 * without a component use DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm;

public abstract class ActivityTaskBillRuleBinding extends ViewDataBinding {

    @NonNull
    public final TextView commitTv;

    /**
     * Stored here so getVm can return it. Only a subclass's setVm assigns it.
     */
    @Bindable
    protected TaskBillRuleVm mVm;

    protected ActivityTaskBillRuleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView commitTv
    ) {
        // The subclass supplies the local field count, which sizes the LiveData observer slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.commitTv = commitTv;
    }

    public abstract void setVm(@Nullable TaskBillRuleVm Vm);

    @Nullable
    public TaskBillRuleVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityTaskBillRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return androidx.databinding.ViewDataBinding.<ActivityTaskBillRuleBinding>inflateInternal(inflater, R.layout.activity_task_bill_rule, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBillRuleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return androidx.databinding.ViewDataBinding.<ActivityTaskBillRuleBinding>inflateInternal(inflater, R.layout.activity_task_bill_rule, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBillRuleBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_task_bill_rule.
        return (ActivityTaskBillRuleBinding)bind(bindingComponent, view, R.layout.activity_task_bill_rule);
    }
}
