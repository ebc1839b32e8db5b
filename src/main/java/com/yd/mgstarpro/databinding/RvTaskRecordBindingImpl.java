/*
 * Renders one task-record row from a TaskRecordVm.TaskItem: a coloured type tag, an add time, an
 * evaluation line whose text, colour and visibility depend on the commit level and task type, and
 * a title. Setting the item marks bit 0x1 in mDirtyFlags and asks for a rebind, and
 * executeBindings later reads and clears the flags under the object lock. It derives every view
 * value from the item in one pass and writes them only when bit 0x1 or the full-invalidate bit 0x4
 * is set. A click on one text view is routed through mCallback53 to _internalCallbackOnClick,
 * which forwards it to the item.
 */
package com.yd.mgstarpro.databinding;

import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.generated.callback.OnClickListener;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_record.TaskRecordVm;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

public class RvTaskRecordBindingImpl extends RvTaskRecordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // actionCv has an id but no binding tag, so mapBindings finds it by id and stores it in
        // slot 7 of the 8-slot array.
        sViewsWithIds.put(R.id.actionCv, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback53;

    public RvTaskRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 8 views indexed by binding tag
        // or by the id mapping above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 5 becomes TagTv and slot 7 becomes actionCv in the base class, and the remaining slots
     * are kept as private fields.
     */
    private RvTaskRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (CardView) bindings[7]
            );
        // mapBindings located these views through their tags, so clearing the tags here leaves
        // View.setTag free for other use.
        this.TagTv.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back as sourceId; this row has a single callback, so
        // _internalCallbackOnClick ignores it.
        mCallback53 = new OnClickListener(this, 1);
        // Must run last, after every view field is assigned, because the scheduled rebind writes
        // to all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x4 alone still passes the 0x5 checks below,
                // so every field is recomputed and the click listener is attached again.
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
        // Only ids 6 and 4 are accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (6 == variableId) {
            setItem((TaskRecordVm.TaskItem) variable);
        }
        else if (4 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable TaskRecordVm.TaskItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is the item bit; together with 0x4 it forms the 0x5 mask that gates every
            // item-derived view write.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied to a local and then cleared, so changes that arrive during this
        // pass set fresh bits and lead to another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskRecordVm.TaskItem item = mItem;
        int tagBgColor = 0;
        int taskTypeInt = 0;
        int commitLevel = 0;
        boolean taskTypeInt1 = false;
        boolean taskTypeInt2 = false;
        boolean commitLevelInt1 = false;
        boolean commitLevelInt2 = false;
        int evaluateVisibility = 0;
        int evaluateTextColor = 0;
        int itemTagBgColorInt = 0;
        String itemTag_title = null;
        String evaluateStr = null;
        String commitLevelStr = null;
        SpannableStringBuilder itemTitleStr = null;
        String itemAddTime = null;

        // Everything is read from the local item; with a null item all reads are skipped, taskType
        // and commitLevel stay 0, and the row ends up with an empty tag and an empty evaluation
        // text in the 0xffb6c5d9 colour.
        if ((dirtyFlags & 0x5L) != 0) {
                if (item != null) {
                    // read item.taskType
                    taskTypeInt = item.getTaskType();
                    // read item.commitLevel
                    commitLevel = item.getCommitLevel();
                    // read item.titleStr
                    itemTitleStr = item.getTitleStr();
                    // read item.addTime
                    itemAddTime = item.getAddTime();
                }

                // read taskType == 1
                taskTypeInt1 = taskTypeInt == 1;
                // read taskType == 3
                boolean taskTypeInt3 = taskTypeInt == 3;
                // read commitLevel == 1
                commitLevelInt1 = commitLevel == 1;
            // These local bits record which branch of each ternary is needed: 0x10/0x100 for
            // taskType 1 and 0x8/0x80 for every other type, which later blocks test before
            // computing a branch value.
            if((dirtyFlags & 0x5L) != 0) {
                if(taskTypeInt1) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(taskTypeInt3) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                // commitLevel 1 takes 0x40/0x1000; any other level takes 0x20/0x800, which opens
                // the block below for levels 2 and 3.
                if(commitLevelInt1) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20L;
                }
            }
                // evaluation row is hidden for task type 3
                evaluateVisibility = taskTypeInt3 ? View.GONE : View.VISIBLE;
        }
        // Reached only when commitLevel is not 1. Example: commitLevel 2 gives commitLevelInt2
        // true, sets 0x4000 and 0x10000, and selects the colour 0xffff6459; any other level such
        // as 0 or 3 gets 0xffb6c5d9.
        if ((dirtyFlags & 0x820L) != 0) {
                if (item != null) {
                    commitLevel = item.getCommitLevel();
                }
                // read commitLevel == 2
                commitLevelInt2 = commitLevel == 2;
            if((dirtyFlags & 0x800L) != 0) {
                if(commitLevelInt2) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x20L) != 0) {
                if(commitLevelInt2) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x800L) != 0) {
                    evaluateTextColor = commitLevelInt2 ? 0xffff6459 : 0xffb6c5d9;
            }
        }
        // Reached only when taskType is not 1; taskType 2 selects the fixed tag title and colour
        // below, and any other type falls back to the item's own tag fields.
        if ((dirtyFlags & 0x88L) != 0) {
                // read taskType == 2
                taskTypeInt2 = taskTypeInt == 2;
            if((dirtyFlags & 0x80L) != 0) {
                if(taskTypeInt2) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x8L) != 0) {
                if(taskTypeInt2) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        // For commitLevel 1 the colour set above is overwritten with 0xff00cc55. The else branch
        // only runs when neither 0x1 nor 0x4 is set, and then the views are not written.
        if ((dirtyFlags & 0x5L) != 0) {
                if (commitLevelInt1) {
                    evaluateTextColor = 0xff00cc55;
                }
        }
        else {
                evaluateTextColor = 0;
        }
        // Bits 0x20000 and 0x200000 mean a taskType other than 1 or 2, for example 3, so only then
        // are getTag_title and getTagBgColorInt read from the item.
        if ((dirtyFlags & 0x220000L) != 0) {
                if ((dirtyFlags & 0x200000L) != 0 && item != null) {
                    // read item.tagBgColorInt
                    itemTagBgColorInt = item.getTagBgColorInt();
                }
                if ((dirtyFlags & 0x20000L) != 0 && item != null) {
                    // read item.tag_title
                    itemTag_title = item.getTag_title();
                }
        }
        // Bit 0x8000 means commitLevel is neither 1 nor 2. Example: level 3 yields the "无法评价"
        // text, while level 0 yields an empty string.
        if ((dirtyFlags & 0x8000L) != 0) {
                // read commitLevel == 3
                boolean commitLevelInt3 = commitLevel == 3;
            if((dirtyFlags & 0x8000L) != 0) {
                if(commitLevelInt3) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
                evaluateStr = commitLevelInt3 ? "任务评价：无法评价" : "";
        }
        if ((dirtyFlags & 0x20L) != 0) {
                if (commitLevelInt2) {
                    evaluateStr = "任务评价：不满意";
                }
        }
        else {
                evaluateStr = null;
        }
        if ((dirtyFlags & 0x80L) != 0) {
                if (taskTypeInt2) {
                    itemTag_title = "协同";
                }
        }
        else {
                itemTag_title = null;
        }
        if ((dirtyFlags & 0x8L) != 0) {
                if (taskTypeInt2) {
                    itemTagBgColorInt = 0xff25da4f;
                }
        }
        else {
                itemTagBgColorInt = 0;
        }
        // Final merge: taskType 1 picks the fixed 0xff437dff background and its title, commitLevel
        // 1 picks the "满意" text, and every other case keeps the values chosen above.
        if ((dirtyFlags & 0x5L) != 0) {
                tagBgColor = taskTypeInt1 ? 0xff437dff : itemTagBgColorInt;
                commitLevelStr = commitLevelInt1 ? "任务评价：满意" : evaluateStr;
                if (taskTypeInt1) {
                    itemTag_title = "本职";
                }
        }
        else {
                itemTag_title = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The int colour is wrapped in a drawable so that it replaces the tag's whole
            // background, not just a tint.
            ViewBindingAdapter.setBackground(this.TagTv, Converters.convertColorToDrawable(tagBgColor));
            TextViewBindingAdapter.setText(this.TagTv, itemTag_title);
            this.mboundView1.setVisibility(evaluateVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, itemAddTime);
            this.mboundView3.setTextColor(evaluateTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, commitLevelStr);
            TextViewBindingAdapter.setText(this.mboundView6, itemTitleStr);
        }
        // Bit 0x4 is set only by invalidateAll, so the listener is attached once after
        // construction, not on every item change.
        if ((dirtyFlags & 0x4L) != 0) {
            CommBindingAdapter.setOnClick(this.mboundView4, mCallback53);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        TaskRecordVm.TaskItem item = mItem;

        if (item != null) {
            // Passes the clicked view and the item's own task id; when no item is bound the click
            // is ignored.
            item.onItemClick(callbackArg_0, item.getTaskId());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
