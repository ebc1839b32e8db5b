package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.activity.CertificateInfoActivity;
import com.yd.mgstarpro.ui.activity.ContractMoneyInfoActivity;
import com.yd.mgstarpro.ui.activity.PointInfoActivity;
import com.yd.mgstarpro.ui.activity.PointInfoArchivesActivity;
import com.yd.mgstarpro.ui.activity.PointVisitInfo1Activity;
import com.yd.mgstarpro.ui.activity.ScheduleMonitorActivity;

import org.junit.Test;

/** Jobs 7, 8, 10, 11, 12: the point dashboard and the screens it opens with its PointItem. */
public class PointScreensTest extends PointsTestBase {

    private static Intent withPoint() {
        return new Intent().putExtra("PointItem", point());
    }

    @Test
    public void dashboardLoadsThePoint() throws Exception {
        ok("PointItem.aspx", "{\"Grade\":\"A\",\"ContractCycle\":\"2年\",\"UserCount\":\"12\"}");
        PointInfoActivity a = open(PointInfoActivity.class, withPoint());
        assertEquals("P01", request("PointItem.aspx").param("point_no"));
        assertEquals("A级客户", shows(a, R.id.gradeTv, "客户"));
        assertEquals("队伍人数：12人", text(a, R.id.userCountTv));
    }

    @Test
    public void archiveOpensTheCertificates() throws Exception {
        ok("PointDetailed.aspx", "{\"Grade\":\"B\",\"TrueUser\":\"李四\",\"ExpiredSoldier\":0,\"Tel\":\"13800000000\","
                + "\"CertificateStandard\":\"80%\",\"CustomerInfos\":[],\"ContractInfos\":[],\"PostClassInfos\":[]}");
        PointInfoArchivesActivity a = open(PointInfoArchivesActivity.class, withPoint());
        assertEquals("驻点负责人：李四", shows(a, R.id.pointOfficialTv, "李四"));

        tap(a.findViewById(R.id.certificateInfoSl));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificateInfoActivity.class.getName(), next.getComponent().getClassName());
        ok("PointDetailed_CertificateList.aspx", "[{\"TypeID\":\"1\",\"TypeName\":\"保安员证\",\"Count\":\"9\"}]");
        CertificateInfoActivity c = open(CertificateInfoActivity.class, next);
        assertEquals("P01", request("PointDetailed_CertificateList.aspx").param("point_no"));
        ListView lv = c.findViewById(R.id.lv);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(1, lv.getAdapter().getCount());
    }

    @Test
    public void scheduleMonitorShowsTheMonth() throws Exception {
        ok("PointItem_Schedule.aspx", "{\"ScheduleCount\":\"40\",\"Percentage\":\"90%\",\"UserCount_Least\":\"10\","
                + "\"UserCount_Most\":\"30\",\"UserCount\":\"2\",\"ScheduleInfos\":[]}");
        ScheduleMonitorActivity a = open(ScheduleMonitorActivity.class, withPoint());
        CompanyServer.Request r = request("PointItem_Schedule.aspx");
        assertEquals("P01", r.param("point_no"));
        assertEquals("本月已排40个班", shows(a, R.id.postCountTv, "40"));
        assertEquals("2个队员低于24个标准班", text(a, R.id.minUserCountTv));
    }

    @Test
    public void contractAmountShowsTheTotals() throws Exception {
        ok("PointItem_ContractAmount.aspx", "{\"ChangeCount\":\"1\",\"TotalAmount\":\"5000\",\"Amount\":\"4000\","
                + "\"Additional_Payment\":\"1200\",\"Deductions\":\"-200\",\"DailyVariationInfos\":[{\"Month\":1,\"Amount\":4000,"
                + "\"Additional_Payment\":1200,\"Deductions\":-200}],\"StockCollectionChangesInfos\":[]}");
        ContractMoneyInfoActivity a = open(ContractMoneyInfoActivity.class, withPoint());
        assertEquals("P01", request("PointItem_ContractAmount.aspx").param("point_no"));
        assertEquals("5000元", shows(a, R.id.totalAmountTv, "元"));
        assertEquals("合同金额变动次数：1次", text(a, R.id.titTv1));
    }

    @Test
    public void visitRecordsAskByVisitType() throws Exception {
        ok("PointItem_PointVisitList.aspx", "[{\"MonthCount\":\"3\",\"PointVisitLogInfos\":[]}]");
        PointVisitInfo1Activity a = open(PointVisitInfo1Activity.class, withPoint().putExtra("visitType", "21"));
        assertEquals("客服总监", text(a, R.id.rb1));
        waitUntil(() -> server.requests().stream().filter(r -> "PointItem_PointVisitList.aspx".equals(r.page)).count() == 2);
        assertTrue(server.requests().stream().anyMatch(r -> "20".equals(r.param("visit_type"))));
        assertEquals("拜访情况及要求：该驻点每3个月至少拜访1次", shows(a, R.id.monthCountTv, "3"));
    }
}
