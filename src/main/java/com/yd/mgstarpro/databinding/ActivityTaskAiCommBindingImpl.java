/*
 * Binds a task screen's view model to its layout: a header TextView, a second TextView, a grid
 * RecyclerView, a commit button and a panel that is shown only when task info is present, plus an
 * included toolbar. Four LiveData fields of the view model are observed, and each change sets one
 * bit in mDirtyFlags through onFieldChange. executeBindings reads and clears those bits. It then
 * re-reads only the values whose bits are set and pushes them to the views. After that it runs the
 * toolbar binding. A click on commitTv comes back through _internalCallbackOnClick, which calls
 * the view model's checkCommitData.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class ActivityTaskAiCommBindingImpl extends ActivityTaskAiCommBinding  implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    /**
     * Seven binding slots in all. The root at slot 0 includes toolbar_layout_vm, whose binding is
     * stored in slot 6.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {6},
            new int[] {R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * Slot 0 is the root LinearLayout. Slots 1 and 2 are the two styled TextViews, slot 3 is the
     * RecyclerView, slot 4 is the panel whose visibility follows taskInfo, and slot 5 is commitTv.
     */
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
    // variables
    @NonNull
    private final android.view.View.OnClickListener mCallback4;

    /**
     * mapBindings walks the inflated view tree and fills a 7-entry array indexed by slot. The
     * private constructor casts that array.
     */
    public ActivityTaskAiCommBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to the parent is the number of observed LiveData slots: content2, content1,
     * taskInfo and toolbarData. bindings[5] becomes commitTv in the parent class. mCallback4 wraps
     * this object with source id 1, so clicks arrive in _internalCallbackOnClick.
     */
    private ActivityTaskAiCommBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[5]
            );
        this.commitTv.setTag(null);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[6];
        // Registers the toolbar binding as a child of this binding. executeBindings later drives
        // it with setData and executeBindingsOn.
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
        mCallback4 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback4 exists, because the first pass, flagged 0x20, hands that listener
        // to commitTv.
        invalidateAll();
    }

    /**
     * Writing 0x20 instead of all bits is enough, because 0x20 lies inside every mask
     * executeBindings tests. For example, 0x20 & 0x31 = 0x20 and 0x20 & 0x34 = 0x20, so the next
     * pass refreshes every view and also re-sets the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if this binding has any dirty bit, or if the included toolbar binding still has
     * work pending.
     */
    @Override
    public boolean hasPendingBindings() {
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

    /**
     * Only variable id 11, the vm, is accepted. Any other id leaves everything unchanged and
     * returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 falls inside every data mask but not the click mask: 0x10 & 0x20 = 0. Swapping the
     * vm therefore re-reads all four LiveData plus the grid layout manager and adapter, but does
     * not re-set commitTv's listener. That listener reads mVm at click time anyway.
     */
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration in executeBindings. Slot
     * 0 is content2, 1 is content1, 2 is taskInfo and 3 is toolbarData. Unknown slots return
     * false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmContent2((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1>) object, fieldId);
            case 1 :
                return onChangeVmContent1((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1>) object, fieldId);
            case 2 :
                return onChangeVmTaskInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo>) object, fieldId);
            case 3 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true. Any other fieldId leaves the flags untouched
     * and returns false.
     */
    private boolean onChangeVmContent2(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent1(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock. A LiveData change that lands during this
     * pass therefore sets fresh bits for a later pass instead of being wiped out.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm vm = mVm;
        java.lang.String vmContent1Content = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle vmContent1Style = null;
        java.lang.String vmContent2Content = null;
        int vmTaskInfoValueVisibility = 0;
        int vmContent2StyleFontSizePx = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1 vmContent2Value = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt = 0;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoValue = null;
        androidx.recyclerview.widget.GridLayoutManager vmGridLayoutManager = null;
        int vmContent1StyleFontSizePx = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1 vmContent1Value = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle vmContent2InStyle = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> vmContent2 = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> vmContent1 = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;

        // 0x3f is the union of all six flags, so a pass with nothing dirty skips every read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The layout manager and adapter come straight from vm rather than from LiveData. Only
            // a vm swap (0x10) or a full invalidate (0x20) refreshes them.
            if (((dirtyFlags & 0x30L) != 0) && (vm != null)) {
                // read vm.getGridLayoutManager()
                vmGridLayoutManager = vm.getGridLayoutManager();
                // read vm.getRvAdapter()
                vmRvAdapter = vm.getRvAdapter();
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.getContent2()
                        vmContent2 = vm.getContent2();
                    }
                    // Registration runs on every qualifying pass, so after a vm swap the new vm's
                    // content2 is the one observed. Its later changes return through onFieldChange
                    // as slot 0 and set 0x1.
                    updateLiveDataRegistration(0, vmContent2);


                    if (vmContent2 != null) {
                        // read vm.getContent2().getValue()
                        vmContent2Value = vmContent2.getValue();
                    }


                    // Each link of vm, LiveData, value and style is null-checked. A missing link
                    // leaves the defaults in place (null text, and 0 for colour, size and
                    // background), and those defaults are what get applied to mboundView2.
                    if (vmContent2Value != null) {
                        // read vm.getContent2().getValue().style
                        vmContent2InStyle = vmContent2Value.getStyle();
                        // read vm.getContent2().getValue().content
                        vmContent2Content = vmContent2Value.getContent();
                    }


                    if (vmContent2InStyle != null) {
                        // read vm.getContent2().getValue().style.fontColorInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt = vmContent2InStyle.getFontColorInt();
                        // read vm.getContent2().getValue().style.fontSizePx
                        vmContent2StyleFontSizePx = vmContent2InStyle.getFontSizePx();
                        // read vm.getContent2().getValue().style.fontBgInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt = vmContent2InStyle.getFontBgInt();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.getContent1()
                        vmContent1 = vm.getContent1();
                    }
                    // Slot 1 tracks content1, so its changes set 0x2 and refresh only mboundView1,
                    // plus anything else flagged.
                    updateLiveDataRegistration(1, vmContent1);


                    if (vmContent1 != null) {
                        // read vm.getContent1().getValue()
                        vmContent1Value = vmContent1.getValue();
                    }


                    if (vmContent1Value != null) {
                        // read vm.getContent1().getValue().content
                        vmContent1Content = vmContent1Value.getContent();
                        // read vm.getContent1().getValue().style
                        vmContent1Style = vmContent1Value.getStyle();
                    }


                    if (vmContent1Style != null) {
                        // read vm.getContent1().getValue().style.fontSizePx
                        vmContent1StyleFontSizePx = vmContent1Style.getFontSizePx();
                        // read vm.getContent1().getValue().style.fontBgInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt = vmContent1Style.getFontBgInt();
                        // read vm.getContent1().getValue().style.fontColorInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt = vmContent1Style.getFontColorInt();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.getTaskInfo()
                        vmTaskInfo = vm.getTaskInfo();
                    }
                    updateLiveDataRegistration(2, vmTaskInfo);


                    if (vmTaskInfo != null) {
                        // read vm.getTaskInfo().getValue()
                        vmTaskInfoValue = vmTaskInfo.getValue();
                    }


                    // The panel is hidden with GONE whenever taskInfo has no value, including when
                    // vm is null. For example, vm set but taskInfo empty gives vmTaskInfoValue ==
                    // null, so the panel becomes GONE. Any non-null value makes it VISIBLE.
                    vmTaskInfoValueVisibility = ((vmTaskInfoValue) == (null)) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.getToolbarData()
                        vmToolbarData = vm.getToolbarData();
                    }
                    // Slot 3 tracks toolbarData. Its value, possibly null, is handed to the
                    // included toolbar binding below.
                    updateLiveDataRegistration(3, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.getToolbarData().getValue()
                        vmToolbarDataValue = vmToolbarData.getValue();
                    }
            }
        }

        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView4.setVisibility(vmTaskInfoValueVisibility);
        }
        // The click adapter runs only on a full invalidate. The listener itself does not depend on
        // vm, so it does not need re-setting when vm changes.
        if ((dirtyFlags & 0x20L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback4);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView0.setData(vmToolbarDataValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The background colour int is wrapped into a drawable before being set. When no style
            // is present the colour is 0, and so is the text colour and size.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt));
            this.mboundView1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView1, vmContent1StyleFontSizePx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmContent1Content);
        }
        // The same four view updates as mboundView1, but driven by content2's flag 0x1.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt));
            this.mboundView2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView2, vmContent2StyleFontSizePx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmContent2Content);
        }
        // The RecyclerView gets its layout manager before its adapter, both taken from vm in the
        // read step above.
        if ((dirtyFlags & 0x30L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, vmGridLayoutManager);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView3, vmRvAdapter);
        }
        // Runs the included toolbar's pending bindings in the same pass, after setData has marked
        // them.
        executeBindingsOn(mboundView0);
    }
    /**
     * sourceId is not checked because mCallback4, with id 1, is the only listener routed here. mVm
     * is copied to a local so the null check and the call see the same object. With a null vm the
     * click does nothing. Otherwise the clicked view is passed to checkCommitData.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {



            vm.checkCommitData(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.content2
        flag 1 (0x2L): vm.content1
        flag 2 (0x4L): vm.taskInfo
        flag 3 (0x8L): vm.toolbarData
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
