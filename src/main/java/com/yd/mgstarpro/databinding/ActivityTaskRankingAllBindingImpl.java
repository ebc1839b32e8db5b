/*
 * Binds the task ranking screen to a TaskRankingAllVm. The vm's userRanking, srlLoadMoreState,
 * rvAdapter and toolbarData drive a pull-to-refresh list, a row showing the user's own rank, name,
 * company and score, and an included toolbar. Setting the vm, or a change in one of the three
 * observed LiveData, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears those bits, recomputes the values whose bits are set and pushes them into
 * the views. Refresh-layout events come back through two callback objects, which forward to the vm
 * when one is set.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implements both listener interfaces so that the callback objects built in the constructor, which
 * receive this binding, can route their events into _internalCallbackOnLoadMore and
 * _internalCallbackInitSrl.
 */
public class ActivityTaskRankingAllBindingImpl extends ActivityTaskRankingAllBinding implements com.yd.mgstarpro.generated.callback.OnLoadMoreListener.Listener, com.yd.mgstarpro.generated.callback.InitSrlListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten view slots are mapped; the root (slot 0) includes toolbar_layout_vm, and that
        // included binding lands in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {9},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    /**
     * The refresh layout wrapping the list; it receives the init callback, the load-more listener
     * and the load-more state.
     */
    @NonNull
    private final com.scwang.smartrefresh.layout.SmartRefreshLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // view holder for included layout
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    // variables
    @Nullable
    private final com.scwang.smartrefresh.layout.listener.OnLoadMoreListener mCallback8;
    /**
     * Built once in the constructor and passed to CommBindingAdapter.initSrl during the 0x10 setup
     * step.
     */
    @Nullable
    private final com.yd.mgstarpro.ui.util.InitSrlListener mCallback7;

    public ActivityTaskRankingAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a ten-element array by slot index,
        // which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityTaskRankingAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are tracked, one per observed LiveData: id 0 userRanking, 1
        // srlLoadMoreState, 2 toolbarData, matching the cases in onFieldChange. Slot 2 is the
        // RecyclerView handed to the base class as rv.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[9];
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that mapBindings used to locate each view.
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.rv.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // listeners
        mCallback8 = new com.yd.mgstarpro.generated.callback.OnLoadMoreListener(this, 2);
        mCallback7 = new com.yd.mgstarpro.generated.callback.InitSrlListener(this, 1);
        // Runs after the field initializer, so the all-ones starting value of mDirtyFlags is
        // replaced by just the full-invalidation bit 0x10.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set. Every computing mask in executeBindings (0x19, 0x1a, 0x18,
                // 0x1c) contains it, so all values are recomputed, and this bit alone triggers the
                // one-time refresh-layout and layout-manager setup.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar binding is invalidated as well, so it also rebinds fully.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending when this binding has dirty bits or the included toolbar still has work.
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
        // Id 11 is the vm, the same id setVm passes to notifyPropertyChanged; any other id reports
        // false.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 marks a new vm. Every computing mask contains it, so all LiveData
            // registrations and view values are refreshed.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmUserRanking((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem>) object, fieldId);
            case 1 :
                return onChangeVmSrlLoadMoreState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmUserRanking(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem> VmUserRanking, int fieldId) {
        // fieldId 0 means the LiveData's value changed. Bit 0x1 feeds mask 0x19, so the whole
        // ranking row is recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSrlLoadMoreState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmSrlLoadMoreState, int fieldId) {
        // Bit 0x2 feeds only mask 0x1a, which re-reads and reapplies the load-more state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        // Bit 0x4 feeds only mask 0x1c, which re-reads toolbarData and hands it to the included
        // toolbar.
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
        // Copying and clearing the bits under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every step of this pass sees the same vm, even if setVm runs
        // meanwhile.
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm vm = mVm;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem> vmUserRanking = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RankingItem vmUserRankingGetValue = null;
        boolean vmUserRankingGetValueJavaLangObjectNull = false;
        int vmUserRankingVisibility = 0;
        java.lang.String vmUserRankingCompanyName = null;
        java.lang.String vmUserRankingName = null;
        java.lang.String vmUserRankingScore = null;
        // Defaults matter: with a null vm or null ranking item the rank stays 0, and it is treated
        // as rank 0 below.
        int vmUserRankingRank = 0;
        boolean vmUserRankingRankInt0 = false;
        boolean vmUserRankingRankInt1 = false;
        boolean vmUserRankingRankInt2 = false;
        boolean vmUserRankingRankInt3 = false;
        boolean vmUserRankingRankLessThan4 = false;
        boolean vmUserRankingRankGreaterThan0 = false;
        float vmUserRankingRankTextSize = 0;
        java.lang.String vmUserRankingRankString = null;
        java.lang.String vmUserRankingRankText = null;
        int vmUserRankingRankLessThan4TextColor = 0;
        int vmUserRankingRankTextColor = 0;
        android.graphics.drawable.Drawable vmUserRankingRankDrawable = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmSrlLoadMoreState = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmSrlLoadMoreStateGetValue = false;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm.RvAdapter vmRvAdapter = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;

        // Bits 0x1 to 0x10 are the input bits, so 0x1f is nonzero whenever anything changed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is userRanking (0x1), vm (0x8) or full invalidation (0x10), and it recomputes
            // the ranking row.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.userRanking
                        vmUserRanking = vm.getUserRanking();
                    }
                    // Points observation slot 0 at the current vm's userRanking, or drops it when
                    // there is no vm.
                    updateLiveDataRegistration(0, vmUserRanking);


                    if (vmUserRanking != null) {
                        // read vm.userRanking.getValue()
                        vmUserRankingGetValue = vmUserRanking.getValue();
                    }


                    // Bits from 0x20 upward record which side of each condition this pass took, so
                    // later steps compute only what that branch needs; 0x4000 and 0x2000 mark a
                    // null or present item.
                    vmUserRankingGetValueJavaLangObjectNull = (vmUserRankingGetValue) == (null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmUserRankingGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    if (vmUserRankingGetValue != null) {
                        // read vm.userRanking.getValue().companyName
                        vmUserRankingCompanyName = vmUserRankingGetValue.getCompanyName();
                        // read vm.userRanking.getValue().rank
                        vmUserRankingRank = vmUserRankingGetValue.getRank();
                        // read vm.userRanking.getValue().name
                        vmUserRankingName = vmUserRankingGetValue.getName();
                    }


                    // the own ranking row is hidden while there is no ranking item
                    if (vmUserRankingGetValueJavaLangObjectNull) {
                        vmUserRankingVisibility = View.GONE;
                    }
                    else {
                        vmUserRankingVisibility = View.VISIBLE;
                    }


                    vmUserRankingRankInt0 = (vmUserRankingRank) == (0);
                    vmUserRankingRankInt1 = (vmUserRankingRank) == (1);
                    vmUserRankingRankLessThan4 = (vmUserRankingRank) < (4);
                    vmUserRankingRankGreaterThan0 = (vmUserRankingRank) > (0);
                if((dirtyFlags & 0x19L) != 0) {
                    // Rank 0 sets 0x40 and 0x400000. Any other rank sets 0x20, which enables
                    // reading the score, and 0x200000, which enables the below-4 text colour.
                    if(vmUserRankingRankInt0) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    // Any rank other than 1 sets 0x800, which later enables the rank 2, 3 and 4+
                    // badge choice.
                    if(vmUserRankingRankInt1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmUserRankingRankLessThan4) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // Among non-zero ranks, 0x400 and 0x200 record whether the rank is below 4.
                if((dirtyFlags & 0x200000L) != 0) {
                    if(vmUserRankingRankLessThan4) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x1000000L) != 0) {
                    if(vmUserRankingRankLessThan4) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x19L) != 0) {
                    // A positive rank sets 0x1000000, which enables building the numeric rank
                    // text; otherwise 0x800000 is set.
                    if(vmUserRankingRankGreaterThan0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // Ranks under 4, including 0 and negatives, use text_size_dpi_m; higher ranks
                    // use text_size_dpi_h.
                    if (vmUserRankingRankLessThan4) {
                        // read @dimen/text_size_dpi_m
                        vmUserRankingRankTextSize = mboundView5.getResources().getDimension(com.yd.mgstarpro.R.dimen.text_size_dpi_m);
                    }
                    else {
                        // read @dimen/text_size_dpi_h
                        vmUserRankingRankTextSize = mboundView5.getResources().getDimension(com.yd.mgstarpro.R.dimen.text_size_dpi_h);
                    }
            }


                if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.srlLoadMoreState
                        vmSrlLoadMoreState = vm.getSrlLoadMoreState();
                    }
                    // Slot 1 follows the vm's srlLoadMoreState; safeUnbox below turns a missing
                    // LiveData or null value into false.
                    updateLiveDataRegistration(1, vmSrlLoadMoreState);


                    // read vm.srlLoadMoreState.getValue()
                    androidxDatabindingViewDataBindingSafeUnboxVmSrlLoadMoreStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmSrlLoadMoreState != null ? vmSrlLoadMoreState.getValue() : null);
                }
                // The adapter is not LiveData, so it is re-read only on a vm change or full
                // invalidation (0x18).
                if ((dirtyFlags & 0x18L) != 0) {
                        if (vm != null) {
                                // read vm.rvAdapter
                                vmRvAdapter = vm.getRvAdapter();
                        }
                }
                // 0x1c is toolbarData, vm or full invalidation; slot 2 is re-pointed and its
                // current value is taken.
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
        // 0x1000820 is rank > 0, rank != 1 or rank != 0. These branches need the item again, so
        // userRanking is re-read from the vm.
        if ((dirtyFlags & 0x1000820L) != 0) {

                if (vm != null) {
                    // read vm.userRanking
                    vmUserRanking = vm.getUserRanking();
                }
                updateLiveDataRegistration(0, vmUserRanking);


                if (vmUserRanking != null) {
                    // read vm.userRanking.getValue()
                    vmUserRankingGetValue = vmUserRanking.getValue();
                }

            // Rank > 0 or rank != 1 needs the rank number itself.
            if ((dirtyFlags & 0x1000800L) != 0) {

                    if (vmUserRankingGetValue != null) {
                        // read vm.userRanking.getValue().rank
                        vmUserRankingRank = vmUserRankingGetValue.getRank();
                    }

                if ((dirtyFlags & 0x1000000L) != 0) {
                        vmUserRankingRankString = String.valueOf(vmUserRankingRank);
                }
                if ((dirtyFlags & 0x800L) != 0) {
                        // For ranks other than 1 this splits on rank 2: 0x40000 if it is 2, else
                        // 0x20000, which leads to the rank-3 check.
                        vmUserRankingRankInt2 = (vmUserRankingRank) == (2);
                    if(vmUserRankingRankInt2) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // The score is read only for a non-zero rank; rank 0 later shows "--".
            if ((dirtyFlags & 0x20L) != 0) {
                    if (vmUserRankingGetValue != null) {
                        // read vm.userRanking.getValue().score
                        vmUserRankingScore = vmUserRankingGetValue.getScore();
                    }
            }
        }
        // white for ranks below 4, light gray (0xffcbcbcb) otherwise
        if ((dirtyFlags & 0x200000L) != 0) {
            vmUserRankingRankLessThan4TextColor = vmUserRankingRankLessThan4 ? -1 : -3421237;
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            // Ranks 1 to 3 get a leading zero: rank 2 gives "02", rank 4 gives "4", rank 12 gives
            // "12".
            vmUserRankingRankText = (vmUserRankingRankLessThan4 ? "0" : "") + vmUserRankingRankString;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // Rank 0, which includes a null item, shows "--" as the score in the gray colour;
            // other ranks take the colour chosen above.
            if(vmUserRankingRankInt0) {
                    vmUserRankingScore = "--";
                    vmUserRankingRankTextColor = -3421237;
            }
            else {
                    vmUserRankingRankTextColor = vmUserRankingRankLessThan4TextColor;
            }
            // Rank 0 or below shows "--" instead of a number.
            if(!vmUserRankingRankGreaterThan0) {
                    vmUserRankingRankText = "--";
            }
        }
        else {
            // These fallbacks apply only when 0x19 is clear, and in that case the row views are
            // not updated.
            vmUserRankingRankText = null;
            vmUserRankingScore = null;
            vmUserRankingRankTextColor = 0;
        }
        // The badge is chosen in three steps whose order matters. This step covers ranks other
        // than 1 and 2: 3 gives ranking_03, and all others, including 0, give ranking_04. The next
        // step replaces this for rank 2 and clears it for rank 1, and the last step sets
        // ranking_01 for rank 1.
        if ((dirtyFlags & 0x20000L) != 0) {
                vmUserRankingRankInt3 = (vmUserRankingRank) == (3);
            if(vmUserRankingRankInt3) {
                    dirtyFlags |= 0x100000L;
            }
            else {
                    dirtyFlags |= 0x80000L;
            }
            if (vmUserRankingRankInt3) {
                vmUserRankingRankDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.yd.mgstarpro.R.drawable.ranking_03);
            }
            else {
                vmUserRankingRankDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.yd.mgstarpro.R.drawable.ranking_04);
            }
        }
        // For rank 1, 0x800 is clear and the drawable is reset to null here, so the rank-1 step
        // must come after this one.
        if ((dirtyFlags & 0x800L) != 0) {
            if (vmUserRankingRankInt2) {
                vmUserRankingRankDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.yd.mgstarpro.R.drawable.ranking_02);
            }
        }
        else {
            vmUserRankingRankDrawable = null;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (vmUserRankingRankInt1) {
                vmUserRankingRankDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), com.yd.mgstarpro.R.drawable.ranking_01);
            }
        }
        else {
            vmUserRankingRankDrawable = null;
        }
        // The included toolbar receives the current ToolbarData, which is null when the vm or its
        // value is missing.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.mboundView0.setData(vmToolbarDataGetValue);
        }
        // Only invalidateAll sets 0x10, so the refresh layout's init and load-more callbacks and
        // the linear layout manager are installed on full invalidation, not on each vm change.
        if ((dirtyFlags & 0x10L) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.initSrl(this.mboundView1, mCallback7);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlLoadMoreListener(this.mboundView1, mCallback8);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.rv, "linear", null, null);
        }
        // Applies the unboxed load-more state; a null vm or null value gives false.
        if ((dirtyFlags & 0x1aL) != 0) {
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setSrlLoadMoreState(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxVmSrlLoadMoreStateGetValue);
        }
        // Row views: 3 is the container whose visibility follows the item, 4 the rank badge, 5 the
        // rank text with its colour and size, 6 the name, 7 the company and 8 the score.
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView3.setVisibility(vmUserRankingVisibility);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, vmUserRankingRankDrawable);
            this.mboundView5.setTextColor(vmUserRankingRankTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextSize(this.mboundView5, vmUserRankingRankTextSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmUserRankingRankText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, vmUserRankingName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmUserRankingCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmUserRankingScore);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // With no vm, a null adapter is passed.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.rv, vmRvAdapter);
        }
        // Flushes the included toolbar binding after this binding's own views are set.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnLoadMore(int sourceId , com.scwang.smartrefresh.layout.api.RefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm vm = mVm;
        // vm != null
        boolean VmJavaLangObjectNull = false;



        VmJavaLangObjectNull = (vm) != (null);
        // Load-more events are dropped while no vm is set; otherwise the RefreshLayout goes to
        // vm.onSrlLoadMoreListener.
        if (VmJavaLangObjectNull) {


            vm.onSrlLoadMoreListener(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackInitSrl(int sourceId , com.scwang.smartrefresh.layout.SmartRefreshLayout callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllVm vm = mVm;
        // vm != null
        boolean VmJavaLangObjectNull = false;



        VmJavaLangObjectNull = (vm) != (null);
        // The SmartRefreshLayout is forwarded to vm.initSrl only when a vm is set at the moment of
        // the call.
        if (VmJavaLangObjectNull) {


            vm.initSrl(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
