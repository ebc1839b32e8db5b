/*
 * Binds a Content4Title item to a LinearLayout row holding an inner LinearLayout and two
 * TextViews. The title_style colours the inner container and sets both texts' colour and pixel
 * size, while titles[0] and titles[1] fill the two TextViews. setItem marks a dirty bit and
 * schedules a rebind. executeBindings snapshots and clears the bits under the lock and writes
 * every view in one pass. The constructor's invalidateAll forces that first pass.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content4Title;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent4TitleBindingImpl extends RvTaskAiCommContent4TitleBinding  {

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
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    public RvTaskAiCommContent4TitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four tagged views are collected, indexed by tag: the root, the inner container and the
        // two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent4TitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit and overwrites the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while an item change or a full refresh is still unprocessed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is handled, so a value that is not a Content4Title throws ClassCastException.
        // Other ids return false.
        if (6 == variableId) {
            setItem((Content4Title) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Content4Title Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so a pending full refresh survives. notifyPropertyChanged then tells registered
            // property listeners about id 6.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local observable fields are registered, so this reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a concurrent setItem sets a new bit and schedules
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Content4Title Item = mItem;
        ContentStyle ItemTitleStyle = null;
        String ItemTitles1 = null;
        int ItemTitleStyleFontBgInt = 0;
        int ItemTitleStyleFontSizePx = 0;
        String ItemTitles0 = null;
        int ItemTitleStyleFontColorInt = 0;
        String[] ItemTitles = null;

        // Mask 0x3 covers the item bit and the full-refresh bit; with neither set, the views keep
        // their current values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read item.titles
                    ItemTitles = Item.getTitles();
                    // read item.title_style
                    ItemTitleStyle = Item.getTitle_style();
                }


            // A null titles array leaves both texts null. For titles {"Name"}, getFromArray gives
            // "Name" and then null for index 1, since it returns null past the end rather than
            // throwing.
            if (ItemTitles != null) {
                // read item.titles[0]
                ItemTitles0 = getFromArray(ItemTitles, 0);
                // read item.titles[1]
                ItemTitles1 = getFromArray(ItemTitles, 1);
            }


                // Without a style the colours and size stay 0, giving a transparent background,
                // colour 0 and 0 px text.
                if (ItemTitleStyle != null) {
                    // read item.title_style.fontBgInt
                    ItemTitleStyleFontBgInt = ItemTitleStyle.getFontBgInt();
                    // read item.title_style.fontSizePx
                    ItemTitleStyleFontSizePx = ItemTitleStyle.getFontSizePx();
                    // read item.title_style.fontColorInt
                    ItemTitleStyleFontColorInt = ItemTitleStyle.getFontColorInt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The colour int becomes a ColorDrawable background on the inner container, not the
            // root.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(ItemTitleStyleFontBgInt));
            this.mboundView2.setTextColor(ItemTitleStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView2, (float) ItemTitleStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView2, ItemTitles0);
            // The second text reuses the same style values, so both titles match in colour and
            // size.
            this.mboundView3.setTextColor(ItemTitleStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView3, (float) ItemTitleStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView3, ItemTitles1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
