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
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiItem;

/**
 * Abstract base class for the generated binding of rv_kpi_score. Provides access to its variables.
 */
public abstract class RvKpiScoreBinding extends ViewDataBinding {

    /**
     * Bound variable 'item'.
     */
    @Bindable
    protected KpiItem mItem;

    /**
     * Bound variable 'index'.
     */
    @Bindable
    protected int mIndex;

    /**
     * Bound variable 'lastIndex'.
     */
    @Bindable
    protected int mLastIndex;

    /**
     * localFieldCount is the number of observable fields the subclass tracks for change callbacks.
     */
    protected RvKpiScoreBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Get the value of the variable 'item'.
     */
    public KpiItem getItem() {
        // Returns the last value passed to setItem, or null before any.
        return mItem;
    }

    /**
     * Set the value of the variable 'item'.
     *
     * @param item The new value of variable 'item'.
     */
    public abstract void setItem(KpiItem item);

    /**
     * Get the value of the variable 'index'.
     */
    public int getIndex() {
        // Defaults to 0 until setIndex is called. Index 0 is what hides the divider in this row's
        // binding.
        return mIndex;
    }

    /**
     * Set the value of the variable 'index'.
     *
     * @param index The new value of variable 'index'.
     */
    public abstract void setIndex(int index);

    /**
     * Get the value of the variable 'lastIndex'.
     */
    public int getLastIndex() {
        // Defaults to 0 until setLastIndex is called, so the first row also counts as last until
        // it is set.
        return mLastIndex;
    }

    /**
     * Set the value of the variable 'lastIndex'.
     *
     * @param lastIndex The new value of variable 'lastIndex'.
     */
    public abstract void setLastIndex(int lastIndex);

    /**
     * This method receives an Android LayoutInflater and optional parent ViewGroup and returns
     * an instance of the binding.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @param parent Optional parent ViewGroup.
     * @param attachToParent Whether the inflated hierarchy is attached to the parent.
     * @return a new binding to the View hierarchy inflated from rv_kpi_score.
     */
    @NonNull
    public static RvKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component that DataBindingUtil holds.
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
     * @return a new binding to the View hierarchy inflated from rv_kpi_score.
     */
    @NonNull
    @Deprecated
    public static RvKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object component) {
        // The component is passed on as an untyped Object; the result is cast to this binding type
        // for R.layout.rv_kpi_score.
        return (RvKpiScoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_kpi_score, parent, attachToParent, component);
    }

    /**
     * This method receives an Android LayoutInflater and returns an instance of the binding
     * that is not attached to a parent View.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @return a new binding to the View hierarchy inflated from rv_kpi_score.
     */
    @NonNull
    public static RvKpiScoreBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is not attached to any parent, so layout params from a parent are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives an Android LayoutInflater and returns an instance of the binding
     * that is not attached to a parent View.
     *
     * @param inflater The inflater used to instantiate the Android View that the binding wraps.
     * @param component The data binding component.
     * @return a new binding to the View hierarchy inflated from rv_kpi_score.
     */
    @NonNull
    @Deprecated
    public static RvKpiScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent and attachToParent false give a detached hierarchy.
        return (RvKpiScoreBinding)ViewDataBinding.inflateInternal(inflater, R.layout.rv_kpi_score, null, false, component);
    }

    /**
     * Bind the data binding layout to an existing Android View.
     *
     * @param view The view to bind to.
     * @return a new binding to the given View hierarchy.
     */
    @NonNull
    public static RvKpiScoreBinding bind(@NonNull View view) {
        // The view must be the root of an rv_kpi_score hierarchy for the cast in the overload to
        // hold.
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
    public static RvKpiScoreBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an existing hierarchy instead of inflating a new one.
        return (RvKpiScoreBinding)bind(component, view, R.layout.rv_kpi_score);
    }
}
