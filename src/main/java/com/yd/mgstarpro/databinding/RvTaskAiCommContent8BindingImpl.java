/*
 * Puts a Content8 item's text into one text view and styles it with the pixel font size and colour
 * of the item's ContentStyle. setItem and invalidateAll set dirty bits and request a rebind.
 * executeBindings reads the item once and writes size, colour and text whenever bit 0x1 or 0x2 is
 * set.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent8BindingImpl extends RvTaskAiCommContent8Binding {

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

    public RvTaskAiCommContent8BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the root layout at index 0 and the text view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent8BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Queues a first bind so the text view is set even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full rebind, and setItem adds 0x1.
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
            setItem((com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content8) variable);
        }
        else {
            // Returning false tells the caller that this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content8 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Only requests the rebind, so the text view updates on the next pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Content8 is read as a plain value with no observed fields, so this always reports no
        // change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a setItem that arrives during binding still
            // triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String java_lang_StringItem_content = null;
        ContentStyle itemStyle = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content8 Item = mItem;
        int Item_style_fontSize = 0;
        int Item_style_fontColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (Item != null) {
                    // read Item.style
                    itemStyle = Item.getStyle();
                    // read Item.content
                    java_lang_StringItem_content = Item.getContent();
                }

                // With a null item or a null style, size and colour stay 0, so the text view
                // receives size 0 and colour int 0; a null item also sets null text.
                if (itemStyle != null) {
                    // read Item.style.fontSizePx
                    Item_style_fontSize = itemStyle.getFontSizePx();
                    // read Item.style.fontColorInt
                    Item_style_fontColor = itemStyle.getFontColorInt();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The int pixel size widens to float and is applied in pixels.
            TextViewBindingAdapter.setTextSize(this.mboundView1, Item_style_fontSize);
            this.mboundView1.setTextColor(Item_style_fontColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, java_lang_StringItem_content);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
