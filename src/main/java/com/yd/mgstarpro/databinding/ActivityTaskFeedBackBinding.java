/*
 * Declares the binding type for the activity_task_feed_back layout: it exposes the commitTv view
 * and a TaskFeedBackVm variable, while ActivityTaskFeedBackBindingImpl supplies setVm and the
 * binding logic. The static inflate and bind factories resolve to ViewDataBinding.inflateInternal
 * or bind with that layout id, filling in DataBindingUtil's default component when the caller
 * gives none.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

/**
* Base class for binding Layouts
* <p>
* Generated Binding base class for layout {@link R.layout#activity_task_feed_back}
*/
@SuppressWarnings("variablename, fieldname")
public abstract class ActivityTaskFeedBackBinding extends ViewDataBinding  {


    // views
    @androidx.annotation.NonNull
    public final TextView commitTv;
    // variables
    @androidx.databinding.Bindable
    protected com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm mVm;

    /**
     * _localFieldCount is the number of observed LiveData slots the subclass needs; the commit
     * view is captured once in a final field.
     */
    protected ActivityTaskFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView CommitTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commitTv = CommitTv;
    }
    public com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm getVm() {
        // Returns whatever setVm last stored, possibly null.
        return mVm;
    }
    /**
     * ActivityTaskFeedBackBindingImpl implements this by storing the vm, setting dirty bit 0x8,
     * notifying property 11 and requesting a rebind.
     */
    public abstract void setVm(@androidx.annotation.Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm Vm);

    //static create methods
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityTaskFeedBackBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityTaskFeedBackBinding>inflateInternal(inflater, R.layout.activity_task_feed_back, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static ActivityTaskFeedBackBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates to the component overload below, which uses a null root and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ActivityTaskFeedBackBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityTaskFeedBackBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        return androidx.databinding.ViewDataBinding.<ActivityTaskFeedBackBinding>inflateInternal(inflater, R.layout.activity_task_feed_back, null, false, component);
    }
    public static ActivityTaskFeedBackBinding bind(@androidx.annotation.NonNull View view) {
        // Binds an already inflated view of this layout using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    public static ActivityTaskFeedBackBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from
        // activity_task_feed_back.
        return (ActivityTaskFeedBackBinding)bind(component, view, R.layout.activity_task_feed_back);
    }
}
