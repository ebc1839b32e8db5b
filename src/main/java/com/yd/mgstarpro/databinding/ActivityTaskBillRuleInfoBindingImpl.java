/*
 * Binds a TaskBillRuleInfoVm to a layout made of a LinearLayout root, seven TextViews, a
 * RecyclerView and an included toolbar binding. The setter and the LiveData callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings then copies and clears those bits
 * under the lock. It re-reads just the view-model properties whose bits are set, re-registers the
 * LiveData observers and pushes the values into the views. The included toolbar binding is treated
 * as a child: invalidation, pending-state checks, the lifecycle owner and execution are all
 * forwarded to it.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTaskBillRuleInfoBindingImpl extends ActivityTaskBillRuleInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten slots, one for each bound view; the toolbar layout is included under the root at
        // slot 0 and its binding lands in slot 9 of the bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {9},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // Every view this class touches is reached through the bindings array, so no id lookup
        // table is needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView8;
    /**
     * Child binding for the included toolbar; hasPendingBindings reports true while this child
     * still has work pending.
     */
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView9;

    public ActivityTaskBillRuleInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 10-entry array indexed as set up in
        // sIncludes, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTaskBillRuleInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: id 0 is vm.msg, 1 is vm.taskInfo and 2 is
        // vm.toolbarData, the same ids used in updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, so the view no longer carries
        // it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.recyclerview.widget.RecyclerView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[9];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView9);
        setRootTag(root);
        // Called last, after every field is assigned, so that the first executeBindings pass runs
        // every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit 0x10. Every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c, 0x10) contains 0x10, so this single bit forces every
                // property to be re-read and every view to be set.
                mDirtyFlags = 0x10L;
        }
        mboundView9.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means either a local dirty bit is still set or the toolbar child has
            // work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView9.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the variable id for vm. Any other id changes nothing and returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 appears in every data mask (0x18, 0x19, 0x1a, 0x1c). A new vm therefore
            // re-reads the adapter, msg, taskInfo and toolbarData, but does not reset the layout
            // manager, which depends only on 0x10.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView9.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration. An unknown index returns
        // false, so no rebind is requested.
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
    private boolean onChangeVmMsg(androidx.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Setting 0x1 makes the next pass rerun
        // only the 0x19 branch, and returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x2 selects the 0x1a branch, which refreshes the six TaskInfo text
                    // views.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x4 selects the 0x1c branch, which pushes new toolbar data into the
                    // child binding.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared inside one lock. A change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMsgGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleInfoVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        java.lang.String vmTaskInfoGetValueGetTitle = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleInfoVm vm = mVm;
        java.lang.String vmTaskInfoGetValueGetTagStr = null;
        java.lang.String vmTaskInfoGetValueGetTarget = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;
        java.lang.String vmTaskInfoGetValueGetFeedBack = null;
        java.lang.String vmTaskInfoGetValueGetTargetDepartmentName = null;
        java.lang.String vmTaskInfoGetValueGetTargetCompanyName = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoGetValue = null;

        // Example: if only msg changed, dirtyFlags is 0x1. Then 0x18&0x1, 0x1a&0x1 and 0x1c&0x1
        // are all 0 and only 0x19&0x1 is non-zero, so only msg is read and only mboundView2 is
        // updated.
        if ((dirtyFlags & 0x18L) != 0) {



                if (vm != null) {
                    // read vm.rvAdapter
                    vmRvAdapter = vm.getRvAdapter();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {



                if (vm != null) {
                    // read vm.msg
                    vmMsg = vm.getMsg();
                }
                // Runs even when vmMsg is null, so the observer on the previous LiveData is
                // replaced or dropped. A later value change arrives through onFieldChange with id
                // 0.
                updateLiveDataRegistration(0, vmMsg);


                if (vmMsg != null) {
                    // read vm.msg.getValue()
                    vmMsgGetValue = vmMsg.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {



                if (vm != null) {
                    // read vm.taskInfo
                    vmTaskInfo = vm.getTaskInfo();
                }
                updateLiveDataRegistration(1, vmTaskInfo);


                if (vmTaskInfo != null) {
                    // read vm.taskInfo.getValue()
                    vmTaskInfoGetValue = vmTaskInfo.getValue();
                }


                // If the TaskInfo value is null, all six strings stay null and the text views
                // below are set to null.
                if (vmTaskInfoGetValue != null) {
                    // read vm.taskInfo.getValue().getTitle()
                    vmTaskInfoGetValueGetTitle = vmTaskInfoGetValue.getTitle();
                    // read vm.taskInfo.getValue().getTagStr()
                    vmTaskInfoGetValueGetTagStr = vmTaskInfoGetValue.getTagStr();
                    // read vm.taskInfo.getValue().getTarget()
                    vmTaskInfoGetValueGetTarget = vmTaskInfoGetValue.getTarget();
                    // read vm.taskInfo.getValue().getFeedBack()
                    vmTaskInfoGetValueGetFeedBack = vmTaskInfoGetValue.getFeedBack();
                    // read vm.taskInfo.getValue().getTargetCompanyName()
                    vmTaskInfoGetValueGetTargetCompanyName = vmTaskInfoGetValue.getTargetCompanyName();
                    // read vm.taskInfo.getValue().getTargetDepartmentName()
                    vmTaskInfoGetValueGetTargetDepartmentName = vmTaskInfoGetValue.getTargetDepartmentName();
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
                    vmToolbarDataGetValue = vmToolbarData.getValue();
                }
        }
            if ((dirtyFlags & 0x18L) != 0) {
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView8, vmRvAdapter);
            }
            if ((dirtyFlags & 0x10L) != 0) {
                // Depends on no vm property, so it runs only on a full invalidation, with the
                // fixed "linear" argument and two nulls.
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView8, "linear", null, null);
            }
            if ((dirtyFlags & 0x19L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMsgGetValue);
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTaskInfoGetValueGetTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmTaskInfoGetValueGetTagStr);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmTaskInfoGetValueGetFeedBack);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmTaskInfoGetValueGetTargetCompanyName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmTaskInfoGetValueGetTargetDepartmentName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmTaskInfoGetValueGetTarget);
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                // Hands the toolbar value, which may be null, to the child binding before the
                // child is executed below.
                this.mboundView9.setData(vmToolbarDataGetValue);
            }
        // Runs the child's pending bindings in this same pass, after setData has updated it.
        executeBindingsOn(mboundView9);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.msg
        flag 1 (0x2L): vm.taskInfo
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
