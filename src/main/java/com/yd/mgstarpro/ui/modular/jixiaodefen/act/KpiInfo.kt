/*
 * A KPI result that Gson fills by field name from the reply JSON; each getter puts a Chinese
 * display label before one raw string field.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import java.util.ArrayList

data class KpiInfo(val Year:String,val Month:String,val Kpigrade:String,val Post:String,val KpiTotalScore:String,val KpiGradeList:ArrayList<KpiItem>){
    fun getYearMonthStr() = "${this.Year}年${this.Month}月"
    fun getKpiGradeStr() = "绩效得分：$Kpigrade"
    fun getPostStr() = "职务：$Post"
    fun getKpiScoreStr() = "总计：$KpiTotalScore"
}
