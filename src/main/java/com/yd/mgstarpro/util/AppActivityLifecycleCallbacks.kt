/*
 * Keeps a list of activities that have been created and not yet destroyed, and remembers the live
 * MainActivity. An activity is added in onActivityCreated and removed in onActivityDestroyed; the
 * other lifecycle callbacks do nothing. When a message center or role info page is created, the
 * remembered main page is finished first. removeAllActivity finishes every tracked activity at
 * once.
 */
package com.yd.mgstarpro.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yd.mgstarpro.ui.activity.MainActivity
import com.yd.mgstarpro.ui.activity.SysRoleInfoActivity
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity
import java.util.LinkedList

class AppActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Holds each tracked activity once, because addActivity skips duplicates.
     */
    private val acts = LinkedList<Activity?>()
    private var mainActivity: MainActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            mainActivity = activity
        }

        // 打开消息中心或角色信息页时关闭主页
        if (activity is MsgCenterActivity || activity is SysRoleInfoActivity) {
            // Only a MainActivity that was created earlier and not yet destroyed is finished; when
            // there is none, the safe call does nothing.
            mainActivity?.finish()
        }
        addActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            // Cleared here so that a later message center or role page never calls finish on an
            // already destroyed main page.
            mainActivity = null
        }

        removeActivity(activity)
    }

    private fun addActivity(activity: Activity) {
        if (!acts.contains(activity)) {
            acts.add(activity)
        }
    }

    private fun removeActivity(activity: Activity) {
        if (acts.contains(activity)) {
            acts.remove(activity)
        }
    }

    /**
     * Only asks each tracked activity to finish; entries leave the list later, as
     * onActivityDestroyed runs for each of them.
     */
    fun removeAllActivity() {
        for(act in acts) {
            act?.finish()
        }
    }

}
