/*
 * Shows a year header in the task log timeline from a TaskInfoLogYear. The year text goes into
 * dateTv and the first flag selects between two year icons for iconIv. setItem sets bit 0x1 and
 * invalidateAll sets 0x2, each followed by a rebind request. executeBindings takes and clears
 * these bits under the lock and updates both views whenever either bit is set.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvTaskExceptionFeedbackLogYearBindingImpl extends RvTaskExceptionFeedbackLogYearBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public RvTaskExceptionFeedbackLogYearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root at index 0, dateTv at 1 and iconIv at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskExceptionFeedbackLogYearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.dateTv.setTag(null);
        this.iconIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. With the item bit 0x1 it makes up the 0x3 mask
                // checked in executeBindings.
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
        // Only variable id 6 is accepted. Any other id returns false.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLogYear) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLogYear Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLogYear item = mItem;
        java.lang.String itemYear = null;
        // A null item keeps these defaults: first false and a null year.
        boolean itemFirst = false;
        android.graphics.drawable.Drawable iconIvFirstItemFirstIconCvYearIconCvYearXia = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.first
                    itemFirst = item.getFirst();
                    // read item.year
                    itemYear = item.getYear();
                }
            // These bits stay in the local copy. first true picks icon_cv_year and false picks
            // icon_cv_year_xia, so a null item shows icon_cv_year_xia with no year text.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemFirst) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read AppCompatResources.getDrawable(iconIv.getContext(), item.first ? R.drawable.icon_cv_year : R.drawable.icon_cv_year_xia)
                iconIvFirstItemFirstIconCvYearIconCvYearXia = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), itemFirst ? R.drawable.icon_cv_year : R.drawable.icon_cv_year_xia);
        }
        // Both views are set together, so any item change rewrites the text and the icon.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, itemYear);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconIv, iconIvFirstItemFirstIconCvYearIconCvYearXia);
        }
    }
}
