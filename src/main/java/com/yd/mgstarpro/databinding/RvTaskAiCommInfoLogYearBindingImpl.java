/*
 * Binds a LogYear entry to a year-header row that has a date text and an icon. setItem and
 * invalidateAll set dirty bits and request a rebind. executeBindings takes and clears the bits
 * under the lock, reads first and year once, and sets the year text and an icon. A first entry
 * gets icon_cv_year and any other entry gets icon_cv_year_xia.
 */
package com.yd.mgstarpro.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogYear;

public class RvTaskAiCommInfoLogYearBindingImpl extends RvTaskAiCommInfoLogYearBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are located by id, so all three slots are found through the layout's tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RvTaskAiCommInfoLogYearBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root, 1 is the date text and 2 is the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommInfoLogYearBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.dateTv.setTag(null);
        this.iconIv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones initial flags with 0x2, so the first pass binds both
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the whole row as stale and 0x1 marks a new item. Either one passes the
                // 0x3 mask in executeBindings.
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
        // Only variable id 6 is accepted; any other id returns false.
        boolean variableSet = true;
        // 6 is the binding variable id of item
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogYear) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogYear Item) {
        this.mItem = Item;
        synchronized(this) {
            // Only the flag update is locked. The rebind itself runs later, in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so the item must be set again to refresh the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset together, so a change made during binding schedules a
            // new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LogYear item = mItem;
        boolean itemFirst = false;
        java.lang.String itemYear = null;
        Drawable iconIvDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves first false and year null. That binds empty text and the
                // icon_cv_year_xia icon.
                if (item != null) {
                    // read item.first
                    itemFirst = item.getFirst();
                    // read item.year
                    itemYear = item.getYear();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemFirst) {
                        // These bits only record which icon was chosen. Nothing later in this
                        // method reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.first ? R.drawable.icon_cv_year : R.drawable.icon_cv_year_xia
                iconIvDrawable = AppCompatResources.getDrawable(iconIv.getContext(),
                        itemFirst ? R.drawable.icon_cv_year : R.drawable.icon_cv_year_xia);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views are updated whenever the item changed or the row was invalidated.
            TextViewBindingAdapter.setText(this.dateTv, itemYear);
            ImageViewBindingAdapter.setImageDrawable(this.iconIv, iconIvDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
