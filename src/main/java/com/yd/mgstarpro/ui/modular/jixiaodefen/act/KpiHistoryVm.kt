/*
 * Holds the state the history screen binds to: month labels, the chart line, the tapped index, the
 * selected record and the adapter for its grade items. setNewData replaces all of these together
 * after each load, and onChartItemSelect changes only the selection and the list. setYear moves
 * endDate and nowTime to the requested year. onDateChanger sends a new year back to the hosting
 * activity to load.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yd.mgstarpro.R
import com.yd.mgstarpro.databinding.RvKpiHistoryBinding
import com.yd.mgstarpro.ui.activity.base.BaseViewModel
import com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen
import java.util.Calendar
import java.util.Date

class KpiHistoryVm : BaseViewModel() {

    /**
     * Twelve x-axis labels, one per month.
     */
    val xAxisItems = arrayListOf(
        "1月",
        "2月",
        "3月",
        "4月",
        "5月",
        "6月",
        "7月",
        "8月",
        "9月",
        "10月",
        "11月",
        "12月"
    )
    val lineDatas by lazy {
        MutableLiveData<List<ChartViewOfJixiaoDefen.ChartLineData>>()
    }

    val chartTapIndex by lazy { MutableLiveData<Int>() }

    val selKpiInfo by lazy {
        MutableLiveData<KpiInfo>()
    }

    val formatChartText = MyFormatChartText()

    /**
     * Replaced as a whole by setNewData; onChartItemSelect indexes it, so a position must lie in 0
     * until size.
     */
    var pageData: ArrayList<KpiInfo> = arrayListOf()

    /**
     * Calendar months are zero-based, so month 0 is January; this fixed lower bound is never
     * changed here.
     */
    val startDate: Calendar = Calendar.getInstance().apply { set(2023, 0, 1) }

    /**
     * setYear changes only its YEAR field, so the month and day set here are kept.
     */
    val endDate by lazy {
        MutableLiveData<Calendar>().apply {
            value = Calendar.getInstance().apply {
                set(2023, 0, 1)
            }
        }
    }

    /**
     * Mirrors endDate in milliseconds and is refreshed by setYear.
     */
    val nowTime by lazy {
        MutableLiveData<Long>().apply {
            value = Calendar.getInstance().apply {
                set(2023, 0, 1)
            }.timeInMillis
        }
    }

    fun onChartItemSelect(position: Int) {
        // The selected record and the list below the chart always change together.
        selKpiInfo.value = pageData[position]
        rvAdapter.setNewData(pageData[position].KpiGradeList)
    }

    fun setNewData(data: ArrayList<KpiInfo>, chartLineData: ChartViewOfJixiaoDefen.ChartLineData) {
        pageData = data
        // Selects the last entry. With empty data the index becomes -1, the selection null, and
        // the list is cleared.
        chartTapIndex.value = pageData.size - 1
        // Wrapped in a list because the chart takes a list of lines.
        lineDatas.value = arrayListOf(chartLineData)
        selKpiInfo.value = if (pageData.isEmpty()) null else pageData[pageData.size - 1]
        rvAdapter.setNewData(selKpiInfo.value?.KpiGradeList)
    }

    fun setYear(yearStr: String) {
        // A non-numeric string makes parseInt throw a NumberFormatException.
        val ymd = Integer.parseInt(yearStr)
        // Years before 2023 are raised to 2023
        val trueYear: Int = if (ymd < 2023) 2023 else ymd
        // Changes the existing Calendar in place, then reassigns it so observers are notified.
        endDate.value = endDate.value?.apply {
            set(Calendar.YEAR, trueYear)
        }
        // For example, "2025" sets endDate's year to 2025, and nowTime becomes that instant in
        // milliseconds.
        nowTime.value = endDate.value?.timeInMillis
    }

    /**
     * Only the year of the picked date is used, and the view's context must be KpiHistoryActivity
     * for the cast to work.
     */
    fun onDateChanger(view: View, date: Date) {
        (view.context as KpiHistoryActivity).apply {
            loadData(Calendar.getInstance().apply {
                timeInMillis = date.time
            }.get(Calendar.YEAR).toString())
        }
    }

    class RvAdapter : BaseQuickAdapter<KpiItem, BaseViewHolder>(R.layout.rv_kpi_history) {

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Attaches a data binding when each holder is created, so convert can fetch it with
            // getBinding.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }

        override fun convert(helper: BaseViewHolder, item: KpiItem) {
            val binding = helper.getBinding<RvKpiHistoryBinding>()
            binding?.item = item
            binding?.index = helper.bindingAdapterPosition
            // Gives each row its own position and the last position, both of which the row layout
            // can read.
            binding?.lastIndex = data.size - 1
            binding?.executePendingBindings()
        }
    }

    /**
     * One shared adapter, refilled by setNewData and onChartItemSelect.
     */
    val rvAdapter = RvAdapter()

}
