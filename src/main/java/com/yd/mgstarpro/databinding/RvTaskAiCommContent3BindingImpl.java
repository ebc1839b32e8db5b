/*
 * Binds one Content1 item to a layout made of a LinearLayout root and a single TextView. It copies
 * the item's text onto that TextView, along with its style's background colour, text colour and
 * pixel font size. Setting the item marks a dirty bit and requests a rebind. executeBindings later
 * snapshots and clears the bits under the object's lock and pushes the values to the view. The
 * constructor runs invalidateAll, so the first pass binds defaults even before any item is set.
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

import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.Content1;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ai_comm.ContentStyle;

public class RvTaskAiCommContent3BindingImpl extends RvTaskAiCommContent3Binding  {

    /**
     * No included layouts and no id-only views, so mapBindings collects just the views tagged for
     * binding.
     */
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
    private final TextView mboundView1;

    public RvTaskAiCommContent3BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the two tagged views into an array indexed by binding tag: index 0
        // is the root LinearLayout and index 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RvTaskAiCommContent3BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding marker tag now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-refresh bit, and assigning it replaces the initial all-ones
                // value rather than adding to it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, whether an item change or a full refresh, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is routed, cast to Content1, so a value of another type throws
        // ClassCastException. Any other id returns false so the caller knows it was not handled.
        if (6 == variableId) {
            setItem((Content1) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable Content1 Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 records an item change, and ORing it keeps a pending full refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes zero local observable fields, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setItem racing with this pass sets a fresh
            // bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Content1 Item = mItem;
        String ItemContent = null;
        int ItemStyleFontBgInt = 0;
        ContentStyle ItemStyle = null;
        int ItemStyleFontSizePx = 0;
        int ItemStyleFontColorInt = 0;

        // Mask 0x3 covers both the item bit and the full-refresh bit. With a null item or null
        // style every value stays at its default: background 0, text colour 0, size 0 px and null
        // text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read item.style
                    ItemStyle = Item.getStyle();
                    // read item.content
                    ItemContent = Item.getContent();
                }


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

            // The colour int is wrapped into a ColorDrawable for the background, so 0 gives a
            // transparent one. The text-size adapter applies the size in pixels.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(ItemStyleFontBgInt));
            this.mboundView1.setTextColor(ItemStyleFontColorInt);
            TextViewBindingAdapter.setTextSize(this.mboundView1, (float) ItemStyleFontSizePx);
            TextViewBindingAdapter.setText(this.mboundView1, ItemContent);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
