/*
 * Job tests for approval and detail screens, built on ModuleScreenTest. Answers are registered
 * with ok, a screen is opened with its caller's extras, and the test waits for a shown text. It
 * then taps through buttons and their confirmation dialogs and checks the parameters or body of
 * the requests sent. captainChange builds the captain change answer for a given status, and two
 * tests share it. The claim test keeps one claim screen in an ActivityController, so that the same
 * instance can later receive the Intent the point screen starts.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.Captain;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.Point;
import com.yd.mgstarpro.beans.WorkbenchVisitInfo;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentInfoActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseInfoActivity;
import com.yd.mgstarpro.ui.activity.VisitRecordInfoActivity;
import com.yd.mgstarpro.ui.activity.leave.MemberLeaveInfoActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimAddActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimPointInfoActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimPointSelActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.beans.ClaimPoint;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Screens as their callers open them: the confirmation dialog of the captain change, the detail
 * screens whose content shows once loaded, the seal-use approval log, a claim reaching the open claim screen and
 * the global event viewer's company search.
 */
public class PeopleJobsTest extends ModuleScreenTest {


    /**
     * forgetLastClick runs before every click, since these tests tap a button and then its
     * dialog's confirm with no time passing between them.
     */
    private static void tap(View v) {
        forgetLastClick();
        v.performClick();
    }

    /**
     * Registers the captain change item with the given Status, so one body serves both the
     * withdraw and the approve tests. The value is inserted unquoted, as a JSON number.
     */
    private void captainChange(String status) throws Exception {
        ok("Work_PointChangeCaptainItem.aspx", "{\"ID\":\"CA1\",\"PointNO\":\"P01\",\"PointName\":\"东门驻点\",\"PointUserNO\":\"U07\","
                + "\"PointUserName\":\"王五\",\"PointUserTel\":\"139\",\"PointUserNOEdit\":\"U10\",\"PointUserNameEdit\":\"孙七\","
                + "\"TakeEffectTime\":1717171200,\"Memo\":\"调往新驻点\",\"AddTime\":1714521600,\"Status\":" + status + "}");
    }

    /** An applicant withdraws a pending captain change through the confirmation dialog. */
    @Test
    public void captainChangeIsWithdrawn() throws Exception {
        captainChange("1");
        ok("Work_EventDelete.aspx", "\"\"");
        // type 1 here and type 2 in captainChangeIsApproved are the two ways the detail screen is
        // opened.
        CaptainAdjustmentInfoActivity a = open(CaptainAdjustmentInfoActivity.class,
                new Intent().putExtra("applyID", "CA1").putExtra("type", "1"));
        // Waiting for the new captain's name ensures the item has loaded before the tools button
        // is tapped.
        shown(a, "孙七");
        tap(a.findViewById(R.id.toolsTv));
        // The latest dialog's decor view holds both its message text and its buttons.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("请确认是否撤销本次队长变动"));
        tap(dialog.findViewById(R.id.sure));
        assertEquals("CA1", request("Work_EventDelete.aspx").param("id"));
        // The delete request carries type 34 alongside the application's id.
        assertEquals("34", server.last("Work_EventDelete.aspx").param("type"));
    }

    /** The new captain picked for one point is dropped when the applicant then picks another point. */
    @Test
    public void captainIsPickedAgainForAnotherPoint() {
        CaptainAdjustmentActivity a = open(CaptainAdjustmentActivity.class, new Intent());
        Point east = new Point();
        east.setPointName("东门驻点");
        Point south = new Point();
        south.setPointName("南门驻点");
        Captain captain = new Captain();
        captain.setTrueName("孙七");
        // The two point choices are passed with first arguments 0 and 1, and the captain is picked
        // between them.
        a.onChoiceResult(0, east);
        a.onSelectItem(captain);
        a.onChoiceResult(1, south);
        // Picking the second point clears the captain chosen for the first, leaving an empty text.
        assertEquals("", ((TextView) a.findViewById(R.id.pointUserEditTv)).getText().toString());
    }

    /** An approver passes a captain change; 驳回/通过 show once the pending application loads. */
    @Test
    public void captainChangeIsApproved() throws Exception {
        captainChange("1");
        ok("Work_Events_AuditorStatus.aspx", "\"\"");
        CaptainAdjustmentInfoActivity a = open(CaptainAdjustmentInfoActivity.class,
                new Intent().putExtra("applyID", "CA1").putExtra("type", "2"));
        shown(a, "东门驻点");
        // Both buttons must be on screen once the item with Status 1 has loaded.
        assertOnScreen(a.findViewById(R.id.reject));
        assertOnScreen(a.findViewById(R.id.pass));
        tap(a.findViewById(R.id.pass));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure));
        // Confirming the pass sends status 2.
        assertEquals("2", request("Work_Events_AuditorStatus.aspx").param("status"));
        // The screen finishes only after the answer arrives, so the test polls for it.
        waitUntil(a::isFinishing);
    }

    /** The leave to approve shows its details with 驳回/批准 once loaded. */
    @Test
    public void leaveDetailShowsItsContent() throws Exception {
        // The item request is answered with an empty object, so the texts checked come from the
        // LeaveInfo extra.
        ok("LeaveAuditor_LeaveItem.aspx", "{}");
        LeaveInfo leave = new LeaveInfo();
        leave.setID("L1");
        leave.setTrueName("王五");
        leave.setDays("2");
        leave.setTotalDays("3");
        leave.setMemo("家中有事");
        MemberLeaveInfoActivity a = open(MemberLeaveInfoActivity.class,
                new Intent().putExtra("isCaptain", 1).putExtra("LeaveInfo", leave));
        // The item is requested by the extra's ID, L1.
        assertEquals("L1", request("LeaveAuditor_LeaveItem.aspx").param("id"));
        shown(a, "队长：王五");
        assertOnScreen(a.findViewById(R.id.memoTv));
        assertOnScreen(a.findViewById(R.id.okTv));
        assertOnScreen(a.findViewById(R.id.noTv));
    }

    /** A grade's visits list the points still to visit and those visited, each under its heading. */
    @Test
    public void visitStateListsBothKindsOfPoints() throws Exception {
        // One point still to visit is in PointInfos_Un, and one visited point with its LogID is in
        // PointInfos.
        ok("Work_PointVisitList_ItemList.aspx", "{\"MonthCount\":\"6\",\"StartTime\":1704067200,\"EndTime\":1719763200,"
                + "\"PointInfos_Un\":[{\"PointNO\":\"P02\",\"PointName\":\"南门驻点\",\"Address\":\"南路2号\"}],"
                + "\"PointInfos\":[{\"PointNO\":\"P01\",\"PointName\":\"东门驻点\",\"Address\":\"东路1号\",\"LogID\":\"V1\"}]}");
        WorkbenchVisitInfo grade = new WorkbenchVisitInfo();
        grade.setPointGrade("A");
        grade.setPointCount("2");
        VisitRecordInfoActivity a = open(VisitRecordInfoActivity.class, new Intent().putExtra("WorkbenchVisitInfo", grade));
        // The grade from the extra is sent as point_grade.
        assertEquals("A", request("Work_PointVisitList_ItemList.aspx").param("point_grade"));
        String s = shown(a, "查看记录");
        // Compares positions in the collected text: the unvisited point must come before the 已拜访客户
        // heading, and the visited one after it.
        assertTrue(s, s.indexOf("南门驻点") < s.indexOf("已拜访客户") && s.indexOf("已拜访客户") < s.indexOf("东门驻点"));
        assertOnScreen(a.findViewById(R.id.actionTv));
    }

    /** A seal use to confirm shows its approval log and 已盖章, which confirms it. */
    @Test
    public void sealUseIsConfirmed() throws Exception {
        ok("Work_CachetInfo.aspx", "{\"OrderNO\":\"YZ-10\",\"Type\":\"1\",\"IsGoOut\":\"0\",\"IsBusiness\":\"2\",\"SealCompany\":\"南京分公司\","
                + "\"Memo\":\"合同盖章\",\"PicList\":[],\"Status\":\"1\",\"CachetLogList\":[{\"AddTime\":1714521600,\"Status\":\"0\","
                + "\"RealName\":\"郑一\",\"RoleName\":\"队长\"},{\"AddTime\":1714530000,\"Status\":\"1\",\"RoleName\":\"区域经理\"}]}");
        ok("Work_CachetUse_AuditorStatus.aspx", "\"\"");
        CashierPaymentInfo use = new CashierPaymentInfo();
        use.setID("CU1");
        use.setType("1");
        // The record goes in as the CashierPaymentInfo extra, with status 3 beside it.
        ChapterUseInfoActivity a = open(ChapterUseInfoActivity.class, new Intent().putExtra("CashierPaymentInfo", use).putExtra("status", "3"));
        String s = shown(a, "单号：YZ-10");
        // The log's first entry shows as 提交申请, with its role name and person joined by a space.
        assertTrue(s, s.contains("提交申请") && s.contains("队长 郑一"));
        assertOnScreen(a.findViewById(R.id.logItemCl));
        // The screen's okTv opens a dialog, and that dialog's own okTv sends the confirmation
        // request.
        tap(a.findViewById(R.id.okTv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.okTv));
        assertEquals("CU1", request("Work_CachetUse_AuditorStatus.aspx").param("id"));
    }

    /**
     * After 认领成功 the claim screen already open (singleTask) takes the intent and reloads its claims,
     * instead of a new one opening without the incoming payment.
     */
    @Test
    public void claimReturnsToTheOpenClaimScreen() throws Exception {
        ok("go-rel/api/incomingClaim/pointClaimAmount", "[{\"pointName\":\"东门驻点\",\"serviceFeeList\":[{\"date\":\"2024-04\","
                + "\"amount\":\"4500\",\"serviceFeeId\":11,\"moneyOrderId\":1}]}]");
        ok("go-rel/api/incomingClaim/pointAmountClaimAdd", "\"\"");
        ok("go-rel/api/incomingClaim/pointAmountClaimed", "{\"hasClaimedAmount\":\"0\",\"claimedItems\":[]}");
        Intent fromInfo = new Intent().putExtra("incomingId", 3L).putExtra("collectionAmount", "9000");
        // The claim screen is created first and kept in the controller, so this same instance can
        // take the later Intent.
        ActivityController<CollectionClaimAddActivity> claim = Robolectric.buildActivity(CollectionClaimAddActivity.class,
                fromInfo.setClass(RuntimeEnvironment.getApplication(), CollectionClaimAddActivity.class)).setup();
        // Opened this way, the claim screen at once starts the point picker.
        assertEquals(CollectionClaimPointSelActivity.class.getName(), shadowOf(claim.get()).getNextStartedActivity().getComponent().getClassName());

        ClaimPoint point = new ClaimPoint();
        point.setPointNo("P01");
        // The point screen is opened directly with a chosen point, in place of the picker handing
        // one back.
        CollectionClaimPointInfoActivity info = open(CollectionClaimPointInfoActivity.class,
                new Intent().putExtra("incomingId", 3L).putExtra("ClaimPoint", point));
        shown(info, "2024-04");
        // Ticks the checkbox in the month's row.
        tap(rowView(info, R.id.titCb));
        tap(info.findViewById(R.id.okTv));
        // The add request sends a JSON body, and the ticked fee's amount, 4500, sits first in
        // serviceFeeList.
        assertEquals("4500", new org.json.JSONObject(request("go-rel/api/incomingClaim/pointAmountClaimAdd").body)
                .getJSONArray("serviceFeeList").getJSONObject(0).getString("amount"));
        // The next screen starts only after the add answer has been handled, so the test polls for
        // it.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent next = started(info, CollectionClaimAddActivity.class);
        ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
        // The manifest's singleTask launch mode is what routes this Intent to the claim screen
        // already open.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);

        // The claimed answer is replaced by one holding the new claim before the Intent is
        // delivered, so that the reload shows it.
        ok("go-rel/api/incomingClaim/pointAmountClaimed", "{\"hasClaimedAmount\":\"4500\",\"claimedItems\":[{\"realIncomeItemId\":1,"
                + "\"date\":\"2024-04\",\"amount\":\"4500\",\"pointName\":\"东门驻点\",\"serviceFeeListStr\":\"11\"}]}");
        // Delivers the Intent to the existing instance, as the system does for singleTask.
        claim.newIntent(next);
        String s = shown(claim.get(), "已认领金额合计：4500元");
        assertTrue(s, s.contains("东门驻点") && s.contains("认领金额：4500元"));
        // The reload requests the same incomingId, 3, that the first Intent carried.
        assertEquals("3", server.last("go-rel/api/incomingClaim/pointAmountClaimed").param("incomingId"));
    }

    /** The global event viewer's search by company lists the companies and opens a company's events. */
    @Test
    public void globalEventsAreSearchedByCompany() throws Exception {
        ok("CompanyList.aspx", "[{\"ID\":1,\"CompanyNo\":\"C01\",\"CompanyName\":\"南京分公司\"},{\"ID\":2,\"CompanyNo\":\"C02\",\"CompanyName\":\"苏州分公司\"}]");
        QuanjuShijianChakanSearchActivity a = open(QuanjuShijianChakanSearchActivity.class, new Intent());
        // rb3 switches the search to companies, which loads the company list.
        tap(a.findViewById(R.id.rb3));
        shown(a, "苏州分公司");
        // The first tvContainer found inside a list row is the first company's row.
        View row = rowView(a, R.id.tvContainer);
        // the pager's page 2 (its smooth scroll is not drawn here): the row shows with its height
        assertTrue(row.isShown() && row.getWidth() > 0 && row.getHeight() > 0);
        tap(row);
        Intent next = started(a, com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanSearchResultActivity.class);
        // Tapping the first row passes its CompanyNo, C01, to the result screen.
        assertEquals("C01", next.getStringExtra("SEARCH_COMPANY_NO_KEY"));
    }
}
