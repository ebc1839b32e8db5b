/*
 * Declares the binding type for the activity_task_ai_comm_info layout: a bindable vm field, an
 * abstract setter, and static inflate and bind factories. Each factory goes through
 * ViewDataBinding with that layout id.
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

public abstract class ActivityTaskAiCommInfoBinding extends ViewDataBinding {

    @Bindable
    protected com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm mVm;
    protected ActivityTaskAiCommInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    /**
     * Implementations must store the vm, mark it dirty and schedule a rebind. A null vm is
     * allowed.
     */
    public abstract void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm vm);
    @Nullable
    public com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm getVm() {
        return mVm;
    }
    /**
     * Uses the default binding component. With attachToRoot false, the inflated view is not added
     * to root.
     */
    @NonNull
    public static ActivityTaskAiCommInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskAiCommInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskAiCommInfoBinding>inflateInternal(inflater, R.layout.activity_task_ai_comm_info, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityTaskAiCommInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskAiCommInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskAiCommInfoBinding>inflateInternal(inflater, R.layout.activity_task_ai_comm_info, null, false, component);
    }
    /**
     * Binds a view that was already inflated from activity_task_ai_comm_info. The result is cast
     * to this type.
     */
    public static ActivityTaskAiCommInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTaskAiCommInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityTaskAiCommInfoBinding)bind(component, view, R.layout.activity_task_ai_comm_info);
    }
}
