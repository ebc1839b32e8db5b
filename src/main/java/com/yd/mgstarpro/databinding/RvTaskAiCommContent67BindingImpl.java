/*
 * Shows a Content67 item in two text views: content6 feeds the first and content7 the second. Each
 * text view takes its text from its part's content, and its pixel font size and colour from that
 * part's ContentStyle. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, marks which values to read,
 * and writes all six view properties. A missing content6 or content7 falls back to empty text and
 * to dimension and colour resources instead of style values.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content67;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent67BindingImpl extends RvTaskAiCommContent67Binding {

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
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public RvTaskAiCommContent67BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects the three tagged views into an array indexed 0
        // to 2, which the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent67BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag once the view has been located, since the field now holds it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues a first bind so the views are filled even if setItem is never called; with a null
        // item every fallback applies.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind and setItem adds bit 0x1; executeBindings does its
                // work when either is present.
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
        // 6 is the id of the "item" variable
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content67) variable);
        }
        else {
            // Returning false tells the caller that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content67 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property callbacks registered on this binding that the item variable changed.
        notifyPropertyChanged(6);
        // Only requests the rebind; the views change on the next pass, or at once if
        // executePendingBindings is called.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Content67 is read as a plain value, so no observable field is tracked and this always
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setItem that arrives during
            // binding leave fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        Content67 mItem = this.mItem;
        Content1 mItemContent6 = null;
        Content1 mItemContent7 = null;
        boolean mItemContent6Null = false;
        boolean mItemContent7Null = false;
        java.lang.String mItemContent6Content = null;
        java.lang.String mItemContent7Content = null;
        int mItemContent6StyleFontSizePx = 0;
        int mItemContent6StyleFontColorInt = 0;
        int mItemContent7StyleFontSizePx = 0;
        int mItemContent7StyleFontColorInt = 0;
        float mboundView1TextSize = 0;
        int mboundView1TextColor = 0;
        java.lang.String mboundView1Text = null;
        float mboundView2TextSize = 0;
        int mboundView2TextColor = 0;
        java.lang.String mboundView2Text = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (mItem != null) {
                    // read item.content7
                    mItemContent7 = mItem.getContent7();
                    // read item.content6
                    mItemContent6 = mItem.getContent6();
                }

                // A null item leaves both parts null, so both text views get their fallbacks.
                mItemContent7Null = (mItemContent7) == (null);
                mItemContent6Null = (mItemContent6) == (null);
            // mark which values of content7 are needed
            if((dirtyFlags & 0x3L) != 0) {
                if(mItemContent7Null) {
                        // A null content7 adds bits 0x8, 0x200 and 0x2000 as markers for the
                        // resource fallbacks. Otherwise 0x4, 0x100 and 0x1000 ask the blocks below
                        // for its font size, text and font colour.
                        dirtyFlags |= 0x2208L;
                }
                else {
                        dirtyFlags |= 0x1104L;
                }
            }
            // mark which values of content6 are needed
            if((dirtyFlags & 0x3L) != 0) {
                if(mItemContent6Null) {
                        // Content6 follows the same scheme: 0x20, 0x80 and 0x800 when it is null,
                        // otherwise 0x40, 0x10 and 0x400 for font size, colour and text. For an
                        // item with content6 set and content7 null, flags 0x1 become 0x1 | 0x2208
                        // | 0x450 = 0x2659, so only content6 is read.
                        dirtyFlags |= 0x8a0L;
                }
                else {
                        dirtyFlags |= 0x450L;
                }
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {

                if (mItemContent6 != null) {
                    // read item.content6.content
                    mItemContent6Content = mItemContent6.getContent();
                }
        }
        // The style is fetched once when either the size bit 0x40 or the colour bit 0x10 is set; a
        // null style leaves both values at 0.
        if ((dirtyFlags & 0x50L) != 0) {
                ContentStyle mItemContent6Style = null;

                if (mItemContent6 != null) {
                    // read item.content6.style
                    mItemContent6Style = mItemContent6.getStyle();
                }
                if ((dirtyFlags & 0x40L) != 0 && mItemContent6Style != null) {
                    mItemContent6StyleFontSizePx = mItemContent6Style.getFontSizePx();
                }
                if ((dirtyFlags & 0x10L) != 0 && mItemContent6Style != null) {
                    mItemContent6StyleFontColorInt = mItemContent6Style.getFontColorInt();
                }
        }
        if ((dirtyFlags & 0x100L) != 0) {

                if (mItemContent7 != null) {
                    // read item.content7.content
                    mItemContent7Content = mItemContent7.getContent();
                }
        }
        // Mirrors the content6 style block for content7, keyed on 0x4 for size and 0x1000 for
        // colour.
        if ((dirtyFlags & 0x1004L) != 0) {
                ContentStyle mItemContent7Style = null;

                if (mItemContent7 != null) {
                    // read item.content7.style
                    mItemContent7Style = mItemContent7.getStyle();
                }
                if ((dirtyFlags & 0x4L) != 0 && mItemContent7Style != null) {
                    mItemContent7StyleFontSizePx = mItemContent7Style.getFontSizePx();
                }
                if ((dirtyFlags & 0x1000L) != 0 && mItemContent7Style != null) {
                    mItemContent7StyleFontColorInt = mItemContent7Style.getFontColorInt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // A null part falls back to resources: content7 to text_size_dpi_h and text_red_1,
            // content6 to text_size_dpi_m and text_black_1. A present style's int pixel size
            // widens to float.
            mboundView2TextSize = (mItemContent7Null) ? (mboundView2.getResources().getDimension(R.dimen.text_size_dpi_h)) : (mItemContent7StyleFontSizePx);
            mboundView1TextColor = (mItemContent6Null) ? (getColorFromResource(mboundView1, R.color.text_black_1)) : (mItemContent6StyleFontColorInt);
            mboundView1TextSize = (mItemContent6Null) ? (mboundView1.getResources().getDimension(R.dimen.text_size_dpi_m)) : (mItemContent6StyleFontSizePx);
            mboundView2Text = (mItemContent7Null) ? ("") : (mItemContent7Content);
            mboundView1Text = (mItemContent6Null) ? ("") : (mItemContent6Content);
            mboundView2TextColor = (mItemContent7Null) ? (getColorFromResource(mboundView2, R.color.text_red_1)) : (mItemContent7StyleFontColorInt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The size is applied in pixels, matching getDimension and getFontSizePx, and all
            // three properties are rewritten on each pass.
            TextViewBindingAdapter.setTextSize(this.mboundView1, mboundView1TextSize);
            this.mboundView1.setTextColor(mboundView1TextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
            TextViewBindingAdapter.setTextSize(this.mboundView2, mboundView2TextSize);
            this.mboundView2.setTextColor(mboundView2TextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2Text);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
