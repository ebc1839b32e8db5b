/*
 * Declares the typed binding for the memo row layout. It holds the bound MemoItem and offers
 * inflate and bind factories that return this type for that layout. Callers either inflate a new
 * view tree or bind an existing one and then call setItem, which a subclass implements to schedule
 * a rebind.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.MemoItem;

public abstract class RvTaskAiCommContentMemoBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected MemoItem mItem;

    /**
     * _localFieldCount tells the base how many observable fields it must track for this layout.
     */
    protected RvTaskAiCommContentMemoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super( _bindingComponent, _root, _localFieldCount);
    }

    public MemoItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable MemoItem item);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil; attachToRoot true adds the
     * inflated tree to root.
     */
    public static RvTaskAiCommContentMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.rv_task_ai_comm_content_memo and returns its binding,
        // which is cast here to this type.
        return (RvTaskAiCommContentMemoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_memo, root, attachToRoot, bindingComponent);
    }
    public static RvTaskAiCommContentMemoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and no attach, so no parent layout params are applied and the
        // caller must add the root view itself.
        return (RvTaskAiCommContentMemoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_memo, null, false, bindingComponent);
    }
    public static RvTaskAiCommContentMemoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from the memo layout instead of inflating a new one.
        return (RvTaskAiCommContentMemoBinding)bind(bindingComponent, view, R.layout.rv_task_ai_comm_content_memo);
    }
}
