/*
 * Binds a TaskExceptionFeedbackInfoVm to its layout: a title TextView, a message TextView, a
 * RecyclerView given the vm's adapter and a linear layout manager, and an included toolbar binding
 * fed from the vm's toolbar LiveData. setVm, invalidateAll and LiveData change callbacks
 * (onFieldChange) only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, rereads just the vm properties whose masks match, re-registers the
 * LiveData observers and pushes the values into the views. The included toolbar binding shares
 * this binding's lifecycle owner, and its own pending bindings run at the end of each pass.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityTaskExceptionFeedbackInfoBindingImpl extends ActivityTaskExceptionFeedbackInfoBinding  {

    /**
     * Five binding slots; the root layout (slot 0) includes toolbar_layout_vm, whose binding lands
     * in slot 4 of the mapped array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {4},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // No views are looked up by id alone; every bound view comes from a binding tag.
        sViewsWithIds = null;
    }
    // views
    @androidx.annotation.NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    @androidx.annotation.NonNull
    private final LinearLayout mboundView01;
    @androidx.annotation.NonNull
    private final TextView mboundView1;
    @androidx.annotation.NonNull
    private final TextView mboundView2;
    @androidx.annotation.NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;

    public ActivityTaskExceptionFeedbackInfoBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the inflated tree and returns a five-element array: slots 0 to 3 hold
        // the tagged views and slot 4 holds the included toolbar binding, as the casts in the
        // private constructor expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTaskExceptionFeedbackInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData observer slots, matching onFieldChange cases 0 to 2 and the
        // updateLiveDataRegistration indices in executeBindings.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[4];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        // The binding tags are cleared once each view has been captured.
        this.mboundView01.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass; with mVm still null it writes null texts and a null adapter,
        // and it sets the layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10 rather than ORing it in, which also overwrites the
                // all-ones initial value. That one bit still selects every block in
                // executeBindings because each mask includes it: 0x10 & 0x19 = 0x10, so msg is
                // reread, and likewise for 0x1a, 0x1c and 0x18. Only this bit sets the layout
                // manager.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated too, so its own bindings are redone on the next
        // pass.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is either this binding's dirty bits or the included toolbar's.
        synchronized(this) {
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the "vm" variable
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackInfoVm) variable);
        }
        else {
            // Unknown ids leave mVm unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@androidx.annotation.Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies in the masks 0x18, 0x19, 0x1a and 0x1c, so a new vm rereads adapter, msg,
            // taskInfo and toolbarData. It is not 0x10, so the layout manager is not set again:
            // with dirtyFlags 0x8, 0x8 & 0x10 = 0.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        // Only schedules executeBindings; the views change on that later pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar's LiveData bindings observe with the same lifecycle owner as
        // this one.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 msg, 1 taskInfo, 2
        // toolbarData; any other id returns false.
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
    // fieldId 0 means the whole object changed
    private boolean onChangeVmMsg(androidx.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        // Any other fieldId returns false and leaves the flags alone. On a match, bit 0x1 is set;
        // it belongs only to mask 0x19, so only the message text is redone.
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
                    // 0x2 belongs only to mask 0x1a, so only the title text is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 belongs only to mask 0x1c, so only the toolbar data is pushed again.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset under the lock, so any change arriving during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmMsgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;
        java.lang.String vmTaskInfoGetValueTitle = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackInfoVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskExceptionFeedbackInfoVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;

        // 0x1f covers all five flag bits; when none is set, no vm property is read.
        if ((dirtyFlags & 0x1fL) != 0) {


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
                        // Registers the current msg LiveData in slot 0, which is how its later
                        // changes reach onChangeVmMsg; a null vm passes null here.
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


                // A null vm, LiveData or TaskInfo value leaves the title null, so the TextView is
                // given null text instead of keeping the old one.
                if (vmTaskInfoGetValue != null) {
                    // read vm.taskInfo.getValue().title
                    vmTaskInfoGetValueTitle = vmTaskInfoGetValue.getTitle();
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
        }
        // In the apply phase, each view is touched only if its mask matched, using the values read
        // above.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView0.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTaskInfoGetValueTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMsgGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView3, vmRvAdapter);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The layout manager is set only on an 0x10 pass (invalidateAll), not on later vm or
            // LiveData changes.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, "linear", null, null);
        }
        // Runs the toolbar's pending bindings after setData, so the toolbar shows the new data in
        // the same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.msg
        flag 1 (0x2L): vm.taskInfo
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
