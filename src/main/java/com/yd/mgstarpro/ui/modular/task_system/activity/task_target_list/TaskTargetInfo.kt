/*
 * Leaf of the company, department and person tree, and the value a user picks. Being Parcelable
 * lets it travel in an Intent, and equality ignores the name fields.
 */
package com.yd.mgstarpro.ui.modular.task_system.activity.task_target_list

import android.os.Parcelable

import com.chad.library.adapter.base.entity.node.BaseNode

import kotlinx.parcelize.Parcelize

@Parcelize
data class TaskTargetInfo(
    val cardId: String,
    val companyName: String,
    val companyNo: String,
    val departmentName: String,
    val departmentNo: String,
    val name: String
) : BaseNode(), Parcelable {
    /**
     * Two targets are equal when card ID, company number and department number all match. Names
     * are not compared, and hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TaskTargetInfo
        if (cardId != other.cardId) return false
        if (companyNo != other.companyNo) return false
        if (departmentNo != other.departmentNo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = cardId.hashCode()
        result = 31 * result + companyNo.hashCode()
        result = 31 * result + departmentNo.hashCode()
        return result
    }

    /**
     * Null children mark this node as a leaf that cannot expand.
     */
    override val childNode: MutableList<BaseNode>?
        get() = null

}
