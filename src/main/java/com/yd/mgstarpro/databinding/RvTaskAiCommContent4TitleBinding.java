/*
 * Declares the bindable surface for the rv_task_ai_comm_content_4_title layout, with one
 * Content4Title item whose setter subclasses implement. The static inflate and bind overloads
 * route to ViewDataBinding helpers with that layout id. The overloads without a component use
 * DataBindingUtil's default. Unlike the content-4 row it exposes no child views as fields.
 */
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content4Title;

public abstract class RvTaskAiCommContent4TitleBinding extends ViewDataBinding {
    /**
     * Item last given to setItem; getItem returns it as is, null included.
     */
    @Bindable
    protected Content4Title mItem;

    protected RvTaskAiCommContent4TitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setItem(@Nullable Content4Title Item);
    @Nullable
    public Content4Title getItem() {
        return mItem;
    }

    @NonNull
    public static RvTaskAiCommContent4TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent4TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the view is added to root; with false root only supplies layout
        // parameters.
        return ViewDataBinding.<RvTaskAiCommContent4TitleBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_4_title, root, attachToRoot, component);
    }
    @NonNull
    public static RvTaskAiCommContent4TitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent4TitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller adds the returned root itself.
        return ViewDataBinding.<RvTaskAiCommContent4TitleBinding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_4_title, null, false, component);
    }
    public static RvTaskAiCommContent4TitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContent4TitleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout for the cast to hold.
        return (RvTaskAiCommContent4TitleBinding)bind(component, view, R.layout.rv_task_ai_comm_content_4_title);
    }
}
