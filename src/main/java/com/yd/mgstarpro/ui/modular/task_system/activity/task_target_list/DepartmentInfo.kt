/*
 * Department node in the middle of the tree. Its children are the people in personList, so
 * expanding a department lists its task targets.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

data class DepartmentInfo(
    val departmentName: String,
    val departmentNo: String,
    val personList: List<TaskTargetInfo>
) : BaseExpandNode() {
    override val childNode: MutableList<BaseNode>?
        get() = personList as MutableList<BaseNode>
}
