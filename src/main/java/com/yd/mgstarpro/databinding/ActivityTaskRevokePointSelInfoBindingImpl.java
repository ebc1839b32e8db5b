/*
 * Binds a layout of a root LinearLayout, a message TextView, editTv, a RecyclerView and an
 * included toolbar binding to a TaskRevokePointSelInfoVm. setVm and LiveData changes on selMsg and
 * toolbarData set bits in mDirtyFlags, which is guarded by synchronized(this). executeBindings
 * reads those bits to decide which vm values to fetch and which views to refresh. Invalidation,
 * lifecycle owner and pending-work checks are forwarded to the included toolbar binding so it
 * stays in step. A click on editTv reaches vm.startEditPage through mCallback45.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTaskRevokePointSelInfoBindingImpl extends ActivityTaskRevokePointSelInfoBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots, matching the mapBindings call below: 0 is the root LinearLayout, 1
        // the message TextView, 2 the RecyclerView, 3 editTv, and 4 the toolbar_layout_vm binding
        // included under slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {4},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    private final ToolbarLayoutVmBinding mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback45;

    public ActivityTaskRevokePointSelInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTaskRevokePointSelInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed LiveData slots: slot 0 is selMsg and slot 1 is
        // toolbarData.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.editTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ToolbarLayoutVmBinding) bindings[4];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial value of mDirtyFlags with 0x8 and schedules the first
        // binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings (0xf, 0xc, 0xd and 0xe), so this
                // one bit refreshes everything, including the click listener and layout manager
                // that only 0x8 installs.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar binding keeps its own flags, so it is asked separately.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the vm, the same id that setVm reports through notifyPropertyChanged; any other
        // id returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Example: 0x4 lies within 0xc, 0xd and 0xe, so a new vm re-reads the adapter, the
            // message and the toolbar data. Because 0x4 & 0x8 is zero, the click listener and
            // layout manager are not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData in the toolbar binding is observed only when it has a lifecycle owner, so it
        // gets the same owner as this binding.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; an
        // unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmSelMsg, int fieldId) {
        // Only field id 0, a new LiveData value, marks 0x1; returning true lets the base class
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelMsgGetValue = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm.RvAdapter vmRvAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSelMsg = null;

        // Each inner block tests only the bits its value depends on; for example, selMsg uses 0xd,
        // which is 0x1 | 0x4 | 0x8.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.getRvAdapter()
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (vm != null) {
                        // read vm.getSelMsg()
                        vmSelMsg = vm.getSelMsg();
                    }
                    // Observing the current selMsg under slot 0 routes its later changes to
                    // onFieldChange. With a null vm the argument is null and the message text is
                    // set to null.
                    updateLiveDataRegistration(0, vmSelMsg);


                    if (vmSelMsg != null) {
                        // read vm.selMsg.getValue()
                        vmSelMsgGetValue = vmSelMsg.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (vm != null) {
                        // read vm.getToolbarData()
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(1, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.editTv, mCallback45);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Hands the toolbar value, which may be null, to the included binding;
            // executeBindingsOn at the end then flushes it.
            this.mboundView01.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmSelMsgGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on vm changes or a full invalidation (0xc). setRvBQEmptyView receives the vm's
            // adapter with no message, drawable or flag.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView2, vmRvAdapter, null, null, null);
        }
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_sel_info.TaskRevokePointSelInfoVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // A click before any vm is set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.startEditPage(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selMsg
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
