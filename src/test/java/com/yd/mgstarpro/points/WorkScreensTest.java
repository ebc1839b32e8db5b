/*
 * Drives five workbench flows (daily report, report evaluation, personnel transfer, captain leave
 * approval and customer visits) against page answers registered with ok, and checks both what each
 * screen sends and the toasts its form checks raise. Each test opens a list screen with an empty
 * Intent, as the workbench does, waits for its list request, clicks a row and opens the Intent the
 * screen started as the next activity. Every click goes through tap or clickRow, so each counts as
 * a fresh user tap. The session from PointsTestBase supplies the token and company C01 that the
 * requests carry.
 */
package com.yd.mgstarpro.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.AddVisitRecordActivity;
import com.yd.mgstarpro.ui.activity.CustomerVisitActivity;
import com.yd.mgstarpro.ui.activity.areamanager.AreaManagerMainActivity;
import com.yd.mgstarpro.ui.activity.leave.LeaveInfoActivity;
import com.yd.mgstarpro.ui.activity.leave.MemberLeaveInfoActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportAddActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportCheckingActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportEvaluateListActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportListLimitActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The workbench entries, opened as WorkbenchFragment opens them (no extras). */
public class WorkScreensTest extends PointsTestBase {

    /**
     * Lists fill only after their request is answered, so this first waits until the adapter holds
     * more than position rows. afterAWhile then runs pending main-looper work and clears the
     * last-click time, so the item click is not dropped as too soon after the previous one. The
     * row view is built from the adapter rather than taken from the ListView, so a row that has
     * not been laid out yet can still be clicked; the position doubles as the row id.
     */
    private static void clickRow(ListView lv, int position) {
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > position);
        afterAWhile();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    /**
     * The caller must have just raised a dialog with an okTv view; otherwise findViewById returns
     * null and tap fails on it.
     */
    private static void okLatestDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.okTv));
    }

    @Test
    public void dailyReportOpensTheFormThatWantsContent() throws Exception {
        // One editable report row; clicking it is expected to start TodayReportAddActivity.
        ok("Work_ReportList.aspx", "[{\"ID\":\"0\",\"IsEdit\":1,\"ReportStatus\":0,\"DateTime\":1700000000}]");
        TodayReportListLimitActivity a = open(TodayReportListLimitActivity.class, new Intent());
        // Lets the pull-to-refresh started in onCreate fire the list request before its parameters
        // are read.
        settle();
        // The limited report list asks for type 0, and the evaluation list below asks for type 2.
        assertEquals("0", request("Work_ReportList.aspx").param("type"));
        clickRow(a.findViewById(R.id.lv), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TodayReportAddActivity.class.getName(), next.getComponent().getClassName());

        // The started Intent is opened unchanged, so any extras the list put on it reach the form.
        TodayReportAddActivity add = open(TodayReportAddActivity.class, next);
        tap(add.findViewById(R.id.commitTv));
        assertEquals("请填写工作内容！", ShadowToast.getTextOfLatestToast());
        // No work content was entered, so the form must stop before any Work_ReportAdd.aspx
        // request; server.last gives null for a page that was never called.
        assertEquals(null, server.last("Work_ReportAdd.aspx"));
    }

    @Test
    public void evaluationSendsTheScore() throws Exception {
        // The list row and the item detail share ID R1, and the row click fetches the detail by
        // that id.
        ok("Work_ReportList.aspx", "[{\"ID\":\"R1\",\"CompanyName\":\"一公司\",\"DepartmentName\":\"运营部\",\"RoleName\":\"经理\",\"AddUserName\":\"张三\",\"ReportStatus\":1,\"DateTime\":1700000000}]");
        ok("Work_ReportItem.aspx", "{\"ID\":\"R1\",\"CompanyName\":\"一公司\",\"DepartmentName\":\"运营部\",\"RoleName\":\"经理\",\"AddUserName\":\"张三\",\"ReportStatus\":1,\"DateTime\":1700000000,\"ReportItemList\":[]}");
        TodayReportEvaluateListActivity a = open(TodayReportEvaluateListActivity.class, new Intent());
        settle();
        assertEquals("2", request("Work_ReportList.aspx").param("type"));
        clickRow(a.findViewById(R.id.lv), 0);
        assertEquals("R1", request("Work_ReportItem.aspx").param("id"));
        // The checking screen is started only after Work_ReportItem.aspx answers, so the test
        // waits with peek, which leaves the Intent queued, and then takes it with get.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The -1 default makes a missing KEY_IS_EVALUATE extra fail instead of passing silently.
        assertEquals(1, next.getIntExtra(TodayReportCheckingActivity.KEY_IS_EVALUATE, -1));

        TodayReportCheckingActivity c = open(TodayReportCheckingActivity.class, next);
        tap(c.findViewById(R.id.commitTv));
        assertEquals("请评价", ShadowToast.getTextOfLatestToast());
        ((RatingBar) c.findViewById(R.id.scoreRb)).setRating(4);
        // With a rating of 4 the commit passes its check and raises a confirmation dialog, which
        // okLatestDialog accepts before the audit is sent.
        tap(c.findViewById(R.id.commitTv));
        okLatestDialog();
        // The audit goes as one JSON string in the data parameter, and its Score is the rating set
        // above.
        JSONObject sent = new JSONObject(request("Work_ReportAuditor.aspx").param("data"));
        assertEquals("R1", sent.getString("ID"));
        assertEquals(4, sent.getInt("Score"));
    }

    @Test
    public void transferIsLaunchedForAPoint() throws Exception {
        // Answers for the four pages the transfer flow calls: the pending lists (all empty), the
        // company's points, the in-place counts for the point's user, and the submit.
        ok("PersonMobilizationList.aspx", "{\"MobilizationBackList\":[],\"UnMobilizationList\":[],\"MobilizationList\":[]}");
        ok("PointAdjustment_PointList.aspx", "[{\"PointNO\":\"P01\",\"PointName\":\"东门驻点\",\"PointUser\":\"U07\",\"TrueUser\":\"王五\",\"IsCrossRegion\":\"0\"}]");
        ok("PersonMobilization_InplaceCountList.aspx", "[{\"UserNO\":\"U08\",\"TrueName\":\"赵队\",\"UserCount\":5}]");
        ok("PersonMobilizationAdd.aspx", "\"\"");
        AreaManagerMainActivity a = open(AreaManagerMainActivity.class, new Intent());
        request("PersonMobilizationList.aspx");
        waitUntil(() -> ((TextView) a.findViewById(R.id.groupTv)) != null);
        // All three pending lists are empty, so the header counts 0 tasks.
        assertEquals("待确认调动任务：0 项", text(a, R.id.groupTv));

        // On the main screen commitTv starts a new transfer by asking for the company's points;
        // company_no is the session role's C01.
        tap(a.findViewById(R.id.commitTv));
        assertEquals("C01", request("PointAdjustment_PointList.aspx").param("company_no"));
        clickRow(a.findViewById(R.id.lv), 0);
        tap(a.findViewById(R.id.nextTv));
        // nextTv is refused while the person count is still empty.
        assertEquals("请输入正确的人员数量！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.userCountEt)).setText("2");
        tap(a.findViewById(R.id.startDateTv));
        // updateDate takes a zero-based month, so 2 means March.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // With a count of 2 and a start date set, nextTv moves on and asks for the in-place counts
        // of the chosen point's user, U07 from the point row.
        tap(a.findViewById(R.id.nextTv));

        assertEquals("U07", request("PersonMobilization_InplaceCountList.aspx").param("point_user"));
        waitUntil(() -> a.findViewById(R.id.inplaceCountAllTv) != null);
        tap(a.findViewById(R.id.commitTv));
        // Submitting before anyone is deployed is refused, and the toast names the required count
        // of 2.
        assertEquals("调配人数不正确，人数需求为2名！", ShadowToast.getTextOfLatestToast());
        // Clicking the U08 row opens a count dialog; entering 2 there and tapping addTv deploys
        // two people from U08, which matches the 2 required.
        clickRow(a.findViewById(R.id.lv), 0);
        Dialog count = ShadowDialog.getLatestDialog();
        ((EditText) count.findViewById(R.id.inplaceCountEt)).setText("2");
        tap(count.findViewById(R.id.addTv));
        tap(a.findViewById(R.id.commitTv));
        // The submission carries the point, the total count and one item per deployed user with
        // that user's DeployCount.
        JSONObject sent = new JSONObject(request("PersonMobilizationAdd.aspx").param("data"));
        assertEquals("P01", sent.getString("PointNO"));
        assertEquals(2, sent.getInt("UserCount"));
        assertEquals("U08", sent.getJSONArray("PersonMobilizationItemList").getJSONObject(0).getString("UserNO"));
        assertEquals(2, sent.getJSONArray("PersonMobilizationItemList").getJSONObject(0).getInt("DeployCount"));
    }

    @Test
    public void captainLeaveIsApproved() throws Exception {
        // With module mg-2-3-2 added to the session role, the row click is expected to pass
        // isCaptain 1.
        grant("mg-2-3-2");
        ok("LeaveAuditor_LeaveList1.aspx", "[{\"ID\":\"L1\",\"TrueName\":\"王五\",\"Days\":\"2\",\"TotalDays\":\"3\"}]");
        ok("LeaveAuditor_AuditorStatus.aspx", "\"\"");
        LeaveInfoActivity a = open(LeaveInfoActivity.class, new Intent());
        // Opening the leave screen sends LeaveAuditor_LeaveList1.aspx three times, and the row is
        // clicked only after the third has gone out.
        waitUntil(() -> server.requests().stream().filter(r -> "LeaveAuditor_LeaveList1.aspx".equals(r.page)).count() == 3);
        clickRow(a.findViewById(R.id.lv), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("isCaptain", 0));

        MemberLeaveInfoActivity m = open(MemberLeaveInfoActivity.class, next);
        // Rejecting with no reason: the OK in noTv's dialog is refused, and that dialog is
        // dismissed by hand so that the next latest dialog is the approval's.
        tap(m.findViewById(R.id.noTv));
        okLatestDialog();
        assertEquals("请输入驳回理由！", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Approving through okTv and its confirmation sends status 2 for leave L1.
        tap(m.findViewById(R.id.okTv));
        okLatestDialog();
        assertEquals("2", request("LeaveAuditor_AuditorStatus.aspx").param("status"));
        assertEquals("L1", server.last("LeaveAuditor_AuditorStatus.aspx").param("id"));
    }

    @Test
    public void customerVisitsListAndTheNewRecordWantsAPoint() throws Exception {
        // One grade row, grade A with 3 points; the screen shows the grade with a 级客户 suffix and
        // the count with 个.
        ok("Work_PointVisitList.aspx", "{\"PointVisitRelationList\":[{\"PointGrade\":\"A\",\"PointCount\":\"3\",\"Percentage\":\"50\"}]}");
        CustomerVisitActivity a = open(CustomerVisitActivity.class, new Intent());
        request("Work_PointVisitList.aspx");
        // shows waits until the title contains the text before returning it, because the list
        // fills after the answer arrives.
        assertEquals("A级客户", shows(a, R.id.titTv1, "客户"));
        assertEquals("3个", text(a, R.id.pointCountTv));

        tap(a.findViewById(R.id.addVisitRecordTv));
        Intent next = shadowOf(a).getNextStartedActivity();
        AddVisitRecordActivity add = open(AddVisitRecordActivity.class, next);
        // With no point chosen the new record is refused, and no Work_PointVisitAdd.aspx request
        // goes out.
        tap(add.findViewById(R.id.commitTv));
        assertEquals("请选择驻点！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.last("Work_PointVisitAdd.aspx") == null);
    }
}
