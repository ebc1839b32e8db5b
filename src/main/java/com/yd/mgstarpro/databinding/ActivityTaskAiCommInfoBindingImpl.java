/*
 * Binds a task info screen's view model to its layout: two styled TextViews, a RecyclerView and an
 * included toolbar. Three LiveData fields (toolbarData, content2 and content1) are observed, each
 * mapped to one dirty bit by onFieldChange. executeBindings clears the bits under a lock, re-reads
 * only what is flagged and updates the matching views. It finishes by running the toolbar binding.
 * The RecyclerView's adapter follows the vm, while its layout manager is set with fixed arguments.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class ActivityTaskAiCommInfoBindingImpl extends ActivityTaskAiCommInfoBinding  {

    /**
     * Five slots in all. The root at slot 0 includes toolbar_layout_vm, stored in slot 4.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {4},
            new int[] {R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    /**
     * Slot 0 is the root LinearLayout, slots 1 and 2 are the content1 and content2 TextViews, and
     * slot 3 is the RecyclerView.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;

    /**
     * mapBindings fills a 5-entry array from the inflated view tree, and the private constructor
     * casts each entry by slot.
     */
    public ActivityTaskAiCommInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed to the parent is the count of observed LiveData slots: toolbarData, content2
     * and content1.
     */
    private ActivityTaskAiCommInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[4];
        // Makes the toolbar binding a child of this one. executeBindings feeds it with setData and
        // then runs it with executeBindingsOn.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10 and schedules the first pass.
        invalidateAll();
    }

    /**
     * 0x10 lies inside every mask executeBindings tests. For example, 0x10 & 0x1a = 0x10, so one
     * full invalidate refreshes every view and is the only path that sets the RecyclerView's
     * layout manager.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView0.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding has a dirty bit or the included toolbar has pending work.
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
     * Accepts only variable id 11, the vm. Any other id returns false without side effects.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 reaches the adapter, toolbar and content masks (0x18, 0x19, 0x1a, 0x1c) but not
     * 0x10: 0x8 & 0x10 = 0. A vm swap therefore leaves the layout manager as it was.
     */
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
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
     * localFieldId is the slot given to updateLiveDataRegistration: 0 is toolbarData, 1 is
     * content2 and 2 is content1. Unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
            case 1 :
                return onChangeVmContent2((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1>) object, fieldId);
            case 2 :
                return onChangeVmContent1((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets the bit and returns true. Other ids change nothing.
     */
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent2(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent1(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the flags under the lock means changes arriving mid-pass set new bits
     * for the next pass rather than being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm vm = mVm;
        java.lang.String vmContent2Content = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1 vmContent1Value = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle vmContent1Style = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1 vmContent2Value = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> vmContent2 = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontSizePx = 0;
        java.lang.String vmContent1Content = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1> vmContent1 = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontSizePx = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.TaskAiCommInfoVm.RvAdapter vmRvAdapter = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle vmContent2Style = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt = 0;

        // 0x1f covers all five flags, so a pass with nothing dirty skips every read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The adapter comes from vm directly, so only a vm swap (0x8) or a full invalidate
            // (0x10) re-reads it.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read vm.getRvAdapter()
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.getToolbarData()
                        vmToolbarData = vm.getToolbarData();
                    }
                    // Slot 0 is re-registered on each qualifying pass, so after a vm swap the new
                    // toolbarData is observed. Its changes come back as slot 0 and set 0x1.
                    updateLiveDataRegistration(0, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.getToolbarData().getValue()
                        vmToolbarDataValue = vmToolbarData.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.getContent2()
                        vmContent2 = vm.getContent2();
                    }
                    // Slot 1 follows content2, whose changes set 0x2 and refresh mboundView2.
                    updateLiveDataRegistration(1, vmContent2);


                    if (vmContent2 != null) {
                        // read vm.getContent2().getValue()
                        vmContent2Value = vmContent2.getValue();
                    }


                    if (vmContent2Value != null) {
                        // read vm.getContent2().getValue().style
                        vmContent2Style = vmContent2Value.getStyle();
                        // read vm.getContent2().getValue().content
                        vmContent2Content = vmContent2Value.getContent();
                    }


                    // A null vm, LiveData, value or style leaves the defaults: null text, and 0
                    // for background, colour and size. Those defaults are still applied to
                    // mboundView2 below.
                    if (vmContent2Style != null) {
                        // read vm.getContent2().getValue().style.fontBgInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt = vmContent2Style.getFontBgInt();
                        // read vm.getContent2().getValue().style.fontColorInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt = vmContent2Style.getFontColorInt();
                        // read vm.getContent2().getValue().style.fontSizePx
                        androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontSizePx = vmContent2Style.getFontSizePx();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.getContent1()
                        vmContent1 = vm.getContent1();
                    }
                    // Slot 2 follows content1, whose changes set 0x4 and refresh mboundView1.
                    updateLiveDataRegistration(2, vmContent1);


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
                        androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontSizePx = vmContent1Style.getFontSizePx();
                        // read vm.getContent1().getValue().style.fontBgInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt = vmContent1Style.getFontBgInt();
                        // read vm.getContent1().getValue().style.fontColorInt
                        androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt = vmContent1Style.getFontColorInt();
                    }
            }
        }

        // The colour int is turned into a drawable for the background, then the text colour, size
        // and text are applied from content2.
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontBgInt));
            this.mboundView2.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxVmContent2StyleFontSizePx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmContent2Content);
        }
        // Hands the toolbar value, possibly null, to the included binding. It is applied when
        // executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView0.setData(vmToolbarDataValue);
        }
        // The adapter is replaced whenever vm changes, even if the new vm returns the same
        // adapter.
        if ((dirtyFlags & 0x18L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView3, vmRvAdapter);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The layout manager is set with fixed arguments that do not depend on vm. It runs
            // only under 0x10, so only invalidateAll re-applies it.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, "line", null, null);
        }
        // The same four updates as mboundView2, but sourced from content1 under flag 0x4.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, androidx.databinding.adapters.Converters.convertColorToDrawable(androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontBgInt));
            this.mboundView1.setTextColor(androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontColorInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxVmContent1StyleFontSizePx);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmContent1Content);
        }
        // Runs the included toolbar binding's pending work in this same pass.
        executeBindingsOn(mboundView0);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.toolbarData
        flag 1 (0x2L): vm.content2
        flag 2 (0x4L): vm.content1
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
