/*
 * Declares the typed binding for the memo info row layout and holds the MemoItem it shows. Its
 * static inflate and bind methods create or attach to a view tree from
 * rv_task_ai_comm_content_memo_info and cast the result to this type. setItem is abstract and is
 * left to a subclass.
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

public abstract class RvTaskAiCommContentMemoInfoBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected MemoItem mItem;

    protected RvTaskAiCommContentMemoInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // The base uses _localFieldCount to size its tracking of observed fields.
        super( _bindingComponent, _root, _localFieldCount);
    }

    public MemoItem getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable MemoItem item);

    public static RvTaskAiCommContentMemoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the memo info layout and casts its binding to this type.
        return (RvTaskAiCommContentMemoInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_memo_info, root, attachToRoot, bindingComponent);
    }
    public static RvTaskAiCommContentMemoInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflated with a null parent and attachToRoot false, so the caller must add the root view
        // itself.
        return (RvTaskAiCommContentMemoInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_content_memo_info, null, false, bindingComponent);
    }
    public static RvTaskAiCommContentMemoInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContentMemoInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Reuses a view already inflated from the memo info layout instead of inflating a new one.
        return (RvTaskAiCommContentMemoInfoBinding)bind(bindingComponent, view, R.layout.rv_task_ai_comm_content_memo_info);
    }
}
