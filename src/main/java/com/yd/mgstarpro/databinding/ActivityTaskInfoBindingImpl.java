/*
 * Binds the task-detail screen to a TaskInfoVm. setVm, or a change in one of the vm's LiveData,
 * sets bits in mDirtyFlags and requests a rebind. executeBindings later takes those bits, reads
 * the vm's taskInfo and toolbarData LiveData and its RvAdapter, and pushes text, colours, a
 * drawable and visibilities into the views. The low bits record causes: 0x1 means the taskInfo
 * value changed, 0x2 the toolbarData value changed, 0x4 the vm was replaced and 0x8 a full
 * invalidate; higher bits are set during a pass to record which branch each conditional took. An
 * included toolbar binding shares the lifecycle owner, invalidation and pending checks, and is
 * executed at the end of every pass.
 */
package com.yd.mgstarpro.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.base.BaseViewModel;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo;

public class ActivityTaskInfoBindingImpl extends ActivityTaskInfoBinding {

    /**
     * Says that slot 0 (the root) includes the toolbar_layout_vm layout, whose binding lands in
     * slot 16 of the 30-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to bindings-array slots 17 to 29, so that views with no binding expression can
     * still be found and passed to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, new String[]{"toolbar_layout_vm"}, new int[]{16}, new int[]{R.layout.toolbar_layout_vm});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titTv1, 17);
        sViewsWithIds.put(R.id.iconIv1, 18);
        sViewsWithIds.put(R.id.iconIv2, 19);
        sViewsWithIds.put(R.id.titTv2, 20);
        sViewsWithIds.put(R.id.iconIv3, 21);
        sViewsWithIds.put(R.id.iconIv4, 22);
        sViewsWithIds.put(R.id.titTv3, 23);
        sViewsWithIds.put(R.id.iconIv5, 24);
        sViewsWithIds.put(R.id.iconIv6, 25);
        sViewsWithIds.put(R.id.titTv4, 26);
        sViewsWithIds.put(R.id.iconIv7, 27);
        sViewsWithIds.put(R.id.titTv5, 28);
        sViewsWithIds.put(R.id.iconIv9, 29);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Binding of the included toolbar layout; it gets its data from vm.toolbarData in
     * executeBindings.
     */
    @Nullable
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView01;
    /**
     * Shown only while the taskInfo LiveData holds a non-null value, and GONE otherwise.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Gets the vm's RvAdapter whenever the vm changes, but gets its linear layout manager only on
     * a full invalidate.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView15;
    /**
     * Group made VISIBLE only when hasFeedBack equals 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView6;
    /**
     * Group made VISIBLE only when hasCommit equals 1.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView9;

    /**
     * mapBindings walks the inflated root once and fills a 30-slot array: tagged views go to slots
     * 0 to 15, the include to 16, and id-only views to 17 to 29.
     */
    public ActivityTaskInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityTaskInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable local fields: slot 0 holds vm.taskInfo and slot 1
        // holds vm.toolbarData, matching the ids used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[28]
            );
        // Clearing the tags that mapBindings relied on stops these views from being treated as
        // binding targets again.
        this.contentTv1.setTag(null);
        this.contentTv2.setTag(null);
        this.contentTv3.setTag(null);
        this.contentTv4.setTag(null);
        this.contentTv5.setTag(null);
        this.iconIv8.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[16];
        // Registers the include as a child binding, so that it is invalidated and executed along
        // with this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.recyclerview.widget.RecyclerView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.taskStateTv.setTag(null);
        // Stores this binding on the root view so that a later bind of the same view finds it.
        setRootTag(root);
        // Schedules the first full bind. This replaces the all-ones initial value of mDirtyFlags
        // with 0x8.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting only 0x8 is enough for a full rebind, because every section mask (0xd, 0xe, 0xc)
        // and the layout-manager step includes bit 0x8.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included toolbar binding is invalidated too, so it rebinds in the same pass.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work counts as pending whether it sits here or in the included toolbar binding.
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
        // Only variable id 11 is handled, and it is routed to setVm. For any other id the method
        // returns false, so the caller knows the variable belongs to another binding.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 re-reads every vm-derived value: the taskInfo section (0xd), the toolbar section
     * (0xe) and the adapter (0xc). It does not re-apply the layout manager, which needs 0x8.
     */
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_info.TaskInfoVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the include, so that its LiveData is observed under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is taskInfo and 1 is
        // toolbarData. Any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo>) object, fieldId);
            case 1 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> VmTaskInfo, int fieldId) {
        // Only fieldId 0, a change to the whole value, marks taskInfo dirty (0x1). Any other field
        // id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        // Same rule as for taskInfo, but the change sets bit 0x2, so only the toolbar section
        // reruns.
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
        // The flags are copied and cleared under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmTaskInfoTargetCompanyName = null;
        int vmTaskInfoHasFeedBackInt1ViewVISIBLEViewGone = 0;
        String vmTaskInfoFeedBack = null;
        int vmTaskInfoCommitLevelInt1Color = 0;
        TaskInfoVm.RvAdapter vmRvAdapter = null;
        Drawable vmTaskInfoHasCommitInt1Drawable = null;
        String vmTaskInfoContent = null;
        BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        TaskInfoVm vm = mVm;
        MutableLiveData<TaskInfo> vmTaskInfo = null;
        MutableLiveData<BaseViewModel.ToolbarData> vmToolbarData = null;
        TaskInfo vmTaskInfoGetValue = null;
        String vmTaskInfoIsExpiredInt1StringExpired = null;
        String vmTaskInfoCommitLevelInt1String = null;
        String vmTaskInfoCommitLevelInt2String = null;
        String vmTaskInfoCommitLevelInt3String = null;
        boolean vmTaskInfoGetValueNull = false;
        boolean vmTaskInfoCommitLevelInt1 = false;
        boolean vmTaskInfoCommitLevelInt2 = false;
        boolean vmTaskInfoCommitLevelInt3 = false;
        int vmTaskInfoCommitLevelInt2Color = 0;
        boolean vmTaskInfoIsExpiredInt1 = false;
        boolean vmTaskInfoHasFeedBackInt1 = false;
        boolean vmTaskInfoHasCommitInt1 = false;
        int vmTaskInfoCommitLevel = 0;
        int vmTaskInfoHasFeedBack = 0;
        int vmTaskInfoIsExpired = 0;
        int vmTaskInfoHasCommit = 0;
        String vmTaskInfoTitle = null;
        String vmTaskInfoExpireTime = null;
        String vmTaskInfoTarget = null;
        String vmTaskInfoAddUserName = null;
        String vmTaskInfoTargetDepartmentName = null;
        int vmTaskInfoGetValueNullViewGoneViewVISIBLE = 0;
        int vmTaskInfoHasCommitInt1ViewVISIBLEViewGone = 0;

        // 0xf covers all four cause bits; higher bits are never set outside a pass, so a pass with
        // none of these bits does no reads.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xc means vm replaced or full invalidate: the adapter is read only then, because
                // changes in the LiveData do not affect it.
                if ((dirtyFlags & 0xcL) != 0) {
                        if (vm != null) {
                            // read vm.rvAdapter
                            vmRvAdapter = vm.getRvAdapter();
                        }
                }
                // 0xd means taskInfo changed, vm replaced or full invalidate. Any of these
                // re-reads the whole TaskInfo value.
                if ((dirtyFlags & 0xdL) != 0) {


                        if (vm != null) {
                            // read vm.taskInfo
                            vmTaskInfo = vm.getTaskInfo();
                        }
                        // Moves the observer in slot 0 onto the current LiveData. With a null vm
                        // the LiveData is null and observing stops, so stale updates no longer
                        // reach this binding.
                        updateLiveDataRegistration(0, vmTaskInfo);


                        if (vmTaskInfo != null) {
                            // read vm.taskInfo.getValue()
                            vmTaskInfoGetValue = vmTaskInfo.getValue();
                        }


                        // With a null value every string stays null and every int flag stays 0.
                        // Later this hides mboundView1 and both Groups, sets an empty task-state
                        // text and picks the icon_cv_date_xia drawable.
                        if (vmTaskInfoGetValue != null) {
                            // read vm.taskInfo.getValue().title
                            vmTaskInfoTitle = vmTaskInfoGetValue.getTitle();
                            // read vm.taskInfo.getValue().expireTime
                            vmTaskInfoExpireTime = vmTaskInfoGetValue.getExpireTime();
                            // read vm.taskInfo.getValue().commitLevel
                            vmTaskInfoCommitLevel = vmTaskInfoGetValue.getCommitLevel();
                            // read vm.taskInfo.getValue().hasFeedBack
                            vmTaskInfoHasFeedBack = vmTaskInfoGetValue.getHasFeedBack();
                            // read vm.taskInfo.getValue().target
                            vmTaskInfoTarget = vmTaskInfoGetValue.getTarget();
                            // read vm.taskInfo.getValue().addUserName
                            vmTaskInfoAddUserName = vmTaskInfoGetValue.getAddUserName();
                            // read vm.taskInfo.getValue().targetDepartmentName
                            vmTaskInfoTargetDepartmentName = vmTaskInfoGetValue.getTargetDepartmentName();
                            // read vm.taskInfo.getValue().targetCompanyName
                            vmTaskInfoTargetCompanyName = vmTaskInfoGetValue.getTargetCompanyName();
                            // read vm.taskInfo.getValue().content
                            vmTaskInfoContent = vmTaskInfoGetValue.getContent();
                            // read vm.taskInfo.getValue().isExpired
                            vmTaskInfoIsExpired = vmTaskInfoGetValue.isExpired();
                            // read vm.taskInfo.getValue().hasCommit
                            vmTaskInfoHasCommit = vmTaskInfoGetValue.getHasCommit();
                            // read vm.taskInfo.getValue().feedBack
                            vmTaskInfoFeedBack = vmTaskInfoGetValue.getFeedBack();
                        }


                        // read vm.taskInfo.getValue() == null
                        vmTaskInfoGetValueNull = (vmTaskInfoGetValue == null);
                        // 0x8000 and 0x4000 record the null and non-null outcome; only the outcome
                        // is consumed, through the local visibility value.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(vmTaskInfoGetValueNull) {
                                    dirtyFlags |= 0x8000L;
                            }
                            else {
                                    dirtyFlags |= 0x4000L;
                            }
                        }


                        // read vm.taskInfo.getValue().commitLevel == 1
                        vmTaskInfoCommitLevelInt1 = vmTaskInfoCommitLevel == 1;
                        // read vm.taskInfo.getValue().hasFeedBack == 1
                        vmTaskInfoHasFeedBackInt1 = vmTaskInfoHasFeedBack == 1;
                        // read vm.taskInfo.getValue().isExpired == 1
                        vmTaskInfoIsExpiredInt1 = vmTaskInfoIsExpired == 1;
                        // read vm.taskInfo.getValue().hasCommit == 1
                        vmTaskInfoHasCommitInt1 = vmTaskInfoHasCommit == 1;
                        // read vm.taskInfo.getValue() == null ? View.GONE : View.VISIBLE
                        vmTaskInfoGetValueNullViewGoneViewVISIBLE = ((vmTaskInfoGetValueNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // When commitLevel is not 1, bits 0x1000 and 0x100 (inside 0x1100) are
                        // set. These trigger the commitLevel == 2 evaluation below. When it is 1,
                        // 0x2200 is set instead and the level-2 work is skipped.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(vmTaskInfoCommitLevelInt1) {
                                    dirtyFlags |= 0x2200L;
                            }
                            else {
                                    dirtyFlags |= 0x1100L;
                            }
                        }
                        // 0x800 and 0x400 record the two hasFeedBack outcomes; nothing later tests
                        // them.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(vmTaskInfoHasFeedBackInt1) {
                                    dirtyFlags |= 0x800L;
                            }
                            else {
                                    dirtyFlags |= 0x400L;
                            }
                        }
                        // 0x80000 and 0x40000 record the two isExpired outcomes; nothing later
                        // tests them.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(vmTaskInfoIsExpiredInt1) {
                                    dirtyFlags |= 0x80000L;
                            }
                            else {
                                    dirtyFlags |= 0x40000L;
                            }
                        }
                        // 0xa00000 and 0x500000 record the two hasCommit outcomes; nothing later
                        // tests them.
                        if((dirtyFlags & 0xdL) != 0) {
                            if(vmTaskInfoHasCommitInt1) {
                                    dirtyFlags |= 0xa00000L;
                            }
                            else {
                                    dirtyFlags |= 0x500000L;
                            }
                        }


                        // read vm.taskInfo.getValue().hasFeedBack == 1 ? View.VISIBLE : View.GONE
                        vmTaskInfoHasFeedBackInt1ViewVISIBLEViewGone = ((vmTaskInfoHasFeedBackInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read vm.taskInfo.getValue().isExpired == 1 ? "已超期" : ""
                        vmTaskInfoIsExpiredInt1StringExpired = ((vmTaskInfoIsExpiredInt1) ? ("已超期") : (""));
                        // read vm.taskInfo.getValue().hasCommit == 1 ? View.VISIBLE : View.GONE
                        vmTaskInfoHasCommitInt1ViewVISIBLEViewGone = ((vmTaskInfoHasCommitInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read vm.taskInfo.getValue().hasCommit == 1 ? R.drawable.icon_cv_line : R.drawable.icon_cv_date_xia
                        vmTaskInfoHasCommitInt1Drawable = AppCompatResources.getDrawable(iconIv8.getContext(), ((vmTaskInfoHasCommitInt1) ? (R.drawable.icon_cv_line) : (R.drawable.icon_cv_date_xia)));
                }

                if ((dirtyFlags & 0xeL) != 0) {


                        if (vm != null) {
                            // read vm.toolbarData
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

        if ((dirtyFlags & 0x1100L) != 0) {

                // This block runs only when commitLevel is not 1. It reads commitLevel again, from
                // the same LiveData and value as above, for the level-2 test.
                if (vm != null) {
                    // read vm.taskInfo
                    vmTaskInfo = vm.getTaskInfo();
                }
                updateLiveDataRegistration(0, vmTaskInfo);

                if (vmTaskInfo != null) {
                    // read vm.taskInfo.getValue()
                    vmTaskInfoGetValue = vmTaskInfo.getValue();
                }
                if (vmTaskInfoGetValue != null) {
                    // read vm.taskInfo.getValue().commitLevel
                    vmTaskInfoCommitLevel = vmTaskInfoGetValue.getCommitLevel();
                }

                    // read vm.taskInfo.getValue().commitLevel == 2
                    vmTaskInfoCommitLevelInt2 = vmTaskInfoCommitLevel == 2;
                // For commitLevel other than 2, bit 0x40 is set, which lets the commitLevel == 3
                // block below run.
                if((dirtyFlags & 0x1000L) != 0) {
                    if(vmTaskInfoCommitLevelInt2) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x100L) != 0) {
                    if(vmTaskInfoCommitLevelInt2) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // This colour is used only as the fallback when commitLevel is not 1. For
                // commitLevel 1 it stays 0 and is overridden by green.
                if((dirtyFlags & 0x100L) != 0) {
                    // read vm.taskInfo.getValue().commitLevel == 2 ? red : grey
                    vmTaskInfoCommitLevelInt2Color = ((vmTaskInfoCommitLevelInt2) ? (0xffff6459) : (0xffb6c5d9));
                }
        }

        // Traced examples: commitLevel 1 gives 0xff25da4f; commitLevel 2 gives 0xffff6459;
        // commitLevel 3, 0 or a null value gives 0xffb6c5d9, because Int2 is false.
        if ((dirtyFlags & 0xdL) != 0) {

                    // read vm.taskInfo.getValue().commitLevel == 1 ? green : the commitLevel == 2 colour
                    vmTaskInfoCommitLevelInt1Color = ((vmTaskInfoCommitLevelInt1) ? (0xff25da4f) : (vmTaskInfoCommitLevelInt2Color));
        }

        // Reached only through 0x1100 and then 0x40, so commitLevel is neither 1 nor 2. Any value
        // other than 3, including the 0 left by a null value, yields the empty string.
        if ((dirtyFlags & 0x40L) != 0) {

                    // read vm.taskInfo.getValue().commitLevel == 3
                    vmTaskInfoCommitLevelInt3 = (vmTaskInfoCommitLevel) == (((int) (3)));
                if((dirtyFlags & 0x40L) != 0) {
                    if(vmTaskInfoCommitLevelInt3) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.taskInfo.getValue().commitLevel == 3 ? "无法评价" : ""
                    vmTaskInfoCommitLevelInt3String = ((vmTaskInfoCommitLevelInt3) ? ("无法评价") : (""));
        }

        // Bit 0x1000 is set together with 0x100 whenever commitLevel is not 1. By then the level-3
        // string has already been computed for the fallback.
        if ((dirtyFlags & 0x1000L) != 0) {

                    // read vm.taskInfo.getValue().commitLevel == 2 ? "不满意" : the commitLevel == 3 text
                    vmTaskInfoCommitLevelInt2String = ((vmTaskInfoCommitLevelInt2) ? ("不满意") : (vmTaskInfoCommitLevelInt3String));
        }

        // The three strings chain from level 1 down to level 3. For example, commitLevel 3 yields
        // the level-3 text through both fallbacks, while commitLevel 5 yields "".
        if ((dirtyFlags & 0xdL) != 0) {

                    // read vm.taskInfo.getValue().commitLevel == 1 ? "满意" : the commitLevel == 2 text
                    vmTaskInfoCommitLevelInt1String = ((vmTaskInfoCommitLevelInt1) ? ("满意") : (vmTaskInfoCommitLevelInt2String));
        }

            // Every taskInfo-derived view is written in one group, so the text, colour, icon and
            // visibility of a view never come from different values.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv1, vmTaskInfoTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv2, vmTaskInfoExpireTime);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv3, vmTaskInfoContent);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv4, vmTaskInfoFeedBack);
                // The colour is set before the text, and both come from the same commitLevel
                // chain.
                this.contentTv5.setTextColor(vmTaskInfoCommitLevelInt1Color);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv5, vmTaskInfoCommitLevelInt1String);
                androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconIv8, vmTaskInfoHasCommitInt1Drawable);
                this.mboundView1.setVisibility(vmTaskInfoGetValueNullViewGoneViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, vmTaskInfoAddUserName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, vmTaskInfoTargetCompanyName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, vmTaskInfoTargetDepartmentName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, vmTaskInfoTarget);
                this.mboundView6.setVisibility(vmTaskInfoHasFeedBackInt1ViewVISIBLEViewGone);
                this.mboundView9.setVisibility(vmTaskInfoHasCommitInt1ViewVISIBLEViewGone);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStateTv, vmTaskInfoIsExpiredInt1StringExpired);
            }
            // Pushes the current toolbar value into the included binding. If the vm or the value
            // is null, the binding receives null.
            if ((dirtyFlags & 0xeL) != 0) {

                this.mboundView01.setData(vmToolbarDataGetValue);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                // Re-set only on a vm change or a full invalidate, so replacing the vm also swaps
                // the RecyclerView's adapter.
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.mboundView15, vmRvAdapter);
            }
            if ((dirtyFlags & 0x8L) != 0) {

                // The layout manager is applied once per full invalidate, and not each time the vm
                // changes.
                com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.mboundView15, "linear", null, null);
            }
        // Runs the included binding's pending bindings last, after setData above has marked them.
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
