/*
 * Keeps a screen's views in step with a TaskUpPointPutVm: a commit text view, a list, a text field
 * and an included toolbar. Setters and LiveData observers OR bits into mDirtyFlags and request a
 * rebind; executeBindings then takes and clears the flags under the lock and pushes only the
 * values whose bits are set, finishing with the toolbar's own pass. Edits in the text field flow
 * back to vm.selMsg through an inverse listener, and clicks on the commit view reach vm.commitData
 * through mCallback1. LiveData is observed only once a lifecycle owner is set, and that owner is
 * also forwarded to the toolbar.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm;

public class ActivityTaskUpPointPutBindingImpl extends ActivityTaskUpPointPutBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; setIncludes below records that the toolbar layout is included under
        // the root view (slot 0) and is placed in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {4},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // Null because every view this class keeps is found through its binding tag or the
        // include, not through its id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * Root layout from slot 0; mboundView1 is the list from slot 1 and mboundView2 the text field
     * from slot 2.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the text field's text changes, through the text watcher installed in
        // executeBindings; the value stored in selMsg then, while observed, sets flag 0x1 so the
        // text is pushed back.
        @Override
        public void onChange() {
            // writes the EditText text back to vm.selMsg
            java.lang.String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityTaskUpPointPutBindingImpl.this.mboundView2);
            TaskUpPointPutVm vm = ActivityTaskUpPointPutBindingImpl.this.mVm;
            // With no vm or no selMsg the typed text is dropped and nothing is stored.
            if (vm != null) {
                androidx.lifecycle.MutableLiveData<java.lang.String> vmSelMsg = vm.getSelMsg();
                if (vmSelMsg != null) {
                    vmSelMsg.setValue(textString);
                }
            }
        }
    };

    public ActivityTaskUpPointPutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a five-slot array from the view tags and
        // the include described by sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityTaskUpPointPutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots this binding can observe, ids 0 (selMsg) and 1
        // (toolbarData) in onFieldChange; slot 3 is the commit view the superclass keeps as
        // commitTv.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            );
        this.commitTv.setTag(null);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[4];
        // Registers the toolbar binding as a child of this one, so its rebinds are driven together
        // with this binding's.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 rather than OR-ing is enough: every mask in executeBindings (0xd,
                // 0xe, 0xc, 0x8) includes bit 3, so all views are rebound; e.g. 0x8 & 0xd = 0x8.
                mDirtyFlags = 0x8L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included toolbar counts.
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
        // 11 is the only variable id handled; any other id returns false and leaves the binding
        // unchanged.
        if (11 == variableId) {
            setVm((TaskUpPointPutVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable TaskUpPointPutVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x4 falls in masks 0xd, 0xe and 0xc, so a new vm re-reads selMsg, toolbarData
            // and rvAdapter and re-registers the observers, but skips the one-time setup under
            // 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar needs the same owner for its own LiveData to be observed.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for selMsg, 1 for
        // toolbarData; returning true tells the caller a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSelMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSelMsg(androidx.lifecycle.MutableLiveData<java.lang.String> VmSelMsg, int fieldId) {
        // Only fieldId 0 counts; any other id is ignored and returns false.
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
                    // Flag 0x2 falls only in mask 0xe, so just the toolbar data is re-read.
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
            // Copying and zeroing under the lock means a setter called during this pass sets fresh
            // bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSelMsgGetValue = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSelMsg = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_up_point_put.TaskUpPointPutVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is selMsg (0x1) plus vm (0x4) plus full refresh (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read Vm.selMsg
                        vmSelMsg = vm.getSelMsg();
                    }
                    // When vm or selMsg is null this drops any earlier observer in slot 0, so an
                    // old vm's LiveData no longer triggers rebinds.
                    updateLiveDataRegistration(0, vmSelMsg);


                    if (vmSelMsg != null) {
                        // read Vm.selMsg.getValue()
                        vmSelMsgGetValue = vmSelMsg.getValue();
                    }
            }
            // 0xe is toolbarData (0x2) plus vm plus full refresh.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (vm != null) {
                        // read Vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(1, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read Vm.toolbarData.getValue()
                        vmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
            // 0xc is vm plus full refresh; rvAdapter is read by a plain getter and not observed,
            // so only a new vm or a full invalidation re-reads it.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read Vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
        }
        // One-time setup that does not depend on vm: click listener, linear layout manager, the
        // text filter with arguments "emojiFilter" and 500, and the inverse text watcher.
        if ((dirtyFlags & 0x8L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback1);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView1, "linear", null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtFilter(this.mboundView2, "emojiFilter", 500);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null vm or toolbarData value passes null to the toolbar.
            this.mboundView0.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Hands the list and the vm's adapter to setRvBQEmptyView together with a fixed
            // message string.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView1, vmRvAdapter, "未提报过新上点信息", null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmSelMsgGetValue);
        }
        // Runs the toolbar's pending bindings in this same pass, so the data set above shows at
        // once.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
        // Clicks before a vm is set are ignored.
        TaskUpPointPutVm vm = mVm;
        if (vm != null) {
            vm.commitData(view);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.selMsg
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
