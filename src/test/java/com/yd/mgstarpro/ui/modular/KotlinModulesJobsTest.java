/*
 * Job tests for the module screens, built on ModuleScreenTest. Each test registers the JSON
 * answers a screen's requests receive and opens the screen with the extras its caller passes. It
 * then checks the parameters of the request sent and waits with shown until a given text appears,
 * checking the rest of the screen's texts from that result. Taps inside lists go through rowView,
 * which finds a view within a RecyclerView row, and started reads the next started activity along
 * with its extras. The messageCentre test also drives the identity switch and waits until the
 * application's role id follows it.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.CheckNewCheckingActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherActivity;
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowCompanyActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowMainActivity;
import com.yd.mgstarpro.ui.modular.member_checking.activity.MemberCheckingListActivity;
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity;
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceManageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Kotlin modules and the identity switch from the message centre: each screen opened as its caller opens it, against the server stand-in.
 */
public class KotlinModulesJobsTest extends ModuleScreenTest {

    /** A member's attendance (PersonInfo passes userNo and trueName), then one record on the map. */
    @Test
    public void memberAttendance() throws Exception {
        // The counts feed the summary line, and CheckType 1,3 feeds the row's status words.
        ok("PointDetailed_UserScheduleList.aspx", "{\"LianBanCount\":\"1\",\"QueKaCount\":\"0\",\"ChiDaoCount\":\"2\",\"ZaoTuiCount\":\"0\","
                + "\"ScheduleList\":[{\"ScheduleID\":\"S9\",\"PointName\":\"东门驻点\",\"PostName\":\"门岗\",\"PostClassName\":\"早班\","
                + "\"StartTime\":1700000000,\"EndTime\":1700030000,\"CheckType\":\"1,3\"}]}");
        MemberCheckingListActivity a = open(MemberCheckingListActivity.class,
                new Intent().putExtra("userNo", "U7").putExtra("trueName", "李四"));
        // The userNo extra is sent as the user_no parameter.
        assertEquals("U7", request("PointDetailed_UserScheduleList.aspx").param("user_no"));
        String s = shown(a, "东门驻点");
        // CheckType 1,3 becomes two status words on the row, and PostName and PostClassName are
        // joined with a hyphen.
        assertTrue(s, s.contains("迟到：2次") && s.contains(" 迟到 缺上班卡") && s.contains("门岗-早班"));
        // The info view inside the row opens the record; the started Intent carries the row's
        // ScheduleID.
        rowView(a, R.id.checkingInfoTv).performClick();
        assertEquals("S9", started(a, CheckNewCheckingActivity.class).getStringExtra("ScheduleID"));
    }

    /** The workbench's missing-voucher entry lists the applications to complete. */
    @Test
    public void missingVouchers() throws Exception {
        ok("Work_CompletionVoucherList.aspx", "{\"OrderList\":[{\"ID\":\"E1\",\"OrderNO\":\"NO-1\",\"Amount\":\"12.5\",\"Status\":\"1\","
                + "\"Type\":\"办公采购\",\"TrueName\":\"王五\",\"CompanyName\":\"甲公司\",\"Memo\":\"打印纸\",\"AddTime\":1700000000,\"Group\":36}]}");
        EventCorrectVoucherActivity a = open(EventCorrectVoucherActivity.class, new Intent());
        // The token that logIn sets, tk1, is sent as a request parameter.
        assertEquals("tk1", request("Work_CompletionVoucherList.aspx").param("token"));
        String s = shown(a, "单号：NO-1");
        assertTrue(s, s.contains("申请人：王五") && s.contains("申请公司：甲公司") && s.contains("申请理由：打印纸"));
    }

    /** The applications still owing invoices, and a reminder to the applicant. */
    @Test
    public void chaseMissingInvoices() throws Exception {
        ok("Work_CompleteInvoiceListForPush.aspx", "[{\"AddTime\":1700000000,\"Amount\":\"300\",\"CompanyName\":\"乙公司\",\"DateType\":\"54\","
                + "\"EventName\":\"招待费\",\"Memo\":\"\",\"OrderNo\":\"BX-7\",\"PushLogId\":\"0\",\"TrueName\":\"赵六\",\"OrderId\":\"O7\","
                + "\"EventId\":\"0\",\"NewRoleName\":\"\"}]");
        // The reminder page answers with an empty JSON string.
        ok("Work_CompleteInvoicePushForPush.aspx", "\"\"");
        RepairInvoiceManageActivity a = open(RepairInvoiceManageActivity.class, new Intent());
        // The list is requested with list_type 1.
        assertEquals("1", request("Work_CompleteInvoiceListForPush.aspx").param("list_type"));
        String s = shown(a, "单号：BX-7");
        assertTrue(s, s.contains("申请人：赵六") && s.contains("申请事件：招待费") && s.contains("申请公司：乙公司"));
        // The reminder button sits inside the row, and its request carries that row's OrderNo and
        // DateType.
        rowView(a, R.id.remindApplicantFl).performClick();
        assertEquals("BX-7", request("Work_CompleteInvoicePushForPush.aspx").param("order_no"));
        assertEquals("54", request("Work_CompleteInvoicePushForPush.aspx").param("date_type"));
    }

    /** Unreturned loans by company, the total, and a company's loans. */
    @Test
    public void unreturnedLoans() throws Exception {
        // Two companies owe 100.5 and 20.
        ok("Work_LoanOffListByCompany.aspx", "[{\"Amount\":\"100.5\",\"CompanyName\":\"丙公司\",\"CompanyNo\":\"C3\"},"
                + "{\"Amount\":\"20\",\"CompanyName\":\"丁公司\",\"CompanyNo\":\"C4\"}]");
        LoanBorrowMainActivity a = open(LoanBorrowMainActivity.class, new Intent());
        String s = shown(a, "丙公司未归还借款总额：");
        // The total adds every row, 100.5 + 20 = 120.50, shown with two decimals.
        assertTrue(s, s.contains("120.50 元"));
        // The first row belongs to the first company, so that company's number and name go to the
        // next screen.
        rowView(a, R.id.itemBgView).performClick();
        Intent next = started(a, LoanBorrowCompanyActivity.class);
        assertEquals("C3", next.getStringExtra("CompanyNo"));
        assertEquals("丙公司", next.getStringExtra("CompanyName"));
    }

    /** A push tap (extra role_id) opens the message centre on that identity's messages; tapping one
     * switches to that identity, and 我 still offers 切换身份. */
    @Test
    public void messageCentre() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // With two roles saved, the 我 page offers the identity switch.
        app.sysRoleInfo.setSysRoleCount(2); // as SysRoleInfoActivity saves it
        // The switch request is answered with a new token string.
        ok("SysRoleEdit.aspx", "\"tk2\"");
        ok("XgAllRoleList.aspx", "[{\"RoleId\":\"R1\",\"Name\":\"队长\",\"UnReadCount\":0}]");
        ok("SysRoleList.aspx", "[{\"CompanyName\":\"戊公司\",\"OrganizeName\":\"南京分公司\",\"RoleID\":\"R2\",\"RoleName\":\"经理\",\"UnReadCount\":3}]");
        ok("SysDataList.aspx", "[{\"DataType\":1,\"Group\":36,\"ApplyStatus\":0,\"CompanyName\":\"戊公司\",\"Realname\":\"孙七\","
                + "\"EventName\":\"差旅申请\",\"Id\":\"M1\",\"Amount\":\"80\",\"Day\":\"\",\"AddTime\":1700000000,\"IsRead\":0,"
                + "\"PushTime\":1700000000,\"StartTime\":0,\"EndTime\":0,\"Memo\":\"\",\"TotalDays\":\"\"}]");
        // The role_id extra chooses whose messages load: R2 here, while the current role from
        // logIn is R1.
        MsgCenterActivity a = open(MsgCenterActivity.class, new Intent().putExtra("role_id", "R2"));
        assertEquals("R2", request("SysDataList.aspx").param("roleId"));
        String s = shown(a, "差旅申请");
        // The amount 80 is shown as 80.00元.
        assertTrue(s, s.contains("戊公司 孙七") && s.contains("需要审批，金额：80.00元"));
        ((RecyclerView) a.findViewById(R.id.contentRv)).getChildAt(0).performClick();
        // Tapping the message opens a dialog, and its okTv confirms the switch to the message's
        // identity.
        ShadowDialog.getLatestDialog().findViewById(R.id.okTv).performClick();
        assertEquals("R2", request("SysRoleEdit.aspx").param("role_id"));
        // The application's role id changes only once the switch answer has been handled, so the
        // test polls for it.
        waitUntil(() -> "R2".equals(app.sysRoleInfo.getRoleID()));
        // back from the message centre (returnPage): 我 in a new MainActivity, as opening the centre closed the old one
        MainActivity m = open(MainActivity.class, new Intent().putExtra("ACTION_SHOW_PAGE_KEY", "ACTION_SHOW_USER_PAGE"));
        assertOnScreen(m.findViewById(R.id.changeRoleTv));
    }

    /** The message centre opens on the identity in use also when the identity list no longer holds it. */
    @Test
    public void messageCentreForAnUnlistedIdentity() throws Exception {
        // Neither answer lists R1, the role that logIn set.
        ok("XgAllRoleList.aspx", "[]");
        ok("SysRoleList.aspx", "[{\"CompanyName\":\"戊公司\",\"OrganizeName\":\"南京分公司\",\"RoleID\":\"R2\",\"RoleName\":\"经理\",\"UnReadCount\":3}]");
        ok("SysDataList.aspx", "[{\"DataType\":3,\"Id\":\"W1\",\"EventName\":\"获评优秀服务单位\",\"Day\":\"\",\"Memo\":\"\","
                + "\"TotalDays\":\"\",\"AddTime\":1700000000,\"PushTime\":1700000000}]");
        MsgCenterActivity a = open(MsgCenterActivity.class, new Intent());
        // With no role_id extra, the messages are requested for the current role, R1, although
        // neither list holds it.
        assertEquals("R1", request("SysDataList.aspx").param("roleId"));
        shown(a, "获评优秀服务单位");
    }

    /** 我 → KPI score, the month's grade and its items. */
    @Test
    public void kpiScore() throws Exception {
        ok("Dp_KpiGrade.aspx", "{\"Year\":\"2024\",\"Month\":\"5\",\"Kpigrade\":\"A\",\"Post\":\"队长\",\"KpiTotalScore\":\"96\","
                + "\"KpiGradeList\":[{\"Type\":\"出勤\",\"KpiInfo\":\"全勤\",\"KpiScore\":\"40\",\"KpiScale\":\"40%\",\"KpiObversion\":\"\"}]}");
        KpiScoreActivity a = open(KpiScoreActivity.class, new Intent());
        // The token from logIn goes as the token parameter.
        assertEquals("tk1", request("Dp_KpiGrade.aspx").param("token"));
        String s = shown(a, "绩效得分：A");
        // KpiTotalScore, 96, follows 总计, and the item's KpiInfo is shown.
        assertTrue(s, s.contains("总计：96") && s.contains("全勤"));
    }
}
