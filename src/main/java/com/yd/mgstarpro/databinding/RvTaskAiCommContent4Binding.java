/*
 * Declares the bindable surface for the rv_task_ai_comm_content_4 layout: a held LinearLayout, an
 * int position and a Content4 item whose setters subclasses implement. The static inflate and bind
 * methods pass the layout id to ViewDataBinding's helpers, so callers get the concrete binding for
 * that layout. The overloads without a component fill in DataBindingUtil's default component.
 */
package com.yd.mgstarpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content4;

public abstract class RvTaskAiCommContent4Binding extends ViewDataBinding {
    /**
     * Line container exposed to callers; the concrete binding toggles its visibility from the
     * item.
     */
    @NonNull
    public final LinearLayout lineLl;
    /**
     * Subclasses store the position and item here, and the getters read them back without checks,
     * null included for the item.
     */
    @Bindable
    protected int mPosition;
    @Bindable
    protected Content4 mItem;

    protected RvTaskAiCommContent4Binding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout lineLl) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lineLl = lineLl;
    }
    public abstract void setPosition(int position);
    public int getPosition() {
        return mPosition;
    }
    public abstract void setItem(@Nullable Content4 Item);
    @Nullable
    public Content4 getItem() {
        return mItem;
    }

    @NonNull
    public static RvTaskAiCommContent4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the deprecated overload, which does the actual
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent4Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated view is added to root; with false root only supplies
        // layout parameters.
        return ViewDataBinding.<RvTaskAiCommContent4Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_4, root, attachToRoot, component);
    }
    @NonNull
    public static RvTaskAiCommContent4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RvTaskAiCommContent4Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return ViewDataBinding.<RvTaskAiCommContent4Binding>inflateInternal(inflater, R.layout.rv_task_ai_comm_content_4, null, false, component);
    }
    public static RvTaskAiCommContent4Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RvTaskAiCommContent4Binding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of this layout for the cast to this type to hold.
        return (RvTaskAiCommContent4Binding)bind(component, view, R.layout.rv_task_ai_comm_content_4);
    }
}
