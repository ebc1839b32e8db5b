/*
 * Binds the KPI history screen's views to a KpiHistoryVm. The constructor pulls each view,
 * including a nested toolbar binding, out of the inflated layout, and then invalidateAll schedules
 * the first pass. Each of six LiveData fields on the view model is observed under its own local
 * id, and a change sets one bit in mDirtyFlags through onFieldChange. setVm sets bit 0x40 and a
 * full invalidate sets 0x80. executeBindings takes and clears those bits under the lock, re-reads
 * only the values whose mask is hit, and pushes them into the chart, text views, RecyclerView,
 * date selector and toolbar. Chart item taps and date changes come back through the two callback
 * objects and are forwarded to the view model when one is set.
 */
package com.yd.mgstarpro.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mgstarpro.R;

public class ActivityKpiHistoryBindingImpl extends ActivityKpiHistoryBinding implements com.yd.mgstarpro.generated.callback.OnItemSelectListener.Listener, com.yd.mgstarpro.generated.callback.OnDateChangerListener.Listener {

    /**
     * Slot table for 11 bound objects: index 0, the root, includes the toolbar layout, whose
     * binding is placed in slot 10.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_layout_vm"},
            new int[] {10},
            new int[] {com.yd.mgstarpro.R.layout.toolbar_layout_vm});
        // Null means no view is resolved by id alone; every view used here comes from a numbered
        // slot.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding toolbarBinding;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen chartView;
    @NonNull
    private final android.widget.LinearLayout scoreLayout;
    @NonNull
    private final android.widget.TextView yearMonthText;
    @NonNull
    private final android.widget.TextView kpiGradeText;
    @NonNull
    private final android.widget.TextView postText;
    @NonNull
    private final android.widget.TextView kpiScoreText;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView recyclerView;
    // callbacks
    @NonNull
    private final com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.OnItemSelectListener mCallback43;
    @NonNull
    private final com.yd.mgstarpro.ui.view.SelDateLayout.OnDateChangerListener mCallback42;

    public ActivityKpiHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills an array of 11 slots, using sIncludes to
        // inflate the toolbar binding into slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityKpiHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData fields observed here, matching local ids 0 to 5 in
        // onFieldChange. Slot 1 is the date selector, which the parent keeps as sdl.
        super(bindingComponent, root, 6
            , (com.yd.mgstarpro.ui.view.SelDateLayout) bindings[1]
            );
        // Tags serve to locate each view and are then cleared, so the views carry no binding
        // markers afterwards.
        this.sdl.setTag(null);
        this.toolbarBinding = (com.yd.mgstarpro.databinding.ToolbarLayoutVmBinding) bindings[10];
        // Registering the toolbar as a contained binding links its rebinding to this one.
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.chartView = (com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen) bindings[3];
        this.chartView.setTag(null);
        this.scoreLayout = (android.widget.LinearLayout) bindings[4];
        this.scoreLayout.setTag(null);
        this.yearMonthText = (android.widget.TextView) bindings[5];
        this.yearMonthText.setTag(null);
        this.kpiGradeText = (android.widget.TextView) bindings[6];
        this.kpiGradeText.setTag(null);
        this.postText = (android.widget.TextView) bindings[7];
        this.postText.setTag(null);
        this.kpiScoreText = (android.widget.TextView) bindings[8];
        this.kpiScoreText.setTag(null);
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[9];
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback43 = new com.yd.mgstarpro.generated.callback.OnItemSelectListener(this, 2);
        mCallback42 = new com.yd.mgstarpro.generated.callback.OnDateChangerListener(this, 1);
        // Schedules the first full binding pass; until this runs, mDirtyFlags still holds all ones
        // from its initializer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: only the setup bit 0x80 is set. Every mask in
                // executeBindings includes 0x80, so that one bit alone refreshes every view.
                mDirtyFlags = 0x80L;
        }
        // The toolbar binding is invalidated as well, because its pending state is tracked
        // separately.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings count as pending if this binding has dirty bits or the nested toolbar binding
        // still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 11, the view model, is handled. Any other id returns false so the
        // caller can tell it was not applied.
        if (11 == variableId) {
            setVm((com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm Vm) {
        // The model is stored before the flag is set, so the next executeBindings reads the new
        // model. Bit 0x40 is in every value mask, so every LiveData is re-read and re-registered;
        // the setup under 0x80 does not run again.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed on to the toolbar too, since LiveData values are observed only while
        // a lifecycle owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 endDate, 1 nowTime, 2
        // lineDatas, 3 selKpiInfo, 4 toolbarData, 5 chartTapIndex. Returning true schedules a
        // rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEndDate((androidx.lifecycle.MutableLiveData<java.util.Calendar>) object, fieldId);
            case 1 :
                return onChangeVmNowTime((androidx.lifecycle.MutableLiveData<java.lang.Long>) object, fieldId);
            case 2 :
                return onChangeVmLineDatas((androidx.lifecycle.MutableLiveData<java.util.List<com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.ChartLineData>>) object, fieldId);
            case 3 :
                return onChangeVmSelKpiInfo((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo>) object, fieldId);
            case 4 :
                return onChangeVmToolbarData((androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData>) object, fieldId);
            case 5 :
                return onChangeVmChartTapIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEndDate(androidx.lifecycle.MutableLiveData<java.util.Calendar> VmEndDate, int fieldId) {
        // Only fieldId 0 marks the bit. Other field ids return false and schedule nothing. The
        // five handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNowTime(androidx.lifecycle.MutableLiveData<java.lang.Long> VmNowTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLineDatas(androidx.lifecycle.MutableLiveData<java.util.List<com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.ChartLineData>> VmLineDatas, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelKpiInfo(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo> VmSelKpiInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToolbarData(androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> VmToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmChartTapIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmChartTapIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while views are
        // updating therefore sets fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null or zero. With no view model, the text views get null, the tap
        // index becomes 0 and the KPI layouts go GONE.
        androidx.lifecycle.MutableLiveData<java.util.Calendar> vmEndDate = null;
        java.util.Calendar vmEndDateValue = null;
        java.util.Calendar vmStartDate = null;
        java.lang.Integer vmChartTapIndexValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Long> vmNowTime = null;
        java.lang.String vmSelKpiInfoYearMonthStr = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData> vmToolbarData = null;
        java.lang.String vmSelKpiInfoKpigrade = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmChartTapIndex = null;
        androidx.lifecycle.MutableLiveData<java.util.List<com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.ChartLineData>> vmLineDatas = null;
        java.util.List<com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.ChartLineData> vmLineDatasValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxVmChartTapIndex = 0;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.MyFormatChartText vmFormatChartText = null;
        androidx.lifecycle.MutableLiveData<com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo> vmSelKpiInfo = null;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiInfo vmSelKpiInfoValue = null;
        boolean vmSelKpiInfoIsNull = false;
        int vmSelKpiInfoIsNullViewGONEViewVISIBLE = 0;
        java.lang.String vmSelKpiInfoPostStr = null;
        java.lang.String vmSelKpiInfoKpiScoreStr = null;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm.RvAdapter vmRvAdapter = null;
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm vm = mVm;
        com.yd.mgstarpro.ui.activity.base.BaseViewModel.ToolbarData vmToolbarDataValue = null;
        java.lang.Long vmNowTimeValue = null;
        java.util.ArrayList<java.lang.String> vmXAxisItems = null;

        // Bits: 0x1 endDate, 0x2 nowTime, 0x4 lineDatas, 0x8 selKpiInfo, 0x10 toolbarData, 0x20
        // chartTapIndex, 0x40 new view model, 0x80 full invalidate. Example: only nowTime changes,
        // so flags are 0x2. Since 0x2 & 0xc3 is nonzero, the date range is re-read and the date
        // selector rebuilt; since 0x2 & 0xc4 is zero, the chart lines are left alone.
        if ((dirtyFlags & 0xffL) != 0) {


            // startDate is a plain property read alongside endDate and nowTime, so it refreshes
            // only when one of those two changes or the model is replaced.
            if ((dirtyFlags & 0xc3L) != 0) {
                    if (vm != null) {
                        // read vm.endDate
                        vmEndDate = vm.getEndDate();
                        // read vm.startDate
                        vmStartDate = vm.getStartDate();
                        // read vm.nowTime
                        vmNowTime = vm.getNowTime();
                    }
                // Registering again observes the current LiveData object for this slot; when vm is
                // null, the null argument removes the earlier observation.
                updateLiveDataRegistration(0, vmEndDate);

                    // read vm.endDate.getValue()
                    vmEndDateValue = vmEndDate != null ? vmEndDate.getValue() : null;
                updateLiveDataRegistration(1, vmNowTime);

                    // read vm.nowTime.getValue()
                    vmNowTimeValue = vmNowTime != null ? vmNowTime.getValue() : null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.lineDatas
                        vmLineDatas = vm.getLineDatas();
                    }
                updateLiveDataRegistration(2, vmLineDatas);

                    // read vm.lineDatas.getValue()
                    vmLineDatasValue = vmLineDatas != null ? vmLineDatas.getValue() : null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.selKpiInfo
                        vmSelKpiInfo = vm.getSelKpiInfo();
                    }
                updateLiveDataRegistration(3, vmSelKpiInfo);

                    // read vm.selKpiInfo.getValue()
                    vmSelKpiInfoValue = vmSelKpiInfo != null ? vmSelKpiInfo.getValue() : null;

                    // read vm.selKpiInfo.getValue() == null
                    vmSelKpiInfoIsNull = vmSelKpiInfoValue == null;
                if((dirtyFlags & 0xc8L) != 0) {
                    // Bits 0x100 and 0x200 are set only in the local copy and record which
                    // visibility branch was chosen.
                    if(vmSelKpiInfoIsNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // When no KPI is selected, the four strings stay null and the text views are
                // cleared.
                if (vmSelKpiInfoValue != null) {
                    // read vm.selKpiInfo.getValue().getYearMonthStr()
                    vmSelKpiInfoYearMonthStr = vmSelKpiInfoValue.getYearMonthStr();
                    // read vm.selKpiInfo.getValue().getKpigrade()
                    vmSelKpiInfoKpigrade = vmSelKpiInfoValue.getKpigrade();
                    // read vm.selKpiInfo.getValue().getPostStr()
                    vmSelKpiInfoPostStr = vmSelKpiInfoValue.getPostStr();
                    // read vm.selKpiInfo.getValue().getKpiScoreStr()
                    vmSelKpiInfoKpiScoreStr = vmSelKpiInfoValue.getKpiScoreStr();
                }
                    // read vm.selKpiInfo.getValue() == null ? View.GONE : View.VISIBLE
                    vmSelKpiInfoIsNullViewGONEViewVISIBLE = ((vmSelKpiInfoIsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // These three values are plain properties, not LiveData. Views pick up new values only
            // when the view model is set again or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0) {

                    if (vm != null) {
                        // read vm.rvAdapter
                        vmRvAdapter = vm.getRvAdapter();
                        // read vm.xAxisItems
                        vmXAxisItems = vm.getXAxisItems();
                        // read vm.formatChartText
                        vmFormatChartText = vm.getFormatChartText();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.toolbarData
                        vmToolbarData = vm.getToolbarData();
                    }
                updateLiveDataRegistration(4, vmToolbarData);

                    // read vm.toolbarData.getValue()
                    vmToolbarDataValue = vmToolbarData != null ? vmToolbarData.getValue() : null;
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.chartTapIndex
                        vmChartTapIndex = vm.getChartTapIndex();
                    }
                // safeUnbox turns a null value into 0, so a missing model or a null chartTapIndex
                // taps index 0 on the chart.
                updateLiveDataRegistration(5, vmChartTapIndex);

                    // read vm.chartTapIndex.getValue()
                    vmChartTapIndexValue = vmChartTapIndex != null ? vmChartTapIndex.getValue() : null;
                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.chartTapIndex.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxVmChartTapIndex = androidx.databinding.ViewDataBinding.safeUnbox(vmChartTapIndexValue);
            }
        }

        // The toolbar receives its data here, before executeBindingsOn runs the toolbar's own pass
        // at the end.
        if ((dirtyFlags & 0xd0L) != 0) {

            this.toolbarBinding.setData(vmToolbarDataValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Both layouts hide together when selKpiInfo holds null and show when it holds a
            // value.
            this.contentLayout.setVisibility(vmSelKpiInfoIsNullViewGONEViewVISIBLE);
            this.scoreLayout.setVisibility(vmSelKpiInfoIsNullViewGONEViewVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearMonthText, vmSelKpiInfoYearMonthStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kpiGradeText, vmSelKpiInfoKpigrade);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.postText, vmSelKpiInfoPostStr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.kpiScoreText, vmSelKpiInfoKpiScoreStr);
        }
        // Setup for the chart, list and date selector runs only on a full invalidate, not on
        // setVm. The listeners attached here read mVm at event time, so they need no rebinding
        // when the model changes.
        if ((dirtyFlags & 0x80L) != 0) {

            this.chartView.setYAxisCount(5);
            com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.setXAxisInfo(this.chartView, 2);
            com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.setLAxisInfo(this.chartView, this.chartView.getResources().getDimension(R.dimen.text_size_dpi_l));
            this.chartView.setXItemSpace(this.chartView.getResources().getDimension(R.dimen.spacing_99));
            this.chartView.setOnItemSelectListener(mCallback43);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setLayoutManager(this.recyclerView, "linear", null, null);
            this.sdl.setDateTextColor(getColorFromResource(sdl, R.color.text_white));
            this.sdl.setOnDateChangerListener(mCallback42);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            this.chartView.setXAxisItems(vmXAxisItems);
            this.chartView.setFormatChartText(vmFormatChartText);
            com.yd.mgstarpro.ui.util.CommBindingAdapter.setAdapter(this.recyclerView, vmRvAdapter);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // Runs when chartTapIndex changes, the model is replaced or everything is invalidated.
            this.chartView.setTapIndex(androidxDatabindingViewDataBindingSafeUnboxVmChartTapIndex);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            // Line data is pushed whenever lineDatas changes, the model is replaced or everything
            // is invalidated. A null list is passed through when there is no model or no value.
            com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen.setChartLineNewDatas(this.chartView, vmLineDatasValue, 5);
        }
        if ((dirtyFlags & 0xc3L) != 0) {

            // The date selector is rebuilt from startDate, endDate and nowTime together whenever
            // bit 0x1, 0x2, 0x40 or 0x80 is set.
            com.yd.mgstarpro.ui.view.SelDateLayout.initViewData(this.sdl, 1, "yyyy", vmStartDate, vmEndDateValue, vmNowTimeValue);
        }
        // Runs the nested toolbar binding's pending work after its data was set above.
        executeBindingsOn(toolbarBinding);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnItemSelect(int sourceId , int index) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm vm = mVm;
        // The model is read once into a local; if none is set, the chart selection is dropped.
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            vm.onChartItemSelect(index);
        }
    }
    @Override
    public final void _internalCallbackOnDateChanger(int sourceId , java.util.Date date) {
        // localize variables for thread safety
        com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiHistoryVm vm = mVm;
        // As with chart selection, a date change is dropped when no model is set.
        boolean vmJavaLangObjectNull = false;



        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {


            // The date selector itself is passed along with the chosen date.
            vm.onDateChanger(sdl, date);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
