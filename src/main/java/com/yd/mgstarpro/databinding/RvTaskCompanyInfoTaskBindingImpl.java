/*
 * Renders a TaskItem into a row: the tag label TagTv gets a background color and text chosen by
 * taskType, mboundView2 shows the styled title, and mboundView3 shows the adder name, hidden when
 * taskType is 3. executeBindings snapshots the dirty flags and, when bit 0x1 or 0x2 is set, runs
 * the taskType tests, ORing branch bits from 0x4 to 0x800 into its local copy. Later blocks read
 * only the item properties their chosen branch needs. The tag resolves by priority: type 1 uses
 * one fixed color and text, type 2 another, and other types use the item's tagBgColorInt and
 * tag_title.
 */
package com.yd.mgstarpro.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

public class RvTaskCompanyInfoTaskBindingImpl extends RvTaskCompanyInfoTaskBinding  {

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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public RvTaskCompanyInfoTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views are mapped: the root at index 0, TagTv at 1 and two TextViews at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskCompanyInfoTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] goes to the superclass as TagTv, so this.TagTv is already set when its tag
        // is cleared below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.TagTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces the initial all-ones flags with the full-rebind bit.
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
        // Id 6 routes to setItem; other ids return false.
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.TaskItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.TaskItem Item) {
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
            // Snapshot and clear under the lock so a concurrent setItem raises a new bit for
            // another pass.
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.task_system.activity.task_company_info.TaskCompanyInfoVm.TaskItem item = mItem;
        boolean itemTaskType1 = false;
        boolean itemTaskType2 = false;
        boolean itemTaskType3 = false;
        int itemTaskType = 0;
        java.lang.String itemAddUserName = null;
        SpannableStringBuilder itemTitleStr = null;
        int itemTagBgColorInt = 0;
        java.lang.String itemTagTitle = null;
        java.lang.String tagText = null;
        int tagColor = 0;
        int mboundView3Visibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item taskType stays 0, which matches none of 1, 2 or 3. The tag then
                // falls to the item branch with color 0 and null text, and mboundView3 stays
                // visible with null text.
                if (item != null) {
                    // read item.addUserName
                    itemAddUserName = item.getAddUserName();
                    // read item.taskType
                    itemTaskType = item.getTaskType();
                    // read item.titleStr
                    itemTitleStr = item.getTitleStr();
                }


                // read item.taskType == 1
                itemTaskType1 = (itemTaskType) == (1);


                // read item.taskType == 3
                itemTaskType3 = (itemTaskType) == (3);
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTaskType1) {
                            // 0x28 marks the type 1 branches of the tag text and color; 0x14 marks
                            // the fallback branches whose text (0x10) and color (0x4) still depend
                            // on the type 2 test.
                            dirtyFlags |= 0x28L;
                    }
                    else {
                            dirtyFlags |= 0x14L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemTaskType3) {
                            // 0x80 and 0x40 record the visibility branch; nothing later in this
                            // method reads them.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read item.taskType == 3 ? GONE : VISIBLE
                mboundView3Visibility = ((itemTaskType3) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Skipped for type 1, so a type 1 row never runs the type 2 test or reads the item's own
        // tag fields.
        if ((dirtyFlags & 0x14L) != 0) {

                // read item.taskType == 2
                itemTaskType2 = (itemTaskType) == (2);
                // For the text, 0x100 means tag_title must be read; 0x200 means the fixed text is
                // used instead.
                if((dirtyFlags & 0x10L) != 0) {
                    if(itemTaskType2) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // For the color, 0x400 means tagBgColorInt must be read; 0x800 means the fixed
                // color is used instead.
                if((dirtyFlags & 0x4L) != 0) {
                    if(itemTaskType2) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }
        // tagBgColorInt is read only on the fallback color branch, so types 1 and 2 never call
        // getTagBgColorInt.
        if ((dirtyFlags & 0x400L) != 0) {

                if (item != null) {
                    // read item.tagBgColorInt
                    itemTagBgColorInt = item.getTagBgColorInt();
                }
        }
        // tag_title is read only on the fallback text branch.
        if ((dirtyFlags & 0x100L) != 0) {

                if (item != null) {
                    // read item.tag_title
                    itemTagTitle = item.getTag_title();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                // read item.taskType == 2 ? fixed text : item.tag_title
                tagText = ((itemTaskType2) ? ("\u534f\u540c") : (itemTagTitle));
        }
        if ((dirtyFlags & 0x4L) != 0) {

                // read item.taskType == 2 ? fixed color : item.tagBgColorInt
                tagColor = ((itemTaskType2) ? (-14296497) : (itemTagBgColorInt));
        }
        // Example: taskType 5 sets 0x14, then 0x100 and 0x400, reads tag_title and tagBgColorInt,
        // and this block keeps them because itemTaskType1 is false.
        if ((dirtyFlags & 0x3L) != 0) {

                // task type 1 overrides both tag color and text
                tagColor = ((itemTaskType1) ? (-12354049) : (tagColor));
                tagText = ((itemTaskType1) ? ("\u672c\u804c") : (tagText));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The int color is wrapped in a drawable for the background; color 0 is fully
            // transparent.
            ViewBindingAdapter.setBackground(this.TagTv, Converters.convertColorToDrawable(tagColor));
            TextViewBindingAdapter.setText(this.TagTv, tagText);
            // The SpannableStringBuilder goes in as a CharSequence, so any spans it carries reach
            // the TextView.
            TextViewBindingAdapter.setText(this.mboundView2, itemTitleStr);
            // The text is assigned even when the view is GONE, so it is current if the next item
            // makes the view visible.
            this.mboundView3.setVisibility(mboundView3Visibility);
            TextViewBindingAdapter.setText(this.mboundView3, itemAddUserName);
        }
    }
    // 0x1L: item changed, 0x2L: full rebind; higher bits select the tag branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
