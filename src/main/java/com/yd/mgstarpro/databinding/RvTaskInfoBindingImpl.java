/*
 * Binds a year header row of a task log list: the TaskLogYear's year goes into dateTv, and iconIv
 * gets one of two icons depending on whether the row index is zero. Each setter stores its value,
 * sets a dirty bit under the object lock and requests a rebind. executeBindings later takes and
 * clears those bits, then updates only the views whose inputs changed. The constructor calls
 * invalidateAll, so the first pass fills both views.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class RvTaskInfoBindingImpl extends RvTaskInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RvTaskInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 3 bound views (root, date text, icon) into an array whose
        // indexes match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tags the views carried so mapBindings could find them.
        this.dateTv.setTag(null);
        this.iconIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because the rebind it schedules reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of both masks in executeBindings (0x5 and 0x6), so a full
                // invalidation refreshes the text and the icon.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than item or index, so the caller can tell that this
        // layout has no such variable.
        boolean variableSet = true;
        // 6: item, 4: index
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLogYear) variable);
        }
        else if (4 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLogYear Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 matches only the 0x5 mask, so a new item refreshes the year text but not the
            // icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // 0x2 matches only the 0x6 mask, so a new index re-picks the icon and leaves the text
            // alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them under the lock, so a setter called during binding sets
        // fresh bits and triggers a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemGetYear = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLogYear item = mItem;
        int index = mIndex;
        boolean mpIndexZero0 = false;
        android.graphics.drawable.Drawable drawableIconCvYearOrYearXia = null;

        // A null item leaves itemGetYear null, so dateTv is given null text.
        if ((dirtyFlags & 0x5L) != 0) {
            if(item != null) {
                // read item.getYear()
                itemGetYear = item.getYear();
            }
        }
        // Example: index 0 selects icon_cv_year, and index 3 selects icon_cv_year_xia.
        if ((dirtyFlags & 0x6L) != 0) {
            // read index == 0
            mpIndexZero0 = (index) == (0);
            if((dirtyFlags & 0x6L) != 0) {
                if(mpIndexZero0) {
                        // These branch bits are set only in the local copy and never reach
                        // mDirtyFlags.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // the first entry gets the year icon, the others the lower one
            drawableIconCvYearOrYearXia = ((mpIndexZero0) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), R.drawable.icon_cv_year)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), R.drawable.icon_cv_year_xia)));
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, itemGetYear);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconIv, drawableIconCvYearOrYearXia);
        }
    }
    // dirty bits: 0x1 item, 0x2 index, 0x4 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
