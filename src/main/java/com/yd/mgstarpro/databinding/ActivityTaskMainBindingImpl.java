/*
 * Binds the task main screen's views to a TaskMainVm. It wires an included toolbar binding, a
 * SmartRefreshLayout, a RecyclerView and three click targets, and keeps them in step with the vm's
 * LiveData. Setting the vm, a LiveData change or invalidateAll ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and pushes only the
 * affected values; one-time wiring runs only under the 0x8 bit from invalidateAll. View events
 * return through the _internalCallback methods, which forward to whatever vm is set when they
 * fire.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

/**
 * Bits of mDirtyFlags: 0x1 srlRefreshState changed, 0x2 toolbarData changed, 0x4 vm replaced, 0x8
 * full invalidate. The masks in executeBindings combine them; for example 0xd = 0x1|0x4|0x8 means
 * the refresh state is re-read when its LiveData fires, when the vm is swapped or on a full
 * invalidate.
 */
public class ActivityTaskMainBindingImpl extends ActivityTaskMainBinding implements com.yd.mgstarpro.generated.callback.OnRefreshListener.Listener, com.yd.mgstarpro.generated.callback.InitSrlListener.Listener, com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    /**
     * Sized for the 11 slots of the bindings array; it records that the root view in slot 0
     * contains the toolbar_layout_vm include, whose binding lands in slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {6},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // These views are found by id rather than by binding tag, and their ids map to slots 7
        // through 10 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topBgView1, 7);
        sViewsWithIds.put(R.id.topBgView2, 8);
        sViewsWithIds.put(R.id.topToolCv, 9);
        sViewsWithIds.put(R.id.centerLineView, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;

    /**
     * Binding of the included toolbar; invalidation, lifecycle owner and pending-work checks are
     * all forwarded to it from this class.
     */
    @Nullable
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8 before the
     * first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityTaskMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an 11-slot array with the views and the
        // included binding, which the private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityTaskMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 for vm.srlRefreshState and slot 1 for
        // vm.toolbarData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[9]
            );
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[6];
        // Registers the toolbar binding as a child so it takes part in this binding's rebind
        // scheduling.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view; the same is done for every
        // bound view below.
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.publishTaskTv.setTag(null);
        this.taskRecordTv.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback49 = new com.yd.mgstarpro.generated.callback.OnRefreshListener(this, 2);
        mCallback48 = new com.yd.mgstarpro.generated.callback.InitSrlListener(this, 1);
        mCallback52 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 5);
        mCallback50 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 3);
        mCallback51 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 4);
        // Must come after the listeners exist, because the first pass under bit 0x8 hands them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, leaving only 0x8; since every mask in executeBindings
            // includes 0x8, all values are still read and pushed.
            mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the included toolbar binding also counts as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the vm variable; any other id returns false so the caller knows this
        // layout has no such variable.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm Vm) {
        // Bit 0x4 makes the next pass re-read rvAdapter, srlRefreshState and toolbarData from the
        // new vm and move the LiveData observers to it; the one-time setup under 0x8 is not
        // repeated.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true asks for a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSrlRefreshState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSrlRefreshState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSrlRefreshState, int fieldId) {
        // Only fieldId 0, the LiveData value itself changing, marks bit 0x1; any other id returns
        // false and schedules nothing.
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
        // Takes the bits and clears them in one locked step, so a change arriving during this pass
        // sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSrlRefreshState = null;
        java.lang.Boolean vmSrlRefreshStateGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshState = false;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xc has no LiveData bit, so the adapter is fetched only when the vm is replaced
            // or on a full invalidate.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (vm != null) {
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.srlRefreshState
                    vmSrlRefreshState = vm.getSrlRefreshState();
                }
                // Moves observer slot 0 to the current vm's LiveData, or drops it when there is
                // none, so updates from a previous vm's LiveData stop reaching this binding.
                updateLiveDataRegistration(0, vmSrlRefreshState);


                // A null vm, null LiveData or null value all end as false, because safeUnbox maps
                // null to false.
                if (vmSrlRefreshState != null) {
                    // read vm.srlRefreshState.getValue()
                    vmSrlRefreshStateGet = vmSrlRefreshState.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.srlRefreshState.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshState = androidx.databinding.ViewDataBinding.safeUnbox(vmSrlRefreshStateGet);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(1, vmToolbarData);
                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGet = vmToolbarData.getValue();
                    }
            }
        }
        // Hands the toolbar data, possibly null, to the included binding; the executeBindingsOn
        // call at the end of this method applies it.
        if ((dirtyFlags & 0xeL) != 0) {
            this.mboundView0.setData(vmToolbarDataGet);
        }
        // Setup needed once per full invalidate. A new vm does not redo it, since each listener
        // reads mVm at the moment it fires.
        if ((dirtyFlags & 0x8L) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.initSrl(this.mboundView1, mCallback48);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshListener(this.mboundView1, mCallback49);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView4, mCallback52);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView5, "linear", null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.publishTaskTv, mCallback50);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.taskRecordTv, mCallback51);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshState(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshState);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only bits 0x4 and 0x8 reach here, so the adapter is swapped when the vm changes,
            // never on a LiveData change.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView5, vmRvAdapter);
        }
        // Runs the toolbar binding's pending pass now, after setData, instead of waiting for it to
        // rebind on its own.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnRefresh(int sourceId , com.scwang.smartrefresh.layout.api.RefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // mVm is read once into a local; with no vm set, the refresh event is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onSrlRefreshListener(callbackArg_0);
        }
    }
    public final void _internalCallbackInitSrl(int sourceId , com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no vm set, the refresh layout is left without the vm's initialisation.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.initSrl(callbackArg_0);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // sourceId picks the vm method: 3 publishTaskOnClick from publishTaskTv, 4
        // taskRecordOnClick from taskRecordTv, 5 taskCompanyListOnClick from mboundView4; any
        // other id does nothing.
        switch(sourceId) {
            case 3: {
                // vm.publishTaskOnClick(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.publishTaskOnClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // vm.taskRecordOnClick(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.taskRecordOnClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // vm.taskCompanyListOnClick(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.taskCompanyListOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // callbacks
    private final com.scwang.smartrefresh.layout.listener.OnRefreshListener mCallback49;
    /**
     * Created once in the constructor and reused across rebinds; mCallback48 forwards to
     * _internalCallbackInitSrl with source id 1.
     */
    private final com.yd.mgstarpro.ui.util.InitSrlListener mCallback48;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback51;
}
