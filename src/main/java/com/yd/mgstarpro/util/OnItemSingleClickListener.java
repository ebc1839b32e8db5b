/*
 * Applies the same throttle to adapter item clicks with an 800 ms gap: early clicks are logged and
 * dropped, and accepted ones record their time and go to the five-argument onItemClick.
 */
package com.yd.mgstarpro.util;

import android.view.View;
import android.widget.AdapterView;

import org.xutils.common.util.LogUtil;

public abstract class OnItemSingleClickListener implements AdapterView.OnItemClickListener {
    //两次点击按钮之间的点击间隔不能少于800毫秒
    private final long QUICK_EVENT_TIME_SPAN = 800;
    private long lastClickTime = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long timeDuration = System.currentTimeMillis() - lastClickTime;
        if (timeDuration > 0 && timeDuration < QUICK_EVENT_TIME_SPAN) {
            LogUtil.d("onItemClick cancelled: " + timeDuration);
            return;
        }
        // The time is read again here, so the clickTime passed on can be a few ms later than the
        // one checked.
        lastClickTime = System.currentTimeMillis();
        onItemClick(parent, view, position, id, lastClickTime);
    }
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id, long clickTime);
}
