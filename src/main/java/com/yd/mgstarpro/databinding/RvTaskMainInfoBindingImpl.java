/*
 * Binds one task row in a list, turning the bound TaskItem into a tag label with background
 * colour, an expiry line and marker, a title, a progress bar with a current/total count, and an
 * action label and area whose visibility depends on task type and push type. setItem records dirty
 * bit 0x1 and requests a rebind, and the framework later runs executeBindings. That method
 * snapshots and clears the bits, then sets extra bits on its local copy so that each item getter
 * is read only for the branch that will be shown. A click on the action label goes through the
 * OnClickListener callback into _internalCallbackOnClick, which forwards it to whatever item is
 * bound at that moment.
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

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.generated.callback.OnClickListener;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskItem;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

public class RvTaskMainInfoBindingImpl extends RvTaskMainInfoBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two card views have ids but no bound expressions, so they get fixed slots 10 and 11
        // in the bindings array, and the private constructor hands those slots to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topToolCv, 10);
        sViewsWithIds.put(R.id.actionCv, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    /**
     * Bit 0x1 means the item changed and 0x4 means a full rebind. The value starts at -1 (all bits
     * set) until the constructor's invalidateAll narrows it to 0x4. Higher bits are only ever set
     * on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public RvTaskMainInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: indices 0 to 9 hold views with bindings, and 10 and 11 hold the id-only cards.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RvTaskMainInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[10]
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
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback21 = new OnClickListener(this, 1);
        // binding
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set here, yet item-driven views still refresh
                // because executeBindings tests 0x5 (item or full) rather than 0x1 alone.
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
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskItem) variable);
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
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        // This only stores the value. No dirty bit or rebind is requested, and executeBindings
        // does not read it.
        this.mIndex = Index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared under the lock, so a setItem that lands during this
        // pass marks a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TaskItem item = mItem;
        int totalCount;
        int taskType;
        SpannableStringBuilder titleStr;
        int currentCount;
        String clockTime;
        boolean ownJob;
        boolean taskType3;
        int topVisibility;
        int expiredVisibility;
        String actionText;
        String countText;

        if ((dirtyFlags & 0x5L) != 0) {
            int isExpired;
            String expireTime;
            // A null item binds zeros and nulls, which gives count text 0/0 and an empty progress
            // bar.
            if (item != null) {
                totalCount = item.getTotalCount();
                isExpired = item.isExpired();
                expireTime = item.getExpireTime();
                taskType = item.getTaskType();
                titleStr = item.getTitleStr();
                currentCount = item.getCurrentCount();
            } else {
                currentCount = 0;
                taskType = 0;
                titleStr = null;
                isExpired = 0;
                expireTime = null;
                totalCount = 0;
            }
            boolean expired = isExpired == 1;
            // Plain string concatenation, so a null expiry time appears as the text null after the
            // label.
            clockTime = "到期时间：" + expireTime;
            ownJob = taskType == 1;
            taskType3 = taskType == 3;
            String currentCountSlash = currentCount + "/";
            if((dirtyFlags & 0x5L) != 0) {
                // These bits choose later branches: an own-job task (type 1) sets 0x40010, any
                // other task sets 0x20008, and only type 3 sets 0x100, which enables the push-type
                // read below.
                dirtyFlags |= expired ? 0x4000L : 0x2000L;
            }
            if((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= ownJob ? 0x40010L : 0x20008L;
            }
            if((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= taskType3 ? 0x10140L : 0x80A0L;
            }
            topVisibility = taskType3 ? View.INVISIBLE : View.VISIBLE;
            expiredVisibility = expired ? View.VISIBLE : View.INVISIBLE;
            actionText = taskType3 ? "去完成" : "协同\n完毕";
            // For example, current 3 and total 10 give "3/10"; the same two values feed the
            // progress bar's max and progress.
            countText = currentCountSlash + totalCount;
        } else {
            clockTime = null;
            ownJob = false;
            currentCount = 0;
            expiredVisibility = 0;
            topVisibility = 0;
            actionText = null;
            taskType = 0;
            titleStr = null;
            countText = null;
            taskType3 = false;
            totalCount = 0;
        }

        // Because 0x100 is only set for type 3, getTask_push_type is called only for type 3 tasks.
        boolean pushType2 = (dirtyFlags & 0x100L) != 0 && item != null && item.getTask_push_type() == 2;

        boolean taskType2;
        // Type 2 is tested only for tasks that are not own-job. The result decides whether the
        // item's own tag colour (0x800) and title (0x80000) are needed or fixed values replace
        // them.
        if ((dirtyFlags & 0x20008L) != 0) {
            taskType2 = taskType == 2;
            if((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= taskType2 ? 0x1000L : 0x800L;
            }
            if((dirtyFlags & 0x20000L) != 0) {
                dirtyFlags |= taskType2 ? 0x100000L : 0x80000L;
            }
        } else {
            taskType2 = false;
        }

        int actionVisibility;
        if ((dirtyFlags & 0x5L) != 0) {
            // the action area only shows for type-3 tasks pushed with type 2
            if (!taskType3) {
                pushType2 = false;
            }
            dirtyFlags |= pushType2 ? 0x400L : 0x200L;
            actionVisibility = pushType2 ? View.VISIBLE : View.GONE;
        } else {
            actionVisibility = 0;
        }

        String tagTitle;
        int tagBgColor;
        // The item's own tag colour and title are read only when the task is neither type 1 nor
        // type 2.
        if ((dirtyFlags & 0x80800L) != 0) {
            tagBgColor = (dirtyFlags & 0x800L) != 0 && item != null ? item.getTagBgColorInt() : 0;
            tagTitle = (dirtyFlags & 0x80000L) != 0 && item != null ? item.getTag_title() : null;
        } else {
            tagTitle = null;
            tagBgColor = 0;
        }
        // The steps resolve in order: type 2 gets the fixed 协同 title and colour, type 1 then gets
        // the fixed 本职 title and colour, and any other type keeps the item's values. Tracing type
        // 2: bits 0x8 and 0x20000 are set, taskType2 adds 0x1000 and 0x100000, so the item getters
        // are skipped and the fixed values apply.
        if ((dirtyFlags & 0x8L) != 0) {
            if (taskType2) {
                tagBgColor = -14296497;
            }
        } else {
            tagBgColor = 0;
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            if (taskType2) {
                tagTitle = "协同";
            }
        } else {
            tagTitle = null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (ownJob) {
                tagBgColor = -12354049;
                tagTitle = "本职";
            }
        } else {
            tagTitle = null;
            tagBgColor = 0;
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The colour int is wrapped as a drawable to serve as the tag background.
            ViewBindingAdapter.setBackground(this.TagTv, Converters.convertColorToDrawable(tagBgColor));
            TextViewBindingAdapter.setText(this.TagTv, tagTitle);
            this.mboundView1.setVisibility(topVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, clockTime);
            this.mboundView3.setVisibility(expiredVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, actionText);
            TextViewBindingAdapter.setText(this.mboundView6, titleStr);
            this.mboundView7.setVisibility(actionVisibility);
            // setMax must come before setProgress, because ProgressBar clamps progress to the
            // current maximum; reversed, a larger count would be cut to the old max.
            this.mboundView8.setMax(totalCount);
            this.mboundView8.setProgress(currentCount);
            TextViewBindingAdapter.setText(this.mboundView9, countText);
        }
        // The listener is attached only on a full rebind, not on each item change; it stays valid
        // because the callback reads mItem at click time.
        if ((dirtyFlags & 0x4L) != 0) {
            CommBindingAdapter.setOnClick(this.mboundView4, mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        boolean androidxDatabindingViewDataBindingSafeUnboxItem = false;
        // mItem is read once into a local, so a setItem on another thread cannot swap it between
        // the null check and the call.
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskItem item = mItem;


        androidxDatabindingViewDataBindingSafeUnboxItem = item != null;
        if (androidxDatabindingViewDataBindingSafeUnboxItem) {
            item.onItemClick(callbackArg_0);
        }
    }
}
