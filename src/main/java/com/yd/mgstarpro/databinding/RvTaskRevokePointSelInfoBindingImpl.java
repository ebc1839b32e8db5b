/*
 * Concrete binding for the revoke-point info row. The constructor maps three views, clears their
 * tags and calls invalidateAll, so the first pass fills the name, the state text and the state
 * background. setItem sets bit 0x1 and requests a rebind. executeBindings takes the flags under
 * the lock and, when the item bit or the full-rebind bit is set, derives all three values from the
 * item's name and status and applies them together.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvTaskRevokePointSelInfoBindingImpl extends RvTaskRevokePointSelInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvTaskRevokePointSelInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three view slots are mapped; this layout has no includes or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskRevokePointSelInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pointNameTv.setTag(null);
        this.pointStateTv.setTag(null);
        setRootTag(root);
        // Starts in the fully dirty state, so a first pass still runs even if setItem is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit. Assigning it replaces any pending item bit,
                // which the 0x3 mask covers anyway.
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
        // Id 6 is the one setItem notifies with, and any other id returns false. A value of
        // another type throws ClassCastException.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared inside the lock, so a setItem during this pass sets
            // a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint item = mItem;
        java.lang.String itemPointName = null;
        java.lang.String pointStateText = null;
        android.graphics.drawable.Drawable pointStateBackground = null;
        int itemStatus = 0;
        boolean itemIsRunning = false;

        // 0x3 is item (0x1) plus full rebind (0x2), so every pass that runs recomputes all three
        // values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the status stays 0, so the row gets a null name, the non-running
            // background and the last of the three state strings.
            if (item != null) {
                // read item.pointName
                itemPointName = item.getPointName();
                // read item.status
                itemStatus = item.getStatus();
            }

            // read (item.status) == (1)
            itemIsRunning = ((itemStatus) == (1));

            // green background while running, red otherwise
            pointStateBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(pointStateTv.getContext(),
                    (itemIsRunning) ? (R.drawable.bg_cli_25da4f) : (R.drawable.bg_cli_ff6459));

            // running for status 1, revoked for status 2, ended otherwise
            pointStateText = ((itemIsRunning) ? ("\u8fd0\u884c\u4e2d") : (((itemStatus) == (2)) ? ("\u5df2\u64a4\u70b9") : ("\u5df2\u7ed3\u675f")));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // For status 2 the state view gets the second string but the same background as any
            // other non-running status, because the drawable choice only tests for 1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointNameTv, itemPointName);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.pointStateTv, pointStateBackground);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointStateTv, pointStateText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
