/*
 * Binds a Content4 item to a ConstraintLayout row holding a line LinearLayout, a styled inner
 * LinearLayout and two TextViews. The item's content_style colours the inner container's
 * background and gives both TextViews their text colour and pixel size. The first two entries of
 * content4 become the two texts, and the line is hidden when the item reports isFirst. Setting the
 * item marks a dirty bit and requests a rebind. executeBindings snapshots and clears the bits
 * under the lock and writes all views in one pass, while position is accepted as a variable but
 * only stored.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content4;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent4BindingImpl extends RvTaskAiCommContent4Binding  {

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
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    public RvTaskAiCommContent4BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged views are collected. Index 1 goes to the parent constructor as lineLl, and
        // the others are held here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent4BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        // The parent already stored lineLl, so only its binding tag needs clearing here.
        this.lineLl.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit in this binding's mapping, and assignment replaces
                // the initial all-ones value.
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
        // Id 6 takes a Content4 and id 8 an Integer; a null Integer for id 8 throws
        // NullPointerException on unboxing. Unknown ids return false.
        if (6 == variableId) {
            setItem((Content4) variable);
        }
        else if (8 == variableId) {
            setPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Content4 Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORing bit 0x1 keeps a pending full refresh alongside the item change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * Stores the position only, with no dirty bit, notification or rebind, and executeBindings
     * does not read it.
     */
    public void setPosition(int Position) {
        this.mPosition = Position;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a setItem during this pass sets a new bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Content4 Item = mItem;
        int ItemIsFirstVisibility = 0;
        String ItemContent4Index0 = null;
        ContentStyle ItemContentStyle = null;
        boolean ItemIsFirst = false;
        int ItemContentStyleFontColorInt = 0;
        int ItemContentStyleFontBgInt = 0;
        int ItemContentStyleFontSizePx = 0;
        String ItemContent4Index1 = null;
        String[] ItemContent4 = null;

        // Mask 0x5 covers the item bit and the full-refresh bit.
        if ((dirtyFlags & 0x5L) != 0) {



                if (Item != null) {
                    // read item.content_style
                    ItemContentStyle = Item.getContent_style();
                    // read item.isFirst
                    ItemIsFirst = Item.isFirst();
                    // read item.content4
                    ItemContent4 = Item.getContent4();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(ItemIsFirst) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // A null item or null style leaves colours and size at 0, giving a transparent
                // background, colour 0 and 0 px text.
                if (ItemContentStyle != null) {
                    // read item.content_style.fontColorInt
                    ItemContentStyleFontColorInt = ItemContentStyle.getFontColorInt();
                    // read item.content_style.fontBgInt
                    ItemContentStyleFontBgInt = ItemContentStyle.getFontBgInt();
                    // read item.content_style.fontSizePx
                    ItemContentStyleFontSizePx = ItemContentStyle.getFontSizePx();
                }
            // read item.isFirst() ? 8 : 0
            ItemIsFirstVisibility = ((ItemIsFirst) ? (8) : (0));
            // getFromArray returns null for a missing index. So a one-element array {"A"} yields
            // "A" for the first text and null for the second instead of throwing.
            if (ItemContent4 != null) {
                // read item.content4[0]
                ItemContent4Index0 = getFromArray(ItemContent4, 0);
                // read item.content4[1]
                ItemContent4Index1 = getFromArray(ItemContent4, 1);
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // 8 is View.GONE and 0 is View.VISIBLE, so the line is removed for the first item and
            // shown otherwise. A null item counts as not first, so the line shows.
            this.lineLl.setVisibility(ItemIsFirstVisibility);
            // Only the inner container, not the root, takes the style's background colour.
            ViewBindingAdapter.setBackground(this.mboundView2, Converters.convertColorToDrawable(ItemContentStyleFontBgInt));
            this.mboundView3.setTextColor(ItemContentStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView3, (float) ItemContentStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView3, ItemContent4Index0);
            // Both texts take the same style values, so they match in colour and size.
            this.mboundView4.setTextColor(ItemContentStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView4, (float) ItemContentStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView4, ItemContent4Index1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): null
        flag 3 (0x8L): item.isFirst() ? 8 : 0, false branch
        flag 4 (0x10L): item.isFirst() ? 8 : 0, true branch
    flag mapping end*/
}
