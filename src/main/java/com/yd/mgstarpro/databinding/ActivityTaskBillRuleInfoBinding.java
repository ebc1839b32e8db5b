/*
 * Declares the abstract binding for the task bill rule info screen. It exposes no views and holds
 * only the bindable TaskBillRuleInfoVm, which a subclass assigns through setVm. All static inflate
 * and bind methods resolve to the activity_task_bill_rule_info layout. The overloads without a
 * component use DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleInfoVm;

public abstract class ActivityTaskBillRuleInfoBinding extends ViewDataBinding {

    /**
     * Stored here for getVm. Only a subclass's setVm assigns it, so it stays null until that is
     * called.
     */
    @Bindable
    protected TaskBillRuleInfoVm mVm;

    protected ActivityTaskBillRuleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // The subclass passes how many LiveData fields it observes.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setVm(@Nullable TaskBillRuleInfoVm Vm);

    @Nullable
    public TaskBillRuleInfoVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityTaskBillRuleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The layout id is fixed, so every inflate variant produces this same layout.
        return androidx.databinding.ViewDataBinding.<ActivityTaskBillRuleInfoBinding>inflateInternal(inflater, R.layout.activity_task_bill_rule_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBillRuleInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching.
        return androidx.databinding.ViewDataBinding.<ActivityTaskBillRuleInfoBinding>inflateInternal(inflater, R.layout.activity_task_bill_rule_info, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityTaskBillRuleInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskBillRuleInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from activity_task_bill_rule_info.
        return (ActivityTaskBillRuleInfoBinding)bind(bindingComponent, view, R.layout.activity_task_bill_rule_info);
    }
}
