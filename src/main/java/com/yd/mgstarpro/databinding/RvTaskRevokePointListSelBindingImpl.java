/*
 * Concrete binding for the selected revoke-point row. The constructor maps the layout's three
 * views, builds one click listener and calls invalidateAll, so the first executeBindings pass
 * fills everything. Each setter stores its variable, sets its bit in mDirtyFlags under the object
 * lock and requests a rebind. executeBindings then takes and clears the flags in one step and
 * touches only views whose inputs changed. Only the item drives a view, the name text; vm and
 * index are read by the click callback when a click happens, and the callback calls
 * vm.onItemClickDel with the index current at that moment.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class RvTaskRevokePointListSelBindingImpl extends RvTaskRevokePointListSelBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback17;

    public RvTaskRevokePointListSelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three view slots, indexes 0 to 2, from the root; this layout has no includes and no
        // id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskRevokePointListSelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of zero means nothing in this layout is observed for changes, which
        // is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.pointNameTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x8, the full-rebind bit, which drives both the one-time listener setup
        // and the name text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than ORed, so any pending item bit is folded into
                // 0x8, which covers it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the vm or index bits that executeBindings
            // never acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm) variable);
        }
        else if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint) variable);
        }
        else if (4 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 gets set, but executeBindings masks it out: for example, dirty 0x1 & 0xa is
            // 0, so no view changes. The new vm only matters on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // The same applies to bit 0x4: the index has no view of its own and is read only when
            // a click happens.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setter running during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint item = mItem;
        int index = mIndex;
        java.lang.String itemPointName = null;

        // Mask 0xa is item (0x2) plus full rebind (0x8). A null item leaves itemPointName null,
        // which is then bound as the name text.
        if ((dirtyFlags & 0xaL) != 0) {
            // read item.pointName
            if (item != null) {
                itemPointName = item.getPointName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on a full rebind, so the listener is attached once after construction or
            // invalidateAll rather than on every item change.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView2, this.mCallback17);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointNameTv, itemPointName);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;
        // index
        int index = mIndex;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no vm set the click does nothing. Otherwise the vm and index used are the ones
        // current at click time, not at bind time.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onItemClickDel(index);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): item
        flag 2 (0x4L): index
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
