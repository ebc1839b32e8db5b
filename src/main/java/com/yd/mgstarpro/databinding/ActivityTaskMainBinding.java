/*
 * Abstract binding for the activity_task_main layout. It holds six views found when the layout is
 * bound and a bindable TaskMainVm whose setter is left to a subclass. The static inflate and bind
 * factories create the binding either by inflating R.layout.activity_task_main or by attaching to
 * a view already inflated. The overloads without a component pass DataBindingUtil's default
 * component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm;

public abstract class ActivityTaskMainBinding extends ViewDataBinding {
    @NonNull
    public final View centerLineView;
    @NonNull
    public final TextView publishTaskTv;

    @NonNull
    public final TextView taskRecordTv;

    @NonNull
    public final View topBgView1;

    @NonNull
    public final View topBgView2;

    @NonNull
    public final CardView topToolCv;

    @Bindable
    protected TaskMainVm mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass uses; the views
     * come from the subclass's mapped bindings array.
     */
    protected ActivityTaskMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View centerLineView, TextView publishTaskTv, TextView taskRecordTv,
            View topBgView1, View topBgView2, CardView topToolCv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerLineView = centerLineView;
        this.publishTaskTv = publishTaskTv;
        this.taskRecordTv = taskRecordTv;
        this.topBgView1 = topBgView1;
        this.topBgView2 = topBgView2;
        this.topToolCv = topToolCv;
    }

    public TaskMainVm getVm() {
        return mVm;
    }

    /**
     * Each subclass stores the vm and schedules its own rebind.
     */
    public abstract void setVm(@Nullable TaskMainVm vm);

    @NonNull
    public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated view is added to root. The layout id fixes
        // which generated subclass is created.
        return ViewDataBinding.<ActivityTaskMainBinding>inflateInternal(inflater, R.layout.activity_task_main, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view comes back unattached, ready
        // for the caller to attach it.
        return ViewDataBinding.<ActivityTaskMainBinding>inflateInternal(inflater, R.layout.activity_task_main, null, false, component);
    }
    public static ActivityTaskMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTaskMainBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes that view was inflated from activity_task_main.
        return (ActivityTaskMainBinding)bind(component, view, R.layout.activity_task_main);
    }
}
