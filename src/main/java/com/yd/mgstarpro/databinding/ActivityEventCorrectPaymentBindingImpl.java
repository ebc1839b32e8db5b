/*
 * Concrete binding for the payment layout: a LinearLayout root with an included toolbar binding, a
 * SmartRefreshLayout and a RecyclerView. Changes are tracked in mDirtyFlags: setVm sets 0x4, the
 * two LiveData fields set 0x1 and 0x2, and invalidateAll sets 0x8. executeBindings takes and
 * clears the flags, rereads only what the set bits cover, re-registers LiveData observers and
 * updates the views. Refresh events come in through two listener objects and are forwarded to vm
 * when it is set.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityEventCorrectPaymentBindingImpl extends ActivityEventCorrectPaymentBinding implements com.yd.mgstarpro.generated.callback.InitSrlListener.Listener, com.yd.mgstarpro.generated.callback.OnRefreshListener.Listener  {

    /**
     * There are four bound slots in all; the toolbar_layout_vm layout included under the root
     * (index 0) goes into binding slot 3. sViewsWithIds is null because no view here is looked up
     * by id alone.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {3},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView01;
    // runtime listener objects
    @Nullable
    private final com.yd.mgstarpro.ui.util.InitSrlListener mCallback54;
    @Nullable
    private final com.scwang.smartrefresh.layout.listener.OnRefreshListener mCallback55;

    public ActivityEventCorrectPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-entry array from the view tree: slots 0 to 2 are the root,
        // refresh layout and list, and slot 3 is the toolbar binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEventCorrectPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields, the LiveData slots 0 and 1 used in
        // executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            );
        final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding bindinginclude1 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[3];
        this.mboundView01 = bindinginclude1;
        // Makes the toolbar binding a child of this one; invalidateAll, hasPendingBindings,
        // setLifecycleOwner and executeBindings here also forward to it.
        setContainedBinding(this.mboundView01);
        // initialize
        mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback54 = new com.yd.mgstarpro.generated.callback.InitSrlListener(this, 1);
        mCallback55 = new com.yd.mgstarpro.generated.callback.OnRefreshListener(this, 2);
        // Marks everything dirty, so the first executeBindings is a full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: after a full invalidate only 0x8 is set, and every
                // test in executeBindings (0xd, 0xc, 0xe, 0x8) includes 0x8, so each branch still
                // runs.
                mDirtyFlags = 0x8L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding is pending if it has any dirty bit of its own or if the included toolbar
            // binding is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11 belongs to this layout; any other id returns false. A value of the
        // wrong type for id 11 fails the cast with a ClassCastException.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 marks vm as replaced; notifyPropertyChanged uses the same id 11 that
            // setVariable accepts, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is srlRefreshState and 1
        // is toolbarData; other slots cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSrlRefreshState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSrlRefreshState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSrlRefreshState, int fieldId) {
        // Only a whole-value change (BR._all) sets the flag; any other field id returns false and
        // marks nothing.
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSrlRefreshState = null;
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshStateGetValue = false;

        // 0xd is 0x1|0x4|0x8: the refresh state is reread when its LiveData changed, vm was
        // replaced, or everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {



                if (vm != null) {
                    // read vm.srlRefreshState
                    vmSrlRefreshState = vm.getSrlRefreshState();
                }
                // Re-registering slot 0 with the current LiveData moves observation to a new vm's
                // LiveData; with null, the old observation is dropped.
                updateLiveDataRegistration(0, vmSrlRefreshState);


                if (vmSrlRefreshState != null) {
                    // read vm.srlRefreshState.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSrlRefreshState.getValue());
                }
        }
        // 0xc is 0x4|0x8: the adapter is not observed, so it is reread only when vm is replaced or
        // on a full invalidate.
        if ((dirtyFlags & 0xcL) != 0) {



                if (vm != null) {
                    // read vm.rvAdapter
                    vmRvAdapter = vm.getRvAdapter();
                }
        }
        // 0xe is 0x2|0x4|0x8: toolbar data changed, vm replaced, or full invalidate.
        if ((dirtyFlags & 0xeL) != 0) {



                if (vm != null) {
                    // read vm.toolbarData
                    vmToolbarData = vm.getToolbarData();
                }
                updateLiveDataRegistration(1, vmToolbarData);


                if (vmToolbarData != null) {
                    // read vm.toolbarData.getValue()
                    vmToolbarDataGetValue = vmToolbarData.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The toolbar receives null when vm, its LiveData or its value is null.
            this.mboundView01.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // This block runs only after invalidateAll, so the refresh hooks and the "linear"
            // layout manager are installed once, not again on each vm change.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.initSrl(this.mboundView1, mCallback54);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshListener(this.mboundView1, mCallback55);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // For example, after setVm with a vm whose srlRefreshState holds null, dirtyFlags is
            // 0x4, the 0xd test passes and false is sent to the refresh layout.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshState(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxVmSrlRefreshStateGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView2, vmRvAdapter);
        }
        // Runs the included toolbar's pending bindings after this binding's own updates.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final void _internalCallbackInitSrl(int sourceId, com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm vm = mVm;



        // If no vm is set, the initSrl event is dropped.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.initSrl(callbackArg_0);
        }
    }
    public final void _internalCallbackOnRefresh(int sourceId, com.scwang.smartrefresh.layout.api.RefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        // A refresh event that arrives with no vm set is ignored.
        if (vmJavaLangObjectNull) {


            vm.onSrlRefreshListener(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.srlRefreshState
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
