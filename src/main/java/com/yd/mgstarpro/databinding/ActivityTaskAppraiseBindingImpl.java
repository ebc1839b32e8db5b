/*
 * Binds the task-appraise screen's views to a TaskAppraiseVm and sends four clicks back to it. The
 * constructor maps the layout into a 30-slot array, hands named views to the parent, keeps the
 * rest privately, creates four click callbacks and calls invalidateAll. setVm, invalidateAll or a
 * watched LiveData reporting through onFieldChange each set bits in mDirtyFlags and request a
 * rebind. executeBindings then takes and clears those bits under the lock and refreshes only the
 * view groups whose masks they hit. The included toolbar binding is invalidated, given the
 * lifecycle owner and executed together with this one.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.BR;
import com.yd.mgstarpro.R;

/**
 * Implementing the callback Listener routes every click from the four OnClickListener objects into
 * _internalCallbackOnClick, carrying the id each listener was built with.
 */
public class ActivityTaskAppraiseBindingImpl extends ActivityTaskAppraiseBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains one included layout, toolbar_layout_vm, whose binding lands
        // in slot 12 of the 30-slot array; 30 matches the count passed to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(30);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {12},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // Views found by resource id rather than by binding tag take slots 13 to 29; slots 0 to 11
        // hold tagged views and slot 12 the include.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv1, 13);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv1, 14);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv2, 15);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv2_1, 16);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv3_1, 17);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv4_1, 18);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv2, 19);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv3, 20);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv4, 21);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv3, 22);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv5, 23);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv6, 24);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv4, 25);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv7, 26);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv8, 27);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.titTv5, 28);
        sViewsWithIds.put(com.yd.mgstarpro.R.id.iconIv9, 29);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * FrameLayout in slot 1; its visibility follows whether vm.taskInfo currently holds a value.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    /**
     * Option view whose click calls changeAppraiseIndex(3); its top drawable is wufa when
     * appraiseIndex is 3, otherwise wufa_hui.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Option view whose click calls changeAppraiseIndex(1); its top drawable is manyi when
     * appraiseIndex is 1, otherwise manyi_hui.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Option view whose click calls changeAppraiseIndex(2); its top drawable is buman when
     * appraiseIndex is 2, otherwise buman_hui.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Binding of the included toolbar layout; it receives the value of vm.toolbarData.
     */
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView01;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    /**
     * Each callback carries the id later passed to _internalCallbackOnClick: mCallback28 is id 1,
     * 29 is id 2, 30 is id 3 and 31 is id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback28;
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    @Nullable
    private final android.view.View.OnClickListener mCallback29;

    /**
     * mapBindings walks root into a 30-slot array using the include and id tables above, and the
     * private constructor casts each slot, so the layout must match those tables.
     */
    public ActivityTaskAppraiseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityTaskAppraiseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots watched, matching localFieldId cases 0 to 3 in
        // onFieldChange. Arguments follow the parent's order: commitTv is slot 11, taskStateTv
        // slot 2, and the id-found views slots 13 to 29.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            );
        // Only views located by binding tag have their tag cleared; the id-found views keep
        // theirs.
        this.commitTv.setTag(null);
        this.contentTv1.setTag(null);
        this.contentTv2.setTag(null);
        this.contentTv21.setTag(null);
        this.contentTv3.setTag(null);
        this.contentTv4.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[12];
        // Registers the toolbar binding as a child of this one.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.taskStateTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback30 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 3);
        mCallback28 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        mCallback31 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 4);
        mCallback29 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 2);
        // Runs last, after the four callbacks exist, because the first executeBindings hands them
        // to the click adapters.
        invalidateAll();
    }

    /**
     * Sets only bit 0x20, which lies in every mask executeBindings tests (0x31, 0x32, 0x34, 0x38
     * and the click block's 0x20), so this single bit forces a full refresh and assigning rather
     * than OR-ing drops nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The included toolbar gets its own full invalidation so it is redrawn along with this
        // layout.
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included toolbar has pending
     * bindings.
     */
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

    /**
     * Returns false for any id other than vm, so the caller learns the variable does not belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the "vm" variable
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm Vm) {
        // Bit 0x10 is in the 0x31, 0x32, 0x34 and 0x38 masks but not the click block's 0x20, so a
        // new vm re-reads and re-registers all four LiveData. The listeners are left alone because
        // they read mVm at click time.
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
        // Passes the owner on so the toolbar binding's LiveData follow the same lifecycle as this
        // one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
     * taskTargetStr, 1 appraiseIndex, 2 taskInfo, 3 toolbarData. A true result leads to a rebind,
     * and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskTargetStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmAppraiseIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmTaskInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo>) object, fieldId);
            case 3 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notice sets bit 0x1, and that bit reruns just the 0x31 block, so contentTv21
     * is the one view updated; any other field id is ignored.
     */
    private boolean onChangeVmTaskTargetStr(androidx.lifecycle.MutableLiveData<java.lang.String> VmTaskTargetStr, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the 0x32 block, which rebuilds the three option drawables.
     */
    private boolean onChangeVmAppraiseIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmAppraiseIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the 0x34 block: the task texts, the state text and mboundView1's visibility.
     */
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> VmTaskInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns the 0x38 block, which hands the current toolbar data to the included binding.
     */
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Every value below starts as null, false or 0, so a null vm or a LiveData holding null
        // leaves views empty, hidden or greyed instead of failing.
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change arriving while views are being set
        // marks a fresh pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTaskTargetStrGetValue = null;
        boolean vmAppraiseIndexInt3 = false;
        boolean vmAppraiseIndexInt2 = false;
        boolean vmAppraiseIndexInt1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTaskTargetStr = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm vm = mVm;
        java.lang.String vmTaskInfoTitle = null;
        java.lang.String vmTaskInfoExpireTime = null;
        java.lang.String vmTaskInfoContent = null;
        java.lang.String vmTaskInfoFeedBack = null;
        java.lang.Integer vmAppraiseIndexGetValue = null;
        java.lang.String vmTaskInfoStateText = null;
        android.graphics.drawable.Drawable vmAppraiseIndexInt3MboundView10AndroidDrawableWufaMboundView10AndroidDr = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmAppraiseIndex = null;
        int vmTaskInfoIsExpired = 0;
        boolean vmTaskInfoIsExpiredInt1 = false;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoGetValue = null;
        boolean vmTaskInfoEqualsNull = false;
        int vmTaskInfoViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable vmAppraiseIndexInt1MboundView8AndroidDrawableManyiMboundView8AndroidDra = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        android.graphics.drawable.Drawable vmAppraiseIndexInt2MboundView9AndroidDrawableBumanMboundView9AndroidDra = null;

        // 0x3f covers all six input bits; when none of them is set, nothing is read from the vm.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Runs for a taskTargetStr change (0x1), a new vm (0x10) or a full invalidate (0x20).
            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.taskTargetStr
                        vmTaskTargetStr = vm.getTaskTargetStr();
                    }
                    // Called even when vm is null, passing null for slot 0, so the slot follows
                    // the current vm rather than a previous one.
                    updateLiveDataRegistration(0, vmTaskTargetStr);


                    if (vmTaskTargetStr != null) {
                        // read vm.taskTargetStr.getValue()
                        vmTaskTargetStrGetValue = vmTaskTargetStr.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.appraiseIndex
                        vmAppraiseIndex = vm.getAppraiseIndex();
                    }
                    updateLiveDataRegistration(1, vmAppraiseIndex);


                    // The value read here goes through safeUnbox, which turns null into 0, so a
                    // missing index matches none of 1, 2 or 3 and all three options get their _hui
                    // drawables. With index 2, mboundView9 gets buman, mboundView8 manyi_hui and
                    // mboundView10 wufa_hui.
                    if (vmAppraiseIndex != null) {
                        // read vm.appraiseIndex.getValue()
                        vmAppraiseIndexGetValue = vmAppraiseIndex.getValue();
                    }


                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.appraiseIndex.getValue())) == (3)
                    vmAppraiseIndexInt3 = (androidx.databinding.ViewDataBinding.safeUnbox(vmAppraiseIndexGetValue)) == (3);
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.appraiseIndex.getValue())) == (2)
                    vmAppraiseIndexInt2 = (androidx.databinding.ViewDataBinding.safeUnbox(vmAppraiseIndexGetValue)) == (2);
                    // read (androidx.databinding.ViewDataBinding.safeUnbox(vm.appraiseIndex.getValue())) == (1)
                    vmAppraiseIndexInt1 = (androidx.databinding.ViewDataBinding.safeUnbox(vmAppraiseIndexGetValue)) == (1);
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmAppraiseIndexInt3) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmAppraiseIndexInt2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmAppraiseIndexInt1) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read (vm.appraiseIndex == 3) ? @drawable/wufa : @drawable/wufa_hui
                    vmAppraiseIndexInt3MboundView10AndroidDrawableWufaMboundView10AndroidDr = ((vmAppraiseIndexInt3) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView10.getContext(), R.drawable.wufa)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView10.getContext(), R.drawable.wufa_hui)));
                    // read (vm.appraiseIndex == 2) ? @drawable/buman : @drawable/buman_hui
                    vmAppraiseIndexInt2MboundView9AndroidDrawableBumanMboundView9AndroidDra = ((vmAppraiseIndexInt2) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.buman)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView9.getContext(), R.drawable.buman_hui)));
                    // read (vm.appraiseIndex == 1) ? @drawable/manyi : @drawable/manyi_hui
                    vmAppraiseIndexInt1MboundView8AndroidDrawableManyiMboundView8AndroidDra = ((vmAppraiseIndexInt1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.manyi)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView8.getContext(), R.drawable.manyi_hui)));
            }
            // Runs for a taskInfo change (0x4), a new vm or a full invalidate.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.taskInfo
                        vmTaskInfo = vm.getTaskInfo();
                    }
                    // Same slot handling as slot 0, here slot 2 for taskInfo.
                    updateLiveDataRegistration(2, vmTaskInfo);


                    if (vmTaskInfo != null) {
                        // read vm.taskInfo.getValue()
                        vmTaskInfoGetValue = vmTaskInfo.getValue();
                    }
                // With no TaskInfo value, title, expire time, content and feedback stay null and
                // isExpired stays 0, so the texts are cleared and the state text becomes empty.
                if(vmTaskInfoGetValue != null) {
                    // read vm.taskInfo.title
                    vmTaskInfoTitle = vmTaskInfoGetValue.getTitle();
                    // read vm.taskInfo.expireTime
                    vmTaskInfoExpireTime = vmTaskInfoGetValue.getExpireTime();
                    // read vm.taskInfo.content
                    vmTaskInfoContent = vmTaskInfoGetValue.getContent();
                    // read vm.taskInfo.isExpired
                    vmTaskInfoIsExpired = vmTaskInfoGetValue.isExpired();
                    // read vm.taskInfo.feedBack
                    vmTaskInfoFeedBack = vmTaskInfoGetValue.getFeedBack();
                }


                    // read vm.taskInfo == null
                    vmTaskInfoEqualsNull = (vmTaskInfoGetValue) == (null);
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmTaskInfoEqualsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                    // read vm.taskInfo.isExpired == 1
                    vmTaskInfoIsExpiredInt1 = (vmTaskInfoIsExpired) == (1);
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmTaskInfoIsExpiredInt1) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read (vm.taskInfo == null) ? View.GONE : View.VISIBLE
                    vmTaskInfoViewVISIBLEViewGONE = ((vmTaskInfoEqualsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read (vm.taskInfo.isExpired == 1) ? "已超期" : ""
                    vmTaskInfoStateText = ((vmTaskInfoIsExpiredInt1) ? ("已超期") : (""));
            }
            // Runs for a toolbarData change (0x8), a new vm or a full invalidate; a null vm or
            // LiveData passes null data on.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                    updateLiveDataRegistration(3, vmToolbarData);


                    if (vmToolbarData != null) {
                        // read vm.toolbarData.getValue()
                        vmToolbarDataGetValue = vmToolbarData.getValue();
                    }
            }
        }
        // With taskInfo null, mboundView1 is GONE and the four content texts are set to null. With
        // isExpired 1, taskStateTv shows the fixed status text, and any other value such as 0 or 2
        // gives an empty string.
        if ((dirtyFlags & 0x34L) != 0) {

            this.mboundView1.setVisibility(vmTaskInfoViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv1, vmTaskInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv2, vmTaskInfoExpireTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv3, vmTaskInfoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv4, vmTaskInfoFeedBack);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.taskStateTv, vmTaskInfoStateText);
        }
        // Listeners are attached only on a full invalidate (0x20), which the constructor triggers.
        if ((dirtyFlags & 0x20L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.commitTv, mCallback31);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView10, mCallback30);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView8, mCallback28);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView9, mCallback29);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // contentTv21 takes its text from taskTargetStr rather than from TaskInfo, so it
            // updates independently of the other content texts.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv21, vmTaskTargetStrGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.mboundView01.setData(vmToolbarDataGetValue);
        }
        // Each option view's drawable is set on every appraiseIndex change, so exactly one of the
        // three can show its non-_hui image at a time.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.mboundView10, vmAppraiseIndexInt3MboundView10AndroidDrawableWufaMboundView10AndroidDr);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.mboundView8, vmAppraiseIndexInt1MboundView8AndroidDrawableManyiMboundView8AndroidDra);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.mboundView9, vmAppraiseIndexInt2MboundView9AndroidDrawableBumanMboundView9AndroidDra);
        }
        // Runs the toolbar binding's pending work at the end of this pass, after setData above.
        executeBindingsOn(mboundView01);
    }
    // callback impls
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm vm = mVm;


        // Reading mVm once into a local keeps the null check and the call on the same object; a
        // click with no vm set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // mboundView8's click; index 1 is the value that gives mboundView8 its manyi drawable.
            vm.changeAppraiseIndex(1);
        }
    }
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // mboundView9's click; index 2 is the value that gives mboundView9 its buman drawable.
            vm.changeAppraiseIndex(2);
        }
    }
    private void _internalCallbackOnClick3(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // mboundView10's click; index 3 is the value that gives mboundView10 its wufa
            // drawable.
            vm.changeAppraiseIndex(3);
        }
    }
    private void _internalCallbackOnClick4(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_appraise.TaskAppraiseVm vm = mVm;


        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // The commit click passes the clicked view itself to checkCommitData.
            vm.checkCommitData(callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids 1 to 3 pick an appraise index and id 4 is the commit; any other id does nothing.
        switch(sourceId) {
            case 1: {
                _internalCallbackOnClick1(sourceId, callbackArg_0);
                break;
            }
            case 2: {
                _internalCallbackOnClick2(sourceId, callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick3(sourceId, callbackArg_0);
                break;
            }
            case 4: {
                _internalCallbackOnClick4(sourceId, callbackArg_0);
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.taskTargetStr
        flag 1 (0x2L): vm.appraiseIndex
        flag 2 (0x4L): vm.taskInfo
        flag 3 (0x8L): vm.toolbarData
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
        flag 6 (0x40L): (vm.appraiseIndex == 3) ? @drawable/wufa : @drawable/wufa_hui
        flag 7 (0x80L): (vm.appraiseIndex == 3) ? @drawable/wufa : @drawable/wufa_hui
        flag 8 (0x100L): (vm.taskInfo == null) ? View.GONE : View.VISIBLE
        flag 9 (0x200L): (vm.taskInfo == null) ? View.GONE : View.VISIBLE
        flag 10 (0x400L): (vm.appraiseIndex == 2) ? @drawable/buman : @drawable/buman_hui
        flag 11 (0x800L): (vm.appraiseIndex == 2) ? @drawable/buman : @drawable/buman_hui
        flag 12 (0x1000L): (vm.taskInfo.isExpired == 1) ? "已超期" : ""
        flag 13 (0x2000L): (vm.taskInfo.isExpired == 1) ? "已超期" : ""
        flag 14 (0x4000L): (vm.appraiseIndex == 1) ? @drawable/manyi : @drawable/manyi_hui
        flag 15 (0x8000L): (vm.appraiseIndex == 1) ? @drawable/manyi : @drawable/manyi_hui
    */
}
