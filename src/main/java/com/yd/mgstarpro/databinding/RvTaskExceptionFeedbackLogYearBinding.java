/*
 * Declares the binding for a year header row in the exception feedback log. It exposes the date
 * text and icon views as public fields and holds a bindable TaskInfoLogYear item, which the
 * subclass stores through setItem. The static inflate and bind factories all resolve against
 * R.layout.rv_task_exception_feedback_log_year. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLogYear;

public abstract class RvTaskExceptionFeedbackLogYearBinding extends ViewDataBinding {

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final ImageView iconIv;

    /**
     * Stored by the subclass setter, which also marks the binding dirty. getItem reads it without
     * triggering a rebind.
     */
    @Bindable
    protected TaskInfoLogYear mItem;
    protected RvTaskExceptionFeedbackLogYearBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView dateTv, ImageView iconIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateTv = dateTv;
        this.iconIv = iconIv;
    }

    /**
     * Abstract so the implementation can set a dirty bit and request a rebind along with storing
     * the item.
     */
    public abstract void setItem(TaskInfoLogYear Item);

    public TaskInfoLogYear getItem() {
        return mItem;
    }

    @NonNull
    public static RvTaskExceptionFeedbackLogYearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. root and attachToRoot pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackLogYearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RvTaskExceptionFeedbackLogYearBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_log_year, root, attachToRoot, component);
    }
    @NonNull
    public static RvTaskExceptionFeedbackLogYearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackLogYearBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and attachToRoot false, so the row comes back unattached.
        return ViewDataBinding.<RvTaskExceptionFeedbackLogYearBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback_log_year, null, false, component);
    }
    public static RvTaskExceptionFeedbackLogYearBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskExceptionFeedbackLogYearBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result for this layout id to this type.
        return (RvTaskExceptionFeedbackLogYearBinding)bind(component, view, R.layout.rv_task_exception_feedback_log_year);
    }
}
