/*
 * One row of the KPI grade list; Gson fills its fields by name.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

data class KpiItem(val Type:String,val KpiInfo:String,val KpiScore:String,val KpiScale:String,val KpiObversion:String)
