/*
 * Declares the binding type for the activity_task_info layout: it holds 20 views (five content and
 * five title TextViews, nine ImageViews and a task state TextView) and a TaskInfoVm variable whose
 * setter is left to a subclass. Subclasses pass the views to the constructor, which stores each in
 * a final field. The static inflate and bind factories hand the layout id to
 * ViewDataBinding.inflateInternal or bind, substituting DataBindingUtil's default component when
 * none is given.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

/**
* Base class for binding Layouts
* <p>
* Generated Binding base class for layout {@link R.layout#activity_task_info}
*/
@SuppressWarnings("variablename, fieldname")
public abstract class ActivityTaskInfoBinding extends ViewDataBinding  {


    // views
    @androidx.annotation.NonNull
    public final TextView contentTv1;
    @androidx.annotation.NonNull
    public final TextView contentTv2;
    @androidx.annotation.NonNull
    public final TextView contentTv3;
    @androidx.annotation.NonNull
    public final TextView contentTv4;
    @androidx.annotation.NonNull
    public final TextView contentTv5;
    /**
     * The icons run to nine while titles and contents run to five, so their indices do not line up
     * across the three sets.
     */
    @androidx.annotation.NonNull
    public final ImageView iconIv1;
    @androidx.annotation.NonNull
    public final ImageView iconIv2;
    @androidx.annotation.NonNull
    public final ImageView iconIv3;
    @androidx.annotation.NonNull
    public final ImageView iconIv4;
    @androidx.annotation.NonNull
    public final ImageView iconIv5;
    @androidx.annotation.NonNull
    public final ImageView iconIv6;
    @androidx.annotation.NonNull
    public final ImageView iconIv7;
    @androidx.annotation.NonNull
    public final ImageView iconIv8;
    @androidx.annotation.NonNull
    public final ImageView iconIv9;
    @androidx.annotation.NonNull
    public final TextView taskStateTv;
    @androidx.annotation.NonNull
    public final TextView titTv1;
    @androidx.annotation.NonNull
    public final TextView titTv2;
    @androidx.annotation.NonNull
    public final TextView titTv3;
    @androidx.annotation.NonNull
    public final TextView titTv4;
    @androidx.annotation.NonNull
    public final TextView titTv5;
    // variables
    @androidx.databinding.Bindable
    protected com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm mVm;

    /**
     * Parameters are ordered alphabetically by field name. Same-typed neighbours such as
     * ContentTv5 and TitTv1 are not told apart by type, so a swapped argument would still compile.
     */
    protected ActivityTaskInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView ContentTv1, TextView ContentTv2, TextView ContentTv3, TextView ContentTv4, TextView ContentTv5,
        ImageView IconIv1, ImageView IconIv2, ImageView IconIv3, ImageView IconIv4, ImageView IconIv5,
        ImageView IconIv6, ImageView IconIv7, ImageView IconIv8, ImageView IconIv9, TextView TaskStateTv,
        TextView TitTv1, TextView TitTv2, TextView TitTv3, TextView TitTv4, TextView TitTv5) {
        // _localFieldCount is the number of LiveData slots the subclass observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv1 = ContentTv1;
        this.contentTv2 = ContentTv2;
        this.contentTv3 = ContentTv3;
        this.contentTv4 = ContentTv4;
        this.contentTv5 = ContentTv5;
        this.iconIv1 = IconIv1;
        this.iconIv2 = IconIv2;
        this.iconIv3 = IconIv3;
        this.iconIv4 = IconIv4;
        this.iconIv5 = IconIv5;
        this.iconIv6 = IconIv6;
        this.iconIv7 = IconIv7;
        this.iconIv8 = IconIv8;
        this.iconIv9 = IconIv9;
        this.taskStateTv = TaskStateTv;
        this.titTv1 = TitTv1;
        this.titTv2 = TitTv2;
        this.titTv3 = TitTv3;
        this.titTv4 = TitTv4;
        this.titTv5 = TitTv5;
    }
    public com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm getVm() {
        // Returns the vm last given to setVm, or null before that.
        return mVm;
    }
    /**
     * Left to the subclass, which decides how a new vm leads to a rebind.
     */
    public abstract void setVm(@androidx.annotation.Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm Vm);

    //static create methods
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityTaskInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        // The layout id passed here fixes which layout is inflated; the other inflate overloads
        // end here or at the root-less variant below.
        return androidx.databinding.ViewDataBinding.<ActivityTaskInfoBinding>inflateInternal(inflater, R.layout.activity_task_info, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static ActivityTaskInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses the default component and the root-less overload, so the view is not attached to
        // any parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @androidx.annotation.NonNull
    public static ActivityTaskInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Adds DataBindingUtil's default component to the call.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    @androidx.annotation.NonNull
    public static ActivityTaskInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable Object component) {
        // Passes a null root and attachToRoot false, so the returned view is not added to any
        // parent.
        return androidx.databinding.ViewDataBinding.<ActivityTaskInfoBinding>inflateInternal(inflater, R.layout.activity_task_info, null, false, component);
    }
    public static ActivityTaskInfoBinding bind(@androidx.annotation.NonNull View view) {
        // For a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
    * This method receives DataBindingComponent instance as type Object instead of
    * type DataBindingComponent.
    */
    @Deprecated
    public static ActivityTaskInfoBinding bind(@androidx.annotation.NonNull View view, @androidx.annotation.Nullable Object component) {
        // The result is cast to this type, so the view is expected to come from
        // activity_task_info.
        return (ActivityTaskInfoBinding)bind(component, view, R.layout.activity_task_info);
    }
}
