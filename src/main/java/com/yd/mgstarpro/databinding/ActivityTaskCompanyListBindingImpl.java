/*
 * Keeps the task company list screen's views in step with a TaskCompanyListVm. setVm and the
 * LiveData change callbacks set bits in mDirtyFlags, and executeBindings later turns those bits
 * into reads from the view model and writes to the cached views and the included toolbar binding.
 * The bits are 0x1 for company name, 0x2 for current task count, 0x4 for toolbar data, 0x8 for the
 * view model itself and 0x10 for a full invalidation. Clicks on the task count text go through
 * mCallback47, whose listener is this binding, and _internalCallbackOnClick forwards them to the
 * view model.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class ActivityTaskCompanyListBindingImpl extends ActivityTaskCompanyListBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: toolbar_layout_vm sits under the view at index 0, and its
     * binding is stored at slot 5 of the six-slot array; the size 6 must match the count passed to
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {5},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // Null because no view here is mapped by id alone; every slot comes from a tagged view or
        // the include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding includedLayouts0;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;
    /**
     * Nullable by declaration, but the only constructor path always assigns it; it is attached to
     * mboundView3 only during a full bind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback47;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks root and fills six slots: 0 to 4 with the tagged views and 5 with the
     * included toolbar binding, which the private constructor then casts by index.
     */
    public ActivityTaskCompanyListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTaskCompanyListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching cases 0 to 2 in onFieldChange and
        // the slots passed to updateLiveDataRegistration.
        super(bindingComponent, root, 3
            );
        this.includedLayouts0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[5];
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.includedLayouts0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view; each cached view gets the
        // same treatment.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Called last so the full rebind it requests finds every view field and mCallback47
        // already assigned.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x10 instead of or-ing into them; this is how the all-ones start
     * value is replaced during construction. Since every mask in executeBindings includes 0x10,
     * the next pass recomputes every value and also runs the one-time listener, empty view and
     * layout manager setup. The included toolbar binding is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        includedLayouts0.invalidateAll();
        requestRebind();
    }

    /**
     * True while any local bit is set or the included toolbar binding still has pending work of
     * its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedLayouts0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 11, the same id setVm announces, is accepted, and it goes through setVm so
     * the dirty bit and rebind follow. Any other id returns false and changes nothing; a value of
     * the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x8 is in masks 0x18, 0x19, 0x1a and 0x1c, so a new view model, or null, causes all four
     * of its values to be re-read and the LiveData registrations to move to its instances. The
     * 0x10-only setup is not repeated.
     */
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Passes the same owner to the toolbar binding so its LiveData observation follows the same
     * lifecycle.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedLayouts0.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 company name, 1 current task
     * count, 2 toolbar data. Unknown slots return false and mark nothing.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCompanyName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmCurrentTaskCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for a whole-object change (BR._all); any other field id returns false
     * without marking.
     */
    private boolean onChangeVmCompanyName(androidx.lifecycle.MutableLiveData<java.lang.String> VmCompanyName, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCurrentTaskCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmCurrentTaskCount, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == com.yd.mgstarpro.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock, so a change that arrives mid-bind sets fresh
     * bits for the next pass instead of being wiped. Values are computed first for each group
     * whose mask meets the copy, then applied to views. Example: a task count update sets only
     * 0x2, which meets 0x1f and 0x1a but not 0x19, 0x18 or 0x1c, so only mboundView3's text is
     * rewritten.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmCompanyNameGetValue = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm vm = mVm;
        java.lang.String javaLangStringGetResourcesGetStringTaskCompanyTitle1VmCompanyNameGetValue = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        java.lang.Integer vmCurrentTaskCountGetValue = null;
        java.lang.String javaLangStringGetResourcesGetStringTaskCompanyTitle2VmCurrentTaskCountGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmCurrentTaskCount = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm.RvAdapter vmRvAdapter = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmCompanyName = null;
        boolean stringEqualsVmCompanyNameGetValue = false;
        int mboundView0AndroidVisibilityViewGONE = 0;

        // 0x1f covers every bit this binding sets; with none of them, no view model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Company name group, run for bits 0x1, 0x8 or 0x10. A null vm leaves vmCompanyName
            // null, and that null is still registered in slot 0. The title is the
            // task_company_title1 string followed by the name, so a null name shows as the text
            // null. mboundView1 becomes GONE only when the name equals the empty string; a null
            // name keeps it VISIBLE.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (vm != null) {
                        // read vm.companyName
                        vmCompanyName = vm.getCompanyName();
                    }
                    updateLiveDataRegistration(0, vmCompanyName);


                    if (vmCompanyName != null) {
                        // read vm.companyName.getValue()
                        vmCompanyNameGetValue = vmCompanyName.getValue();
                    }


                    // read @string/task_company_title1 + vm.companyName.getValue()
                    javaLangStringGetResourcesGetStringTaskCompanyTitle1VmCompanyNameGetValue = mboundView2.getResources().getString(R.string.task_company_title1) + vmCompanyNameGetValue;
                    // read ("").equals(vm.companyName.getValue())
                    stringEqualsVmCompanyNameGetValue = ("").equals(vmCompanyNameGetValue);
                if((dirtyFlags & 0x19L) != 0) {
                    if(stringEqualsVmCompanyNameGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ("").equals(vm.companyName.getValue()) ? View.GONE : View.VISIBLE
                    mboundView0AndroidVisibilityViewGONE = ((stringEqualsVmCompanyNameGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // The adapter is a plain getter, not LiveData, so it refreshes only on setVm or
            // invalidateAll.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (vm != null) {
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                    }
            }
            // Count group for slot 1: the text is task_company_title2 followed by the Integer, so
            // a count of 3 appends 3 and a null count appends null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.currentTaskCount
                        vmCurrentTaskCount = vm.getCurrentTaskCount();
                    }
                    updateLiveDataRegistration(1, vmCurrentTaskCount);


                    if (vmCurrentTaskCount != null) {
                        // read vm.currentTaskCount.getValue()
                        vmCurrentTaskCountGetValue = vmCurrentTaskCount.getValue();
                    }


                    // read @string/task_company_title2 + vm.currentTaskCount.getValue()
                    javaLangStringGetResourcesGetStringTaskCompanyTitle2VmCurrentTaskCountGetValue = mboundView3.getResources().getString(R.string.task_company_title2) + vmCurrentTaskCountGetValue;
            }
            // Slot 2 follows the toolbar LiveData; only its current value is kept, for the
            // included binding.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(2, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
        }
        // The included binding applies this value when executeBindingsOn runs at the end.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.includedLayouts0.setData(vmToolbarDataGetValue);
        }
        // The computed visibility goes to mboundView1, not to the root mboundView0.
        if ((dirtyFlags & 0x19L) != 0) {

            this.mboundView1.setVisibility(mboundView0AndroidVisibilityViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringGetResourcesGetStringTaskCompanyTitle1VmCompanyNameGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, javaLangStringGetResourcesGetStringTaskCompanyTitle2VmCurrentTaskCountGetValue);
        }
        // Runs only on a full invalidation, which includes the first bind. It attaches the click
        // callback to the count text, gives the list a fixed text with the wurenwu drawable
        // through setRvBQEmptyView, and sets a linear layout manager. A later setVm does not
        // repeat these steps.
        if ((dirtyFlags & 0x10L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView3, mCallback47);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView4, null, "目前没有进行中的任务", androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), R.drawable.wurenwu), false);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView4, "linear", null, null);
        }
        // Passes the current view model's adapter to the list; with a null vm it passes null.
        if ((dirtyFlags & 0x18L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView4, vmRvAdapter);
        }
        // Runs the toolbar binding's pending work after its data has been set above.
        executeBindingsOn(includedLayouts0);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_list.TaskCompanyListVm vm = mVm;

        // vm != null
        boolean VmJavaLangObjectNull = false;



        // sourceId is not checked because mCallback47 is the only callback. mVm is read once into
        // a local, so a concurrent setVm cannot null it between the check and the call. With no
        // view model, the click does nothing.
        VmJavaLangObjectNull = (vm) != (null);
        if (VmJavaLangObjectNull) {


            vm.taskCompanyInfoPage(callbackArg_0);
        }
    }
}
