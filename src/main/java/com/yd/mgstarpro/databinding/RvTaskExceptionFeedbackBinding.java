/*
 * Declares the binding for the exception feedback row layout. It exposes the amount, date and line
 * views as public fields and holds a bindable position and UnCollection item, which subclasses
 * store through abstract setters. The static inflate and bind factories all resolve against
 * R.layout.rv_task_exception_feedback. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.UnCollection;

public abstract class RvTaskExceptionFeedbackBinding extends ViewDataBinding {

    @NonNull
    public final TextView amountTv;

    @NonNull
    public final TextView dateTv;

    @NonNull
    public final LinearLayout lineLl;

    /**
     * Stored by the subclass setter, which also marks it dirty. getPosition reads it directly and
     * triggers nothing.
     */
    @Bindable
    protected int mPosition;
    @Bindable
    protected UnCollection mItem;
    protected RvTaskExceptionFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView amountTv, TextView dateTv, LinearLayout lineLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountTv = amountTv;
        this.dateTv = dateTv;
        this.lineLl = lineLl;
    }

    /**
     * Abstract so the implementation can set a dirty bit and request a rebind along with storing
     * the value.
     */
    public abstract void setPosition(int position);

    public int getPosition() {
        return mPosition;
    }

    /**
     * A null item is accepted by the implementation and leaves the texts empty.
     */
    public abstract void setItem(UnCollection Item);

    public UnCollection getItem() {
        return mItem;
    }

    @NonNull
    public static RvTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default DataBindingComponent. root and attachToRoot pass through unchanged to
        // inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RvTaskExceptionFeedbackBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback, root, attachToRoot, component);
    }
    @NonNull
    public static RvTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskExceptionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and attachToRoot false, so the inflated row is returned unattached.
        return ViewDataBinding.<RvTaskExceptionFeedbackBinding>inflateInternal(inflater, R.layout.rv_task_exception_feedback, null, false, component);
    }
    public static RvTaskExceptionFeedbackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskExceptionFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is given this layout id, and its result is cast to this type.
        return (RvTaskExceptionFeedbackBinding)bind(component, view, R.layout.rv_task_exception_feedback);
    }
}
