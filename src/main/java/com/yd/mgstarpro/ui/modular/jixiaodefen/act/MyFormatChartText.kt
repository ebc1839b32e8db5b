/*
 * Labels chart axis values 1 to 5 with grades E up to A; any other value, including a fraction
 * such as 2.5, gets an empty label.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act

import com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen

class MyFormatChartText : ChartViewOfJixiaoDefen.FormatChartText() {
    override fun formatLAxis(value: Double): String {
        return if (value == 1.0) "E"
        else if (value == 2.0) "D"
        else if (value == 3.0) "C"
        else if (value == 4.0) "B"
        else if (value == 5.0) "A"
        else ""
    }
}
