/*
 * Binds the event-correct voucher screen's layout to an EventCorrectVoucherVm: a root
 * LinearLayout, an included toolbar binding, a SmartRefreshLayout and a RecyclerView. The setter
 * and LiveData change events OR bits into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits and pushes only the affected values to the views. Refresh-layout
 * setup and refresh events go through two generated callback objects back into the view model, and
 * they do nothing while no view model is set.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.base.BaseViewModel;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

public class ActivityEventCorrectVoucherBindingImpl extends ActivityEventCorrectVoucherBinding implements com.yd.mgstarpro.generated.callback.InitSrlListener.Listener, com.yd.mgstarpro.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four binding slots, and slot 0, the root, takes the toolbar_layout_vm include,
        // whose binding lands in slot 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // the toolbar layout is included into the root view
        sIncludes.setIncludes(0, new String[]{"toolbar_layout_vm"}, new int[]{3}, new int[]{R.layout.toolbar_layout_vm});
        // No extra views are looked up by id alone; every bound view comes through one of the four
        // slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final ToolbarLayoutVmBinding mboundView01;
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    // listeners
    private final com.yd.mgstarpro.ui.util.InitSrlListener mCallback5;
    private final com.scwang.smartrefresh.layout.listener.OnRefreshListener mCallback6;

    public ActivityEventCorrectVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills slots 0 to 3, which the private
        // constructor casts to the field types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityEventCorrectVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved, matching the LiveData registrations 0 (refresh state) and
        // 1 (toolbar data) made in executeBindings.
        super(bindingComponent, root, 2
            );
        this.mboundView01 = (ToolbarLayoutVmBinding) bindings[3];
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.yd.mgstarpro.generated.callback.InitSrlListener(this, 1);
        mCallback6 = new com.yd.mgstarpro.generated.callback.OnRefreshListener(this, 2);
        // Marks everything dirty so the first executeBindings also attaches the refresh listeners
        // and layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs. The value 0x8 alone passes every mask in
            // executeBindings (0xf, 0xe, 0xd, 0xc), so all values are reapplied.
            mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own flags, so it is invalidated separately.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar counts as pending for this binding too.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is accepted; any other id changes nothing and returns false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 passes the 0xc, 0xd and 0xe masks, so the adapter, refresh state and toolbar
            // data are all reread from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so LiveData in the included toolbar is observed with the same owner.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 and 1 are the registration slots passed to updateLiveDataRegistration in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSrlRefreshState((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((MutableLiveData<BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmSrlRefreshState(MutableLiveData<Boolean> vmSrlRefreshState, int fieldId) {
        // Only fieldId 0 counts as a value change; it sets bit 0x1 so the next pass reapplies just
        // the refresh state.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmToolbarData(MutableLiveData<BaseViewModel.ToolbarData> vmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Bit 0x2 makes the next pass reread and push only the toolbar data.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock, so a change arriving during this pass
            // sets new bits for the next one instead of being lost.
            mDirtyFlags = 0;
        }
        EventCorrectVoucherVm vm = mVm;
        boolean vmSrlRefreshStateValue = false;
        EventCorrectVoucherVm.RvAdapter vmRvAdapter = null;
        BaseViewModel.ToolbarData vmToolbarDataValue = null;

        // For example, a refresh-state change alone gives 0x1: the 0xd check passes while 0xe and
        // 0xc fail, so below only setSrlRefreshState runs.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xcL) != 0 && vm != null) {
                vmRvAdapter = vm.getRvAdapter();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                MutableLiveData<Boolean> vmSrlRefreshState = vm != null ? vm.getSrlRefreshState() : null;
                // Re-registering moves the observer to the current LiveData, or drops it when vm
                // is null.
                updateLiveDataRegistration(0, vmSrlRefreshState);
                // safeUnbox turns a null value into false.
                vmSrlRefreshStateValue = ViewDataBinding.safeUnbox(vmSrlRefreshState != null ? vmSrlRefreshState.getValue() : null);
            }
            if ((dirtyFlags & 0xeL) != 0) {
                MutableLiveData<BaseViewModel.ToolbarData> vmToolbarData = vm != null ? vm.getToolbarData() : null;
                updateLiveDataRegistration(1, vmToolbarData);
                if (vmToolbarData != null) {
                    vmToolbarDataValue = vmToolbarData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Receives null when there is no vm, no LiveData or no value yet.
            this.mboundView01.setData(vmToolbarDataValue);
        }
        // Listener Stubs
        if ((dirtyFlags & 0x8L) != 0) {
            // This runs only on bit 0x8, which invalidateAll sets, so the listeners and the
            // "linear" layout manager are attached on a full invalidation and not on every value
            // change.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.initSrl(this.mboundView1, (com.yd.mgstarpro.ui.util.InitSrlListener)mCallback5);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlRefreshListener(this.mboundView1, (com.scwang.smartrefresh.layout.listener.OnRefreshListener)mCallback6);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            CommBindingAdapter.setSrlRefreshState(this.mboundView1, vmSrlRefreshStateValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            CommBindingAdapter.setAdapter(this.mboundView2, vmRvAdapter);
        }
        // Runs the toolbar's pending bindings after its data was set above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    @Override
    public final void _internalCallbackInitSrl(int sourceId , com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // The view model is read once into a local. When it is null the event is dropped, and
        // sourceId is not used.
        if (vmJavaLangObjectNull) {
            vm.initSrl(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId , com.scwang.smartrefresh.layout.api.RefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        // As with initSrl, a refresh event arriving before setVm reaches no view model.
        if (vmJavaLangObjectNull) {
            vm.onSrlRefreshListener(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.srlRefreshState
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x3L): vm
        flag 3 (0x4L): null
    flag mapping end*/
}
