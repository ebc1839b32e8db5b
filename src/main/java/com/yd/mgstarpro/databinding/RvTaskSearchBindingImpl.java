/*
 * Concrete binding for the task search row. The constructor maps seven views, builds one click
 * listener and calls invalidateAll. setItem sets bit 0x1 and schedules a rebind. executeBindings
 * takes the flags under the lock and derives five things from the item: the tag colour, the tag
 * title, the inner layout's visibility, the time text and the title text. On a full rebind it also
 * attaches the click listener. setIndex only stores its value, and clicks read the item current at
 * click time.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvTaskSearchBindingImpl extends RvTaskSearchBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The card has no binding expression, so it is found by its id and placed at index 6 of
        // the bindings array.
        sViewsWithIds.put(R.id.actionCv, 6);
    }
    // views
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;

    public RvTaskSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: indexes 0 to 5 are bound views, and index 6 is the card found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private RvTaskSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[6]
            );
        this.TagTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-rebind bit, and bit 0x2 is never set, which is why the item
                // mask is 0x5.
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
        boolean variableSet = true;
        // Ids 6 and 4 match the item and index setters, and any other id returns false. A null
        // value for id 4 throws NullPointerException when it is unboxed to int.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm.TaskItem) variable);
        }
        else if (4 == variableId) {
            setIndex((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm.TaskItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Only stores the value. Neither executeBindings nor the click callback reads mIndex, so no
     * dirty bit, notification or rebind follows.
     */
    public void setIndex(int Index) {
        this.mIndex = Index;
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
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a concurrent setItem triggers a
            // fresh pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm.TaskItem item = mItem;
        int itemTaskType = 0;
        android.text.SpannableStringBuilder itemTitleStr = null;
        java.lang.String itemAddTime = null;
        boolean isOwn = false;
        boolean isCollaborate = false;
        int mboundView1Visibility = 0;
        int tagBgColor = 0;
        java.lang.String tagTitle = null;


        // 0x5 is item (0x1) plus full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item leaves taskType 0. The inner layout then stays visible, neither
                // fixed tag applies, and tagBgColor 0 with a null title is bound.
                if (item != null) {
                    // read item.taskType
                    itemTaskType = item.getTaskType();
                    // read item.titleStr
                    itemTitleStr = item.getTitleStr();
                    // read item.addTime
                    itemAddTime = item.getAddTime();
                }


                // read (item.taskType) == (1)
                isOwn = ((itemTaskType) == (1));
                // read (item.taskType) == (2)
                isCollaborate = ((itemTaskType) == (2));
                // read ((item.taskType) == (3)) ? (View.GONE) : (View.VISIBLE)
                mboundView1Visibility = ((itemTaskType) == (3)) ? View.GONE : View.VISIBLE;

                // fixed tag for own and collaborative tasks, the item's own tag otherwise
                if (isOwn) {
                    tagBgColor = -12354049;
                    tagTitle = "\u672c\u804c";
                }
                else if (isCollaborate) {
                    tagBgColor = -14296497;
                    tagTitle = "\u534f\u540c";
                }
                else if (item != null) {
                    // Task type 3 also reaches this branch, so it both hides the inner layout and
                    // takes the item's own colour and title from getTagBgColorInt and
                    // getTag_title.
                    tagBgColor = item.getTagBgColorInt();
                    tagTitle = item.getTag_title();
                }
    }

        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // convertColorToDrawable wraps the int in a ColorDrawable, so a tagBgColor of 0 gives
            // a fully transparent background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.TagTv, androidx.databinding.adapters.Converters.convertColorToDrawable(tagBgColor));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.TagTv, tagTitle);
            this.mboundView1.setVisibility(mboundView1Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemAddTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, itemTitleStr);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, that is once after construction or invalidateAll,
            // not on each item change.
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.mboundView3, this.mCallback33);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.yd.mgstarpro.ui.modular.task_system.activity.task_search.TaskSearchVm.TaskItem item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Uses the item bound at click time, and a click with no item does nothing. Otherwise the
        // handler receives the clicked view and that item's task id.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onItemClick(callbackArg_0, item.getTaskId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
