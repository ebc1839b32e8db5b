/*
 * Binds one row of the rv_task_sign_in_other list: a checkbox, a task-type icon and a title are
 * filled from a TaskSignInItem, and taps on yFl are routed back to TaskSignInVm. Each setter
 * records its variable as a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and rewrites the affected views. Only the item bit
 * and the rebind-all bit change views; vm and index are read when a tap arrives.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class RvTaskSignInOtherBindingImpl extends RvTaskSignInOtherBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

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
     * Root frame and checkbox that no public field exposes; the checkbox is checked exactly when
     * item.getSelectState() == 1.
     */
    @NonNull
    private final android.widget.CheckBox mboundView4;
    /**
     * Built once in the constructor; its id 1 is the only source this class handles in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback27;

    public RvTaskSignInOtherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 5 slots, one per tagged view, in the order the private constructor
        // reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvTaskSignInOtherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Inflation leaves binding tags on these views. They are cleared once the views are held,
        // and setRootTag links this binding to root.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        this.tagIv.setTag(null);
        this.titleTv.setTag(null);
        this.yFl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // Sets only the rebind-all bit 0x8. Because the item mask 0x9 includes 0x8, the first pass
        // fills every view and hands over the listener even while item is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, since rebind-all already covers any
                // per-variable bit it replaces.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        else if (4 == variableId) {
            // Unboxing cast: a null variable throws NullPointerException, and a non-Integer throws
            // ClassCastException.
            setIndex((int) variable);
        }
        else if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm) variable);
        }
        else {
            // Returning false lets the caller tell that this layout declares no variable with that
            // id.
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
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so there is never an observed field to
        // react to.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setter called during this pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
        int index = mIndex;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
        boolean itemSelectStateEqual1 = false;
        int itemTaskType = 0;
        int itemSelectState = 0;
        boolean taskTypeEqual1 = false;
        android.graphics.drawable.Drawable tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD = null;
        boolean taskTypeEqual2 = false;
        java.lang.String itemTitle = null;
        android.graphics.drawable.Drawable tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // With a null item the defaults stay: select state 0 leaves the box unchecked, a
                // null title clears the text, and task type 0 ends at zongcai_yuan.
                if (item != null) {
                    // read item.getSelectState()
                    itemSelectState = item.getSelectState();
                    // read item.getTitle()
                    itemTitle = item.getTitle();
                    // read item.getTaskType()
                    itemTaskType = item.getTaskType();
                }


                // read item.getSelectState() == 1
                itemSelectStateEqual1 = (itemSelectState) == (1);
                // read item.getTaskType() == 1
                taskTypeEqual1 = (itemTaskType) == (1);
            // Branch bits are added only to the local copy. 0x80 (type 1) skips the lookup below,
            // and 0x40 lets it run.
            if((dirtyFlags & 0x9L) != 0) {
                if(taskTypeEqual1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Reached only when the task type is not 1. For example, task type 2 resolves
        // xietong_yuan, while task type 3 resolves zongcai_yuan.
        if ((dirtyFlags & 0x40L) != 0) {

                // read item.getTaskType() == 2
                taskTypeEqual2 = (itemTaskType) == (2);
            if((dirtyFlags & 0x40L) != 0) {
                if(taskTypeEqual2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read item.getTaskType() == 2 ? @drawable/xietong_yuan : @drawable/zongcai_yuan
                tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tagIv.getContext(), (taskTypeEqual2) ? (R.drawable.xietong_yuan) : (R.drawable.zongcai_yuan));
        }
        // Task type 1 takes benzhi_yuan directly, so each pass resolves exactly one drawable.
        if ((dirtyFlags & 0x9L) != 0) {

                // read item.getTaskType() == 1 ? @drawable/benzhi_yuan : item.getTaskType() == 2 ? @drawable/xietong_yuan : @drawable/zongcai_yuan
                tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD = ((taskTypeEqual1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.tagIv.getContext(), R.drawable.benzhi_yuan)) : (tagIvTaskTypeIsMZDrawableXietongYuanDrawableZongcaiYuanD));
        }
        // A change to vm or index alone never reaches this block, so those setters cause a rebind
        // pass that writes nothing.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, itemSelectStateEqual1);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.tagIv, tagIvTaskTypeIsMZBenZhiYuanDrawableXietongYuanD);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemTitle);
        }
        // The listener never changes, so it is handed to CommBindingAdapter.setOnClick only on the
        // rebind-all pass.
        if ((dirtyFlags & 0x8L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.yFl, mCallback27);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm vm = mVm;
        // item
        com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInVm.TaskSignInItem item = mItem;
        // index
        int index = mIndex;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // vm, item and index are read at tap time, so the tap reflects the latest setters even
        // before a rebind runs; a null vm drops the tap.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.rvItemOtherYFlOnClick(callbackArg_0, index, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: index
        0x4L: vm
        0x8L: rebind all
        0x10L / 0x20L: item.getTaskType() == 2 is false / true
        0x40L / 0x80L: item.getTaskType() == 1 is false / true
    */
}
