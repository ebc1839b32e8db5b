/*
 * Binds ToolbarData to the toolbar. executeBindings writes the title, the top padding from the
 * status bar height, and the tools text with its visibility. It also installs two click listeners
 * that route back into _internalCallbackOnClick. setData raises bit 0x1 and invalidateAll raises
 * bit 0x2; the data-driven writes run on either bit, but the listeners are attached only when 0x2
 * is set. Each click reads mData when it happens, so replacing the data changes which callbacks
 * run without reattaching listeners.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.generated.callback.OnClickListener;
import com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ToolbarLayoutVmBindingImpl extends ToolbarLayoutVmBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbarRl, 4);
        sViewsWithIds.put(R.id.leftHintTv, 5);
        sViewsWithIds.put(R.id.rightHintTv, 6);
        sViewsWithIds.put(R.id.rightToolsRl, 7);
        sViewsWithIds.put(R.id.hintRedPointIv, 8);
        sViewsWithIds.put(R.id.moreIv, 9);
        sViewsWithIds.put(R.id.toolsNumLl, 10);
        sViewsWithIds.put(R.id.toolsTv1, 11);
        sViewsWithIds.put(R.id.toolsNumTv, 12);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ToolbarLayoutVmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 matches the thirteen views passed to the superclass constructor, slots 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ToolbarLayoutVmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[11]
            );
        this.mDirtyFlags = -1;
        this.returnIv.setTag(null);
        this.titleTv.setTag(null);
        this.toolbarLayout.setTag(null);
        this.toolsTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        mCallback3 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is raised, which both rewrites the data-driven values and
                // reattaches the listeners.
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
        // 1 is the only id accepted here. A value of another type fails the cast instead of
        // returning false.
        if (1 == variableId) {
            setData((ToolbarData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable ToolbarData Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a setData call made during
            // binding marks the next pass instead of being dropped.
            mDirtyFlags = 0;
        }
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData data = mData;
        java.lang.String dataTitleText = null;
        int dataStatusBarHeight = 0;
        int labelGoneValue = 0;
        java.lang.String dataToolsText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data the title and tools text stay null and the top padding stays 0.
                if (data != null) {
                    // read data.titleText
                    dataTitleText = data.getTitleText();
                    // read data.statusBarHeight
                    dataStatusBarHeight = data.getStatusBarHeight();
                    // read data.toolsText
                    dataToolsText = data.getToolsText();
                }


            // read ("").equals(data.toolsText)
            boolean labelToolsTextEmpty = ("").equals(dataToolsText);
            // Records the result of the comparison in the local copy of the flags: bit 0x8 for
            // empty text, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(labelToolsTextEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read (("").equals(data.toolsText)) ? View.GONE : View.VISIBLE
                labelGoneValue = ((labelToolsTextEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The listeners do not depend on data, so they are attached only on a pass that follows
        // invalidateAll, not on every setData.
        if ((dirtyFlags & 0x2L) != 0) {

            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.returnIv, mCallback2);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setOnClick(this.toolsTv, mCallback3);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, dataTitleText);
            // The top padding of the whole toolbar layout follows statusBarHeight, which is 0 when
            // no data is set.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.toolbarLayout, dataStatusBarHeight);
            // Visibility and text come from the same snapshot of data, so they always agree within
            // one pass.
            this.toolsTv.setVisibility(labelGoneValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolsTv, dataToolsText);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // data.backOnClick
        Function1<View, Unit> dataBackOnClick = null;
        // data.toolsOnClick
        Function1<View, Unit> dataToolsOnClick = null;
        // data
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData data = mData;



        // Source id 1 comes from mCallback2 on returnIv and 2 from mCallback3 on toolsTv; any
        // other id does nothing.
        switch(sourceId) {
            case 1: {
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                // A click with no data set is ignored.
                if (dataJavaLangObjectNull) {

                    dataBackOnClick = data.getBackOnClick();

                    // The back handler may be absent, and a null function leaves the click without
                    // effect.
                    if (dataBackOnClick != null) {
                        // The clicked view is passed to the Kotlin function, and its Unit result
                        // is discarded.
                        dataBackOnClick.invoke(callbackArg_0);
                    }
                }
                break;
            }
            case 2: {
                // data != null
                boolean dataJavaLangObjectNull = false;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {

                    dataToolsOnClick = data.getToolsOnClick();

                    // A null tools handler likewise leaves the click without effect.
                    if (dataToolsOnClick != null) {
                        dataToolsOnClick.invoke(callbackArg_0);
                    }
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.toolsText is not ""
        flag 3 (0x8L): data.toolsText is ""
    flag mapping end*/
}
