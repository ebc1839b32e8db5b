package com.yd.mgstarpro.ui.modular.task_system.activity.task_bill_rule

/**
 * The header row of the bill rule list, with its title text.
 */
data class HeaderItem(val title: String)
