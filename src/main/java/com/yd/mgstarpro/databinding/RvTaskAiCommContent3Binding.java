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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1;

/**
 * Abstract base class for the generated binding of rv_task_ai_comm_content_3. Provides access to its variables.
 */
public abstract class RvTaskAiCommContent3Binding extends ViewDataBinding {

    /**
     * Bound variable 'item'.
     */
    @Bindable
    protected Content1 mItem;

    /**
     * localFieldCount is the number of observable fields the subclass tracks.
     */
    protected RvTaskAiCommContent3Binding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Get the value of the variable 'item'.
     */
    public Content1 getItem() {
        // Returns the last value passed to setItem, or null before any.
        return mItem;
    }

    /**
     * Set the value of the variable 'item'.
     *
     * @param item The new value of variable 'item'.
     */
    public abstract void setItem(Content1 item);

    /**
     * This method receives an Android LayoutInflater and optional parent ViewGroup and returns
     * an instance of the binding.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @param parent Optional parent ViewGroup.
     * @param attachToParent Whether the inflated hierarchy is attached to the parent.
     * @return a new binding to the View hierarchy inflated from rv_task_ai_comm_content_3.
     */
    @NonNull
    public static RvTaskAiCommContent3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component held by DataBindingUtil.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives an Android LayoutInflater and optional parent ViewGroup and returns
     * an instance of the binding.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @param parent Optional parent ViewGroup.
     * @param attachToParent Whether the inflated hierarchy is attached to the parent.
     * @param component The data binding component.
     * @return a new binding to the View hierarchy inflated from rv_task_ai_comm_content_3.
     */
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        // The component is passed on untyped, and the result is cast to this binding type for
        // R.layout.rv_task_ai_comm_content_3.
        return (RvTaskAiCommContent3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_3, parent, attachToParent, component);
    }

    /**
     * This method receives an Android LayoutInflater and returns an instance of the binding
     * that is not attached to a parent View.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @return a new binding to the View hierarchy inflated from rv_task_ai_comm_content_3.
     */
    @NonNull
    public static RvTaskAiCommContent3Binding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent, so no parent layout params are applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Android LayoutInflater and returns an instance of the binding
     * that is not attached to a parent View.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @param component The data binding component.
     * @return a new binding to the View hierarchy inflated from rv_task_ai_comm_content_3.
     */
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent3Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToParent false give a detached hierarchy.
        return (RvTaskAiCommContent3Binding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_3, null, false, component);
    }

    /**
     * Bind the data binding layout to an existing Android View.
     *
     * @param view The view to bind to.
     * @return a new binding to the given View hierarchy.
     */
    @NonNull
    public static RvTaskAiCommContent3Binding bind(@NonNull View view) {
        // The view must be the root of an rv_task_ai_comm_content_3 hierarchy for the cast in the
        // overload to hold.
        return bind(view,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind the data binding layout to an existing Android View.
     *
     * @param view The view to bind to.
     * @param component The data binding component.
     * @return a new binding to the given View hierarchy.
     */
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent3Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing hierarchy instead of inflating a new one.
        return (RvTaskAiCommContent3Binding)bind(component, view, R.layout.rv_task_ai_comm_content_3);
    }
}
