package com.yd.mgstarpro.util

/**
 * 审批类型
 */
enum class ApprovalType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
     */
    APPROVAL_OK,     // 通过
    APPROVAL_NO,      // 否决
    APPROVAL_INVOICE,  // 转发票， 单转发票
    APPROVAL_OTHER     // 其他
}
