/*
 * Binds the task appraise list screen's views to a TaskAppraiseListVm. setVm, LiveData changes and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings then clears those
 * bits, reads only the view-model values whose bits are set, and pushes them into the views. Three
 * LiveData fields are observed under local ids 0, 1 and 2: refresh state, wait-to-commit count and
 * toolbar data. These ids must match the cases in onFieldChange. An included toolbar binding
 * receives the toolbar data and is rebound at the end of each pass, and refresh-layout events come
 * back through the two _internalCallback methods to the current view model.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both listener interfaces so the InitSrlListener and OnRefreshListener wrappers built
 * in the constructor can forward their events to the _internalCallback methods below.
 */
public class ActivityTaskAppraiseListBindingImpl extends ActivityTaskAppraiseListBinding implements com.yd.mgstarpro.generated.callback.InitSrlListener.Listener, com.yd.mgstarpro.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The table covers 6 bound slots. The toolbar_layout_vm include sits inside the root view
        // (slot 0) and is stored at slot 5 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {5},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    /**
     * Built once in the constructor with source id 1 and handed to the refresh layout's init
     * adapter on the first binding pass.
     */
    @NonNull
    private final com.yd.mgstarpro.ui.util.InitSrlListener mCallback10;
    /**
     * Built once with source id 2 and installed as the refresh layout's refresh listener on the
     * first binding pass.
     */
    @NonNull
    private final com.scwang.smartrefresh.layout.listener.OnRefreshListener mCallback11;

    public ActivityTaskAppraiseListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 6-element array in slot order, and the private constructor casts it
        // slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTaskAppraiseListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 as the local field count, one observer slot for each LiveData id 0 to 2 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[5];
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.yd.mgstarpro.generated.callback.InitSrlListener(this, 1);
        mCallback11 = new com.yd.mgstarpro.generated.callback.OnRefreshListener(this, 2);
        // invalidateAll comes after the callbacks are created, because the first pass hands
        // mCallback10 and mCallback11 to the refresh layout.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the flags. Every read mask in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c) contains 0x10, so this single bit re-reads all values
                // and also reruns the one-time wiring.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated as well, so its views are refreshed on the same
        // pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending when any local flag is set or when the included toolbar still has
            // bindings to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the only variable id accepted. Any other id leaves the binding untouched and
        // returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm Vm) {
        // Bit 0x8 lies in every read mask. Replacing the view model therefore re-reads all its
        // values and moves the LiveData observers to the new instance's fields.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included toolbar observes its LiveData with the same owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 maps to flag 0x1, 1 to 0x2
        // and 2 to 0x4. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSrlRefreshState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmWaitToCommitCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSrlRefreshState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSrlRefreshState, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks refresh state dirty.
        // Returning true signals that the change affects this binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWaitToCommitCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmWaitToCommitCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A change arriving during the pass then sets
        // a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer vmWaitToCommitCountGetValueVmWaitToCommitCountGetValue0 = null;
        java.lang.String vmWaitToCommitCountGetValueInt0ToStringVmWaitTo = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm.RvAdapter vmRvAdapter = null;
        boolean vmWaitToCommitCountGetValueInt0GreaterThanEqual0 = false;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValueVmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmWaitToCommitCountMutableLiveDataInt = null;
        int vmWaitToCommitCountGetValueInt0 = 0;
        java.lang.Boolean vmSrlRefreshStateGetValueVmSrlRefreshStateGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm vm = mVm;
        boolean vmSrlRefreshState = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSrlRefreshState1 = null;

        // Example: after construction and setVm, dirtyFlags is 0x18, which passes every block
        // below. A later refresh-state change alone gives 0x1, which passes only the 0x19 block.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // With a null vm the adapter stays null and is passed to setAdapter as null.
                    if (vm != null) {
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.srlRefreshState
                        vmSrlRefreshState1 = vm.getSrlRefreshState();
                    }
                    // Re-registering on each pass moves the slot-0 observer to whatever LiveData
                    // the current vm returns, or drops it when there is none.
                    updateLiveDataRegistration(0, vmSrlRefreshState1);


                    if (vmSrlRefreshState1 != null) {
                        // read vm.srlRefreshState.getValue()
                        vmSrlRefreshStateGetValueVmSrlRefreshStateGetValue = vmSrlRefreshState1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.srlRefreshState.getValue())
                    vmSrlRefreshState = androidx.databinding.ViewDataBinding.safeUnbox(vmSrlRefreshStateGetValueVmSrlRefreshStateGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.waitToCommitCount
                        vmWaitToCommitCountMutableLiveDataInt = vm.getWaitToCommitCount();
                    }
                    updateLiveDataRegistration(1, vmWaitToCommitCountMutableLiveDataInt);


                    if (vmWaitToCommitCountMutableLiveDataInt != null) {
                        // read vm.waitToCommitCount.getValue()
                        vmWaitToCommitCountGetValueVmWaitToCommitCountGetValue0 = vmWaitToCommitCountMutableLiveDataInt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.waitToCommitCount.getValue())
                    vmWaitToCommitCountGetValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmWaitToCommitCountGetValueVmWaitToCommitCountGetValue0);


                    // read String.valueOf(vm.waitToCommitCount.getValue())
                    vmWaitToCommitCountGetValueInt0ToStringVmWaitTo = java.lang.String.valueOf(vmWaitToCommitCountGetValueInt0);


                    // read vm.waitToCommitCount.getValue() >= 0
                    vmWaitToCommitCountGetValueInt0GreaterThanEqual0 = (vmWaitToCommitCountGetValueInt0) >= (0);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmWaitToCommitCountGetValueInt0GreaterThanEqual0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(2, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValueVmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
        }
        // Toolbar data, possibly null, is pushed into the included binding whenever toolbarData or
        // the vm changed.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView0.setData(vmToolbarDataGetValueVmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Visibility and text come from the same unboxed count, so they are always written
            // together.
            this.mboundView2.setVisibility(((vmWaitToCommitCountGetValueInt0GreaterThanEqual0) ? android.view.View.VISIBLE : android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmWaitToCommitCountGetValueInt0ToStringVmWaitTo);
        }
        // Runs only on the first pass or after invalidateAll. It wires the refresh layout's init
        // and refresh callbacks and gives the RecyclerView a linear layout manager.
        if ((dirtyFlags & 0x10L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.initSrl(this.mboundView1, this.mCallback10);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshListener(this.mboundView1, this.mCallback11);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView4, "linear", null, null);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Applies the unboxed refresh state. A null LiveData or a null value passes false.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshState(this.mboundView1, vmSrlRefreshState);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The adapter is re-applied only when the vm itself changes or everything is
            // invalidated.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView4, vmRvAdapter);
        }
        // Runs the included toolbar's own pending bindings after its data was set above.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackInitSrl(int sourceId , com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // sourceId is not consulted. The layout passed in goes straight to the view model's
            // initSrl.
            vm.initSrl(callbackArg_0);
        }
    }
    public final void _internalCallbackOnRefresh(int sourceId , com.scwang.smartrefresh.layout.api.RefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise_list.TaskAppraiseListVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // Same single read of mVm as above. A refresh with no view model set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // The refresh layout from the event is handed to the view model's refresh handler.
            vm.onSrlRefreshListener(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.srlRefreshState
        flag 1 (0x2L): vm.waitToCommitCount
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.waitToCommitCount.getValue() >= 0? View.VISIBLE : View.GONE
        flag 6 (0x40L): vm.waitToCommitCount.getValue() >= 0? View.VISIBLE : View.GONE
    flag mapping end*/
}
