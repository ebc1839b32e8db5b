/*
 * Binds a task-record screen's views to a TaskRecordVm whose LiveData fields drive an
 * unappraised-task counter, a pie chart with three item counts, a toolbar and a RecyclerView. Each
 * LiveData change or setVm call sets a bit in mDirtyFlags through onFieldChange or setVm and then
 * asks for a rebind. executeBindings snapshots and clears those bits, reads only the vm values
 * whose bits are set, re-registers their observers and pushes the results into the views.
 * Radio-group, date and click events come back through the three _internalCallback methods, which
 * forward to the vm when one is set. The included toolbar binding is invalidated, given the
 * lifecycle owner, checked for pending work and executed together with this one.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing the three Listener interfaces lets the mCallback objects built in the constructor
 * route each view event back into one of the _internalCallback methods below.
 */
public class ActivityTaskRecordBindingImpl extends ActivityTaskRecordBinding implements com.yd.mgstarpro.generated.callback.OnCheckedChangeListener.Listener, com.yd.mgstarpro.generated.callback.OnDateChangerListener.Listener, com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    /**
     * Describes the single include on the root layout (bindings index 0): the toolbar_layout_vm
     * layout, whose binding is stored at bindings index 13.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slots in the bindings array, so
     * mapBindings can find rb1 and rb2 and the constructor can pass them to the superclass.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // 16 is the size of the bindings array, matching the count passed to mapBindings, since
        // indexes run from 0 to 15.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(0, new String[]{"toolbar_layout_vm"}, new int[]{13}, new int[]{com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.yd.mgstarpro.R.id.rb1, 14);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.rb2, 15);
    }
    // views
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * Named with a trailing 1 because mboundView0 already holds the included toolbar binding; this
     * field is the root LinearLayout at bindings index 0.
     */
    private final android.widget.LinearLayout mboundView01;
    /**
     * Shown only when the unappraised-task count is above zero.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.RadioGroup mboundView10;
    private final com.yd.mgstarpro.ui.view.SelDateLayout mboundView11;
    private final androidx.recyclerview.widget.RecyclerView mboundView12;
    /**
     * Shows the unappraised-task count as text.
     */
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    /**
     * Visible exactly when showPieView is true, while mboundView4 takes the opposite visibility.
     */
    private final android.widget.LinearLayout mboundView5;
    private final com.yd.mgstarpro.ui.view.PieView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.widget.RadioGroup.OnCheckedChangeListener mCallback19;
    private final com.yd.mgstarpro.ui.view.SelDateLayout.OnDateChangerListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the inflated root and fills a 16-slot array with views and the included
     * binding, using sIncludes and sViewsWithIds to place the untagged and included entries.
     */
    public ActivityTaskRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityTaskRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots, one per localFieldId handled in
        // onFieldChange (0 to 6).
        super(bindingComponent, root, 7
                , (android.widget.RadioButton) bindings[14]
                , (android.widget.RadioButton) bindings[15]
        );
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[13];
        // Registers the toolbar binding as a child so the base class treats it as part of this
        // binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to locate this view; the same is done for
        // every other bound view below.
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.RadioGroup) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.yd.mgstarpro.ui.view.SelDateLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (androidx.recyclerview.widget.RecyclerView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.yd.mgstarpro.ui.view.PieView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can return it.
        setRootTag(root);
        // listeners
        mCallback19 = new com.yd.mgstarpro.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback20 = new com.yd.mgstarpro.generated.callback.OnDateChangerListener(this, 3);
        mCallback18 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind; without it no view would receive values until a vm or
        // LiveData change arrived.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: this replaces the all-ones starting value with only the
            // initial-binding bit, and since 0x100 is part of every mask in executeBindings, that
            // one bit still makes every section run.
            mDirtyFlags = 0x100L;
        }
        // The included toolbar binding keeps its own dirty state, so it has to be invalidated
        // separately.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar binding counts as pending work for this binding
        // too.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the variable id this binding accepts for the vm; any other id is rejected with
        // false so the caller knows it was not applied.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 7 re-runs every section whose mask contains 0x80. That covers all view updates
            // except the one-time listener and layout-manager setup guarded by 0x100 alone.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarding the owner keeps the toolbar binding's LiveData observation tied to the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings,
        // so case 3 is pieItem1 (slot 3) and sets bit 0x8. A true result tells the base class that
        // a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVmUnAppraiseTaskCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeVmPieData((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.yd.mgstarpro.ui.view.PieItem>>) object, fieldId);
            case 2:
                return onChangeVmPieItem2((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3:
                return onChangeVmPieItem1((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4:
                return onChangeVmPieItem3((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5:
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
            case 6:
                return onChangeVmShowPieView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmUnAppraiseTaskCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmUnAppraiseTaskCount, int fieldId) {
        // Only the _all field id counts as a change here; any other id is ignored and returns
        // false, so no rebind is triggered.
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPieData(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.yd.mgstarpro.ui.view.PieItem>> VmPieData, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPieItem2(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPieItem2, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPieItem1(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPieItem1, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmPieItem3(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmPieItem3, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmShowPieView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowPieView, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a LiveData change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataValue = null;
        // Reads mVm once so every section of this pass works from the same vm even if setVm runs
        // concurrently.
        com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm vm = mVm;
        java.lang.String vmPieItem3ValueToString = null;
        java.util.ArrayList<com.yd.mgstarpro.ui.view.PieItem> vmPieDataValue = null;
        int vmShowPieViewViewGONEVmShowPieViewViewVISIBLE = 0;
        int vmShowPieViewViewVISIBLEVmShowPieViewViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPieItem2 = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm.RvAdapter vmRvAdapter = null;
        java.lang.String vmPieItem1ValueToString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowPieView = null;
        java.lang.String vmPieItem2ValueToString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPieItem1 = null;
        java.lang.Boolean vmShowPieViewValue = null;
        boolean vmShowPieViewValueBoolean = false;
        int vmUnAppraiseTaskCountViewGONEVmUnAppraiseTaskCountViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmPieItem3 = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.yd.mgstarpro.ui.view.PieItem>> vmPieData = null;
        java.lang.Integer vmUnAppraiseTaskCountValue = null;
        int vmUnAppraiseTaskCountValueInt0 = 0;
        java.lang.String vmUnAppraiseTaskCountValueToString = null;
        java.lang.Integer vmPieItem2Value = null;
        boolean vmUnAppraiseTaskCountValueInt0Boolean = false;
        java.lang.Integer vmPieItem3Value = null;
        java.lang.Integer vmPieItem1Value = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmUnAppraiseTaskCount = null;

        // 0x1ff covers all nine flag bits, so the reads below are skipped entirely when nothing is
        // dirty.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is initial binding, vm, or the unAppraiseTaskCount LiveData itself; any of
            // these means the count must be re-read.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (vm != null) {
                        // read vm.unAppraiseTaskCount
                        vmUnAppraiseTaskCount = vm.getUnAppraiseTaskCount();
                    }
                    // Points observer slot 0 at the current LiveData, or clears it when the vm is
                    // null, so later emissions reach onFieldChange with localFieldId 0.
                    updateLiveDataRegistration(0, vmUnAppraiseTaskCount);


                    if (vmUnAppraiseTaskCount != null) {
                        // read vm.unAppraiseTaskCount.getValue()
                        vmUnAppraiseTaskCountValue = vmUnAppraiseTaskCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.unAppraiseTaskCount.getValue())
                    vmUnAppraiseTaskCountValueInt0 = androidx.databinding.ViewDataBinding.safeUnbox(vmUnAppraiseTaskCountValue);
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.unAppraiseTaskCount.getValue())) > (0)
                    vmUnAppraiseTaskCountValueInt0Boolean = (vmUnAppraiseTaskCountValueInt0) > (0);
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.unAppraiseTaskCount.getValue()).toString()
                    vmUnAppraiseTaskCountValueToString = java.lang.String.valueOf(vmUnAppraiseTaskCountValueInt0);
                // This repeats the enclosing mask test, so it always runs when reached; it only
                // records extra bits in the local dirtyFlags copy depending on whether the count
                // is positive.
                if((dirtyFlags & 0x181L) != 0) {
                    if(vmUnAppraiseTaskCountValueInt0Boolean) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.unAppraiseTaskCount.getValue())) > (0) ? View.VISIBLE : View.GONE
                    vmUnAppraiseTaskCountViewGONEVmUnAppraiseTaskCountViewVISIBLE = ((vmUnAppraiseTaskCountValueInt0Boolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // pieData is pushed to the PieView as a list; a null vm or a null LiveData value
            // passes null to setPieData.
            if ((dirtyFlags & 0x182L) != 0) {


                    if (vm != null) {
                        // read vm.pieData
                        vmPieData = vm.getPieData();
                    }
                    updateLiveDataRegistration(1, vmPieData);


                    if (vmPieData != null) {
                        // read vm.pieData.getValue()
                        vmPieDataValue = vmPieData.getValue();
                    }
            }


            // rvAdapter is read as a plain getter with no observer, so a new adapter in the vm
            // reaches the RecyclerView only after setVm or a full invalidation.
            if ((dirtyFlags & 0x180L) != 0) {


                    if (vm != null) {
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            // safeUnbox maps a null Integer to 0, so an unset pieItem2 is shown as "0" rather than
            // failing; the same applies to pieItem1 and pieItem3.
            if ((dirtyFlags & 0x184L) != 0) {


                    if (vm != null) {
                        // read vm.pieItem2
                        vmPieItem2 = vm.getPieItem2();
                    }
                    updateLiveDataRegistration(2, vmPieItem2);


                    if (vmPieItem2 != null) {
                        // read vm.pieItem2.getValue()
                        vmPieItem2Value = vmPieItem2.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.pieItem2.getValue()).toString()
                    vmPieItem2ValueToString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmPieItem2Value));
            }
            if ((dirtyFlags & 0x188L) != 0) {


                    if (vm != null) {
                        // read vm.pieItem1
                        vmPieItem1 = vm.getPieItem1();
                    }
                    updateLiveDataRegistration(3, vmPieItem1);


                    if (vmPieItem1 != null) {
                        // read vm.pieItem1.getValue()
                        vmPieItem1Value = vmPieItem1.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.pieItem1.getValue()).toString()
                    vmPieItem1ValueToString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmPieItem1Value));
            }
            if ((dirtyFlags & 0x190L) != 0) {


                    if (vm != null) {
                        // read vm.pieItem3
                        vmPieItem3 = vm.getPieItem3();
                    }
                    updateLiveDataRegistration(4, vmPieItem3);


                    if (vmPieItem3 != null) {
                        // read vm.pieItem3.getValue()
                        vmPieItem3Value = vmPieItem3.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.pieItem3.getValue()).toString()
                    vmPieItem3ValueToString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(vmPieItem3Value));
            }
            // The toolbar value is only read here; it is applied to the included binding further
            // down, and that binding is executed at the end of this method.
            if ((dirtyFlags & 0x1a0L) != 0) {


                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(5, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataValue = vmToolbarData.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so a missing showPieView value leaves
            // mboundView5 GONE and mboundView4 VISIBLE.
            if ((dirtyFlags & 0x1c0L) != 0) {


                    if (vm != null) {
                        // read vm.showPieView
                        vmShowPieView = vm.getShowPieView();
                    }
                    updateLiveDataRegistration(6, vmShowPieView);


                    if (vmShowPieView != null) {
                        // read vm.showPieView.getValue()
                        vmShowPieViewValue = vmShowPieView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showPieView.getValue())
                    vmShowPieViewValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmShowPieViewValue);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(vmShowPieViewValueBoolean) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showPieView.getValue()) ? View.VISIBLE : View.GONE
                    vmShowPieViewViewVISIBLEVmShowPieViewViewGONE = ((vmShowPieViewValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showPieView.getValue()) ? View.GONE : View.VISIBLE
                    vmShowPieViewViewGONEVmShowPieViewViewVISIBLE = ((vmShowPieViewValueBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // All view writes come after all reads, and each write is guarded by the same mask as the
        // read that produced its value, so a view whose value was not recomputed is left alone.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView0.setData(vmToolbarDataValue);
        }
        // Example: a count of 3 makes mboundView1 VISIBLE and mboundView2 show "3"; a count of 0
        // or null makes mboundView1 GONE and mboundView2 show "0".
        if ((dirtyFlags & 0x181L) != 0) {

            this.mboundView1.setVisibility(vmUnAppraiseTaskCountViewGONEVmUnAppraiseTaskCountViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmUnAppraiseTaskCountValueToString);
        }
        // Runs only when the initial-binding bit is set, so the listeners and the layout manager
        // are attached once and are not touched again on vm or LiveData changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.mboundView10.setOnCheckedChangeListener(mCallback19);
            this.mboundView11.setOnDateChangerListener(mCallback20);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView12, "linear", null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView3, mCallback18);
        }
        // The adapter is set whenever the vm changes, including to null when no vm is set.
        if ((dirtyFlags & 0x180L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView12, vmRvAdapter);
        }
        // The two views always take opposite visibilities, so only one of them is visible at a
        // time.
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.mboundView4.setVisibility(vmShowPieViewViewGONEVmShowPieViewViewVISIBLE);
            this.mboundView5.setVisibility(vmShowPieViewViewVISIBLEVmShowPieViewViewGONE);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView6.setPieData(vmPieDataValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmPieItem1ValueToString);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmPieItem2ValueToString);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmPieItem3ValueToString);
        }
        // Runs the toolbar binding's pending updates after setData above, so the new toolbar data
        // reaches its views in this same pass.
        executeBindingsOn(mboundView0);
    }
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.RadioGroup callbackArg_0, int callbackArg_1) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // If no vm has been set yet, the radio-group change is dropped without any effect.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.onRgCheckedChangeListener(callbackArg_0, callbackArg_1);
        }
    }
    @Override
    public final void _internalCallbackOnDateChanger(int sourceId, java.util.Date callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            // Passes the date chosen in the SelDateLayout straight to the vm; no vm means the
            // change is dropped.
            vm.onSdlDateChanger(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            // The clicked view is passed through as the argument to startTaskAppraiseListPage.
            vm.startTaskAppraiseListPage(callbackArg_0);
        }
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.unAppraiseTaskCount
        flag 1 (0x2L): vm.pieData
        flag 2 (0x4L): vm.pieItem2
        flag 3 (0x8L): vm.pieItem1
        flag 4 (0x10L): vm.pieItem3
        flag 5 (0x20L): vm.toolbarData
        flag 6 (0x40L): vm.showPieView
        flag 7 (0x80L): vm
        flag 8 (0x100L): initial binding
    flag mapping end*/
}
