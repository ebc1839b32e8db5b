/*
 * Binds a TaskFeedBackVm to the feedback screen: a task card whose visibility, title and content
 * follow vm.taskInfo, an EditText kept in two-way sync with vm.feedBackStr, a commit button and an
 * included toolbar. Changes from setVm, invalidateAll or the three observed LiveData only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes the bits, rereads the matching vm
 * properties, re-registers the LiveData and updates the views. User typing flows the other way,
 * through mboundView4androidTextAttrChanged into vm.feedBackStr. A commit click goes through
 * mCallback9 to _internalCallbackOnClick, which calls vm.checkCommitData.
 */
package com.yd.mgstarpro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm;
import com.yd.mgstarpro.ui.util.CommBindingAdapter;

public class ActivityTaskFeedBackBindingImpl extends ActivityTaskFeedBackBinding implements com.yd.mgstarpro.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the root includes toolbar_layout_vm at slot 7, and slot 6 is commitTv,
        // which is handed to the base class.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {7},
            new int[] {R.layout.toolbar_layout_vm});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding mboundView0;
    @NonNull
    private final LinearLayout mboundView01;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final EditText mboundView4;
    @NonNull
    private final LinearLayout mboundView5;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Reads the EditText as a String and writes it into vm.feedBackStr; if vm or its LiveData
        // is null, the typed text is dropped. The setValue then reaches onChangeVmFeedBackStr
        // through slot 1, setting flag 0x2, and a later pass writes that same string back into the
        // EditText.
        @Override
        public void onChange() {
            // Inverse of vm.feedBackStr.getValue()
            //         is vm.feedBackStr.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables
            // vm
            com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm vm = mVm;
            // vm.feedBackStr
            androidx.lifecycle.MutableLiveData<java.lang.String> vmFeedBackStr = null;
            // vm.feedBackStr != null
            boolean vmFeedBackStrJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmFeedBackStr = vm.getFeedBackStr();

                vmFeedBackStrJavaLangObjectNull = (vmFeedBackStr) != (null);
                if (vmFeedBackStrJavaLangObjectNull) {




                    // LiveData.setValue requires the main thread; this listener is invoked from
                    // the EditText's text watcher.
                    vmFeedBackStr.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityTaskFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the eight-slot array from the tagged views and the included toolbar; the private
        // constructor then casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityTaskFeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observer slots, matching onFieldChange cases 0 to 2.
        super(bindingComponent, root, 3
            , (TextView) bindings[6]
            );
        this.commitTv.setTag(null);
        this.mboundView0 = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[7];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new com.yd.mgstarpro.generated.callback.OnClickListener(this, 1);
        // This call must come after mCallback9 is created, because the first pass, selected by bit
        // 0x10, attaches that listener to commitTv.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets just bit 0x10. Every mask in executeBindings includes it, so every block
                // reruns: 0x10 & 0x1a = 0x10, so feedBackStr is reread. Only this bit attaches the
                // click listener, the input filter and the text watcher.
                mDirtyFlags = 0x10L;
        }
        // The included toolbar is invalidated alongside this binding.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Either this binding's dirty bits or pending toolbar work counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the id of the "vm" variable
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm) variable);
        }
        else {
            // Unknown variable ids leave mVm unchanged and return false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x8 lies inside masks 0x19, 0x1a and 0x1c, so a new vm rereads taskInfo, feedBackStr
            // and toolbarData. It is outside 0x10, so the listeners and the filter are not
            // attached again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included toolbar's LiveData observers on the same lifecycle owner.
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot order here is 0 taskInfo, 1 feedBackStr, 2 toolbarData, matching the
        // updateLiveDataRegistration calls; ids outside 0 to 2 return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTaskInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo>) object, fieldId);
            case 1 :
                return onChangeVmFeedBackStr((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole object changed
    private boolean onChangeVmTaskInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> Vm, int fieldId) {
        // A whole-value change sets 0x1, part of mask 0x19, which redoes the task card's
        // visibility, title and content; other fieldIds return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFeedBackStr(androidx.lifecycle.MutableLiveData<java.lang.String> Vm, int fieldId) {
        // 0x2 lies only in mask 0x1a, so only the EditText text is rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> Vm, int fieldId) {
        // 0x4 lies only in mask 0x1c, so only the toolbar data is pushed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock; bits set during this pass schedule a
            // later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmFeedBackStrGetValue = null;
        java.lang.String vmTaskInfoTitle = null;
        int vmTaskInfoGetValueJavaLangObjectNullViewGONEViewVISIBLE = 0;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo vmTaskInfoGetValue = null;
        java.lang.String vmTaskInfoContent = null;
        com.yd.mgstarpro.ui.modular.task_system.activity.task_feed_back.TaskFeedBackVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmFeedBackStr = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskInfo> vmTaskInfo = null;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataGetValue = null;
        boolean vmTaskInfoGetValueJavaLangObjectNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The task card block runs for bit 0x1, 0x8 or 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.taskInfo
                            vmTaskInfo = vm.getTaskInfo();
                        }
                        // Registers the current taskInfo LiveData in slot 0 so its later changes
                        // reach onChangeVmTaskInfo.
                        updateLiveDataRegistration(0, vmTaskInfo);


                if (vmTaskInfo != null) {
                    // read vm.taskInfo.getValue()
                    vmTaskInfoGetValue = vmTaskInfo.getValue();
                }


                vmTaskInfoGetValueJavaLangObjectNull = (vmTaskInfoGetValue) == (null);
                // The ORed bits go only into the local copy and record which branch of the null
                // test applies: 0x40 for null, 0x20 otherwise.
                if ((dirtyFlags & 0x19L) != 0) {
                    if (vmTaskInfoGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // With no TaskInfo value, title and content stay null and the card is hidden. For
                // example, a null taskInfo.getValue() gives View.GONE for both mboundView1 and
                // mboundView5.
                if (vmTaskInfoGetValue != null) {
                    // read vm.taskInfo.getValue().title
                    vmTaskInfoTitle = vmTaskInfoGetValue.getTitle();
                    // read vm.taskInfo.getValue().content
                    vmTaskInfoContent = vmTaskInfoGetValue.getContent();
                }
                // read vm.taskInfo.getValue() == null ? View.GONE : View.VISIBLE
                vmTaskInfoGetValueJavaLangObjectNullViewGONEViewVISIBLE = ((vmTaskInfoGetValueJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.feedBackStr
                            vmFeedBackStr = vm.getFeedBackStr();
                        }
                        // Registers feedBackStr in slot 1; it is the same LiveData the inverse
                        // listener writes to, so user edits also set flag 0x2.
                        updateLiveDataRegistration(1, vmFeedBackStr);


                if (vmFeedBackStr != null) {
                    // read vm.feedBackStr.getValue()
                    vmFeedBackStrGetValue = vmFeedBackStr.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (vm != null) {
                            // read vm.toolbarData
                            vmToolbarData = vm.getToolbarData();
                        }
                        // Registers toolbarData in slot 2 so its changes set flag 0x4.
                        updateLiveDataRegistration(2, vmToolbarData);


                if (vmToolbarData != null) {
                    // read vm.toolbarData.getValue()
                    vmToolbarDataGetValue = vmToolbarData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Both containers share one visibility value, so they are shown or hidden together.
            this.mboundView1.setVisibility(vmTaskInfoGetValueJavaLangObjectNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmTaskInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmTaskInfoContent);
            this.mboundView5.setVisibility(vmTaskInfoGetValueJavaLangObjectNullViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Runs only on an 0x10 pass, so the click listener, input filter and text watcher are
            // attached once per invalidateAll, not on each vm or LiveData change.
            CommBindingAdapter.setOnClick(this.commitTv, mCallback9);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setEtFilter(this.mboundView4, "emojiFilter", 500);
            // Only the inverse listener is supplied; the three callback slots are null. This block
            // comes before the setText below, so text set later in the same pass can also reach
            // the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Writes vm.feedBackStr's value; a null vm, LiveData or value gives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmFeedBackStrGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Feeds the included toolbar, whose own pending bindings run just below.
            this.mboundView0.setData(vmToolbarDataGetValue);
        }
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // vm
        TaskFeedBackVm vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        // The clicked view is passed through, and with no vm the click does nothing. sourceId is
        // not consulted, since mCallback9 is the only callback in this class.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {
            vm.checkCommitData(callbackArg_0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.taskInfo
        flag 1 (0x2L): vm.feedBackStr
        flag 2 (0x4L): vm.toolbarData
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flag 5 (0x20L): vm.taskInfo.getValue() == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): vm.taskInfo.getValue() == null ? View.GONE : View.VISIBLE
    flag mapping end*/
    //end
}
