/*
 * Keeps the task exception feedback screen's views in step with a TaskExceptionFeedbackVm. setVm
 * and changes to the msg, taskInfo and toolbarData LiveData set bits in mDirtyFlags: 0x8 for the
 * view model, 0x1, 0x2 and 0x4 for the three LiveData, and 0x10 for a full invalidation.
 * executeBindings turns a snapshot of those bits into reads from the view model and writes to the
 * cached views and the included toolbar binding. Clicks on commitTv go through mCallback40 to
 * checkCommitData on the view model.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTaskExceptionFeedbackBindingImpl extends ActivityTaskExceptionFeedbackBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: views 0 to 4, commitTv at 5 and, at 6, the toolbar_layout_vm binding
        // included under the root.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {6},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding includedLayouts0;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTaskExceptionFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTaskExceptionFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // commitTv is handed to the base class from slot 5, and three observed fields are
        // declared, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            );
        this.commitTv.setTag(null);
        // Slot 6 holds the included toolbar binding, linked to this one as its container.
        this.includedLayouts0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[6];
        setContainedBinding(this.includedLayouts0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view; each cached view and
        // commitTv get the same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Called last so the full rebind it requests finds all views and mCallback40 already
        // assigned.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10, which replaces the all-ones start value during construction.
     * 0x10 is in every mask in executeBindings, so the next pass recomputes everything, including
     * the one-time click listener on commitTv. The toolbar binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includedLayouts0.invalidateAll();
        requestRebind();
    }

    /**
     * True while any local bit is set or the included toolbar binding still has pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayouts0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only id 11 and forwards it to setVm; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in masks 0x18, 0x19, 0x1a and 0x1c, so a new view model refreshes the layout
     * manager, adapter, msg, taskInfo and toolbar data and moves the LiveData registrations. The
     * 0x10-only click listener is not reattached.
     */
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayouts0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Slot 0 is msg, 1 is taskInfo and 2 is toolbarData, as registered in executeBindings; other
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTaskInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all changes set bit 0x1; any other field id returns false without marking.
     */
    private boolean onChangeVmMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmMsg, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> VmTaskInfo, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock, so changes arriving mid-bind wait for the next
     * pass. Values are computed per group, then applied. Example: taskInfo going from null to a
     * value sets 0x2, so the 0x1a group reads it, the title comes from getTitle() and mboundView4
     * switches from GONE to VISIBLE. msg, the adapter and the toolbar data are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        java.lang.String taskInfoGetValueGetTitle = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm vm = mVm;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        boolean taskInfoGetValueJavaLangObjectNull = false;
        androidx.recyclerview.widget.GridLayoutManager vmGridLayoutManager = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;
        java.lang.String vmMsgGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo taskInfoGetValue = null;
        int taskInfoGetValueJavaLangObjectNullMboundView40 = 0;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Layout manager and adapter are plain getters, not LiveData, so they refresh only on
            // setVm or invalidateAll; with a null vm both stay null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read vm.gridLayoutManager
                        vmGridLayoutManager = vm.getGridLayoutManager();
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            // Slot 0 follows msg; its value, which may be null, becomes the mboundView2 text.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.msg
                        vmMsg = vm.getMsg();
                    }
                    updateLiveDataRegistration(0, vmMsg);


                    if (vmMsg != null) {
                        // read vm.msg.getValue()
                        vmMsgGetValue = vmMsg.getValue();
                    }
            }
            // Slot 1 follows taskInfo. A null value leaves the title null and makes mboundView4
            // GONE. A non-null value shows mboundView4 and supplies the mboundView1 text through
            // getTitle().
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.taskInfo
                        vmTaskInfo = vm.getTaskInfo();
                    }
                    updateLiveDataRegistration(1, vmTaskInfo);


                    if (vmTaskInfo != null) {
                        // read vm.taskInfo.getValue()
                        taskInfoGetValue = vmTaskInfo.getValue();
                    }


                    // read vm.taskInfo.getValue() != null
                    taskInfoGetValueJavaLangObjectNull = (taskInfoGetValue) != (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(taskInfoGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    if (taskInfoGetValue != null) {
                        // read vm.taskInfo.getValue().getTitle()
                        taskInfoGetValueGetTitle = taskInfoGetValue.getTitle();
                    }


                    // read vm.taskInfo.getValue() != null ? View.VISIBLE : View.GONE
                    taskInfoGetValueJavaLangObjectNullMboundView40 = ((taskInfoGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Slot 2 follows toolbarData, whose current value is handed to the included binding.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.toolbarData
                    vmToolbarData = vm.getToolbarData();
                }
                updateLiveDataRegistration(2, vmToolbarData);


                if (vmToolbarData != null) {
                    // read vm.toolbarData.getValue()
                    vmToolbarDataGetValue = vmToolbarData.getValue();
                }
            }
        }
        // The click listener is attached only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback40);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.includedLayouts0.setData(vmToolbarDataGetValue);
        }
        // Title text and mboundView4's visibility change together, because both depend on
        // taskInfo.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, taskInfoGetValueGetTitle);
            this.mboundView4.setVisibility(taskInfoGetValueJavaLangObjectNullMboundView40);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMsgGetValue);
        }
        // Both the layout manager and the adapter go to the mboundView3 list, taken from the
        // current view model.
        if ((dirtyFlags & 0x18L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, vmGridLayoutManager);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView3, vmRvAdapter);
        }
        // The included toolbar binding's pending work runs last, after setData above.
        executeBindingsOn(includedLayouts0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackVm vm = mVm;
        // vm != null
        boolean VmJavaLangObjectNull = false;



        // mVm is read once so a concurrent setVm cannot null it between the check and the call.
        // sourceId is ignored since mCallback40 is the only callback, and with no view model the
        // click does nothing.
        VmJavaLangObjectNull = (vm) != (null);
        if (VmJavaLangObjectNull) {




            vm.checkCommitData(callbackArg_0);
        }
    }
}
