/*
 * Binds the task target list screen to a TaskTargetListVm, with the search text bound in both
 * directions. The EditText shows vm.searchStr, and each edit is written back into that LiveData
 * through mboundView1androidTextAttrChanged. Editor actions and commit clicks are routed by source
 * id to the vm's onEditorAction and commitData. Three LiveData slots (search text, toolbar data,
 * selected-item text) set dirty bits on change, and executeBindings reads only the dirty values
 * into the views. One-time setup of listeners, the input filter and the layout manager happens
 * only on the full-invalidate bit.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.base.BaseViewModel;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list.TaskTargetListVm;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

/**
 * Implements both callback listener interfaces so the editor-action and click callbacks built in
 * the constructor call back into this binding.
 */
public class ActivityTaskTargetListBindingImpl extends ActivityTaskTargetListBinding implements com.yd.mgstarpro.generated.callback.OnEditorActionListener.Listener, com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_layout_vm"},
                new int[]{5},
                new int[]{R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }

    /**
     * -1L sets every bit until invalidateAll in the constructor replaces the value with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EditText mboundView1;
    @NonNull
    private final RecyclerView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @Nullable
    private final ToolbarLayoutVmBinding mboundView01;
    private final TextView.OnEditorActionListener mCallback25;
    private final View.OnClickListener mCallback26;
    /**
     * Reverse direction of the search binding: stores the EditText's current text in vm.searchStr,
     * and does nothing when the vm or searchStr is null. The resulting LiveData change schedules a
     * rebind, and TextViewBindingAdapter.setText skips text that has not changed, so the two
     * directions do not loop.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String textString = TextViewBindingAdapter.getTextString(mboundView1);
            TaskTargetListVm vm = mVm;
            if (vm != null) {
                MutableLiveData<String> searchStr = vm.getSearchStr();
                if (searchStr != null) {
                    searchStr.setValue(textString);
                }
            }
        }
    };

    private ActivityTaskTargetListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // 3 is the number of observed LiveData slots; bindings[4] is the commit view handed to the
        // base class as commitTv.
        super(bindingComponent, root, 3
                , (TextView) bindings[4]
        );
        this.commitTv.setTag(null);
        this.mboundView01 = (ToolbarLayoutVmBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback25 = new com.yd.mgstarpro.generated.callback.OnEditorActionListener(this, 1);
        mCallback26 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 2);
        // The first pass after construction runs every block, including the one-time setup.
        invalidateAll();
    }

    public ActivityTaskTargetListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask tested in executeBindings (0x18, 0x19, 0x1a, 0x1c, 0x1f), so
            // all blocks run on the next pass.
            mDirtyFlags = 0x10L;
        }
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the variable id for "vm"; any other id is rejected with false.
        if (11 == variableId) {
            setVm((TaskTargetListVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable TaskTargetListVm Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // Bit 0x8 falls in masks 0x19, 0x18, 0x1a and 0x1c, so every vm-derived value is
            // re-read and each LiveData slot is re-registered on the new vm; a null vm leaves all
            // values null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the slots in updateLiveDataRegistration: 0 is searchStr, 1 is
        // toolbarData, 2 is selItemStr. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeVmSearchStr((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmToolbarData((MutableLiveData<BaseViewModel.ToolbarData>) object, fieldId);
            case 2:
                return onChangeVmSelItemStr((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmSearchStr(MutableLiveData<String> Vm, int fieldId) {
        // fieldId 0 marks a value change; returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmToolbarData(MutableLiveData<BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSelItemStr(MutableLiveData<String> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set during this pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseViewModel.ToolbarData VmToolbarDataGetValue = null;
        TaskTargetListVm vm = mVm;
        TaskTargetListVm.RvAdapter VmRvAdapter = null;
        String VmSearchStrGetValue = null;
        MutableLiveData<BaseViewModel.ToolbarData> VmToolbarData = null;
        String VmSelItemStrGetValue = null;
        MutableLiveData<String> VmSearchStr = null;
        MutableLiveData<String> VmSelItemStr = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.searchStr
                    VmSearchStr = vm.getSearchStr();
                }
                // Registered even when null, so slot 0 drops any LiveData held from a previous vm.
                updateLiveDataRegistration(0, VmSearchStr);


                if (VmSearchStr != null) {
                    // read vm.searchStr.getValue()
                    VmSearchStrGetValue = VmSearchStr.getValue();
                }
            }
            // The adapter comes from a plain getter and is re-read only on a vm change or a full
            // invalidate.
            if ((dirtyFlags & 0x18L) != 0) {

                if (vm != null) {
                    // read vm.rvAdapter
                    VmRvAdapter = vm.getRvAdapter();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.toolbarData
                    VmToolbarData = vm.getToolbarData();
                }
                updateLiveDataRegistration(1, VmToolbarData);


                if (VmToolbarData != null) {
                    // read vm.toolbarData.getValue()
                    VmToolbarDataGetValue = VmToolbarData.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.selItemStr
                    VmSelItemStr = vm.getSelItemStr();
                }
                updateLiveDataRegistration(2, VmSelItemStr);


                if (VmSelItemStr != null) {
                    // read vm.selItemStr.getValue()
                    VmSelItemStrGetValue = VmSelItemStr.getValue();
                }
            }
        }
        // Runs only on the full-invalidate bit: wires the commit click, the editor-action
        // listener, a text watcher that feeds the inverse listener, setEtFilter with the argument
        // 25, and a linear layout manager.
        if ((dirtyFlags & 0x10L) != 0) {
            CommBindingAdapter.setOnClick(this.commitTv, mCallback26);
            CommBindingAdapter.setEtEditorAction(this.mboundView1, mCallback25);
            // The only non-null argument is the inverse listener, so the watcher reports edits
            // solely to write them back to searchStr.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView1androidTextAttrChanged);
            CommBindingAdapter.setEtFilter(this.mboundView1, null, 25);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView01.setData(VmToolbarDataGetValue);
        }
        // Example: an edit updates searchStr, which sets bit 0x1; 0x1 & 0x19 is nonzero, so
        // setText runs with the new value.
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, VmSearchStrGetValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The adapter is null when no vm is bound.
            CommBindingAdapter.setAdapter(this.mboundView2, VmRvAdapter);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // selItemStr is shown read-only in mboundView3; a null value passes straight to
            // setText.
            TextViewBindingAdapter.setText(this.mboundView3, VmSelItemStrGetValue);
        }
        // Runs the include's pending bindings, including the toolbar data set above.
        executeBindingsOn(mboundView01);
    }

    @Override
    public final boolean _internalCallbackOnEditorAction(int sourceId, TextView callbackArg_0, int callbackArg_1,
                                                         KeyEvent callbackArg_2) {
        // localize variables for thread safety
        TaskTargetListVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.onEditorAction(v, actionId, event)
        boolean vmOnEditorAction = false;


        // With no vm, false is returned, so the editor action is reported as not handled.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vmOnEditorAction = vm.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
        }
        return vmOnEditorAction;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        TaskTargetListVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        // A click with no vm bound is ignored.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.commitData(callbackArg_0);
        }
    }

    /* flag mapping
        flag 0 (0x1L): vm.searchStr
        flag 1 (0x2L): vm.toolbarData
        flag 2 (0x4L): vm.selItemStr
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
