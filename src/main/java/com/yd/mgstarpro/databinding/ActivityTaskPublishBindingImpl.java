/*
 * Keeps the task publish form in two-way sync with a TaskPublishVm. The title and content
 * EditTexts show vm.taskTitle and vm.taskContent and write user edits back into them, two
 * TextViews display selTaskTargetStr and finishDateStr, and three click targets call the vm. The
 * five LiveData slots each own one dirty bit from 0x1 to 0x10, with 0x20 for a new vm and 0x40 for
 * a full invalidate. executeBindings snapshots these bits and refreshes only the views whose mask
 * matches; watchers, filters and click listeners are attached only under 0x40, and the included
 * toolbar binding receives vm.toolbarData and is executed at the end of each pass.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Example round trip: typing in the title fires mboundView1androidTextAttrChanged, which calls
 * vm.taskTitle.setValue. That change reaches onChangeVmTaskTitle, which sets 0x2, and the next
 * pass, matching mask 0x62, re-reads the title and calls setText on mboundView1.
 */
public class ActivityTaskPublishBindingImpl extends ActivityTaskPublishBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: views 0 to 5 plus the included toolbar binding in slot 6, which belongs to
        // the root LinearLayout in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {6},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // No view is looked up by id alone; every slot is found through binding tags or the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.taskTitle.getValue()
            //         is vm.taskTitle.setValue((String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // vm.taskTitle
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskTitle = null;
            // vm
            com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.taskTitle != null
            boolean vmTaskTitleJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTaskTitle = vm.getTaskTitle();

                vmTaskTitleJavaLangObjectNull = (vmTaskTitle) != (null);
                if (vmTaskTitleJavaLangObjectNull) {




                    // setValue notifies this binding's observer, which marks bit 0x2. The later
                    // TextViewBindingAdapter.setText finds the same text already shown and leaves
                    // the view untouched, so the edit does not echo back in a loop.
                    vmTaskTitle.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Same round trip for the content EditText and vm.taskContent, whose change marks bit 0x1.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.taskContent.getValue()
            //         is vm.taskContent.setValue((String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm.taskContent
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskContent = null;
            // vm
            com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.taskContent != null
            boolean vmTaskContentJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTaskContent = vm.getTaskContent();

                vmTaskContentJavaLangObjectNull = (vmTaskContent) != (null);
                if (vmTaskContentJavaLangObjectNull) {




                    vmTaskContent.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    @Nullable
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x40.
     */
    private long mDirtyFlags = -1L;

    public ActivityTaskPublishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills the 7-slot array that the private constructor
        // casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityTaskPublishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observed LiveData slots: 0 taskContent, 1 taskTitle, 2 finishDateStr, 3
        // selTaskTargetStr, 4 toolbarData, matching the cases in onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            );
        this.commitTv.setTag(null);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[6];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 2);
        mCallback14 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 3);
        mCallback12 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners are built, because the first pass under 0x40 attaches them to
        // the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only 0x40 remains, but every value mask from 0x61 to 0x70 includes it, so the first
            // pass reads and pushes every value.
            mDirtyFlags = 0x40L;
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
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every value mask, so a new vm makes all five LiveData be re-read and
            // re-registered. The watchers and click listeners stay as they are, because they read
            // mVm each time they fire.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar binding observes its own LiveData under the same lifecycle.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; returning true asks
        // for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmTaskTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmFinishDateStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSelTaskTargetStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTaskContent(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskContent, int fieldId) {
        // Only fieldId 0, the LiveData's own value change, sets the bit; the other four handlers
        // below follow the same rule with their own bits.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFinishDateStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmFinishDateStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelTaskTargetStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmSelTaskTargetStr, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step, so changes made during this pass,
        // such as an inverse listener's setValue, set fresh bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskContent = null;
        java.lang.String vmTaskContentGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskTitle = null;
        java.lang.String vmTaskTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmFinishDateStr = null;
        java.lang.String vmFinishDateStrGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSelTaskTargetStr = null;
        java.lang.String vmSelTaskTargetStrGet = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm vm = mVm;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGet = null;

        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x61 is the content bit 0x1 plus the vm and invalidate bits; the four blocks
            // below use the same pattern with 0x2, 0x4, 0x8 and 0x10.
            if ((dirtyFlags & 0x61L) != 0) {

                if (vm != null) {
                    // read vm.taskContent
                    vmTaskContent = vm.getTaskContent();
                }
                // Re-points slot 0's observer at the current vm's taskContent, or removes it when
                // there is none, so updates from a previous vm's LiveData stop arriving.
                updateLiveDataRegistration(0, vmTaskContent);


                // With no vm or no LiveData the value stays null, and the later setText then shows
                // an empty content field.
                if (vmTaskContent != null) {
                    // read vm.taskContent.getValue()
                    vmTaskContentGet = vmTaskContent.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                    if (vm != null) {
                        // read vm.taskTitle
                        vmTaskTitle = vm.getTaskTitle();
                    }
                    updateLiveDataRegistration(1, vmTaskTitle);
                    if (vmTaskTitle != null) {
                        // read vm.taskTitle.getValue()
                        vmTaskTitleGet = vmTaskTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                    if (vm != null) {
                        // read vm.finishDateStr
                        vmFinishDateStr = vm.getFinishDateStr();
                    }
                    updateLiveDataRegistration(2, vmFinishDateStr);
                    if (vmFinishDateStr != null) {
                        // read vm.finishDateStr.getValue()
                        vmFinishDateStrGet = vmFinishDateStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                    if (vm != null) {
                        // read vm.selTaskTargetStr
                        vmSelTaskTargetStr = vm.getSelTaskTargetStr();
                    }
                    updateLiveDataRegistration(3, vmSelTaskTargetStr);
                    if (vmSelTaskTargetStr != null) {
                        // read vm.selTaskTargetStr.getValue()
                        vmSelTaskTargetStrGet = vmSelTaskTargetStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(4, vmToolbarData);
                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGet = vmToolbarData.getValue();
                    }
            }
        }
        // One-time setup. It attaches the click listeners and passes "emojiFilter" to setEtFilter
        // with 25 for the title and 500 for the content. The text watchers it installs have only
        // one non-null hook, the inverse listener that feeds edits back to the vm.
        if ((dirtyFlags & 0x40L) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback14);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtFilter(this.mboundView1, "emojiFilter", 25);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView2, mCallback12);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView3, mCallback13);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtFilter(this.mboundView4, "emojiFilter", 500);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView0.setData(vmToolbarDataGet);
        }
        // Each text view is refreshed only when its own LiveData, the vm or a full invalidate
        // flagged it; for example a finishDateStr change (0x4) touches mboundView3 alone.
        if ((dirtyFlags & 0x62L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmTaskTitleGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmSelTaskTargetStrGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmFinishDateStrGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmTaskContentGet);
        }
        // Runs the toolbar binding's pending pass now, after setData, instead of waiting for it to
        // rebind on its own.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_publish.TaskPublishVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The ids match the constructor: 1 target selection, 2 finish date, 3 commit. mVm is read
        // once, and with no vm set the click does nothing.
        switch(sourceId) {
            case 2: {
                // vm.selFinishDate(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.selFinishDate(callbackArg_0);
                }
                break;
            }
            case 3: {
                // vm.checkCommitData(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.checkCommitData(callbackArg_0);
                }
                break;
            }
            case 1: {
                // vm.taskTargetOnClick(callbackArg_0)
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    vm.taskTargetOnClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // callbacks
    private final View.OnClickListener mCallback13;
    /**
     * Each listener is built once in the constructor and reused across rebinds.
     */
    private final View.OnClickListener mCallback14;
    private final View.OnClickListener mCallback12;
}
