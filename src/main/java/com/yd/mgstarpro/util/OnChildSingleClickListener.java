/*
 * Drops a child click in an expandable list that comes within 300 ms of the last accepted one,
 * returning false; other clicks store their time and go to the six-argument onChildClick.
 */
package com.yd.mgstarpro.util;

import android.view.View;
import android.widget.ExpandableListView;

import org.xutils.common.util.LogUtil;

public abstract class OnChildSingleClickListener implements ExpandableListView.OnChildClickListener {
    //两次点击按钮之间的点击间隔不能少于300毫秒
    private final long QUICK_EVENT_TIME_SPAN = 300;
    private long lastClickTime = 0;

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        long timeDuration = System.currentTimeMillis() - lastClickTime;
        // The gap is counted from the last accepted click: after one at 0 ms, clicks at 200 and
        // 350 ms let only the 350 ms one through.
        if (timeDuration > 0 && timeDuration < QUICK_EVENT_TIME_SPAN) {
            LogUtil.d("onChildClick cancelled: " + timeDuration);
            return false;
        }
        lastClickTime = System.currentTimeMillis();
        return onChildClick(parent, view, groupPosition, childPosition, id, lastClickTime);
    }
    public abstract boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id, long clickTime);
}
