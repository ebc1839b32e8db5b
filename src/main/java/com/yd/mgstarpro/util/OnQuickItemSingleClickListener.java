/*
 * Limits clicks from a BaseQuickAdapter list to one per 600 ms; accepted clicks record their time
 * and reach the four-argument onItemClick along with that time.
 */
package com.yd.mgstarpro.util;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.xutils.common.util.LogUtil;

public abstract class OnQuickItemSingleClickListener implements OnItemClickListener {


    //两次点击按钮之间的点击间隔不能少于600毫秒
    private final long QUICK_EVENT_TIME_SPAN = 600;
    /**
     * Zero at start, so the first click always passes, because its gap is the whole current epoch
     * time.
     */
    private long lastClickTime = 0;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long timeDuration = System.currentTimeMillis() - lastClickTime;
        if (timeDuration > 0 && timeDuration < QUICK_EVENT_TIME_SPAN) {
            LogUtil.d("onItemClick cancelled: " + timeDuration);
            return;
        }
        lastClickTime = System.currentTimeMillis();
        onItemClick(adapter, view, position, lastClickTime);
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View v, int position, long clickTime);
}
