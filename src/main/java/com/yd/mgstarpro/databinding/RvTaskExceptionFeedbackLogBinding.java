/*
 * Declares the binding for one row of the exception feedback log. It exposes the action, date,
 * time and icon views as public fields and holds a bindable TaskInfoLog item, which the subclass
 * stores through setItem. The static inflate and bind factories all resolve against
 * R.layout.rv_task_exception_feedback_log. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLog;

public abstract class RvTaskExceptionFeedbackLogBinding extends ViewDataBinding {

    @NonNull
    public final TextView actionTv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final TextView timeTv;

    /**
     * Stored by the subclass setter, which also marks the binding dirty. getItem returns it
     * without triggering a rebind.
     */
    @Bindable
    protected TaskInfoLog mItem;
    protected RvTaskExceptionFeedbackLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView actionTv, TextView dateTv, ImageView iconIv, TextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionTv = actionTv;
        this.dateTv = dateTv;
        this.iconIv = iconIv;
        this.timeTv = timeTv;
    }

    /**
     * Abstract so the implementation can record a dirty bit and request a rebind when the item
     * changes.
     */
    public abstract void setItem(TaskInfoLog Item);

    public TaskInfoLog getItem() {
        return mItem;
    }

    @NonNull
    public static RvTaskExceptionFeedbackLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default DataBindingComponent. root and attachToRoot pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RvTaskExceptionFeedbackLogBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_log, root, attachToRoot, component);
    }
    @NonNull
    public static RvTaskExceptionFeedbackLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackLogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false, so the row comes back unattached.
        return ViewDataBinding.<RvTaskExceptionFeedbackLogBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_log, null, false, component);
    }
    public static RvTaskExceptionFeedbackLogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskExceptionFeedbackLogBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result for this layout id to this type.
        return (RvTaskExceptionFeedbackLogBinding)bind(component, view, R.layout.rv_task_exception_feedback_log);
    }
}
