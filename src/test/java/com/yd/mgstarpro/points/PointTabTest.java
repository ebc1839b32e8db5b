package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.PointInfoActivity;

import org.junit.Test;

/** Job 6: MainActivity opens on the 驻点 tab; points come grouped by company and area manager, and a point opens its dashboard. */
public class PointTabTest extends PointsTestBase {

    @Test
    public void pointsByAreaOpenTheDashboard() throws Exception {
        grant("mg-1-1");
        ok("PointList.aspx", "{\"Count\":\"1\",\"NewCount\":\"0\",\"CompanyInfos\":[{\"CompanyName\":\"一公司\",\"UserInfos\":"
                + "[{\"TrueName\":\"李经理\",\"PointCount\":1,\"NewPointCount\":0,\"PointInfos\":[{\"PointNO\":\"P01\",\"PointName\":\"东门驻点\"}]}]}]}");
        MainActivity m = open(MainActivity.class, new Intent());
        settle();
        assertEquals("tk1", request("PointList.aspx").param("token"));
        assertEquals("当前显示驻点数：1个", shows(m, R.id.pointToaltTv, "驻点数"));

        ExpandableListView elv = m.findViewById(R.id.elv);
        waitUntil(() -> elv.getChildCount() > 1);
        View managerRow = elv.getChildAt(1);
        assertEquals("区域经理：李经理", ((TextView) managerRow.findViewById(R.id.nameTv)).getText().toString());
        tap(managerRow.findViewById(R.id.expandLl));
        ListView points = elv.getChildAt(1).findViewById(R.id.lv);
        afterAWhile();
        points.performItemClick(points.getAdapter().getView(0, null, points), 0, 0);
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(PointInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P01", ((PointItem) next.getParcelableExtra("PointItem")).getPointNO());
    }
}
