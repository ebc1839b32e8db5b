/*
 * Callback through which an approval dialog reports the chosen type and the memo.
 */
package com.yd.mgstarpro.util

import android.app.Dialog

interface ApprovalDialogResult {
    /**
     * 回调
     */
    fun onResult(dialog: Dialog, approvalType: ApprovalType, memo: String)
}
