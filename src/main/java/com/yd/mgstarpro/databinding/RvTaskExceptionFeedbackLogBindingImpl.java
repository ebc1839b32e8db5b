/*
 * Renders one entry of a task log timeline from a TaskInfoLog. The add date and add time go into
 * dateTv and timeTv, logType picks one of three action labels for actionTv, and the last flag
 * picks the icon drawable. setItem sets bit 0x1 and invalidateAll sets 0x2, each followed by a
 * rebind request. executeBindings reads and clears the bits under the lock and, when either is set
 * (mask 0x3), recomputes and applies all four views together.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvTaskExceptionFeedbackLogBindingImpl extends RvTaskExceptionFeedbackLogBinding  {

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

    public RvTaskExceptionFeedbackLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: the root at index 0, dateTv at 1, iconIv at 2, timeTv at 3 and actionTv at
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvTaskExceptionFeedbackLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.actionTv.setTag(null);
        this.dateTv.setTag(null);
        this.iconIv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Together with the item bit 0x1 it forms the 0x3
                // mask that gates every view update.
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
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLog Item) {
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
        com.yd.mgstarpro.ui.modular.task_system.activity.task_exception_feedback.TaskInfoLog item = mItem;
        java.lang.String itemLogTypeInt1TaskStartItemLogTypeInt2 = null;
        java.lang.String itemAddDate = null;
        // When the item is null these defaults stand, so last is false and logType is 0.
        boolean itemLast = false;
        java.lang.String itemAddTime = null;
        int itemLogType = 0;
        boolean itemLogTypeInt1 = false;
        boolean itemLogTypeInt2 = false;
        java.lang.String itemLogTypeInt2TaskFeedbackTaskClose = null;
        android.graphics.drawable.Drawable iconIvLastItemLastIconCvDateXiaIconIconCvDateZhong = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (item != null) {
                    // read item.addDate
                    itemAddDate = item.getAddDate();
                    // read item.logType
                    itemLogType = item.getLogType();
                    // read item.last
                    itemLast = item.getLast();
                    // read item.addTime
                    itemAddTime = item.getAddTime();
                }

                // read item.logType == 1
                itemLogTypeInt1 = (itemLogType) == (1);
            // last true picks icon_cv_date_xia and false picks icon_cv_date_zhong, so a null item
            // gets the zhong drawable.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemLast) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // These bits live only in the local copy. 0x4 records that logType is not 1, the only
            // case where the second comparison below is needed.
            if((dirtyFlags & 0x3L) != 0) {
                if(itemLogTypeInt1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read AppCompatResources.getDrawable(iconIv.getContext(), item.last ? R.drawable.icon_cv_date_xia : R.drawable.icon_cv_date_zhong)
                iconIvLastItemLastIconCvDateXiaIconIconCvDateZhong = androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), itemLast ? R.drawable.icon_cv_date_xia : R.drawable.icon_cv_date_zhong);
        }

        // Reached only when logType is not 1. Example: logType 2 selects the first of the two
        // literals, and logType 0 or 3 selects the second.
        if ((dirtyFlags & 0x4L) != 0) {

                // read item.logType == 2
                itemLogTypeInt2 = (itemLogType) == (2);
            if((dirtyFlags & 0x4L) != 0) {
                if(itemLogTypeInt2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read item.logType == 2 ? task feedback : task closed
                itemLogTypeInt2TaskFeedbackTaskClose = ((itemLogTypeInt2) ? ("\u4efb\u52a1\u53cd\u9988") : ("\u4efb\u52a1\u5173\u95ed"));
        }

        // logType 1 takes its own literal, and any other value uses the label chosen above. A null
        // item has logType 0, so it ends on the second literal of that pair.
        if ((dirtyFlags & 0x3L) != 0) {

                // read item.logType == 1 ? task started : (item.logType == 2 ? task feedback : task closed)
                itemLogTypeInt1TaskStartItemLogTypeInt2 = ((itemLogTypeInt1) ? ("\u4efb\u52a1\u53d1\u8d77") : (itemLogTypeInt2TaskFeedbackTaskClose));
        }
        // All four views are set in one block, so any item change rewrites every field even if
        // only one value differs.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, itemLogTypeInt1TaskStartItemLogTypeInt2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, itemAddDate);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconIv, iconIvLastItemLastIconCvDateXiaIconIconCvDateZhong);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, itemAddTime);
        }
    }
}
