/*
 * Drives the point screens that PointInfoActivity opens (attendance, daily patrol, inspection
 * details, post reports, other work reports) and the data lab web view against the stub server.
 * Each test checks the parameters the screen's first request carries and what the screen shows
 * once the stubbed answer arrives. Screens.login runs before every test, so requests carry token
 * T1, and Screens.withPoint hands each screen point P1. Screens.open idles the main looper so the
 * first load has started when it returns. For that reason, answers the first load must see are
 * stubbed before the screen opens.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.modular.check_work_money.activity.CheckWorkMoneyNewActivity;
import com.yd.mgstarpro.ui.modular.data_test.activity.DataTestActivity;
import com.yd.mgstarpro.ui.modular.report.act.DailyPatrolReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.InspectionDetailsActivity;
import com.yd.mgstarpro.ui.modular.report.act.JobReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.JobReportDetailActivity_Others;
import com.yd.mgstarpro.ui.modular.report.act.OtherWorkReportsActivity;
import com.yd.mgstarpro.ui.modular.report.act.PleaseSelectAWorkAreaActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A point's attendance and reports, opened from PointInfoActivity, and the data lab. */
public class PointReportsTest extends ServerTestBase {

    /**
     * Runs before each test: the token T1 and company role that later assertions depend on come
     * from this session.
     */
    @Before
    public void session() {
        Screens.login();
    }

    @Test
    public void attendanceShowsTheMonthsCounts() throws Exception {
        // The attendance screen's first request asks for a 7-day range for point P1.
        CheckWorkMoneyNewActivity a = Screens.open(CheckWorkMoneyNewActivity.class, Screens.withPoint(CheckWorkMoneyNewActivity.class));
        CompanyServer.Request week = request("PointItem_CheckWorkTitel.aspx");
        assertEquals("P1", week.param("point_no"));
        assertEquals("7", week.param("days"));
        // Screens.texts measures and lays out the window at 1080x1920 before collecting texts,
        // which is what creates the pager's pages here.
        Screens.texts(a); // laid out: the pager's pages are made
        // This answer is stubbed after the first request, so the counts it carries can only appear
        // through the 30-day request that checking rb2 sends.
        ok("PointItem_CheckWorkTitel.aspx", "{\"PostCount\":10,\"LackPostCount\":1,\"ScheduleCount\":12,\"LateCount\":2}");
        ((RadioGroup) a.findViewById(R.id.rg)).check(R.id.rb2);
        // Polls the most recent attendance request until its range changes from 7 to 30 days,
        // which shows the rb2 choice reached the server.
        waitUntil(() -> "30".equals(server.last("PointItem_CheckWorkTitel.aspx").param("days")));
        // Screens.texts ends every TextView with a line break, so this matches the late label
        // followed directly by the LateCount 2 from the stub.
        waitUntil(() -> Screens.texts(a).contains("迟到\n2"));
        // ScheduleCount 12 is shown after the label with the screen's own spacing.
        assertTrue(Screens.texts(a).contains("应考勤数    12"));
    }

    @Test
    public void dailyPatrolShowsTheDaysCompletion() throws Exception {
        // Both daily patrol answers are stubbed before opening, because the first load starts
        // inside Screens.open.
        ok("go-rel/api/pointCheck/statusCalendar", "[{\"unixTime\":1765900800,\"percent\":\"100\"}]");
        ok("go-rel/api/pointCheck/status", "{\"completePercent\":\"80%\",\"timeLineList\":[]}");
        DailyPatrolReportActivity a = Screens.open(DailyPatrolReportActivity.class, Screens.withPoint(DailyPatrolReportActivity.class));
        // On these endpoints the session token travels as a "token" header rather than as a
        // parameter.
        assertEquals("T1", request("go-rel/api/pointCheck/status").headers.get("token"));
        TextView rate = a.findViewById(R.id.theCompletionRateTV);
        // completePercent is shown as sent, "80%" after the prefix, with no percent sign added.
        waitUntil(() -> rate.getText().toString().equals("当日巡逻已完成：80%"));
    }

    @Test
    public void dailyPatrolPlaceOpensTheListedDayAfterAMonthSwipe() throws Exception {
        ok("go-rel/api/pointCheck/statusCalendar", "[]");
        // One time line holding one plan with one checked place, so the list rows are exactly time
        // line, plan and place.
        ok("go-rel/api/pointCheck/status", "{\"completePercent\":\"80%\",\"timeLineList\":[{\"startInterval\":1765900800,"
                + "\"endInterval\":1765904400,\"completePercent\":\"80\",\"checkPlanList\":[{\"checkName\":\"夜间巡逻\",\"completePercent\":\"80\","
                + "\"checkPositionList\":[{\"checkPlanId\":\"K1\",\"positionId\":\"S1\",\"positionName\":\"配电间\",\"buildName\":\"1号楼\",\"floorName\":\"3层\",\"isChecked\":1}]}]}]}");
        DailyPatrolReportActivity a = Screens.open(DailyPatrolReportActivity.class, Screens.withPoint(DailyPatrolReportActivity.class));
        waitUntil(() -> Screens.texts(a).contains("配电间"));
        // The day the listed statuses were loaded for, as sent in the status request.
        String listedDay = request("go-rel/api/pointCheck/status").param("date");
        // Moves the calendar by a month, so the day it shows no longer matches the listed entries.
        a.findViewById(R.id.upIv).performClick();
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.getChildAt(2).performClick(); // time line, plan, then its place
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InspectionDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The place opens with the day the list was loaded for, not with the day the calendar
        // shows after the swipe.
        assertEquals(listedDay, next.getStringExtra("date"));
    }

    @Test
    public void inspectionShowsTheCheckedPlace() throws Exception {
        ok("go-rel/api/pointCheck/detail", "{\"buildName\":\"1号楼\",\"floorName\":\"3层\",\"position\":\"配电间\","
                + "\"addTime\":\"1765900800\",\"trueName\":\"王五\",\"originPlace\":\"安徽\",\"memo\":\"门已锁\","
                + "\"picList\":[],\"workItems\":[{\"parentTypeName\":\"消防\",\"workItemName\":\"灭火器\",\"checkStatus\":\"2\"}]}");
        // Built with the same three extras the patrol place passes, so the detail screen can be
        // opened without going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionDetailsActivity.class)
                .putExtra("date", "1765900800").putExtra("positionId", "S1").putExtra("checkPlanId", "K1");
        InspectionDetailsActivity a = Screens.open(InspectionDetailsActivity.class, intent);
        assertEquals("S1", request("go-rel/api/pointCheck/detail").param("positionId"));
        // buildName, floorName and position are joined with single spaces into one line.
        waitUntil(() -> Screens.texts(a).contains("1号楼 3层 配电间"));
        String shown = Screens.texts(a);
        // The patrol member's trueName is followed by originPlace in parentheses.
        assertTrue(shown.contains("巡检队员：王五(安徽)"));
        assertTrue(shown.contains("灭火器"));
    }

    @Test
    public void postReportAreaOpensItsReports() throws Exception {
        ok("go-rel/api/postReport/areaList", "[{\"areaId\":\"A1\",\"areaName\":\"东区\"}]");
        PleaseSelectAWorkAreaActivity a = Screens.open(PleaseSelectAWorkAreaActivity.class, Screens.withPoint(PleaseSelectAWorkAreaActivity.class));
        // The area list is asked for with the point number from Screens.withPoint.
        assertEquals("P1", request("go-rel/api/postReport/areaList").param("pointNo"));
        waitUntil(() -> Screens.texts(a).contains("东区"));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // The tap goes to the row's container view, because that is where the row's click is
        // handled.
        rv.getChildAt(0).findViewById(R.id.container).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JobReportActivity.class.getName(), next.getComponent().getClassName());
        // The chosen area's id is passed on to the report list screen.
        assertEquals("A1", next.getStringExtra("areaId"));
    }

    @Test
    public void otherPostReportWithoutClassesShowsItsName() throws Exception {
        // The report carries only its name and no class list.
        ok("go-rel/api/postReport/detail", "[{\"reportName\":\"巡查记录\"}]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobReportDetailActivity_Others.class)
                .putExtra("ReportTypeId", "13").putExtra("ReportName", "其他报告").putExtra("PointNo", "P1")
                .putExtra("PostNo", "G1").putExtra("date", "1765900800");
        JobReportDetailActivity_Others a = Screens.open(JobReportDetailActivity_Others.class, intent);
        // The ReportTypeId extra is sent as the reportType parameter.
        assertEquals("13", request("go-rel/api/postReport/detail").param("reportType"));
        waitUntil(() -> Screens.texts(a).contains("巡查记录"));
    }

    @Test
    public void otherWorkReportsListTheMonths() throws Exception {
        // One report with an empty picture list, enough to check that the month's list gets
        // filled.
        ok("go-rel/api/otherWorkReport/list", "[{\"memo\":\"清理消防通道\",\"trueName\":\"李四\",\"addTime\":\"1765900800\","
                + "\"originPlace\":\"江苏\",\"pointName\":\"南京南站\",\"pic\":[]}]");
        OtherWorkReportsActivity a = Screens.open(OtherWorkReportsActivity.class, Screens.withPoint(OtherWorkReportsActivity.class));
        // Asked for with point P1 from Screens.withPoint.
        assertEquals("P1", request("go-rel/api/otherWorkReport/list").param("pointNo"));
        waitUntil(() -> Screens.texts(a).contains("清理消防通道"));
    }

    @Test
    public void dataLabLoadsTheWorkbenchsUrl() {
        // The screen takes its address only from the DatalabUrl extra; no server answer is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataTestActivity.class)
                .putExtra("DatalabUrl", "https://datalab.example/board");
        DataTestActivity a = Screens.open(DataTestActivity.class, intent);
        WebView web = a.findViewById(R.id.webView);
        // The shadow web view records the last URL loaded, which must be exactly the extra.
        assertEquals("https://datalab.example/board", shadowOf(web).getLastLoadedUrl());
    }
}
