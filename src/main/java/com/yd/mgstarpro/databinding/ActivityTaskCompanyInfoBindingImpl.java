/*
 * Binds a TaskCompanyInfoVm to a LinearLayout root that holds a RecyclerView and an included
 * toolbar binding. setVm and the toolbar LiveData callback set bits in mDirtyFlags and request a
 * rebind. executeBindings then copies and clears those bits, reads the adapter and toolbar data
 * that the bits select, and applies them. The toolbar child shares this binding's invalidation,
 * lifecycle owner and execution pass.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTaskCompanyInfoBindingImpl extends ActivityTaskCompanyInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root at 0, the RecyclerView at 1 and the included toolbar binding,
        // which is placed at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {2},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    /**
     * Child binding for the included toolbar; its pending state also counts as pending for this
     * binding.
     */
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView2;

    public ActivityTaskCompanyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCompanyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only one observed local field, id 0, which is vm.toolbarData.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[2];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is part of every mask tested in executeBindings (0x6, 0x7, 0x4), so a
                // full invalidation reruns every branch.
                mDirtyFlags = 0x4L;
        }
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the vm variable id. Any other id returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 is in masks 0x6 and 0x7, so a new vm re-reads the adapter and the toolbar
            // data but does not reset the layout manager.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        // fieldId 0 means the toolbar LiveData value changed, and setting 0x1 reruns only the 0x7
        // branch.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under one lock means a change made during this pass
        // schedules a new pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;

        // Example: a toolbar-only change gives 0x1. 0x6&0x1 is 0, so the adapter is left alone,
        // while 0x7&0x1 is non-zero, so the toolbar data is re-read and passed to setData.
        if ((dirtyFlags & 0x6L) != 0) {



                if (vm != null) {
                    // read vm.rvAdapter
                    vmRvAdapter = vm.getRvAdapter();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read vm.toolbarData
                    vmToolbarData = vm.getToolbarData();
                }
                // Runs even when vmToolbarData is null, so the observer on any previous LiveData
                // is replaced or released.
                updateLiveDataRegistration(0, vmToolbarData);


                if (vmToolbarData != null) {
                    // read vm.toolbarData.getValue()
                    vmToolbarDataGetValue = vmToolbarData.getValue();
                }
        }
            if ((dirtyFlags & 0x6L) != 0) {
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView1, vmRvAdapter);
            }
            if ((dirtyFlags & 0x4L) != 0) {
                // Set only on a full invalidation, because it uses fixed arguments and no vm data.
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView1, "linear", null, null);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                this.mboundView2.setData(vmToolbarDataGetValue);
            }
        // Runs the toolbar child's bindings after setData, within the same pass.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.toolbarData
        flag 1 (0x2L): vm
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
