/*
 * Declares the public shape of the task publish screen's binding: the commitTv view, the vm
 * property marked @Bindable, and an abstract setVm that ActivityTaskPublishBindingImpl fills in.
 * All the static inflate and bind methods resolve to the activity_task_publish layout, through
 * ViewDataBinding.inflateInternal or bind. The variants without a component pass DataBindingUtil's
 * default component, and the deprecated ones let the caller supply its own.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ActivityTaskPublishBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView commitTv;
    @Bindable
    protected com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm mVm;
    /**
     * _localFieldCount is the number of LiveData slots the subclass observes, passed straight to
     * ViewDataBinding.
     */
    protected ActivityTaskPublishBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commitTv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commitTv = commitTv;
    }
    public abstract void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm vm);

    @Nullable
    public com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm getVm() {
        return mVm;
    }

    @NonNull
    public static ActivityTaskPublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskPublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityTaskPublishBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.yd.mgstarpro.R.layout.activity_task_publish, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTaskPublishBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskPublishBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root into a view hierarchy itself.
        return (ActivityTaskPublishBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.yd.mgstarpro.R.layout.activity_task_publish, null, false, component);
    }
    @NonNull
    public static ActivityTaskPublishBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskPublishBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (ActivityTaskPublishBinding) bind(component, view, com.yd.mgstarpro.R.layout.activity_task_publish);
    }
}
