/*
 * Pushes an EventItem row and two per-row display values into the rv_event_correct_voucher views.
 * Each setter stores its value and ORs a bit into mDirtyFlags; executeBindings copies and clears
 * the flags, reads the item's seven strings when its bit or the full-refresh bit is set, and
 * updates the voucher texts, the type label text and the type label colour by mask. Nothing is
 * observed, so only the setters and invalidateAll cause a redraw.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventItem;

public class RvEventCorrectVoucherBindingImpl extends RvEventCorrectVoucherBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and placed in slots 9 to
        // 12, after the root in 0 and the eight expression views in 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iconIv, 9);
        sViewsWithIds.put(R.id.titleLl, 10);
        sViewsWithIds.put(R.id.applyTypeTv, 11);
        sViewsWithIds.put(R.id.lineView1, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RvEventCorrectVoucherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots: the root, eight expression views and four id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RvEventCorrectVoucherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing here is observed, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[10]
            );
        // Only the views found by binding tag have their tags cleared; the four id-only views were
        // matched by id and are left alone.
        this.applyCompanyTv.setTag(null);
        this.applyDateTv.setTag(null);
        this.applyEventTv.setTag(null);
        this.applyMemoTv.setTag(null);
        this.applyPerTv.setTag(null);
        this.checkIconTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyTv.setTag(null);
        this.orderNO.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask used in executeBindings (0x11, 0x18, 0x14), so a full
                // invalidation rebinds all three groups; e.g. 0x10 & 0x14 = 0x10.
                mDirtyFlags = 0x10L;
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
        // Variable ids 6, 4, 2 and 3 map to item, index, eventTypeColor and eventTypeStr; the int
        // casts unbox, so passing null for 4 or 2 throws NullPointerException.
        if (6 == variableId) {
            setItem((EventItem) variable);
        }
        else if (4 == variableId) {
            setIndex((int) variable);
        }
        else if (2 == variableId) {
            setEventTypeColor((int) variable);
        }
        else if (3 == variableId) {
            setEventTypeStr((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable EventItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 matches only mask 0x11, so a new item refreshes the seven voucher texts but
            // not the type label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        // Only stored: no view reads the index, so no flag is set and no rebind is requested.
        this.mIndex = Index;
    }
    @Override
    public void setEventTypeColor(int EventTypeColor) {
        this.mEventTypeColor = EventTypeColor;
        synchronized(this) {
            // Bit 0x4 matches only mask 0x14, so just the label colour is reapplied.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setEventTypeStr(@Nullable java.lang.String EventTypeStr) {
        this.mEventTypeStr = EventTypeStr;
        synchronized(this) {
            // Bit 0x8 matches only mask 0x18, so just the label text is reapplied.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock means a setter running during this pass
            // marks its work for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.modular.event_correct.activity.EventItem item = mItem;
        int eventTypeColor = mEventTypeColor;
        java.lang.String eventTypeStr = mEventTypeStr;
        java.lang.String itemType = null;
        java.lang.String itemMemoStr = null;
        java.lang.String itemOrderNoStr = null;
        java.lang.String itemAmountStr = null;
        java.lang.String itemAddTimeStr = null;
        java.lang.String itemCompanyNameStr = null;
        java.lang.String itemTrueNameStr = null;

        if ((dirtyFlags & 0x11L) != 0) {



                // With a null item every string stays null, so all seven text views are set to no
                // text.
                if (item != null) {
                    // read item.getAddTimeStr()
                    itemAddTimeStr = item.getAddTimeStr();
                    // read item.getMemoStr()
                    itemMemoStr = item.getMemoStr();
                    // read item.getOrderNoStr()
                    itemOrderNoStr = item.getOrderNoStr();
                    // read item.getAmountStr()
                    itemAmountStr = item.getAmountStr();
                    // read item.getCompanyNameStr()
                    itemCompanyNameStr = item.getCompanyNameStr();
                    // read item.getType()
                    itemType = item.getType();
                    // read item.getTrueNameStr()
                    itemTrueNameStr = item.getTrueNameStr();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // applyEventTv shows item.getType() directly, while the other six use the item's Str
            // getters.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyCompanyTv, itemCompanyNameStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyDateTv, itemAddTimeStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyEventTv, itemType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyMemoTv, itemMemoStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.applyPerTv, itemTrueNameStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyTv, itemAmountStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.orderNO, itemOrderNoStr);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkIconTv, eventTypeStr);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // The colour int is applied as is; before setEventTypeColor is called it is 0, a fully
            // transparent colour.
            this.checkIconTv.setTextColor(eventTypeColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 2 (0x4L): eventTypeColor
        flag 3 (0x8L): eventTypeStr
        flag 4 (0x10L): null
    flag mapping end*/
}
