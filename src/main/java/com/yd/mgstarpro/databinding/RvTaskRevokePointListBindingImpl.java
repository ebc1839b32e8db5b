/*
 * Renders one revoke-point row and routes its select-control clicks to the list's view model. Each
 * setter stores its value, marks its own bit in mDirtyFlags (item 0x1, vm 0x2, isSel 0x4, index
 * 0x8) and requests a rebind; invalidateAll uses 0x10. executeBindings takes the flags under the
 * lock and writes only the view groups whose bits are set. Vm and index are never rendered;
 * _internalCallbackOnClick reads them at click time.
 */
package com.yd.mgstarpro.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.generated.callback.OnClickListener;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.RevokePoint;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_revoke_point_list.TaskRevokePointListVm;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

public class RvTaskRevokePointListBindingImpl extends RvTaskRevokePointListBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // actionPlcTv is located by id into slot 5 because it carries no binding tag.
        sViewsWithIds.put(R.id.actionPlcTv, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView4;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback16;

    public RvTaskRevokePointListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 6 views of the row into an array indexed by binding tag or by the id
        // mapping above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RvTaskRevokePointListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 becomes actionPlcTv, slot 2 pointNameTv and slot 3 pointStateTv; slots 0, 1 and 4
        // stay private.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.pointNameTv.setTag(null);
        this.pointStateTv.setTag(null);
        setRootTag(root);
        mCallback16 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 alone passes both the 0x11 and 0x14 masks, so a full invalidation
                // redraws the item views and the select text and also attaches the click listener.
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
        // Ids 6, 11, 5 and 4 map to item, vm, isSel and index; any other id returns false.
        if (6 == variableId) {
            setItem((RevokePoint) variable);
        }
        else if (11 == variableId) {
            setVm((TaskRevokePointListVm) variable);
        }
        else if (5 == variableId) {
            setIsSel((boolean) variable);
        }
        else if (4 == variableId) {
            setIndex((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable RevokePoint Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    /**
     * The vm bit 0x2 appears in no executeBindings mask, so setting the vm only costs an empty
     * rebind.
     */
    public void setVm(@Nullable TaskRevokePointListVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setIsSel(boolean IsSel) {
        this.mIsSel = IsSel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setIndex(int Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a setter that runs during this pass
        // schedules another one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RevokePoint item = mItem;
        boolean isSel = mIsSel;
        int itemStatus = 0;
        int itemHasReportToRemove = 0;
        String itemPointName = null;
        Drawable pointStateBackground = null;
        boolean itemStatus1 = false;
        boolean itemStatus2 = false;
        int reportRemoveVisibility = 0;
        String selectText = null;
        String finishedStateText = null;
        String pointStateText = null;

        // Item-derived values; a null item leaves status and the report flag at 0, which shows an
        // empty name, a hidden report marker, the "已结束" state and the bg_cli_ff6459 background.
        if ((dirtyFlags & 0x11L) != 0) {
                if (item != null) {
                    // read item.hasReportToRemove
                    itemHasReportToRemove = item.getHasReportToRemove();
                    // read item.pointName
                    itemPointName = item.getPointName();
                    // read item.status
                    itemStatus = item.getStatus();
                }

                // read item.hasReportToRemove == 1
                boolean itemHasReportToRemove1 = itemHasReportToRemove == 1;
                // read item.status == 1
                itemStatus1 = itemStatus == 1;
            if((dirtyFlags & 0x11L) != 0) {
                if(itemHasReportToRemove1) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x11L) != 0) {
                if(itemStatus1) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
            }
                // INVISIBLE rather than GONE keeps the marker's space, so the layout does not
                // shift between rows.
                reportRemoveVisibility = itemHasReportToRemove1 ? View.VISIBLE : View.INVISIBLE;
                // The drawable is loaded through the state view's context, so it resolves against
                // that view's theme. Example: status 1 gives bg_cli_25da4f and "运行中", and any
                // other status gives bg_cli_ff6459.
                pointStateBackground = AppCompatResources.getDrawable(pointStateTv.getContext(),
                        itemStatus1 ? R.drawable.bg_cli_25da4f : R.drawable.bg_cli_ff6459);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if((dirtyFlags & 0x14L) != 0) {
                if(isSel) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // read isSel ? 取消选择 : 选择
                selectText = isSel ? "取消选择" : "选择";
        }
        // Bit 0x200 means status is not 1. Example: status 2 gives "已撤点", and 0 or 3 give "已结束".
        if ((dirtyFlags & 0x200L) != 0) {
                // read item.status == 2
                itemStatus2 = itemStatus == 2;
            if((dirtyFlags & 0x200L) != 0) {
                if(itemStatus2) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
                finishedStateText = itemStatus2 ? "已撤点" : "已结束";
        }
        if ((dirtyFlags & 0x11L) != 0) {
                pointStateText = itemStatus1 ? "运行中" : finishedStateText;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, selectText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Attached only on full invalidation, since the listener object never changes;
            // mboundView1 serves as both the select label and the click target.
            CommBindingAdapter.setOnClick(this.mboundView1, mCallback16);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            // Runs whenever the item bit or the invalidate bit is set, so a new item replaces all
            // four values together.
            this.mboundView4.setVisibility(reportRemoveVisibility);
            TextViewBindingAdapter.setText(this.pointNameTv, itemPointName);
            ViewBindingAdapter.setBackground(this.pointStateTv, pointStateBackground);
            TextViewBindingAdapter.setText(this.pointStateTv, pointStateText);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        TaskRevokePointListVm vm = mVm;
        // item
        RevokePoint item = mItem;
        // index
        int index = mIndex;

        vmJavaLangObjectNull = (vm) != (null);
        // Only a null vm stops the call; a null item is still passed on together with the index.
        if (vmJavaLangObjectNull) {
            vm.onItemClick(index, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
