/*
 * Binds a KpiItem and its row position (index) and the last row position (lastIndex) to a
 * seven-view row: a divider view, a container whose bottom padding and background change, and four
 * text views. Each setter stores its value, sets one bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock, derives only the values the
 * set bits affect, and writes them to the views. A null item or null item type gives black text,
 * the empty background and a hidden divider. A non-null type gives blue text, the gradient
 * background, spacing_2 bottom padding and a visible divider on every row but the first.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.yd.mgstarpro.R;

public class RvKpiHistoryBindingImpl extends RvKpiHistoryBinding  {

    /**
     * Both are null, so mapBindings fills the array with just the seven bound views at indices 0
     * to 6: there are no included layouts and no views mapped only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Divider view: shown only when the row is not the first (index != 0) and the item has a
     * non-null type; otherwise it is GONE.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Row container: gets its bottom padding on every rebind, and its background whenever the item
     * changes.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * mboundView3 to mboundView6 show kpiInfo, kpiScore, kpiScale and kpiObversion in that order,
     * each tinted by the item type.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns the 7 bound views in an array, which the private
     * constructor unpacks slot by slot.
     */
    public RvKpiHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 0 because no observable fields are tracked, which is also why
     * onFieldChange has nothing to handle.
     */
    private RvKpiHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The array is already filled, so the tags used to locate each view are cleared.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        // Associates root with this binding, so later lookups on the root view find this same
        // instance.
        setRootTag(root);
        // Requests the first bind, so a fresh row shows its state before any setter runs.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 item, 0x2 lastIndex, 0x4 index, 0x8 everything. executeBindings tests
     * combinations such as 0x9 (item or all), 0xd (item, index or all) and 0xf (any).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces the initial -1 (every bit set) with the single all
                // bit. 0x8 alone still passes every mask in executeBindings, e.g. 0x8 & 0x9 = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since executeBindings last cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 6, 7 and 4 are the binding ids of item, lastIndex and index. Any other id leaves the
        // binding untouched and returns false, so the caller can tell the variable is not part of
        // this layout.
        boolean variableSet = true;
        // 6 = item, 7 = lastIndex, 4 = index
        if (6 == variableId) {
            setItem((com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiItem) variable);
        }
        else if (7 == variableId) {
            // The Object is unboxed to int, so a null value throws NullPointerException and a
            // non-Integer throws ClassCastException here, before anything is stored.
            setLastIndex((int) variable);
        }
        else if (4 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // The item bit matches every mask in executeBindings, so a new item refreshes the
            // texts, colours, background, divider and padding.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property callbacks that variable id 6 changed; the view refresh itself
        // is only scheduled on the next line.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setLastIndex(int LastIndex) {
        this.mLastIndex = LastIndex;
        synchronized(this) {
            // lastIndex only matches the 0xf mask, so changing it recomputes just the bottom
            // padding.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            // index matches 0xd and 0xf but not 0x9, so it updates the divider and padding while
            // the texts, colours and background keep their last values.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing bound here is observable, so a field change never needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step. A setter that runs during the bind sets
        // a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals; every derived value below comes from this snapshot.
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiItem item = mItem;
        int lastIndex = mLastIndex;
        int index = mIndex;
        java.lang.String kpiInfo = null;
        java.lang.String kpiObversion = null;
        java.lang.String kpiScore = null;
        java.lang.String kpiScale = null;
        java.lang.String itemType = null;
        boolean itemTypeNotNull = false;
        boolean itemTypeNull = false;
        boolean indexEquals0 = false;
        boolean indexEqualsLastIndex = false;
        boolean dividerHidden = false;
        boolean bottomSpacing = false;
        int textColor3 = 0;
        int textColor4 = 0;
        int textColor5 = 0;
        int textColor6 = 0;
        android.graphics.drawable.Drawable itemBackground = null;
        int dividerVisibility = 0;
        float paddingBottom = 0.0f;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {
                // With a null item the four strings stay null and are still written to the text
                // views.
                if (item != null) {
                    // read item.getKpiInfo()
                    kpiInfo = item.getKpiInfo();
                    // read item.getKpiObversion()
                    kpiObversion = item.getKpiObversion();
                    // read item.getKpiScore()
                    kpiScore = item.getKpiScore();
                    // read item.getKpiScale()
                    kpiScale = item.getKpiScale();
                }
            }

                // The type is read on every pass because the padding depends on it for any dirty
                // bit, including a lastIndex-only change.
                if (item != null) {
                    // read item.type
                    itemType = item.getType();
                }

            // read item.type != null
            itemTypeNotNull = (itemType) != (null);
            // These local marker bits record the branch taken. 0x1000 (type is null) is tested
            // later to decide whether index == lastIndex must be computed at all.
            if((dirtyFlags & 0xfL) != 0) {
                if(itemTypeNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // Colours and background depend only on the item, so they are derived only for the
            // item or all bit. A null type gives text_black_1 and bg_shape_empty; a non-null type
            // gives text_blue_1 and the gradient drawable.
            if ((dirtyFlags & 0x9L) != 0) {
                // read item.type == null
                itemTypeNull = (itemType) == (null);
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemTypeNull) {
                            dirtyFlags |= 0x228280L;
                    }
                    else {
                            dirtyFlags |= 0x114140L;
                    }
                }

                // read item.type == null ? @color/text_black_1 : @color/text_blue_1
                textColor6 = ((itemTypeNull) ? (getColorFromResource(mboundView6, R.color.text_black_1)) : (getColorFromResource(mboundView6, R.color.text_blue_1)));
                textColor3 = ((itemTypeNull) ? (getColorFromResource(mboundView3, R.color.text_black_1)) : (getColorFromResource(mboundView3, R.color.text_blue_1)));
                textColor5 = ((itemTypeNull) ? (getColorFromResource(mboundView5, R.color.text_black_1)) : (getColorFromResource(mboundView5, R.color.text_blue_1)));
                textColor4 = ((itemTypeNull) ? (getColorFromResource(mboundView4, R.color.text_black_1)) : (getColorFromResource(mboundView4, R.color.text_blue_1)));
                // read item.type == null ? @drawable/bg_shape_empty : @drawable/bg_shape_gradient_e5ebff_cad6ff
                itemBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), ((itemTypeNull) ? (R.drawable.bg_shape_empty) : (R.drawable.bg_shape_gradient_e5ebff_cad6ff)));
            }
        }
        // 0x800 marks the first row and 0x400 any other row; only the other-row case needs the
        // type check below.
        if ((dirtyFlags & 0xdL) != 0) {

                // read index == 0
                indexEquals0 = (index) == (0);
            if((dirtyFlags & 0xdL) != 0) {
                if(indexEquals0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // For an index-only change the 0x9 block was skipped, so itemTypeNull is computed here
        // when the row is not first. The first row needs no type check because its divider is
        // hidden anyway.
        if ((dirtyFlags & 0x400L) != 0) {

                // read item.type == null
                itemTypeNull = (itemType) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(itemTypeNull) {
                        dirtyFlags |= 0x228280L;
                }
                else {
                        dirtyFlags |= 0x114140L;
                }
            }
        }

        // With a non-null type, bottomSpacing is already true and the comparison is skipped.
        // Example: type null, index 4, lastIndex 4 gives true.
        if ((dirtyFlags & 0x1000L) != 0) {

                // read index == lastIndex
                indexEqualsLastIndex = (index) == (lastIndex);
        }

        // Trace: index 0 hides the divider whatever the type; index 2 with a null type hides it;
        // index 2 with a non-null type shows it.
        if ((dirtyFlags & 0xdL) != 0) {

                // read index == 0 ? true : item.type == null
                dividerHidden = ((indexEquals0) ? (true) : (itemTypeNull));
            if((dirtyFlags & 0xdL) != 0) {
                if(dividerHidden) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read index == 0 ? true : item.type == null ? View.GONE : View.VISIBLE
                dividerVisibility = ((dividerHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Trace: a non-null type always gives spacing_2. A null type gives spacing_2 only when
        // index equals lastIndex, and spacing_0 on every other row.
        if ((dirtyFlags & 0xfL) != 0) {

                // read item.type != null ? true : index == lastIndex
                bottomSpacing = ((itemTypeNotNull) ? (true) : (indexEqualsLastIndex));
            if((dirtyFlags & 0xfL) != 0) {
                if(bottomSpacing) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }

                // read item.type != null ? true : index == lastIndex ? @dimen/spacing_2 : @dimen/spacing_0
                paddingBottom = mboundView2.getResources().getDimension(((bottomSpacing) ? (R.dimen.spacing_2) : (R.dimen.spacing_0)));
        }
        // apply values to views
        if ((dirtyFlags & 0xdL) != 0) {

            // Applied only for the item, index or all bits, matching the inputs the visibility was
            // derived from.
            this.mboundView1.setVisibility(dividerVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Written on every pass because every dirty bit can change the padding.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.mboundView2, paddingBottom);
        }
        // On an index or lastIndex change these locals still hold their defaults, so this guard
        // must match the 0x9 block that computed them.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, itemBackground);
            this.mboundView3.setTextColor(textColor3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, kpiInfo);
            this.mboundView4.setTextColor(textColor4);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, kpiScore);
            this.mboundView5.setTextColor(textColor5);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, kpiScale);
            this.mboundView6.setTextColor(textColor6);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, kpiObversion);
        }
    }
}
