/*
 * Binds one LogInfo entry to a list row. The row shows an action label, a date, a time, an icon,
 * two title/content text pairs, a tag text and a tagged memo. Calling setItem or invalidateAll
 * sets dirty bits and requests a rebind. executeBindings then takes and clears those bits under
 * the lock, reads each item getter once, and works out text and visibility in stages. Finally it
 * writes everything to the views. A text view is hidden when its string is null, the literal
 * "null", or empty. logType chooses the action label, shows the tag block only for type 4, and
 * shows the group only for type 2.
 */
package com.yd.mgstarpro.databinding;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogInfo;

/**
 * Concrete binding for the row. The superclass owns the public view fields and mItem, and this
 * class owns the private views and the dirty bits.
 */
public class RvTaskAiCommInfoLogInfoBindingImpl extends RvTaskAiCommInfoLogInfoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only these two views are located by id, into slots 14 and 15. They are handed to the
        // superclass, but no binding expression in this class touches them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.feedBackLl, 14);
        sViewsWithIds.put(R.id.feedBackLineIv, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Private handles for bound views that have no public field. Each numeric suffix is the index
     * of the view's slot in the bindings array.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final androidx.constraintlayout.widget.Group mboundView9;

    public RvTaskAiCommInfoLogInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 16-slot array (indices 0 to 15) from the view tree. Every index cast
        // in the private constructor must stay within that size.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommInfoLogInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable sub-objects are tracked. The slots passed
        // here (4, 1, 15, 14, 2, 13, 10, 3) must match the order of the superclass constructor
        // parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapping relied on, now that each view is held in a field.
        this.actionTv.setTag(null);
        this.dateTv.setTag(null);
        this.iconIv.setTag(null);
        // Slot 0 is always the layout root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.tagLineIv.setTag(null);
        this.tagLl.setTag(null);
        this.timeTv.setTag(null);
        // The first pass must bind everything. invalidateAll replaces the all-ones initial flag
        // value with just 0x2.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the whole row as stale and 0x1 marks a new item. executeBindings
                // treats either bit, through the mask 0x3, as a reason to rebind every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from any change until the next executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id other than 6 is rejected with false, so callers can tell the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 6 is the binding variable id of item
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.LogInfo Item) {
        // The item reference is stored outside the lock; only the update to the flag bits is
        // synchronized.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for the item property are notified, and the view update is deferred to the
        // scheduled executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change inside the item never triggers a rebind
        // by itself; the caller must call setItem again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and reset in one locked step. A setItem that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // bits above 0x2 record which side of each condition was taken
        LogInfo item = mItem;
        // The defaults matter for a null item: strings stay null, logType is 0 and last is false.
        // A null item therefore binds empty, hidden text, the middle date icon and the label
        // chosen for logType 0.
        java.lang.String itemContent8Content = null;
        boolean javaLangStringContent8ContentNull = false;
        java.lang.String itemTaggedMemo = null;
        boolean itemTypeLog2 = false;
        boolean itemLast = false;
        SpannableStringBuilder itemTagSb = null;
        boolean javaLangStringContent7ContentNull = false;
        boolean javaLangStringTaggedMemoNull = false;
        java.lang.String itemContent7Title = null;
        java.lang.String actionTvJavaLangStringTaskLaunch = null;
        boolean itemTypeLog4 = false;
        boolean itemTypeLog1 = false;
        boolean javaLangStringContent8TitleNull = false;
        boolean javaLangStringContent7TitleNull = false;
        int itemTaggedBgInt = 0;
        java.lang.String itemAddDate = null;
        int itemLogType = 0;
        java.lang.String itemContent7Content = null;
        Drawable iconIvDrawable = null;
        java.lang.String itemContent8Title = null;
        java.lang.String itemAddTime = null;
        int tagLlVisibility = 0;
        int mboundView9Visibility = 0;

        // Every derivation below runs only when the item changed or the row was invalidated.
        // Otherwise the views keep their current state.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.content8Content
                    itemContent8Content = item.getContent8Content();
                    // read item.taggedMemo
                    itemTaggedMemo = item.getTaggedMemo();
                    // read item.tagSb
                    itemTagSb = item.getTagSb();
                    // read item.addDate
                    itemAddDate = item.getAddDate();
                    // read item.logType
                    itemLogType = item.getLogType();
                    // read item.content7Content
                    itemContent7Content = item.getContent7Content();
                    // read item.content7Title
                    itemContent7Title = item.getContent7Title();
                    // read item.content8Title
                    itemContent8Title = item.getContent8Title();
                    // read item.taggedBgInt
                    itemTaggedBgInt = item.getTaggedBgInt();
                    // read item.last
                    itemLast = item.getLast();
                    // read item.addTime
                    itemAddTime = item.getAddTime();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // These two bits record which date icon was chosen. Nothing later in this method
                // reads them.
                if(itemLast) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }


                // read item.content8Content == null
                javaLangStringContent8ContentNull = (itemContent8Content) == (null);
                // read item.taggedMemo == null
                javaLangStringTaggedMemoNull = (itemTaggedMemo) == (null);
                // read item.logType == 1
                itemTypeLog1 = (itemLogType) == (1);
                // read item.logType == 4
                itemTypeLog4 = (itemLogType) == (4);
                // read item.logType == 2
                itemTypeLog2 = (itemLogType) == (2);
                // read item.content7Content == null
                javaLangStringContent7ContentNull = (itemContent7Content) == (null);
                // read item.content7Title == null
                javaLangStringContent7TitleNull = (itemContent7Title) == (null);
                // read item.content8Title == null
                javaLangStringContent8TitleNull = (itemContent8Title) == (null);
                // read item.last ? R.drawable.icon_cv_date_xia : R.drawable.icon_cv_date_zhong
                iconIvDrawable = AppCompatResources.getDrawable(iconIv.getContext(),
                        itemLast ? R.drawable.icon_cv_date_xia : R.drawable.icon_cv_date_zhong);
            // Each pair of bits from here on records which way a test went. Later stages check one
            // bit of a pair before running a follow-up test: 0x40 means content8Content is
            // non-null, so the "null" string comparison runs only for values that got past the
            // null check.
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringContent8ContentNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringTaggedMemoNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeLog1) {
                        dirtyFlags |= 0x200000000000L;
                }
                else {
                        dirtyFlags |= 0x100000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeLog4) {
                        // 0x8800 includes 0x800, which later allows !item.last to be read only
                        // when logType is 4.
                        dirtyFlags |= 0x8800L;
                }
                else {
                        dirtyFlags |= 0x4400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTypeLog2) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // This is only reached when logType is not 1. Bits 0x80000000000 and 0x40000000000
            // record whether the fallback label comes from type 2 or from any other type.
            if((dirtyFlags & 0x100000000000L) != 0) {
                if(itemTypeLog2) {
                        dirtyFlags |= 0x80000000000L;
                }
                else {
                        dirtyFlags |= 0x40000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringContent7ContentNull) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringContent7TitleNull) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringContent8TitleNull) {
                        dirtyFlags |= 0x20000000000L;
                }
                else {
                        dirtyFlags |= 0x10000000000L;
                }
            }


            // read item.logType == 4 ? View.VISIBLE : View.GONE
            tagLlVisibility = ((itemTypeLog4) ? (View.VISIBLE) : (View.GONE));
            // read item.logType == 2 ? View.VISIBLE : View.GONE
            mboundView9Visibility = ((itemTypeLog2) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        boolean itemNotLast = false;
        // These start false, and each stays false unless its guarding bit shows the value was
        // non-null. That keeps a null from counting as the "null" string.
        boolean itemContent7TitleNullString = false;
        boolean itemTaggedMemoNullString = false;
        boolean itemContent8TitleNullString = false;
        boolean itemContent7ContentNullString = false;
        boolean itemContent8ContentNullString = false;
        java.lang.String actionTvTaskFeedbackOrAppraise = null;
        // The tag line depends on last only for type 4, so !item.last is not read otherwise.
        if ((dirtyFlags & 0x800L) != 0) {
                // read !item.last
                itemNotLast = !itemLast;
        }
        // 0x10000 was set only when content7Title is non-null.
        if ((dirtyFlags & 0x10000L) != 0) {
                // read item.content7Title == "null"
                itemContent7TitleNullString = "null".equals(itemContent7Title);
        }
        // 0x10 was set only when taggedMemo is non-null.
        if ((dirtyFlags & 0x10L) != 0) {
                // read item.taggedMemo == "null"
                itemTaggedMemoNullString = "null".equals(itemTaggedMemo);
        }
        if ((dirtyFlags & 0x10000000000L) != 0) {
                // read item.content8Title == "null"
                itemContent8TitleNullString = "null".equals(itemContent8Title);
        }
        if ((dirtyFlags & 0x400000000L) != 0) {
                // read item.content7Content == "null"
                itemContent7ContentNullString = "null".equals(itemContent7Content);
        }
        if ((dirtyFlags & 0x40L) != 0) {
                // read item.content8Content == "null"
                itemContent8ContentNullString = "null".equals(itemContent8Content);
        }
        // This runs only for types other than 1. For example, logType 2 gives the feedback label,
        // while logType 3 or 0 gives the appraisal label.
        if ((dirtyFlags & 0x100000000000L) != 0) {
                // read item.logType == 2 ? "任务反馈" : "任务评价"
                actionTvTaskFeedbackOrAppraise = ((itemTypeLog2) ? ("任务反馈") : ("任务评价"));
        }
        // batch finished
        boolean hideTaggedMemo = false;
        boolean hideContent8Content = false;
        boolean hideContent7Title = false;
        boolean hideContent7Content = false;
        boolean hideContent8Title = false;
        boolean tagLineIvShown = false;
        int tagLineIvVisibility = 0;
        // This second stage combines each null test with its "null" string test. For example, a
        // content7Title of "null" is non-null, matches the string, and sets hideContent7Title to
        // true.
        if ((dirtyFlags & 0x3L) != 0) {
                // read item.taggedMemo == null || item.taggedMemo == "null"
                hideTaggedMemo = javaLangStringTaggedMemoNull ? true : itemTaggedMemoNullString;
                // read item.content8Content == null || item.content8Content == "null"
                hideContent8Content = javaLangStringContent8ContentNull ? true : itemContent8ContentNullString;
                // read item.logType == 4 && !item.last
                tagLineIvShown = itemTypeLog4 ? itemNotLast : false;
                // read item.content7Title == null || item.content7Title == "null"
                hideContent7Title = javaLangStringContent7TitleNull ? true : itemContent7TitleNullString;
                // read item.content7Content == null || item.content7Content == "null"
                hideContent7Content = javaLangStringContent7ContentNull ? true : itemContent7ContentNullString;
                // read item.content8Title == null || item.content8Title == "null"
                hideContent8Title = javaLangStringContent8TitleNull ? true : itemContent8TitleNullString;
                // read item.logType == 1 ? "任务发起" : (item.logType == 2 ? "任务反馈" : "任务评价")
                actionTvJavaLangStringTaskLaunch = itemTypeLog1 ? "任务发起" : actionTvTaskFeedbackOrAppraise;
            // A clear result (bit 0x1000000000) means the memo got past both checks, which lets
            // the next stage test it for emptiness.
            if((dirtyFlags & 0x3L) != 0) {
                if(hideTaggedMemo) {
                        dirtyFlags |= 0x2000000000L;
                }
                else {
                        dirtyFlags |= 0x1000000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent8Content) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // The tag line shows only when logType is 4 and the entry is not the last one. For
                // example, type 4 with last false gives VISIBLE, and type 4 with last true gives
                // GONE.
                if(tagLineIvShown) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent7Title) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent7Content) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent8Title) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read item.logType == 4 && !item.last ? View.VISIBLE : View.GONE
                tagLineIvVisibility = ((tagLineIvShown) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        boolean itemTaggedMemoEmpty = false;
        boolean itemContent8ContentEmpty = false;
        boolean itemContent7ContentEmpty = false;
        boolean itemContent7TitleEmpty = false;
        boolean itemContent8TitleEmpty = false;
        // Length is checked only for values that got past the null and "null" tests. The null
        // guard inside the check is an extra safeguard.
        if ((dirtyFlags & 0x1000000000L) != 0) {
                // read item.taggedMemo is empty
                itemTaggedMemoEmpty = itemTaggedMemo == null || itemTaggedMemo.length() == 0;
        }
        if ((dirtyFlags & 0x40000L) != 0) {
                // read item.content8Content is empty
                itemContent8ContentEmpty = itemContent8Content == null || itemContent8Content.length() == 0;
        }
        if ((dirtyFlags & 0x400000L) != 0) {
                // read item.content7Content is empty
                itemContent7ContentEmpty = itemContent7Content == null || itemContent7Content.length() == 0;
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
                // read item.content7Title is empty
                itemContent7TitleEmpty = itemContent7Title == null || itemContent7Title.length() == 0;
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
                // read item.content8Title is empty
                itemContent8TitleEmpty = itemContent8Title == null || itemContent8Title.length() == 0;
        }
        // batch finished
        int mboundView5Visibility = 0;
        int mboundView6Visibility = 0;
        int mboundView7Visibility = 0;
        int mboundView8Visibility = 0;
        int mboundView12Visibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
                // This third stage folds emptiness into each hide flag. For example, a
                // content7Title of "" passes the first two tests, is empty, and hides the view,
                // while "abc" leaves it visible.
                hideContent8Content = hideContent8Content ? true : itemContent8ContentEmpty;
                hideContent7Content = hideContent7Content ? true : itemContent7ContentEmpty;
                hideContent7Title = hideContent7Title ? true : itemContent7TitleEmpty;
                hideContent8Title = hideContent8Title ? true : itemContent8TitleEmpty;
                hideTaggedMemo = hideTaggedMemo ? true : itemTaggedMemoEmpty;
            // These bits record the final hide decision for each view. Nothing later in this
            // method reads them.
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent8Content) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent7Content) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent7Title) {
                        dirtyFlags |= 0x200000000L;
                }
                else {
                        dirtyFlags |= 0x100000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideContent8Title) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hideTaggedMemo) {
                        dirtyFlags |= 0x8000000000L;
                }
                else {
                        dirtyFlags |= 0x4000000000L;
                }
            }


                // Content 7 maps to view 6, title 7 to view 5, content 8 to view 8, title 8 to
                // view 7 and the memo to view 12. A true hide flag gives GONE.
                mboundView6Visibility = ((hideContent7Content) ? (View.GONE) : (View.VISIBLE));
                mboundView5Visibility = ((hideContent7Title) ? (View.GONE) : (View.VISIBLE));
                mboundView8Visibility = ((hideContent8Content) ? (View.GONE) : (View.VISIBLE));
                mboundView7Visibility = ((hideContent8Title) ? (View.GONE) : (View.VISIBLE));
                mboundView12Visibility = ((hideTaggedMemo) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Text is still set on views that were just hidden, so a view shows current data if a
            // later pass makes it visible again.
            TextViewBindingAdapter.setText(this.actionTv, actionTvJavaLangStringTaskLaunch);
            TextViewBindingAdapter.setText(this.dateTv, itemAddDate);
            ImageViewBindingAdapter.setImageDrawable(this.iconIv, iconIvDrawable);
            TextViewBindingAdapter.setText(this.mboundView11, itemTagSb);
            this.mboundView12.setVisibility(mboundView12Visibility);
            // The item's background colour int becomes a colour drawable for the memo view, even
            // when the memo is hidden.
            ViewBindingAdapter.setBackground(this.mboundView12, Converters.convertColorToDrawable(itemTaggedBgInt));
            TextViewBindingAdapter.setText(this.mboundView12, itemTaggedMemo);
            this.mboundView5.setVisibility(mboundView5Visibility);
            TextViewBindingAdapter.setText(this.mboundView5, itemContent7Title);
            this.mboundView6.setVisibility(mboundView6Visibility);
            TextViewBindingAdapter.setText(this.mboundView6, itemContent7Content);
            this.mboundView7.setVisibility(mboundView7Visibility);
            TextViewBindingAdapter.setText(this.mboundView7, itemContent8Title);
            this.mboundView8.setVisibility(mboundView8Visibility);
            TextViewBindingAdapter.setText(this.mboundView8, itemContent8Content);
            this.mboundView9.setVisibility(mboundView9Visibility);
            this.tagLineIv.setVisibility(tagLineIvVisibility);
            this.tagLl.setVisibility(tagLlVisibility);
            TextViewBindingAdapter.setText(this.timeTv, itemAddTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
