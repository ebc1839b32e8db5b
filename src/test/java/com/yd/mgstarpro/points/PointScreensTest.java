/*
 * Opens the point dashboard and the screens reached from a point, each with the PointItem extra
 * from withPoint, and checks the point number each sends. Replies are set with ok before open
 * because each screen asks for its page while opening. The asserts trace reply fields into the
 * formatted text each screen shows. Several tests go further. They switch tabs of a ViewPager and
 * read the page's fragment by index. They tap a calendar day or a month arrow to force a second
 * request. They follow a tapped row into the Intent it starts.
 */
package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.ui.activity.FlowMonitorFilterActivity;
import com.yd.mgstarpro.ui.activity.FlowMonitorFilterResultActivity;
import com.yd.mgstarpro.ui.activity.ProfitAnalysisActivity;
import com.yd.mgstarpro.ui.activity.SupervisionMonitorActivity;
import com.yd.mgstarpro.ui.modular.check_work_money.activity.CheckWorkMoneyNewActivity;
import com.yd.mgstarpro.ui.modular.report.act.InspectionDetailsActivity;
import com.yd.mgstarpro.ui.modular.report.act.JobReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.JobReportDetailActivity_ShiftAnd5S;
import com.yd.mgstarpro.ui.view.DashBoardView;
import com.github.mikephil.charting.charts.LineChart;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.activity.CertificateInfoActivity;
import com.yd.mgstarpro.ui.activity.ContractMoneyInfoActivity;
import com.yd.mgstarpro.ui.activity.PointInfoActivity;
import com.yd.mgstarpro.ui.activity.PointInfoArchivesActivity;
import com.yd.mgstarpro.ui.activity.PointVisitInfo1Activity;
import com.yd.mgstarpro.ui.activity.ScheduleMonitorActivity;

import org.junit.Test;

/** The point dashboard and the screens it opens with its PointItem. */
public class PointScreensTest extends PointsTestBase {

    /**
     * Every request below expects point_no "P01", so the PointItem from point() carries that
     * number.
     */
    private static Intent withPoint() {
        return new Intent().putExtra("PointItem", point());
    }

    @Test
    public void dashboardLoadsThePoint() throws Exception {
        // The rights are granted before open, so they are in place when the dashboard builds its
        // sections.
        grant("mg-1-2-1", "mg-1-3-1", "mg-1-3-2", "mg-1-4-2");
        ok("PointItem.aspx", "{\"Grade\":\"A\",\"ContractCycle\":\"2年\",\"UserCount\":\"12\",\"ContractProfit\":\"9.5\","
                + "\"LackPostCount\":\"2\"}");
        PointInfoActivity a = open(PointInfoActivity.class, withPoint());
        assertEquals("P01", request("PointItem.aspx").param("point_no"));
        // Grade "A" is shown as A级客户.
        assertEquals("A级客户", shows(a, R.id.gradeTv, "客户"));
        // UserCount "12" becomes 队伍人数：12人.
        assertEquals("队伍人数：12人", text(a, R.id.userCountTv));
        settle();
        assertOnScreen(a.findViewById(R.id.gradeTv));
        assertOnScreen(a.findViewById(R.id.pointInfoTv));
        // LackPostCount "2" is shown on a second line under the 缺岗 label.
        assertEquals("缺岗\n2", shows(a, R.id.monitorTv1, "2"));
        assertOnScreen(a.findViewById(R.id.monitorTv1));
        LinearLayout monitors = a.findViewById(R.id.monitorLl);
        assertEquals("排班监测", ((TextView) monitors.getChildAt(0)).getText().toString());
        assertOnScreen(monitors.getChildAt(0));

        TextView profit = a.findViewById(R.id.contractProfitTv);
        // ContractProfit "9.5" is shown with a percent sign.
        assertEquals("9.5%", profit.getText().toString());
        assertOnScreen(profit);
        // The tap goes to the profit text's parent container, and that tap starts
        // ProfitAnalysisActivity.
        tap((View) profit.getParent());
        assertEquals(ProfitAnalysisActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void attendanceDialShowsTheMonth() throws Exception {
        ok("PointItem_CheckWorkTitel.aspx", "{\"PostCount\":8,\"LackPostCount\":3,\"ScheduleCount\":56,\"LateCount\":4}");
        CheckWorkMoneyNewActivity a = open(CheckWorkMoneyNewActivity.class, withPoint());
        settle();
        // The second tab makes the screen ask again, now with days "30", so the wait is on that
        // request rather than on the first one.
        tap(a.findViewById(R.id.rb2));
        waitUntil(() -> "30".equals(server.last("PointItem_CheckWorkTitel.aspx").param("days")));
        // The fragment at index 1 is the page the second tab shows.
        View page = a.getSupportFragmentManager().getFragments().get(1).getView();
        TextView scheduled = page.findViewById(R.id.scheduleCountTv);
        waitUntil(() -> scheduled.getText().toString().contains("56"));
        settle();
        ((ViewPager) a.findViewById(R.id.vp)).computeScroll(); // the page slides on drawn frames, which a test doesn't draw
        assertOnScreen(scheduled);
        // LateCount 4 is shown on a second line under 迟到.
        assertEquals("迟到\n4", ((TextView) page.findViewById(R.id.lateCountTv)).getText().toString());
        DashBoardView dial = page.findViewById(R.id.dbv);
        assertOnScreen(dial);
        // Bitmap.createBitmap rejects a zero width or height, so this step needs the dial already
        // laid out. Drawing checks that the dial renders the month's figures without throwing.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void calendarLoadsTheFirstTappedDay() throws Exception {
        ok("PointItem_CheckWorkAfter.aspx", "{\"LateCount\":1}");
        CheckWorkMoneyNewActivity a = open(CheckWorkMoneyNewActivity.class, withPoint());
        settle();
        // The third tab shows the calendar page, which is the fragment at index 2.
        tap(a.findViewById(R.id.rb3));
        View page = a.getSupportFragmentManager().getFragments().get(2).getView();
        TextView late = page.findViewById(R.id.lateCountTv1);
        waitUntil(() -> "迟到：1".equals(late.getText().toString()));
        // The reply changes to LateCount 7 before the tap, so seeing 迟到：7 proves that a new
        // request was answered.
        ok("PointItem_CheckWorkAfter.aspx", "{\"LateCount\":7}");
        java.util.ArrayList<View> days = new java.util.ArrayList<>();
        page.findViewById(R.id.calendarView).findViewsWithText(days, "1", View.FIND_VIEWS_WITH_TEXT);
        tap(days.get(0)); // the first cell reading "1" is the month's first day
        waitUntil(() -> "迟到：7".equals(late.getText().toString()));
        java.util.Calendar now = java.util.Calendar.getInstance();
        // This is local midnight on the first of the current month. Dividing by 1000 turns
        // milliseconds into the seconds sent as start_time.
        long first = new java.util.GregorianCalendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH), 1).getTimeInMillis();
        assertEquals(String.valueOf(first / 1000), request("PointItem_CheckWorkAfter.aspx").param("start_time"));
        settle();
        ((ViewPager) a.findViewById(R.id.vp)).computeScroll();
        assertOnScreen(late);
    }

    @Test
    public void supervisionShowsTheSummaryAndTheMonth() throws Exception {
        ok("PointItem_InspectionTitel.aspx", "{\"Count\":\"12\",\"Days\":\"15\",\"RewardCount\":\"3\",\"PunishCount\":\"2\","
                + "\"ClauseNO\":\"3.2\",\"ClauseNO_Count\":\"2\",\"MonthInfos\":[{\"Month\":1,\"Count\":2,\"PunishCount\":0}]}");
        ok("PointItem_InspectionAfter.aspx", "[]");
        SupervisionMonitorActivity a = open(SupervisionMonitorActivity.class, withPoint());
        // Count "12" is shown with 次.
        assertEquals("12次", shows(a, R.id.countTv, "12"));
        settle();
        assertOnScreen(a.findViewById(R.id.countTv));
        assertOnScreen(a.findViewById(R.id.lineChart));
        // The month detail is asked for with the same point number as the summary.
        assertEquals("P01", request("PointItem_InspectionAfter.aspx").param("point_no"));
    }

    @Test
    public void supervisionAsksForTheSelectedPointsMonth() throws Exception {
        ok("PointItem_InspectionTitel.aspx", "{\"Count\":\"2\",\"Days\":\"15\",\"RewardCount\":\"0\",\"PunishCount\":\"0\","
                + "\"ClauseNO\":\"3.2\",\"ClauseNO_Count\":\"0\",\"MonthInfos\":[{\"Month\":5,\"Count\":2,\"PunishCount\":0}]}");
        ok("PointItem_InspectionAfter.aspx", "[]");
        SupervisionMonitorActivity a = open(SupervisionMonitorActivity.class, withPoint());
        // The month in the second request comes from the summary's MonthInfos, whose only entry
        // here is 5. The title repeats that month.
        assertEquals("5", request("PointItem_InspectionAfter.aspx").param("month"));
        assertEquals("5月份督查结果", text(a, R.id.monthResultTv));
    }

    @Test
    public void turnoverFilterShowsTheChosenPeriod() throws Exception {
        FlowMonitorFilterActivity f = open(FlowMonitorFilterActivity.class, withPoint());
        assertOnScreen(f.findViewById(R.id.endYearWv));
        assertOnScreen(f.findViewById(R.id.endDayWv));
        // The toolsTv tap starts the result screen with the chosen period in the Intent extras.
        tap(f.findViewById(R.id.toolsTv));
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(FlowMonitorFilterResultActivity.class.getName(), next.getComponent().getClassName());

        ok("PointItem_FlowAfter.aspx", "{\"Item1_Count\":2,\"Item1_Percentage\":\"10\",\"Item2_Count\":1}");
        FlowMonitorFilterResultActivity r = open(FlowMonitorFilterResultActivity.class, next);
        // The startTime long extra is passed through unchanged as start_time.
        assertEquals(String.valueOf(next.getLongExtra("startTime", 0)), request("PointItem_FlowAfter.aspx").param("start_time"));
        // The leaver count is Item1_Count plus Item2_Count, so 2 + 1 = 3.
        assertEquals("离职人数：3人", shows(r, R.id.userCountTv, "3"));
        settle();
        assertOnScreen(r.findViewById(R.id.pieChart));
        // Item1_Percentage "10" is shown with a percent sign.
        assertEquals("10%", text(r, R.id.valueTv1));
        assertOnScreen(r.findViewById(R.id.valueTv1));
    }

    @Test
    public void archiveOpensTheCertificates() throws Exception {
        grant("mg-1-2-1");
        ok("PointDetailed.aspx", "{\"Grade\":\"B\",\"TrueUser\":\"李四\",\"ExpiredSoldier\":0,\"Tel\":\"13800000000\","
                + "\"CertificateStandard\":\"80%\",\"CustomerInfos\":[],\"ContractInfos\":[],\"PostClassInfos\":[]}");
        PointInfoArchivesActivity a = open(PointInfoArchivesActivity.class, withPoint());
        // TrueUser is shown after the 驻点负责人： label.
        assertEquals("驻点负责人：李四", shows(a, R.id.pointOfficialTv, "李四"));
        settle();
        assertOnScreen(a.findViewById(R.id.pointOfficialTv));

        tap(a.findViewById(R.id.certificateInfoSl));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificateInfoActivity.class.getName(), next.getComponent().getClassName());
        ok("PointDetailed_CertificateList.aspx", "[{\"TypeID\":\"1\",\"TypeName\":\"保安员证\",\"Count\":\"9\"}]");
        CertificateInfoActivity c = open(CertificateInfoActivity.class, next);
        assertEquals("P01", request("PointDetailed_CertificateList.aspx").param("point_no"));
        ListView lv = c.findViewById(R.id.lv);
        // The adapter is set only after the reply arrives, so the wait is for the adapter before
        // its count is read. One certificate type gives one row.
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
        // ScheduleCount "40" fills the 本月已排…个班 text.
        assertEquals("本月已排40个班", shows(a, R.id.postCountTv, "40"));
        // UserCount "2" is the figure in minUserCountTv.
        assertEquals("2个队员低于24个标准班", text(a, R.id.minUserCountTv));
    }

    @Test
    public void contractAmountShowsTheTotals() throws Exception {
        ok("PointItem_ContractAmount.aspx", "{\"ChangeCount\":\"1\",\"TotalAmount\":\"5000\",\"Amount\":\"4000\","
                + "\"Additional_Payment\":\"1200\",\"Deductions\":\"-200\",\"DailyVariationInfos\":[{\"Month\":1,\"Amount\":4000,"
                + "\"Additional_Payment\":1200,\"Deductions\":-200}],\"StockCollectionChangesInfos\":[]}");
        ContractMoneyInfoActivity a = open(ContractMoneyInfoActivity.class, withPoint());
        assertEquals("P01", request("PointItem_ContractAmount.aspx").param("point_no"));
        // TotalAmount "5000" is shown with 元.
        assertEquals("5000元", shows(a, R.id.totalAmountTv, "元"));
        settle();
        assertOnScreen(a.findViewById(R.id.totalAmountTv));
        // ChangeCount "1" is shown in the change-count line.
        assertEquals("合同金额变动次数：1次", text(a, R.id.titTv1));
    }

    @Test
    public void contractAmountChartEmptiesForAMonthWithoutCollections() throws Exception {
        // Both replies share this prefix. Each one is closed by appending its own collections
        // array and the final brace.
        String month = "{\"ChangeCount\":\"1\",\"TotalAmount\":\"5000\",\"Amount\":\"4000\",\"Additional_Payment\":\"1200\","
                + "\"Deductions\":\"-200\",\"DailyVariationInfos\":[],\"StockCollectionChangesInfos\":";
        ok("PointItem_ContractAmount.aspx", month + "[{\"Month\":1,\"AccountsReceivable\":300}]}");
        ContractMoneyInfoActivity a = open(ContractMoneyInfoActivity.class, withPoint());
        LineChart chart = a.findViewById(R.id.lineChart);
        // The first reply has one collection entry, so the chart gets data.
        waitUntil(() -> chart.getData() != null);
        ok("PointItem_ContractAmount.aspx", month + "[]}");
        tap(a.findViewById(R.id.upMonthIv));
        // The wait covers both the second request and contentLayout becoming visible, because the
        // chart is refilled only after the reply is handled.
        waitUntil(() -> server.requests().stream().filter(r -> "PointItem_ContractAmount.aspx".equals(r.page)).count() == 2
                && a.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        // A month with no collection entries leaves the chart with no data at all, rather than an
        // empty set.
        assertNull(chart.getData());
    }

    @Test
    public void visitRecordsAskByVisitType() throws Exception {
        ok("PointItem_PointVisitList.aspx", "[{\"MonthCount\":\"3\",\"PointVisitLogInfos\":[]}]");
        // The visitType "21" extra is read while the screen opens, and the first tab is labelled
        // 客服总监.
        PointVisitInfo1Activity a = open(PointVisitInfo1Activity.class, withPoint().putExtra("visitType", "21"));
        assertEquals("客服总监", text(a, R.id.rb1));
        // Opening leads to two requests for the visit list. One of them asks with visit_type "20".
        waitUntil(() -> server.requests().stream().filter(r -> "PointItem_PointVisitList.aspx".equals(r.page)).count() == 2);
        assertTrue(server.requests().stream().anyMatch(r -> "20".equals(r.param("visit_type"))));
        // MonthCount "3" fills the visit requirement sentence.
        assertEquals("拜访情况及要求：该驻点每3个月至少拜访1次", shows(a, R.id.monthCountTv, "3"));
    }

    @Test
    public void patrolPositionShowsItsInspection() throws Exception {
        ok("go-rel/api/pointCheck/detail", "{\"buildName\":\"A座\",\"floorName\":\"1F\",\"position\":\"东门\",\"addTime\":\"1700000000\","
                + "\"trueName\":\"张三\",\"memo\":\"正常\",\"workItems\":[{\"parentTypeName\":\"安全\",\"workItemName\":\"门禁\",\"checkStatus\":\"1\"}]}");
        InspectionDetailsActivity a = open(InspectionDetailsActivity.class, new Intent()
                .putExtra("date", "1700000000").putExtra("positionId", "P1").putExtra("checkPlanId", "C1"));
        // The positionId extra is sent as positionId.
        assertEquals("P1", request("go-rel/api/pointCheck/detail").param("positionId"));
        // buildName, floorName and position are joined with single spaces.
        assertEquals("A座 1F 东门", shows(a, R.id.nameTv, "东门"));
        RecyclerView items = a.findViewById(R.id.recyclerView1);
        // One work item in the reply gives one row in recyclerView1, added on a layout frame.
        frameUntil(() -> items.getChildCount() == 1);
        assertOnScreen(a.findViewById(R.id.nameTv));
        assertOnScreen(items.getChildAt(0).findViewById(R.id.questionTv));
    }

    @Test
    public void postReportRowOpensItsDetail() throws Exception {
        ok("go-rel/api/postReport/list", "[{\"postName\":\"门岗\",\"reportList\":[{\"reportName\":\"交班报告\",\"submittedNum\":\"2\","
                + "\"reportTypeId\":\"1\",\"postNo\":\"G1\",\"pointNo\":\"P01\"}]}]");
        JobReportActivity a = open(JobReportActivity.class, withPoint().putExtra("areaId", "A1"));
        // The areaId extra is passed through to the report list request.
        assertEquals("A1", request("go-rel/api/postReport/list").param("areaId"));
        RecyclerView posts = a.findViewById(R.id.recyclerView);
        // Rows are nested. The outer list has one row per post, and each post row holds its own
        // RecyclerView with one row per report. Both levels must have laid out before the report
        // row exists.
        frameUntil(() -> posts.getChildCount() == 1
                && ((RecyclerView) posts.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1);
        View row = ((RecyclerView) posts.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
        // submittedNum "2" is shown with 份.
        assertEquals("2份", ((TextView) row.findViewById(R.id.howManyTv)).getText().toString());
        assertOnScreen(row.findViewById(R.id.reportNameTv));
        tap(row);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JobReportDetailActivity_ShiftAnd5S.class.getName(), next.getComponent().getClassName());
        // The started detail screen gets the report's postNo under the key "PostNo".
        assertEquals("G1", next.getStringExtra("PostNo"));
    }
}
