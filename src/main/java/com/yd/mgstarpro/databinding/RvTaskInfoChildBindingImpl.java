/*
 * Binds a task log entry row from a TaskLog. It writes the add date, add time and an action label
 * to three text views, and it picks the icon for the last entry or for a middle one by comparing
 * index with lastIndex. The action label depends on the log type: type 1 gives one fixed label,
 * type 2 another, and any other type a third. Setters mark dirty bits under the lock and request a
 * rebind; executeBindings takes and clears the bits and refreshes only the affected views.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class RvTaskInfoChildBindingImpl extends RvTaskInfoChildBinding {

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

    public RvTaskInfoChildBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 5 views: the root ConstraintLayout plus the four bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvTaskInfoChildBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order (date 1, icon 2, time 3, action 4) differs from the constructor's
        // argument order, so each index is cast to its matching view.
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
                // 0x10 falls in both masks 0x11 and 0x1a, so a full invalidation refreshes all
                // three texts and the icon.
                mDirtyFlags = 0x10L;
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
        // 6: item, 7: lastIndex, 10: showDate, 4: index
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLog) variable);
        }
        else if (7 == variableId) {
            // The Integer is unboxed into the int setter parameter.
            setLastIndex((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setShowDate((java.lang.Integer) variable);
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
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLog Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLastIndex(int LastIndex) {
        this.mLastIndex = LastIndex;
        synchronized(this) {
            // 0x2 matches only the 0x1a mask, so a new lastIndex re-picks the icon and leaves the
            // texts alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setShowDate(int ShowDate) {
        // Stores the value only; no dirty bit is set and executeBindings never reads mShowDate, so
        // no view changes here.
        this.mShowDate = ShowDate;
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // 0x8 also falls only in 0x1a and re-evaluates the index comparison.
            mDirtyFlags |= 0x8L;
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable drawableIconCvDateXiaOrDateZhong = null;
        int ItemGetLogType = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskLog item = mItem;
        int lastIndex = mLastIndex;
        int index = mIndex;
        java.lang.String itemGetAddTime = null;
        boolean lastIndexEqualsIndex = false;
        java.lang.String actionTextFeedbackOrClose = null;
        boolean ItemGetLogType1 = false;
        java.lang.String actionText = null;
        java.lang.String itemGetAddDate = null;

        // With a null item, the log type stays 0 and the three strings stay null, so the row ends
        // up with the third label and empty date and time.
        if ((dirtyFlags & 0x11L) != 0) {
            if(item != null) {
                // read item.getAddDate()
                itemGetAddDate = item.getAddDate();
                // read item.getLogType()
                ItemGetLogType = item.getLogType();
                // read item.getAddTime()
                itemGetAddTime = item.getAddTime();
            }

            // read (item.getLogType()) == (1)
            ItemGetLogType1 = (ItemGetLogType) == (1);
            if((dirtyFlags & 0x11L) != 0) {
                if(ItemGetLogType1) {
                        // These branch bits live only in the local copy; 0x80 is the one that
                        // enables the type-2 check below.
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // read index == lastIndex
            lastIndexEqualsIndex = (index) == (lastIndex);
            if((dirtyFlags & 0x1aL) != 0) {
                if(lastIndexEqualsIndex) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // the last entry gets the lower icon, the others the middle one
            drawableIconCvDateXiaOrDateZhong = ((lastIndexEqualsIndex) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), R.drawable.icon_cv_date_xia)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(iconIv.getContext(), R.drawable.icon_cv_date_zhong)));
        }
        // only needed when the log type is not 1
        if ((dirtyFlags & 0x80L) != 0) {
            // read (item.getLogType()) == (2)
            boolean ItemGetLogType2 = (ItemGetLogType) == (2);
            if((dirtyFlags & 0x80L) != 0) {
                if(ItemGetLogType2) {
                        // 0x400 and 0x200 only record which branch was taken.
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Type 2 takes the first of these two fixed labels, and any other type that is not 1
            // takes the second.
            actionTextFeedbackOrClose = ((ItemGetLogType2) ? ("\u4efb\u52a1\u53cd\u9988") : ("\u4efb\u52a1\u5173\u95ed"));
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // Example: type 1 takes its own label; type 3 reaches this point with the second label
            // chosen above.
            actionText = ((ItemGetLogType1) ? ("\u4efb\u52a1\u53d1\u8d77") : (actionTextFeedbackOrClose));
        }

        if ((dirtyFlags & 0x11L) != 0) {
            // The three texts are written together because all of them depend only on the item
            // bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTv, actionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTv, itemGetAddDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, itemGetAddTime);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconIv, drawableIconCvDateXiaOrDateZhong);
        }
    }
    // dirty bits: 0x1 item, 0x2 lastIndex, 0x8 index, 0x10 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
