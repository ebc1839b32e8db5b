/*
 * Binds the KPI score layout to a KpiScoreVm. The layout has a root LinearLayout, an included
 * toolbar binding, a FrameLayout section with four TextViews, and a RecyclerView. Setting the vm,
 * or a change in either observed LiveData (kpiInfo, toolbarData), sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock, re-reads
 * only the values those bits cover, and pushes them to the views. The constructor finishes with
 * invalidateAll, so the first pass runs every branch; the flag bits must stay in step with the
 * mapping at the end.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.yd.mgstarpro.R;

public class ActivityKpiScoreBindingImpl extends ActivityKpiScoreBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the eight-entry bindings array; the include puts the toolbar_layout_vm
        // binding in slot 7, inside the root view at index 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {7},
            new int[] {R.layout.toolbar_layout_vm});
        // No view is looked up by id here; every bound view comes from the tag-indexed bindings
        // array.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding toolbarLayout;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView6;

    public ActivityKpiScoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an 8-slot array by tag; slots 0–6 are plain views
        // and slot 7 is the toolbar's binding object.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityKpiScoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 observes vm.kpiInfo and slot 1 observes vm.toolbarData,
        // matching the updateLiveDataRegistration ids and the onFieldChange cases.
        super(bindingComponent, root, 2);
        this.toolbarLayout = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.recyclerview.widget.RecyclerView) bindings[6];
        this.mboundView6.setTag(null);
        // Links the included toolbar binding as a child of this binding.
        setContainedBinding(this.toolbarLayout);
        setRootTag(root);
        // Must come last, after every view field is set, because it schedules a pass that writes
        // to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because the initial-binding bit 0x8 lies inside every
                // mask used in executeBindings (0xf, 0xd, 0xe, 0xc). Any other pending bit is
                // therefore covered, and 0x8 alone also triggers the layout-manager setup.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is invalidated as well, so its own views are rebuilt in the same pass.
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
        // Pending work in the included toolbar binding also counts as pending for this binding.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable id used for vm; any other id changes nothing and returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xd, 0xe and 0xc, so a new vm re-reads kpiInfo, toolbarData
            // and rvAdapter. It is not in 0x8 alone, so the layout manager is not reset.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the toolbar's LiveData observers follow the same lifecycle as
        // this binding's.
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot given in executeBindings; unknown slots return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmKpiInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmKpiInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo> VmKpiInfo, int fieldId) {
        // Only fieldId 0 is acted on; any other id returns false and leaves the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 lies only in mask 0xd, so a kpiInfo change refreshes the visibility
                    // and the four texts, not the toolbar or adapter.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 lies only in mask 0xe, so a toolbarData change refreshes just the
                    // toolbar.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change arriving during this pass then
        // sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmKpiInfoPostStr = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        java.lang.String vmKpiInfoKpiScoreStr = null;
        int vmKpiInfoViewVISIBLEVmKpiInfoViewGONE = 0;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData = null;
        java.lang.String vmKpiInfoYearMonthStr = null;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo vmKpiInfoGetValue = null;
        java.lang.String vmKpiInfoKpiGradeStr = null;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreVm.RvAdapter vmRvAdapter = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo> vmKpiInfo = null;
        boolean javaLangObjectNullBooleanFalseVmKpiInfoViewVISIBLEViewGONE = false;

        // 0xf covers bits 0–3; bits 0x10 and 0x20 are only set on the local copy inside this pass.
        if ((dirtyFlags & 0xfL) != 0) {



                // Example: only kpiInfo changed, so dirtyFlags is 0x1. 0x1 & 0xd is non-zero and
                // this block runs; 0x1 & 0xe is 0, so the toolbar block is skipped.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (mVm != null) {
                            // read vm.kpiInfo
                            vmKpiInfo = mVm.getKpiInfo();
                        }
                    // Runs even when vmKpiInfo is null, so slot 0 always tracks whichever LiveData
                    // the current vm returns.
                    updateLiveDataRegistration(0, vmKpiInfo);


                    if (vmKpiInfo != null) {
                        // read vm.kpiInfo.getValue()
                        vmKpiInfoGetValue = vmKpiInfo.getValue();
                    }


                        // read (vm.kpiInfo.getValue()) == (null)
                        javaLangObjectNullBooleanFalseVmKpiInfoViewVISIBLEViewGONE = vmKpiInfoGetValue == null;
                    if((dirtyFlags & 0xdL) != 0) {
                        if(javaLangObjectNullBooleanFalseVmKpiInfoViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read (vm.kpiInfo.getValue()) == (null) ? View.GONE : View.VISIBLE
                        vmKpiInfoViewVISIBLEVmKpiInfoViewGONE = javaLangObjectNullBooleanFalseVmKpiInfoViewVISIBLEViewGONE ? android.view.View.GONE : android.view.View.VISIBLE;

                    // When the LiveData value is null, all four strings stay null, and the texts
                    // below are set to null while the section is GONE.
                    if (vmKpiInfoGetValue != null) {
                        // read vm.kpiInfo.getValue().getKpiScoreStr()
                        vmKpiInfoKpiScoreStr = vmKpiInfoGetValue.getKpiScoreStr();
                        // read vm.kpiInfo.getValue().getYearMonthStr()
                        vmKpiInfoYearMonthStr = vmKpiInfoGetValue.getYearMonthStr();
                        // read vm.kpiInfo.getValue().getPostStr()
                        vmKpiInfoPostStr = vmKpiInfoGetValue.getPostStr();
                        // read vm.kpiInfo.getValue().getKpiGradeStr()
                        vmKpiInfoKpiGradeStr = vmKpiInfoGetValue.getKpiGradeStr();
                    }
                }
                // Reached on a toolbarData change (0x2), a vm change (0x4) or the first pass
                // (0x8).
                if ((dirtyFlags & 0xeL) != 0) {
                        if (mVm != null) {
                            // read vm.toolbarData
                            VmToolbarData = mVm.getToolbarData();
                        }
                    // Slot 1 must match case 1 in onFieldChange.
                    updateLiveDataRegistration(1, VmToolbarData);


                    if (VmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = VmToolbarData.getValue();
                    }
                }
                // rvAdapter is read once and not observed, so it is re-read only when the vm is
                // set again or on invalidateAll.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (mVm != null) {
                            // read vm.rvAdapter
                            vmRvAdapter = mVm.getRvAdapter();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The value may be null when there is no vm, no LiveData or no value.
            this.toolbarLayout.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Example: kpiInfo holds a value, so the section is VISIBLE; after the value becomes
            // null, the next pass sets it to GONE.
            this.mboundView1.setVisibility(vmKpiInfoViewVISIBLEVmKpiInfoViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmKpiInfoYearMonthStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmKpiInfoKpiGradeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmKpiInfoPostStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmKpiInfoKpiScoreStr);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on a vm change or the first pass, with a null adapter when the vm is null.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView6, vmRvAdapter);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only when bit 0x8 is set, that is on the first pass and after invalidateAll.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView6, "linear", null, null);
        }
        // Runs the toolbar's own pending bindings last, so the data set on it above is shown in
        // this same pass.
        executeBindingsOn(toolbarLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.kpiInfo
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm
        flag 3 (0x8L): initial binding
        flag 4 (0x10L): vm.kpiInfo.getValue() != null
        flag 5 (0x20L): vm.kpiInfo.getValue() == null
    flag mapping end*/
}
