/*
 * Binds a sign-in screen layout to a TaskSignInVm. Three LiveData fields of the view model are
 * observed: hint visibility, the finish flag and toolbar data. Each change sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then copies and clears those bits, reads only
 * the values whose bits are set, and pushes them into the toolbar include, the two hint text
 * views, the RecyclerView's adapter and empty view, and the commit button's enabled state. Clicks
 * on commitTv go through mCallback41 to _internalCallbackOnClick, which forwards them to the view
 * model's commitData.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

/**
 * Implements OnClickListener.Listener so the click callback built in the constructor can call back
 * into _internalCallbackOnClick.
 */
public class ActivityTaskSignInBindingImpl extends ActivityTaskSignInBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: indices 0 to 4 hold the layout's own views, and slot 5 holds the
        // included toolbar layout, placed under the root view at index 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {5},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // A null id table means mapBindings collects no extra views by id beyond the tagged ones.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback41;

    public ActivityTaskSignInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTaskSignInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots (local field ids 0 to 2 in onFieldChange);
        // bindings[4] is the commit text view handed to the base class as commitTv.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[4]
            );
        // Each view's binding tag is cleared once the view has been captured from the mapped
        // array.
        this.commitTv.setTag(null);
        this.mboundView01 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[5];
        // Registers the toolbar include as a child of this binding.
        setContainedBinding(this.mboundView01);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback41 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first executeBindings also does the one-time listener and
        // layout manager setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x10 is set, but 0x10 is part of every mask tested in executeBindings
                // (0x18, 0x19, 0x1a, 0x1c, 0x1f), so every block still runs.
                mDirtyFlags = 0x10L;
        }
        // The include is invalidated as well; hasPendingBindings checks it, and executeBindingsOn
        // at the end of executeBindings runs it.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; if none is set, the include
            // is checked next.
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
        // 11 is the variable id for "vm", the same id passed to notifyPropertyChanged in setVm;
        // any other id is ignored and false is returned.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm Vm) {
        // Bit 0x8 falls in masks 0x18, 0x19, 0x1a and 0x1c, so every vm-derived value is re-read
        // and each LiveData slot is moved to the new vm's objects. A null vm is allowed and leads
        // to defaults of false and null.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The include gets the same owner so its LiveData observation follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the slots passed to updateLiveDataRegistration: 0 is the hint
        // view, 1 the finish flag, 2 the toolbar data. Unknown ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsShowHintView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsSignInFinish((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsShowHintView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Vm, int fieldId) {
        // fieldId 0 marks a change of the LiveData's value; only then is the bit set, and
        // returning true requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsSignInFinish(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock, so changes that arrive during this pass set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean VmIsShowHintViewGetValue = false;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm Vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.RvAdapter VmRvAdapter = null;
        int VmIsShowHintViewViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsShowHintView = null;
        java.lang.String VmEmptyViewText = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData VmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData = null;
        boolean VmIsSignInFinishGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsSignInFinish = null;

        // 0x1f covers all five bits; when none is set, no view model value is read.
        if ((dirtyFlags & 0x1fL) != 0) {
                // Adapter and empty-view text come from plain getters, so they are re-read only on
                // the vm bit (0x8) or a full invalidate (0x10), never on LiveData changes.
                if ((dirtyFlags & 0x18L) != 0) {
                    if (Vm != null) {
                        // read vm.rvAdapter
                        VmRvAdapter = Vm.getRvAdapter();
                        // read vm.emptyViewText
                        VmEmptyViewText = Vm.getEmptyViewText();
                    }
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (Vm != null) {
                        // read vm.isShowHintView
                        VmIsShowHintView = Vm.isShowHintView();
                    }
                    // Called even when the LiveData is null, so slot 0 stops observing any
                    // LiveData left over from a previous vm.
                    updateLiveDataRegistration(0, VmIsShowHintView);

                    // read vm.isShowHintView.getValue()
                    VmIsShowHintViewGetValue = androidx.databinding.ViewDataBinding.safeUnbox(VmIsShowHintView != null ? VmIsShowHintView.getValue() : null);
                    if(VmIsShowHintViewGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }

                    // Example: a value of true gives VISIBLE, while false or null gives GONE; the
                    // same result is applied to both hint views below.
                    VmIsShowHintViewViewVISIBLEViewGONE = ((VmIsShowHintViewGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (Vm != null) {
                        // read vm.isSignInFinish
                        VmIsSignInFinish = Vm.isSignInFinish();
                    }
                    updateLiveDataRegistration(1, VmIsSignInFinish);

                    // read vm.isSignInFinish.getValue()
                    VmIsSignInFinishGetValue = androidx.databinding.ViewDataBinding.safeUnbox(VmIsSignInFinish != null ? VmIsSignInFinish.getValue() : null);
                }
                if ((dirtyFlags & 0x1cL) != 0) {
                    if (Vm != null) {
                        // read vm.toolbarData
                        VmToolbarData = Vm.getToolbarData();
                    }
                    updateLiveDataRegistration(2, VmToolbarData);

                    // The toolbar value stays null when the vm or its LiveData is null, and the
                    // include then receives null through setData.
                    if (VmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        VmToolbarDataGetValue = VmToolbarData.getValue();
                    }
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.commitTv.setEnabled(VmIsSignInFinishGetValue);
        }
        // Only the full-invalidate bit reaches this block, so the click listener and linear layout
        // manager are set after construction or invalidateAll, not on each data change.
        if ((dirtyFlags & 0x10L) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback41);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView2, "linear", null, null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView01.setData(VmToolbarDataGetValue);
        }
        // Example: a hint change sets 0x1, and 0x1 & 0x19 is nonzero, so both hint views update; a
        // toolbar change (0x4) misses this mask.
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView1.setVisibility(VmIsShowHintViewViewVISIBLEViewGONE);
            this.mboundView3.setVisibility(VmIsShowHintViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The empty-view drawable is resolved again each time the vm changes or all bindings
            // are invalidated; the final false is passed to setRvBQEmptyView unchanged.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView2, VmRvAdapter, VmEmptyViewText,
            androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.wurenwu), false);
        }
        // The include's pending work runs last, so the toolbar data set above is applied in the
        // same pass.
        executeBindingsOn(mboundView01);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm Vm = mVm;
        // vm != null
        boolean VmJavaLangObjectNull = false;

        // A click with no vm bound does nothing.
        VmJavaLangObjectNull = (Vm) != (null);
        if (VmJavaLangObjectNull) {
            Vm.commitData(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isShowHintView
        flag 1 (0x2L): vm.isSignInFinish
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
