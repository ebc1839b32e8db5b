/*
 * Ignores view clicks within 600 ms of the last accepted one; other clicks store their time and
 * call onClick(View, long).
 */
package com.yd.mgstarpro.util;

import android.view.View;

import org.xutils.common.util.LogUtil;

public abstract class OnSingleClickListener implements View.OnClickListener {
    //两次点击按钮之间的点击间隔不能少于600毫秒
    private final long QUICK_EVENT_TIME_SPAN = 600;
    /**
     * One instance set on several views shares this time, so a click on one blocks the others too.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long timeDuration = System.currentTimeMillis() - lastClickTime;
        if (timeDuration > 0 && timeDuration < QUICK_EVENT_TIME_SPAN) {
            LogUtil.d("onItemClick cancelled: " + timeDuration);
            return;
        }
        lastClickTime = System.currentTimeMillis();
        onClick(view, lastClickTime);
    }
    public abstract void onClick(View v, long clickTime);
}
