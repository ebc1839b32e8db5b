/*
 * Binds the role selection layout to a RoleSelVm. The layout is a root LinearLayout with an
 * included toolbar binding and a RecyclerView. Setting the vm, or a change in the observed
 * toolbarData LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings takes and
 * clears those bits under the lock, re-reads the covered values, and pushes them to the toolbar
 * and the list. The constructor ends with invalidateAll, so the first pass runs every branch.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.yd.mgstarpro.R;

public class ActivityRoleSelBindingImpl extends ActivityRoleSelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots match the bindings array; the include puts the toolbar_layout_vm binding in
        // slot 2 inside the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {2},
            new int[] {R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding toolbarLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;

    public ActivityRoleSelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityRoleSelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes vm.toolbarData, matching updateLiveDataRegistration(0,
        // …) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.toolbarLayout = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Comes after all fields are set, because the scheduled pass writes to each of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x4 lies in both masks 0x7 and 0x6, so it covers
                // any pending bit, and by itself it also triggers the layout-manager setup.
                mDirtyFlags = 0x4L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding also counts as pending here.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the vm variable id; other ids change nothing and return false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 lies in masks 0x6 and 0x7, so a new vm re-reads both rvAdapter and
            // toolbarData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar's LiveData observers follow the same owner as this binding's.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        // Only fieldId 0 is acted on; other ids return false and leave the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies in 0x7 but not 0x6, so a toolbarData change updates the toolbar
                    // only.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes during the pass set fresh
        // bits and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData = null;
        com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelVm.RvAdapter vmRvAdapter = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // Example: dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so the adapter is not re-read on a
                // toolbar change.
                if ((dirtyFlags & 0x6L) != 0) {

                        if (mVm != null) {
                            // read vm.rvAdapter
                            vmRvAdapter = mVm.getRvAdapter();
                        }
                }
                // Always true here, since the outer test used the same 0x7 mask.
                if ((dirtyFlags & 0x7L) != 0) {
                        if (mVm != null) {
                            // read vm.toolbarData
                            VmToolbarData = mVm.getToolbarData();
                        }
                    // Runs even with a null LiveData, so slot 0 tracks whatever the current vm
                    // returns.
                    updateLiveDataRegistration(0, VmToolbarData);


                    if (VmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = VmToolbarData.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.toolbarLayout.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The adapter is read once and not observed; it changes only when the vm is set again
            // or on invalidateAll.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView1, vmRvAdapter);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only when bit 0x4 is set: on the first pass and after invalidateAll.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView1, "linear", null, null);
        }
        // The toolbar's pending bindings run last, so the data set on it above is shown in this
        // pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.toolbarData
        flag 1 (0x2L): vm
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
