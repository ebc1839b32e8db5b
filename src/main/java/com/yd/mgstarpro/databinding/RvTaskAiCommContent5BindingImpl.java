/*
 * Binds a Content5 item to a LinearLayout row holding an inner LinearLayout and one TextView. The
 * item's style gives the inner container its background colour and the text its colour and pixel
 * size, and content becomes the text. setItem sets a dirty bit and requests a rebind.
 * executeBindings snapshots and clears the bits under the lock before writing the views. The
 * constructor's invalidateAll forces a first pass, so defaults show before any item is set.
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

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content5;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent5BindingImpl extends RvTaskAiCommContent5Binding  {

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

    public RvTaskAiCommContent5BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are collected by tag index: the root, the inner container and the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full refresh and replaces the initial all-ones value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 6 is accepted, so a non-Content5 value throws ClassCastException. Other ids
        // return false.
        if (6 == variableId) {
            setItem((Content5) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Content5 Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORed so a pending full refresh is kept alongside the item bit 0x1.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot then clear under the lock, so a setItem during this pass schedules another
            // one rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Content5 Item = mItem;
        String ItemContent = null;
        int ItemStyleFontSizePx = 0;
        ContentStyle ItemStyle = null;
        int ItemStyleFontBgInt = 0;
        int ItemStyleFontColorInt = 0;

        // Mask 0x3 covers the item bit and the full-refresh bit; with neither set, the views keep
        // their values.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read item.style
                    ItemStyle = Item.getStyle();
                    // read item.content
                    ItemContent = Item.getContent();
                }


                // A null item or style leaves size, background and colour at 0 and the text null,
                // giving a transparent background and 0 px text.
                if (ItemStyle != null) {
                    // read item.style.fontSizePx
                    ItemStyleFontSizePx = ItemStyle.getFontSizePx();
                    // read item.style.fontBgInt
                    ItemStyleFontBgInt = ItemStyle.getFontBgInt();
                    // read item.style.fontColorInt
                    ItemStyleFontColorInt = ItemStyle.getFontColorInt();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The background goes on the inner container, not the root, and the text-size adapter
            // applies the size in pixels.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(ItemStyleFontBgInt));
            this.mboundView2.setTextColor(ItemStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView2, (float) ItemStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView2, ItemContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
