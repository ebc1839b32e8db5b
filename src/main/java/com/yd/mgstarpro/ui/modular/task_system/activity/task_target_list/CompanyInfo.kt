/*
 * Company node of an expandable tree for the node adapter. Its children are its departments, which
 * appear when the company is expanded.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class CompanyInfo(
    val companyName: String,
    val companyNo: String,
    val departmentList: List<DepartmentInfo>
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>?
        get() = departmentList as MutableList<BaseNode>
}
