/*
 * Binds the revoke-point list screen to a TaskRevokePointListVm. Five LiveData values (searchStr,
 * selCount, loadFinished, isExpand and toolbarData) are observed, together with the vm itself.
 * Each change sets a bit in mDirtyFlags and requests a rebind, and executeBindings later reads
 * that mask to update only the views that depend on the changed values. Clicks and the search
 * field's editor action are sent through numbered callbacks to _internalCallbackOnClick and
 * _internalCallbackOnEditorAction, which read mVm at the time of the event. Text typed in the
 * search EditText is written back into vm.searchStr through an inverse listener. A nested toolbar
 * binding receives the toolbar data, and invalidation, pending checks and the lifecycle owner are
 * forwarded to it.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class ActivityTaskRevokePointListBindingImpl extends ActivityTaskRevokePointListBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener, com.yd.mgstarpro.generated.callback.OnEditorActionListener.Listener {

    /**
     * Describes the included toolbar layout: layout slot 1 holds a toolbar_layout_vm include whose
     * binding is stored at index 15 of the 17-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots for views found by id rather than by binding tag;
     * selActionShowLl lands at index 16.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(1, 
            new String[] {"toolbar_layout_vm"},
            new int[] {15},
            new int[] {R.layout.toolbar_layout_vm});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selActionShowLl, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @Nullable
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView11;
    @Nullable
    private final androidx.recyclerview.widget.RecyclerView mboundView111;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @Nullable
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.widget.TextView.OnEditorActionListener mCallback34;
    // listeners
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.searchStr.getValue()
            //         is vm.searchStr.setValue(TextViewBindingAdapter.getTextString(mboundView2))
            String vmSearchStrToString = null;
            // vm
            com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;
            // vm.searchStr
            androidx.lifecycle.MutableLiveData<String> vmSearchStr1 = null;
            // vm.searchStr != null
            boolean vmSearchStrJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmSearchStrToString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmSearchStr1 = vm.getSearchStr();

                vmSearchStrJavaLangObjectNull = (vmSearchStr1) != (null);
                if (vmSearchStrJavaLangObjectNull) {

                    // Setting the LiveData triggers onChangeVmSearchStr (flag 0x1), so the next
                    // rebind writes this same text back into mboundView2.
                    vmSearchStr1.setValue(((java.lang.String) (vmSearchStrToString)));
                }
            }
        }
    };

    /**
     * The 17 is the size of the bindings array that mapBindings fills with views and the include
     * binding, indexed as used in the private constructor.
     */
    public ActivityTaskRevokePointListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTaskRevokePointListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the count of observed LiveData slots, matching localFieldId 0 to 4 in
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Clearing the tags that mapBindings used to locate the views leaves those tags free for
        // other use.
        this.bottomLl.setTag(null);
        this.commitTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[15];
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.mboundView11);
        this.mboundView111 = (androidx.recyclerview.widget.RecyclerView) bindings[11];
        this.mboundView111.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.reCommitTv.setTag(null);
        this.selActionLl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 6);
        mCallback35 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 2);
        mCallback36 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 3);
        mCallback37 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 4);
        mCallback38 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 5);
        mCallback34 = new com.yd.mgstarpro.generated.callback.OnEditorActionListener(this, 1);
        // The field initializer has already set mDirtyFlags to all ones; this call replaces it
        // with 0x40 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 6 (0x40) alone is enough: every block in executeBindings tests a mask
                // containing 0x40, so each view is refreshed.
                mDirtyFlags = 0x40L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Flags are read under the same lock that the change handlers use to set them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar binding counts as pending for this binding too.
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 11 is the vm. Any other id is ignored, and false is returned so the caller
        // knows it was not set.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm Vm) {
        // mVm is assigned outside the lock. Flag 0x20 then makes every vm-dependent block re-read
        // the vm's getters and re-register its LiveData.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData observation in both this binding and the toolbar binding depends on a lifecycle
        // owner, so the owner is passed down.
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is searchStr, 1
        // selCount, 2 loadFinished, 3 isExpand and 4 toolbarData. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSearchStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmSelCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmLoadFinished((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmIsExpand((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSearchStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmSearchStr, int fieldId) {
        // Only fieldId 0 (a change of the whole value) marks the field dirty. Returning true asks
        // for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmSelCount, int fieldId) {
        // A selCount change sets flag 0x2, which refreshes both count text views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLoadFinished(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmLoadFinished, int fieldId) {
        // A loadFinished change sets flag 0x4, which drives the visibility of bottomLl and
        // selActionLl.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsExpand(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsExpand, int fieldId) {
        // An isExpand change sets flag 0x8, which drives the labels, icons and visibility tied to
        // expansion.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        // A toolbarData change sets flag 0x10, which pushes the new data into the toolbar binding.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Updates views from the dirty mask. The mask is copied and cleared under the lock first, so a
     * change made during binding sets fresh flags and is handled on the next pass instead of being
     * lost. Each value has a mask made of its own flag plus 0x20 (vm) and 0x40 (full). For
     * example, 0x61 covers searchStr, so a searchStr change alone (0x1) refreshes only the
     * EditText.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSearchStrToString = null;
        android.graphics.drawable.Drawable vmIsExpandMboundView6Drawable = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataLangObjectNull = null;
        int vmIsExpandViewVISIBLEVISIBLEGONE = 0;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        int vmSelCountLangObjectNull = 0;
        java.lang.String vmSelCountToString = null;
        java.lang.Boolean vmLoadFinishedLangObjectNull = null;
        int vmLoadFinishedViewVISIBLEGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmLoadFinished = null;
        java.lang.Boolean vmIsExpandLangObjectNull = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsExpand1 = null;
        boolean vmIsExpandBoolean1 = false;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm.RvSelAdapter vmRvSelAdapter1 = null;
        java.lang.String vmIsExpandText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSearchStr1 = null;
        android.graphics.drawable.Drawable vmIsExpandMboundView10Drawable = null;
        java.lang.Integer vmSelCountLangObjectNull1 = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmSelCount1 = null;
        boolean vmLoadFinishedBoolean = false;

        // 0x7f covers flags 0 to 6. With none of them set, no value is read, and the view blocks
        // below also skip.
        if ((dirtyFlags & 0x7fL) != 0) {


                if ((dirtyFlags & 0x61L) != 0) {
                        if (vm != null) {
                            // read vm.searchStr
                            vmSearchStr1 = vm.getSearchStr();
                        }
                    // Observes the current searchStr LiveData in slot 0. A null vm passes null
                    // here.
                    updateLiveDataRegistration(0, vmSearchStr1);


                        if (vmSearchStr1 != null) {
                            // read vm.searchStr.getValue()
                            vmSearchStrToString = vmSearchStr1.getValue();
                        }
                }
                if ((dirtyFlags & 0x60L) != 0) {


                        if (vm != null) {
                            // read vm.rvSelAdapter
                            vmRvSelAdapter1 = vm.getRvSelAdapter();
                            // read vm.rvAdapter
                            vmRvAdapter = vm.getRvAdapter();
                        }
                }
                if ((dirtyFlags & 0x62L) != 0) {


                        if (vm != null) {
                            // read vm.selCount
                            vmSelCount1 = vm.getSelCount();
                        }
                    // selCount is unboxed with null treated as 0. For example, a null count gives
                    // "0" in both count views.
                    updateLiveDataRegistration(1, vmSelCount1);


                        if (vmSelCount1 != null) {
                            // read vm.selCount.getValue()
                            vmSelCountLangObjectNull1 = vmSelCount1.getValue();
                        }


                        // read safeUnbox(vm.selCount.getValue())
                        vmSelCountLangObjectNull = ViewDataBinding.safeUnbox(vmSelCountLangObjectNull1);


                        // read String.valueOf(safeUnbox(vm.selCount.getValue()))
                        vmSelCountToString = java.lang.String.valueOf(vmSelCountLangObjectNull);
                }
                if ((dirtyFlags & 0x64L) != 0) {


                        if (vm != null) {
                            // read vm.loadFinished
                            vmLoadFinished = vm.getLoadFinished();
                        }
                    // A null loadFinished unboxes to false, giving GONE, so the bottom and
                    // selection-action bars stay hidden until loading reports true.
                    updateLiveDataRegistration(2, vmLoadFinished);


                        if (vmLoadFinished != null) {
                            // read vm.loadFinished.getValue()
                            vmLoadFinishedLangObjectNull = vmLoadFinished.getValue();
                        }


                        // read safeUnbox(vm.loadFinished.getValue())
                        vmLoadFinishedBoolean = ViewDataBinding.safeUnbox(vmLoadFinishedLangObjectNull);
                        if((dirtyFlags & 0x64L) != 0) {
                                if(vmLoadFinishedBoolean) {
                                        dirtyFlags |= 0x400L;
                                }
                                else {
                                        dirtyFlags |= 0x200L;
                                }
                        }


                        // read safeUnbox(vm.loadFinished.getValue()) ? View.VISIBLE : View.GONE
                        vmLoadFinishedViewVISIBLEGONE = ((vmLoadFinishedBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x68L) != 0) {


                        if (vm != null) {
                            // read vm.isExpand
                            vmIsExpand1 = vm.isExpand();
                        }
                    // isExpand selects three things: visibility for mboundView7, the right-hand
                    // icon for mboundView6 and mboundView10, and one of two fixed labels. For
                    // example, true gives VISIBLE, zhankai_check_all_icon and the first label. A
                    // null value counts as false, giving GONE, shouqi_check_all_icon and the
                    // second label.
                    updateLiveDataRegistration(3, vmIsExpand1);


                        if (vmIsExpand1 != null) {
                            // read vm.isExpand.getValue()
                            vmIsExpandLangObjectNull = vmIsExpand1.getValue();
                        }


                        // read safeUnbox(vm.isExpand.getValue())
                        vmIsExpandBoolean1 = ViewDataBinding.safeUnbox(vmIsExpandLangObjectNull);
                        if((dirtyFlags & 0x68L) != 0) {
                                if(vmIsExpandBoolean1) {
                                        dirtyFlags |= 0x15100L;
                                }
                                else {
                                        dirtyFlags |= 0xa880L;
                                }
                        }


                        // read safeUnbox(vm.isExpand.getValue()) ? View.VISIBLE : View.GONE
                        vmIsExpandViewVISIBLEVISIBLEGONE = ((vmIsExpandBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        if (vmIsExpandBoolean1) {
                            // Drawables are loaded through each view's own context, so theme
                            // attributes in the icons resolve against that view.
                            vmIsExpandMboundView6Drawable = (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(),com.yd.mgstarpro.R.drawable.zhankai_check_all_icon));
                        } else {
                            vmIsExpandMboundView6Drawable = (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView6.getContext(),com.yd.mgstarpro.R.drawable.shouqi_check_all_icon));
                        }
                        if (vmIsExpandBoolean1) {
                            vmIsExpandMboundView10Drawable = (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView10.getContext(),com.yd.mgstarpro.R.drawable.zhankai_check_all_icon));
                        } else {
                            vmIsExpandMboundView10Drawable = (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView10.getContext(),com.yd.mgstarpro.R.drawable.shouqi_check_all_icon));
                        }
                        // read safeUnbox(vm.isExpand.getValue()) ? "收起" : "展开"
                        vmIsExpandText = ((vmIsExpandBoolean1) ? ("收起") : ("展开"));
                }
                if ((dirtyFlags & 0x70L) != 0) {


                        if (vm != null) {
                            // read vm.toolbarData
                            vmToolbarData = vm.getToolbarData();
                        }
                    // Only the toolbar value is read here. It is handed to the included binding
                    // below.
                    updateLiveDataRegistration(4, vmToolbarData);


                        if (vmToolbarData != null) {
                            // read vm.toolbarData.getValue()
                            vmToolbarDataLangObjectNull = vmToolbarData.getValue();
                        }
                }
        }
        // The same visibility is applied to both bars, so they always show or hide together.
        if ((dirtyFlags & 0x64L) != 0) {

            this.bottomLl.setVisibility(vmLoadFinishedViewVISIBLEGONE);
            this.selActionLl.setVisibility(vmLoadFinishedViewVISIBLEGONE);
        }
        // Listeners, layout managers and the text watcher are attached once per full invalidate.
        // Click handlers read mVm when fired, so a later setVm needs no re-attach.
        if ((dirtyFlags & 0x40L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback39);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView10, mCallback37);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView111, "linear", null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtEditorAction(this.mboundView2, mCallback34);
            // Only the after-change hook is given, so edits reach vm.searchStr through the inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView3, "linear", null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView6, mCallback35);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView8, mCallback36);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.reCommitTv, mCallback38);
        }
        // Both toggle views always show the same label, and mboundView7's visibility follows the
        // same isExpand value.
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.mboundView10, vmIsExpandMboundView10Drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, vmIsExpandText);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.mboundView6, vmIsExpandMboundView6Drawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmIsExpandText);
            this.mboundView7.setVisibility(vmIsExpandViewVISIBLEVISIBLEGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.mboundView11.setData(vmToolbarDataLangObjectNull);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The selected-items list gets its adapter without any empty-state text or icon. The
            // search result list below gets a hint text and a search icon.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView111, vmRvSelAdapter1, null, null, null);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setRvBQEmptyView(this.mboundView3, vmRvAdapter,
                        "请搜索后选择驻点提报",
                        androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView3.getContext(),com.yd.mgstarpro.R.drawable.icon_task_search_point),
                        null);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // When the vm or its searchStr is null, the text set here is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmSearchStrToString);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The same count string goes to two text views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmSelCountToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vmSelCountToString);
        }
        // Runs the toolbar binding's pending updates in the same pass, after setData above.
        executeBindingsOn(mboundView11);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;



        switch(sourceId) {
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.expandSelListOnClick();
                }
                break;
            }
            // Source id 3 belongs to mboundView8. Its click is taken without any action.
            case 3: {
                // the click is taken without any action
                break;
            }
            case 4: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.expandSelListOnClick();
                }
                break;
            }
            case 5: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.commitOnClick(callbackArg_0, 1);
                }
                break;
            }
            case 6: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



                    vm.commitOnClick(callbackArg_0, 2);
                }
                break;
            }
        }
    }
    /**
     * Passes the search field's editor action to vm.onEditorAction and returns its result. With a
     * null vm it returns false, so the event is not consumed.
     */
    public final boolean _internalCallbackOnEditorAction(int sourceId , android.widget.TextView callbackArg_0, int callbackArg_1, android.view.KeyEvent callbackArg_2) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2)
        boolean vmOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2 = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm vm = mVm;



        // vm != null
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // vm.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2)
            vmOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2 = vm.onEditorAction(callbackArg_0, callbackArg_1, callbackArg_2);
            return vmOnEditorActionCallbackArg_0CallbackArg_1CallbackArg_2;
        }
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.searchStr
        flag 1 (0x2L): vm.selCount
        flag 2 (0x4L): vm.loadFinished
        flag 3 (0x8L): vm.isExpand
        flag 4 (0x10L): vm.toolbarData
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
