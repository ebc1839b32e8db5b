/*
 * Binds the task bill rule screen to a TaskBillRuleVm through dirty flags. setVm, LiveData changes
 * and invalidateAll set bits in mDirtyFlags, and executeBindings reads only the view-model values
 * whose bits are set and writes them to the views. Three LiveData fields are observed under local
 * ids 0 to 2: message, task info and toolbar data, matching the cases in onFieldChange. Task info
 * supplies a title and decides whether mboundView4 is shown. The grid layout manager and adapter
 * reach the RecyclerView only when the view model changes, and a click on commitTv goes back to
 * the current view model's checkCommitData.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the click listener interface so the OnClickListener wrapper built in the constructor
 * can call _internalCallbackOnClick.
 */
public class ActivityTaskBillRuleBindingImpl extends ActivityTaskBillRuleBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 7 bound slots. The toolbar include lives inside the root (slot 0) and occupies
        // slot 6, while commitTv is slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {6},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Created once with source id 1 and attached to commitTv on the first binding pass only.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback46;

    public ActivityTaskBillRuleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTaskBillRuleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // commitTv (slot 5) is handed to the base class, which keeps it in its public field. 3 is
        // the number of observed LiveData ids.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[5]
            );
        this.commitTv.setTag(null);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[6];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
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
        mCallback46 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Called last so the click callback exists before the first pass installs it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every read mask in executeBindings contains 0x10. This one bit therefore
                // re-reads every value and reinstalls the click listener, and the included toolbar
                // is invalidated too.
                mDirtyFlags = 0x10L;
        }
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
        // Only variable id 11 is handled. Anything else returns false without touching the
        // binding.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of every read mask. Swapping the view model re-reads all its values
            // and moves the LiveData observers to the new instance.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included toolbar's observers on the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the registration id to a dirty bit: 0 (msg) to 0x1, 1 (taskInfo) to 0x2 and 2
        // (toolbarData) to 0x4. Other ids are ignored.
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
    private boolean onChangeVmMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmMsg, int fieldId) {
        // Only a change of the LiveData value itself (fieldId 0) marks the message dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> VmTaskInfo, int fieldId) {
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
        synchronized(this) {
            // Copying and zeroing under the lock means a change during the pass sets a fresh bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmTaskInfoGetValueInt0Visible = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarDataMutableLiveDataToolbarDa = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValueVmToolbarData = null;
        java.lang.String vmMsgGetValue = null;
        java.lang.String vmTaskInfoGetValueInt0Title = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMsg = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm.RvAdapter vmRvAdapter = null;
        androidx.recyclerview.widget.GridLayoutManager vmGridLayoutManager = null;
        boolean vmTaskInfoGetValue0 = false;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm vm = mVm;

        // Example: a task info update alone gives 0x2, which passes only the 0x1a block. Only the
        // title and mboundView4's visibility are then written.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x18L) != 0) {

                    // Both values are read only when the vm itself or the whole binding is
                    // invalidated, never on a LiveData change.
                    if (vm != null) {
                        // read vm.gridLayoutManager
                        vmGridLayoutManager = vm.getGridLayoutManager();
                    }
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
                    // Registration follows the current vm. With a null vm the slot-0 observer is
                    // dropped and the message text becomes null.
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
                    // Slot 1 watches task info, so its changes reach onChangeVmTaskInfo and set
                    // bit 0x2.
                    updateLiveDataRegistration(1, vmTaskInfo);


                    if (vmTaskInfo != null) {
                        // read vm.taskInfo.getValue()
                        vmTaskInfoGetValue = vmTaskInfo.getValue();
                    }


                    // read vm.taskInfo.getValue() != null
                    vmTaskInfoGetValue0 = (vmTaskInfoGetValue) != (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(vmTaskInfoGetValue0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // A null task info leaves the title null and hides mboundView4. A present one
                    // shows mboundView4 with its getTitle text.
                    if (vmTaskInfoGetValue != null) {
                        // read vm.taskInfo.getValue().getTitle()
                        vmTaskInfoGetValueInt0Title = vmTaskInfoGetValue.getTitle();
                    }


                // read vm.taskInfo.getValue() != null ? View.VISIBLE : View.GONE
                vmTaskInfoGetValueInt0Visible = ((vmTaskInfoGetValue0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarDataMutableLiveDataToolbarDa = vm.getToolbarData();
                    }
                    // Slot 2 follows the current vm's toolbar LiveData, or is cleared when there
                    // is no vm.
                    updateLiveDataRegistration(2, vmToolbarDataMutableLiveDataToolbarDa);


                    if (vmToolbarDataMutableLiveDataToolbarDa != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValueVmToolbarData = vmToolbarDataMutableLiveDataToolbarDa.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Title and visibility are written together because both come from the same task info
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTaskInfoGetValueInt0Title);
            this.mboundView4.setVisibility(vmTaskInfoGetValueInt0Visible);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null message, whether from a missing vm or an empty LiveData, clears mboundView2's
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmMsgGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Passes the toolbar data, possibly null, into the included binding.
            this.mboundView0.setData(vmToolbarDataGetValueVmToolbarData);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed once, on the first pass or after invalidateAll. A later setVm does not
            // reinstall it, because the callback reads mVm at click time.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback46);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The layout manager is applied before the adapter, both from the same vm read. A null
            // vm passes null for each.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, vmGridLayoutManager);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView3, vmRvAdapter);
        }
        // Lets the included toolbar run its pending bindings after it has received its data.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule.TaskBillRuleVm vm = mVm;



        // mVm was read into a local once, so a concurrent setVm cannot change it between this
        // check and the call. With no vm the click is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // The clicked view is passed on to the view model; sourceId is not consulted.
            vm.checkCommitData(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.msg
        flag 1 (0x2L): vm.taskInfo
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.taskInfo.getValue() != null ? View.VISIBLE : View.GONE
        flag 6 (0x40L): vm.taskInfo.getValue() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
