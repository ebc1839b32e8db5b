/*
 * Declares the typed binding for the log info row layout. It keeps the LogInfo item and direct
 * references to eight child views, so callers can reach those views without findViewById. A
 * subclass supplies the views to the constructor, which stores each one in a public final field,
 * and setItem is left abstract for that subclass. Static inflate and bind methods create or attach
 * to a view tree from rv_task_ai_comm_info_log_info and cast the result to this type.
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
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogInfo;

public abstract class RvTaskAiCommInfoLogInfoBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected LogInfo mItem;
    @NonNull
    public final android.widget.TextView actionTv;
    @NonNull
    public final android.widget.TextView dateTv;
    @NonNull
    public final android.widget.ImageView feedBackLineIv;
    @NonNull
    public final android.widget.LinearLayout feedBackLl;
    @NonNull
    public final android.widget.ImageView iconIv;
    @NonNull
    public final android.widget.ImageView tagLineIv;
    @NonNull
    public final android.widget.LinearLayout tagLl;
    @NonNull
    public final android.widget.TextView timeTv;

    /**
     * Each view argument is stored in the field of the same name, so a caller must pass the views
     * in this parameter order or they land in the wrong fields.
     */
    protected RvTaskAiCommInfoLogInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView actionTv, android.widget.TextView dateTv, android.widget.ImageView feedBackLineIv,
        android.widget.LinearLayout feedBackLl, android.widget.ImageView iconIv, android.widget.ImageView tagLineIv,
        android.widget.LinearLayout tagLl, android.widget.TextView timeTv) {
        super( _bindingComponent, _root, _localFieldCount);
        this.actionTv = actionTv;
        this.dateTv = dateTv;
        this.feedBackLineIv = feedBackLineIv;
        this.feedBackLl = feedBackLl;
        this.iconIv = iconIv;
        this.tagLineIv = tagLineIv;
        this.tagLl = tagLl;
        this.timeTv = timeTv;
    }

    public LogInfo getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable LogInfo item);

    public static RvTaskAiCommInfoLogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; attachToRoot true adds the tree to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommInfoLogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the log info layout, and its binding is cast to this type.
        return (RvTaskAiCommInfoLogInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_info_log_info, root, attachToRoot, bindingComponent);
    }
    public static RvTaskAiCommInfoLogInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommInfoLogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent and no attach, so the caller places the returned root view.
        return (RvTaskAiCommInfoLogInfoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.rv_task_ai_comm_info_log_info, null, false, bindingComponent);
    }
    public static RvTaskAiCommInfoLogInfoBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommInfoLogInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from the log info layout instead of inflating a new one.
        return (RvTaskAiCommInfoLogInfoBinding)bind(bindingComponent, view, R.layout.rv_task_ai_comm_info_log_info);
    }
}
