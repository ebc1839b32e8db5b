/*
 * Captures the generic List of MsgItem so Gson can deserialize message lists.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.google.gson.reflect.TypeToken

class MsgListTypeToken : TypeToken<List<MsgCenterActivity.MsgItem>>()
