/*
 * Shows a Choose item as a check box whose label is the item's name and whose checked state
 * follows the item in both directions. executeBindings pushes name and checked into the box when
 * bit 0x1 or 0x2 is set. On a full rebind (0x2) it also installs a listener that copies the box's
 * state back into the item through setChecked whenever the box changes.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Choose;

public class RvTaskAiCommContentChooseBindingImpl extends RvTaskAiCommContentChooseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.CheckBox mboundView1;

    public RvTaskAiCommContentChooseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContentChooseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.CheckBox) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first bind sets 0x2, which is the path that installs the check-change listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 6 is the id of the "item" variable
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Choose) variable);
        }
        else {
            // Returning false tells the caller that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Choose Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Only requests the rebind, so name and checked state reach the box on the next pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Choose is read as a plain value, so later changes to it reach the box only through
        // setItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during binding set bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        java.lang.String java_lang_StringItemName = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Choose Item = mItem;
        boolean itemChecked = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item leaves null text and an unchecked box.
                if (Item != null) {
                    // read Item.name
                    java_lang_StringItemName = Item.getName();
                    // read Item.checked
                    itemChecked = Item.getChecked();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, java_lang_StringItemName);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, itemChecked);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Installed only on a full rebind. Because the listener reads mItem when the box
            // changes, a later setItem redirects the write-back to the new item without
            // reinstalling anything.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView1, null, mboundView1androidCheckedAttrChanged);
        }
    }
    // writes the check box state back to the item
    private InverseBindingListener mboundView1androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = mboundView1.isChecked();
            Choose Item = mItem;
            // With no item bound, the user's toggle is not stored anywhere.
            if (Item != null) {
                Item.setChecked(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
