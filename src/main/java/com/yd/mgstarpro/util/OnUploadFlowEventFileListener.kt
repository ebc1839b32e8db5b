/*
 * Callback that receives a FlowEventFileInfo when an upload succeeds.
 */
package com.yd.mgstarpro.util

import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo

interface OnUploadFlowEventFileListener {
    fun onSuccess(fileInfo: FlowEventFileInfo)
}
