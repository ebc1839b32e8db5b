/*
 * Captures the generic List of SysRoleInfo so Gson can deserialize role lists.
 */
package com.yd.mgstarpro.ui.modular.msg_center.activity

import com.google.gson.reflect.TypeToken
import com.yd.mgstarpro.beans.SysRoleInfo

class MgRoleListTypeToken : TypeToken<List<SysRoleInfo>>()
