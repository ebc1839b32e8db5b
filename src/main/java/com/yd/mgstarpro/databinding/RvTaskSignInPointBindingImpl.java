/*
 * Binds one row of the rv_task_sign_in_point list from a TaskSignInItem: the title, task-type
 * icon, two checkboxes reflecting the select state, a selection message and a link text. Taps on
 * yFl, nFl and itemSelCheckTv are routed back to TaskSignInVm. Each setter marks its variable in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, derives every view value from the item in one pass and writes the views. Only the item and
 * rebind-all bits change views; vm and index are read only when a tap arrives.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class RvTaskSignInPointBindingImpl extends RvTaskSignInPointBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Group whose visibility follows item.getSelMsg(): GONE when the message is null, VISIBLE
     * otherwise.
     */
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView9;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback24;
    /**
     * Three listeners built once in the constructor. Their ids 1, 2 and 3 match the cases in
     * _internalCallbackOnClick, where yFl reports option 1, nFl reports option 2 and
     * itemSelCheckTv triggers the check handler.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public RvTaskSignInPointBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 10 slots. The private constructor maps slots 1 to 8 onto the public
        // fields and keeps slots 0 and 9 for itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RvTaskSignInPointBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Inflation tags each bound view. The tags are cleared once the views are held, and
        // setRootTag links this binding to root.
        this.itemSelCheckTv.setTag(null);
        this.itemSelInfoTv.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.nCb.setTag(null);
        this.nFl.setTag(null);
        this.tagIv.setTag(null);
        this.titleTv.setTag(null);
        this.yCb.setTag(null);
        this.yFl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 2);
        mCallback24 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 3);
        mCallback22 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Only the rebind-all bit is set, and the item mask 0x9 contains it. The first pass
        // therefore fills every view and hands over the listeners before any item arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits instead of OR-ing them, since rebind-all subsumes every
                // one of them.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true when only vm or index changed, even though that pass rewrites no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem) variable);
        }
        else if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm) variable);
        }
        else if (4 == variableId) {
            // Unboxing cast: null throws NullPointerException, and a non-Integer throws
            // ClassCastException.
            setIndex((int) variable);
        }
        else {
            // false tells the caller that this layout declares no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Here vm is bit 0x2 and index is 0x4; the flag mapping at the end of the class is the
            // reference for every bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field to react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so bits set by a setter during this pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
        int index = mIndex;
        java.lang.String itemSelMsg = null;
        int itemSelMsgNullViewGONEViewVISIBLE = 0;
        boolean itemSelectStateEqual2 = false;
        int itemTaskType = 0;
        boolean itemSelMsgNull = false;
        boolean itemSelectStateEqual1 = false;
        boolean itemSelInfoNotNull = false;
        java.lang.String itemSelInfoNotNullDetailOrCancel = null;
        java.lang.String itemSelCheckText = null;
        boolean itemOptTypeEqual1 = false;
        boolean taskTypeEqual1 = false;
        android.graphics.drawable.Drawable tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD = null;
        boolean taskTypeEqual2 = false;
        java.lang.String itemTitle = null;
        int itemOptType = 0;
        int itemSelectState = 0;
        android.graphics.drawable.Drawable tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null item leaves the defaults: select state 0 unchecks both boxes, a null
                // selMsg hides the group, optType 0 sends the link text through the selInfo check,
                // and task type 0 ends at zongcai_yuan.
                if (item != null) {
                    // read item.getSelectState()
                    itemSelectState = item.getSelectState();
                    // read item.getSelMsg()
                    itemSelMsg = item.getSelMsg();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // read item.getOptType()
                    itemOptType = item.getOptType();
                    // read item.getTaskType()
                    itemTaskType = item.getTaskType();
                }


                // read item.getSelectState() == 2
                itemSelectStateEqual2 = (itemSelectState) == (2);
                // read item.getSelectState() == 1
                itemSelectStateEqual1 = (itemSelectState) == (1);
                // read item.getSelMsg() == null
                itemSelMsgNull = (itemSelMsg) == (null);
            // The selMsg branch bits go only into the local copy; the visibility below is derived
            // directly from itemSelMsgNull.
            if((dirtyFlags & 0x9L) != 0) {
                if(itemSelMsgNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read item.getSelMsg() == null ? View.GONE : View.VISIBLE
                itemSelMsgNullViewGONEViewVISIBLE = ((itemSelMsgNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read item.getOptType() == 1
                itemOptTypeEqual1 = (itemOptType) == (1);
            // optType 1 sets 0x20 and skips the selInfo read below; any other optType sets 0x10 so
            // that read runs.
            if((dirtyFlags & 0x9L) != 0) {
                if(itemOptTypeEqual1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read item.getTaskType() == 1
                taskTypeEqual1 = (itemTaskType) == (1);
            // Task type 1 sets 0x200 and skips the type-2 lookup; any other type sets 0x100.
            if((dirtyFlags & 0x9L) != 0) {
                if(taskTypeEqual1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Example: task type 2 resolves xietong_yuan, while task type 3 or 0 resolves
        // zongcai_yuan.
        if ((dirtyFlags & 0x100L) != 0) {

                // read item.getTaskType() == 2
                taskTypeEqual2 = (itemTaskType) == (2);
            if((dirtyFlags & 0x100L) != 0) {
                if(taskTypeEqual2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read item.getTaskType() == 2 ? @drawable/xietong_yuan : @drawable/zongcai_yuan
                tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tagIv.getContext(), (taskTypeEqual2) ? (R.drawable.xietong_yuan) : (R.drawable.zongcai_yuan));
        }
        // Runs only when optType is not 1. getSelInfo is read here with its own null guard,
        // because item itself may be null.
        if ((dirtyFlags & 0x10L) != 0) {

                // read item.getSelInfo() != null
                itemSelInfoNotNull = ((item != null) ? (item.getSelInfo()) : (null)) != (null);
            if((dirtyFlags & 0x10L) != 0) {
                if(itemSelInfoNotNull) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // read item.getSelInfo() != null ? detail text : cancel text
                itemSelInfoNotNullDetailOrCancel = ((itemSelInfoNotNull) ? ("\u67e5\u770b\u8be6\u7ec6\u300b") : ("\u53d6\u6d88\u300b"));
        }
        // Link text: optType 1 always gets the first literal. Otherwise, a non-null selInfo gets
        // the first literal and a null one gets the second. For example, optType 2 with a null
        // selInfo yields the second literal.
        if ((dirtyFlags & 0x9L) != 0) {

                // read item.getOptType() == 1 ? detail text : (item.getSelInfo() != null ? detail text : cancel text)
                itemSelCheckText = ((itemOptTypeEqual1) ? ("\u67e5\u770b\u8be6\u7ec6\u300b") : (itemSelInfoNotNullDetailOrCancel));
                // read item.getTaskType() == 1 ? @drawable/benzhi_yuan : item.getTaskType() == 2 ? @drawable/xietong_yuan : @drawable/zongcai_yuan
                tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD = ((taskTypeEqual1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tagIv.getContext(), R.drawable.benzhi_yuan)) : (tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD));
        }
        // Written only when item changed or on rebind-all. yCb is checked for select state 1 and
        // nCb for state 2; any other state leaves both unchecked.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSelCheckTv, itemSelCheckText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemSelInfoTv, itemSelMsg);
            this.mboundView9.setVisibility(itemSelMsgNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.nCb, itemSelectStateEqual2);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tagIv, tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemTitle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.yCb, itemSelectStateEqual1);
        }
        // The listeners never change, so they go to CommBindingAdapter.setOnClick only on the
        // rebind-all pass.
        if ((dirtyFlags & 0x8L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.itemSelCheckTv, mCallback24);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.nFl, mCallback23);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.yFl, mCallback22);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads vm, item and index at tap time and drops the tap when vm is null. A
        // sourceId outside 1 to 3 does nothing.
        switch(sourceId) {
            case 1: {
                // vm
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
                // item
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
                // index
                int index = mIndex;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {







                    // The yFl tap passes 1 as the last argument, which lets the view model tell
                    // this option from nFl's 2.
                    vm.rvItemPointFlOnClick(callbackArg_0, index, item, 1);
                }
                break;
            }
            case 2: {
                // vm
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
                // item
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
                // index
                int index = mIndex;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {







                    // The nFl tap makes the same call with 2.
                    vm.rvItemPointFlOnClick(callbackArg_0, index, item, 2);
                }
                break;
            }
            case 3: {
                // vm
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
                // item
                com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
                // index
                int index = mIndex;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // The itemSelCheckTv tap goes to a separate handler that takes no option
                    // number.
                    vm.itemSelCheckOnClick(callbackArg_0, index, item);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: vm
        0x4L: index
        0x8L: rebind all
        0x10L / 0x20L: item.getOptType() == 1 is false / true
        0x40L / 0x80L: item.getTaskType() == 2 is false / true
        0x100L / 0x200L: item.getTaskType() == 1 is false / true
        0x400L / 0x800L: item.getSelInfo() != null is false / true
        0x1000L / 0x2000L: item.getSelMsg() == null is true / false
    */
}
