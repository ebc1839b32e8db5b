/*
 * Binds the task search layout, which holds an EditText, a RecyclerView and an included toolbar
 * binding, to a TaskSearchVm in both directions. executeBindings pushes vm.searchStr into the
 * EditText, the vm's adapter into the RecyclerView and toolbarData into the toolbar. It chooses
 * what to refresh from dirty bits that setVm and onFieldChange set in the lock-guarded
 * mDirtyFlags. Typed text flows back through mboundView1androidTextAttrChanged into searchStr, and
 * an IME action on the EditText goes to vm.onEditorAction through mCallback15. The toolbar binding
 * receives forwarded invalidation, lifecycle owner and pending-work checks.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class ActivityTaskSearchBindingImpl extends ActivityTaskSearchBinding implements com.yd.mgstarpro.generated.callback.OnEditorActionListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root LinearLayout, 1 the EditText, 2 the RecyclerView, and
        // 3 the toolbar_layout_vm binding included under slot 0.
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
    private final android.widget.EditText mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    private final ToolbarLayoutVmBinding mboundView01;
    // listeners
    private final android.widget.TextView.OnEditorActionListener mCallback15;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // setTextWatcher installs this text-change hook on a full invalidation; it writes the
        // EditText's current text into vm.searchStr.
        @Override
        public void onChange() {
            // Inverse of vm.searchStr.getValue()
            //         is vm.searchStr.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // vm
            com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.searchStr
            androidx.lifecycle.MutableLiveData<java.lang.String> vmSearchStr = null;



            // Without a vm, or when the vm has no searchStr LiveData, the typed text is dropped
            // rather than stored.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmSearchStr = vm.getSearchStr();
                if (vmSearchStr != null) {
                    // setValue must run on the main thread, which holds because text watchers are
                    // called there. The change comes back as bit 0x1, and
                    // TextViewBindingAdapter.setText skips the update when the text already
                    // matches, so typing does not loop.
                    vmSearchStr.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    };

    public ActivityTaskSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityTaskSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed LiveData slots: slot 0 is searchStr and slot 1 is toolbarData.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (ToolbarLayoutVmBinding) bindings[3];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new com.yd.mgstarpro.generated.callback.OnEditorActionListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask in executeBindings, so this single bit forces a full
                // refresh. That includes the editor-action listener, text hook and layout manager,
                // which only 0x8 installs.
                mDirtyFlags = 0x8L;
        }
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
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the vm, matching the id that setVm passes to notifyPropertyChanged; other ids
        // are rejected with false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 lies within 0xd, 0xc and 0xe, so a new vm re-reads searchStr, the adapter and
            // toolbarData, and the LiveData registrations move to the new vm's objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar binding needs the same lifecycle owner for its LiveData to be observed.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateLiveDataRegistration calls in executeBindings; a value
        // change (field id 0) marks 0x1 or 0x2, and an unknown slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmSearchStr, int fieldId) {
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
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a change made during binding set
            // bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSearchStrGetValue = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSearchStr = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm.RvAdapter vmRvAdapter = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a typed character sets 0x1, and 0x1 & 0xd is nonzero, so searchStr is
            // re-read and written to the EditText. Because 0x1 & 0xc and 0x1 & 0xe are zero, the
            // adapter and toolbar are left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.getSearchStr()
                        vmSearchStr = vm.getSearchStr();
                    }
                    // Observing the current searchStr under slot 0 routes its later changes to
                    // onFieldChange; with a null vm, null is registered.
                    updateLiveDataRegistration(0, vmSearchStr);


                    if (vmSearchStr != null) {
                        // read vm.searchStr.getValue()
                        vmSearchStrGetValue = vmSearchStr.getValue();
                    }
            }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (vm != null) {
                        // read vm.getRvAdapter()
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (vm != null) {
                        // read vm.getToolbarData()
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(1, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            // Hands the toolbar value, which may be null, to the included binding;
            // executeBindingsOn at the end applies it.
            this.mboundView01.setData(vmToolbarDataGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmSearchStrGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The IME action listener, the two-way text hook and the linear layout manager are
            // attached only when bit 0x8 is set.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtEditorAction(this.mboundView1, mCallback15);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Runs on vm changes or a full invalidation (0xc). It passes the vm's adapter, a fixed
            // message text and the wubaogao drawable, loaded through AppCompatResources, to
            // setRvBQEmptyView.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView2, vmRvAdapter, "未找到该任务", androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.wubaogao), false);
        }
        // Runs the toolbar binding's pending work after its data was set above.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.onEditorAction(v, actionId, event)
        boolean vmOnEditorActionV1ActionIdEventBoolean = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm vm = mVm;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // The vm's result tells the EditText whether the action was consumed. With no vm,
            // false is returned and the default IME handling stays in place.
            vmOnEditorActionV1ActionIdEventBoolean = vm.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
            return vmOnEditorActionV1ActionIdEventBoolean;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.searchStr
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
