/*
 * Declares the abstract binding for the activity_task_ai_comm layout. It exposes the commitTv
 * view, holds the bindable TaskAiCommVm that the concrete setVm stores, and offers static inflate
 * and bind entry points. Overloads without a component pass DataBindingUtil's default component,
 * and every path uses the activity_task_ai_comm layout.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

@SuppressWarnings("deprecation")
public abstract class ActivityTaskAiCommBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view the concrete binding found, so callers can reach
     * the view directly.
     */
    @NonNull
    public final TextView commitTv;

    @Bindable
    protected com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm mVm;

    protected ActivityTaskAiCommBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView commitTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commitTv = commitTv;
    }
    /**
     * The implementation stores the vm and requests a rebind.
     */
    public abstract void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm Vm);

    @Nullable
    public com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityTaskAiCommBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component with the given parent and attach choice.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskAiCommBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskAiCommBinding>inflateInternal(inflater, R.layout.activity_task_ai_comm, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTaskAiCommBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskAiCommBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<ActivityTaskAiCommBinding>inflateInternal(inflater, R.layout.activity_task_ai_comm, null, false, component);
    }
    @NonNull
    public static ActivityTaskAiCommBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskAiCommBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from the activity_task_ai_comm layout.
        return (ActivityTaskAiCommBinding)bind(component, view, R.layout.activity_task_ai_comm);
    }
}
