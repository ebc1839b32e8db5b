/*
 * Opens each approval and loan detail screen on a tall display (h1200dp) and checks that what its
 * reply holds is both filled in and actually on screen. A shared LOGS string gives every screen
 * the same two-entry log, and PAYEE supplies the payment fields that several replies share.
 * openLoaded waits for contentView to show, and assertShownAfterFrames lets the main looper lay
 * views out before checking them. The role set before each test is empty, except where a test
 * fills in the finance manager role to reach the loan write-off.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.BorrowMoneyItem;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.FlowApprovalInfo;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.BorrowMoneyInfoActivity;
import com.yd.mgstarpro.ui.activity.BorrowWriteOffAddActivity;
import com.yd.mgstarpro.ui.activity.BorrowWriteOffInfoActivity;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentInfoActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyCheckingActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficCheckActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficInvoiceActivity;
import com.yd.mgstarpro.ui.activity.EvectionApplyApprovalActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementInvoiceActivity;
import com.yd.mgstarpro.ui.activity.EventLogGroupActivity;
import com.yd.mgstarpro.ui.activity.EventLogsActivity;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyCheckingActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowCommitActivity;
import com.yd.mgstarpro.util.EventLogUtilKt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The approval and loan detail screens show their data, log block and the bars their code shows. */
@Config(qualifiers = "h1200dp")
public class ApprovalsScreensTest extends FlowsTestBase {

    /**
     * The first log is a submission with a time and a name. The second has time 0, status 0 and no
     * name, only a role, and the grouped timeline still lists it as an entry.
     */
    private static final String LOGS = "[{\"AddTime\":1700000000,\"Status\":\"1\",\"RealName\":\"赵强\",\"RoleName\":\"队长\"},"
            + "{\"AddTime\":0,\"Status\":\"0\",\"RealName\":\"\",\"RoleName\":\"财务经理\"}]";
    /**
     * Payee, bank and payment fields are written without braces so they can be spliced into any
     * reply object that needs them.
     */
    private static final String PAYEE = "\"PayCompanyID\":\"c1\",\"PayCompanyName\":\"星辰\",\"PayeeBank\":\"工行\",\"Payee\":\"赵强\","
            + "\"PayeeAccount\":\"6222\",\"PaymentMethod\":1,\"PicList\":[],\"FileList\":[],\"Memo\":\"备注\",\"Status\":\"1\"";

    /**
     * Each test gets a fresh empty role on the application; unpaidLoanIsWrittenOff fills it in to
     * reach the write-off.
     */
    @Before
    public void role() {
        ((MyApplication) RuntimeEnvironment.getApplication()).sysRoleInfo = new SysRoleInfo();
    }

    /**
     * Used for every on-screen check, so a view revealed by a reply is judged after layout rather
     * than at its first position.
     */
    private static void assertShownAfterFrames(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the frames that lay out what was just shown
        assertOnScreen(v);
    }

    /**
     * Waits until contentView is shown, so no assertion reads fields that are still empty.
     */
    private static <T extends Activity> T openLoaded(Class<T> cls, Intent intent) {
        T act = open(cls, intent);
        waitUntil(() -> act.findViewById(R.id.contentView).isShown());
        return act;
    }

    /** Each detail screen a row's Group opens shows its order, the log's submission and its approve button. */
    @Test
    public void eachApprovalDetailShowsItsDataLogAndApproveButton() throws Exception {
        // Each reply carries its own order number (N1 to N51), so the table below can tell which
        // reply a screen showed. Each reply embeds LOGS under that screen's own log list key.
        ok("Work_BusinessApplyInfo.aspx", "{\"OrderNO\":\"N1\",\"StartTime\":1700000000,\"Type\":\"2\",\"BusinessApplyDestinationList\":"
                + "[{\"ProvinceName\":\"上海\",\"CityName\":\"上海\",\"Days\":\"2\",\"Memo\":\"\"}],\"BusinessApplyLogList\":" + LOGS + ",\"Status\":\"1\"}");
        ok("Work_CachetInfo.aspx", "{\"OrderNO\":\"N3\",\"Type\":\"1\",\"IsGoOut\":\"2\",\"IsBusiness\":\"2\",\"Memo\":\"\",\"PicList\":[],\"CachetLogList\":" + LOGS + "}");
        ok("Work_LoanInfo.aspx", "{\"OrderNO\":\"N4\",\"Amount\":\"50\",\"Interest\":\"0\",\"TotalAmount\":50,\"LoanLogList\":" + LOGS + ",\"UnOffAmount\":\"50\"," + PAYEE + "}");
        // The city traffic reply holds two log lists, the traffic log and the invoice log, and
        // both are LOGS.
        ok("Work_CityTrafficInfo.aspx", "{\"OrderNO\":\"N5\",\"Amount\":9,\"CityTrafficLogList\":" + LOGS + ",\"CompleteInvoiceLogList\":" + LOGS + "," + PAYEE + "}");
        ok("Work_EventsWriteOffInfo.aspx", "{\"OrderNO\":\"N32\",\"EventsPayID\":\"p\",\"EventsPayAmount\":9,\"SurplusAmount\":9,\"Amount\":1,"
                + "\"IsEdit\":\"0\",\"PicList\":[],\"EventsLogList\":" + LOGS + "}");
        ok("Work_BudgetaAjustmentInfo.aspx", "{\"OrderNO\":\"N33\",\"DicEventsID\":\"1\",\"FlowEventID\":\"1\",\"RoleID_List\":\"r\",\"DicEventsName\":\"办公\","
                + "\"FlowEventName\":\"文具\",\"ExecutorUser\":\"李四\",\"Amount\":1,\"BudgetAmount\":9,\"BudgetAmount1\":8,\"Memo\":\"\",\"Status\":\"1\",\"EventsLogList\":" + LOGS + "}");
        ok("Work_ReimbursementInfo.aspx", "{\"BusinessApplyID\":\"b\",\"OrderNO\":\"N51\",\"StartTime\":1700000000,\"ReimbursementDestinationList\":[],"
                + "\"ReimbursementCostList\":[],\"LoanAmount\":0,\"Amount\":0,\"CompleteInvoiceLogList\":" + LOGS + "," + PAYEE + "}");
        // The trip approval screen takes a whole FlowApprovalInfo instead of an ID; its Group is
        // 1.
        FlowApprovalInfo trip = new Gson().fromJson("{\"ID\":\"1\",\"Group\":\"1\"}", FlowApprovalInfo.class);
        // Each row gives the screen class, its intent, the expected order number, the bar's id and
        // the approve button's id inside that bar. The CityInsideTrafficInvoiceActivity row
        // expects N5 because only the Work_CityTrafficInfo reply carries that number.
        Object[][] screens = {
                {EvectionApplyApprovalActivity.class, new Intent().putExtra("FlowApprovalInfo", trip), "N1", R.id.btnLl, R.id.okTv},
                {ChapterApplyCheckingActivity.class, new Intent().putExtra("ID", "3").putExtra("APPROVAL_FLAG", "APPROVAL_FLAG"), "N3", R.id.bottomLl, R.id.okTv},
                {PersonalLoanApplyCheckingActivity.class, new Intent().putExtra("ID", "4").putExtra("APPROVAL_FLAG", "APPROVAL_FLAG"), "N4", R.id.bottomLl, R.id.okTv},
                {CityInsideTrafficCheckActivity.class, new Intent().putExtra("ID", "5").putExtra("APPROVAL_FLAG", "APPROVAL_FLAG"), "N5", R.id.bottomLl, R.id.okTv},
                {BorrowWriteOffInfoActivity.class, new Intent().putExtra("KEY_TYPE_FLAG", 876).putExtra("KEY_ID", "32"), "N32", R.id.bottomFl, R.id.approvalOkTv},
                {BudgetaAjustmentInfoActivity.class, new Intent().putExtra("KEY_TYPE_FLAG", 876).putExtra("KEY_ID", "33"), "N33", R.id.bottomFl, R.id.approvalOkTv},
                {EvectionReimbursementInvoiceActivity.class, new Intent().putExtra("ID", "51").putExtra("status", "2").putExtra("Group", 2)
                        .putExtra("APPROVAL_FLAG", "APPROVAL_FLAG"), "N51", R.id.bottomLl, R.id.approvalOkTv},
                {CityInsideTrafficInvoiceActivity.class, new Intent().putExtra("ID", "53").putExtra("status", "2").putExtra("Group", 5)
                        .putExtra("APPROVAL_FLAG", "APPROVAL_FLAG"), "N5", R.id.bottomLl, R.id.approvalOkTv},
        };
        for (Object[] s : screens) {
            // The cast only restores the class type that is lost in the Object array.
            @SuppressWarnings("unchecked") Activity act = openLoaded((Class<Activity>) s[0], (Intent) s[1]);
            TextView orderNo = act.findViewById(R.id.orderNoTv);
            // The screen class is used as the failure message, so a mismatch names the screen. The
            // text is the label 单号： followed by the number.
            assertEquals(s[0].toString(), "单号：" + s[2], orderNo.getText().toString());
            assertShownAfterFrames(orderNo);
            // Every screen's log block opens with the submission entry taken from the first log of
            // LOGS.
            assertEquals("提交申请", ((TextView) act.findViewById(R.id.logStartStatusTv)).getText().toString());
            assertTrue(act.findViewById(R.id.logItemCl).isShown());
            // The button is looked up inside its bar, so a view with the same id elsewhere in the
            // layout cannot pass the check.
            assertShownAfterFrames(act.findViewById((Integer) s[3]).findViewById((Integer) s[4]));
            View edit = act.findViewById(R.id.editLl);
            // editLl may be absent from a layout, so null counts as hidden; no screen opened here
            // may show it.
            assertTrue(edit == null || !edit.isShown());
        }
    }

    /** The log block opens the whole timeline; the grouped timeline lists each group's logs. */
    @Test
    public void logBlockOpensTheTimeline() throws Exception {
        ok("Work_CachetInfo.aspx", "{\"OrderNO\":\"N3\",\"Type\":\"1\",\"IsGoOut\":\"2\",\"IsBusiness\":\"2\",\"Memo\":\"\",\"PicList\":[],\"CachetLogList\":" + LOGS + "}");
        // The chapter screen is opened with only an ID and no APPROVAL_FLAG.
        ChapterApplyCheckingActivity act = openLoaded(ChapterApplyCheckingActivity.class, new Intent().putExtra("ID", "3"));
        assertShownAfterFrames(act.findViewById(R.id.approvalRoleNameTv));
        click(act, R.id.logItemCl);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EventLogsActivity.class.getName(), next.getComponent().getClassName());
        // The timeline is started with both logs of LOGS, not only the submitted one.
        assertEquals(2, next.<EventLog>getParcelableArrayListExtra(EventLogsActivity.KEY_EVENT_LOGS).size());

        ArrayList<EventLog> logs = new Gson().fromJson(LOGS, new TypeToken<ArrayList<EventLog>>() {
        }.getType());
        // Builds the group info with LOGS as the full list and a sublist holding only its second
        // entry, since subList(1, 2) has one element.
        EventLogGroupActivity group = open(EventLogGroupActivity.class, new Intent().putExtra("EventLogGroupInfo",
                EventLogUtilKt.getEventLogGroupInfo("采购", "", "1", 1, 0, logs, logs.subList(1, 2), Collections.emptyList())));
        RecyclerView rv = group.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 4); // header, two logs, footer
        // Child 2 is the second log, after the header and the first log, so its content is checked
        // to be laid out on screen.
        assertShownAfterFrames(rv.getChildAt(2).findViewById(R.id.contentTv));
    }

    /** A borrowing to write off loads, and its button opens the write-off form with its amounts. */
    @Test
    public void borrowingOpensTheWriteOffForm() throws Exception {
        // The reply holds the payee details and LOGS; the amounts come from the BorrowMoneyItem in
        // the intent instead.
        ok("Work_EventsPayItemInfo.aspx", "{\"PaymentMethod\":1,\"Payee\":\"孙伟\",\"BankNumber\":\"6222\",\"EventsCredentialsList\":[],\"EventsLogList\":" + LOGS + "}");
        // Amount 1000 with SurplusAmount 700; the write-off form must receive the 700.
        BorrowMoneyItem bmi = new Gson().fromJson("{\"ID\":\"9\",\"EventsPayID\":\"ep9\",\"Amount\":1000,\"SurplusAmount\":700}", BorrowMoneyItem.class);
        BorrowMoneyInfoActivity act = openLoaded(BorrowMoneyInfoActivity.class, new Intent().putExtra("bmi", bmi));
        // The detail is fetched by EventsPayID ep9, not by the item's ID 9.
        assertEquals("ep9", request("Work_EventsPayItemInfo.aspx").param("events_id"));
        assertShownAfterFrames(act.findViewById(R.id.moneyUserTv));
        assertShownAfterFrames(act.findViewById(R.id.commitTv));
        click(act, R.id.commitTv);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(BorrowWriteOffAddActivity.class.getName(), next.getComponent().getClassName());
        // amount1 is SurplusAmount as a double, so 700 arrives as 700.0.
        assertEquals(700.0, next.getDoubleExtra("amount1", 0), 0);
    }

    /** The finance manager's loan shows its unpaid amount and the write-off, which refuses more than is owed. */
    @Test
    public void unpaidLoanIsWrittenOff() throws Exception {
        // Inner organisation 1, organisation 财务部 and role 经理 make up the role for which this
        // screen shows the write-off.
        SysRoleInfo role = ((MyApplication) RuntimeEnvironment.getApplication()).sysRoleInfo;
        role.setCompanyIsinnerorganize(1);
        role.setOrganizeName("财务部");
        role.setRoleName("经理");
        // UnOffAmount 30, out of a total of 50, is the limit the write-off may not exceed.
        ok("Work_LoanInfo.aspx", "{\"OrderNO\":\"N4\",\"Amount\":\"50\",\"Interest\":\"0\",\"TotalAmount\":50,\"LoanLogList\":" + LOGS
                + ",\"UnOffAmount\":\"30\"," + PAYEE + "}");
        // KEY_LOAN_BORROW set to FLAG_LOAN_BORROW opens the loan for write-off, and the approve
        // button stays hidden.
        PersonalLoanApplyCheckingActivity act = openLoaded(PersonalLoanApplyCheckingActivity.class,
                new Intent().putExtra("ID", "4").putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW"));
        // The unpaid amount "30" is shown with two decimals as ¥30.00.
        assertTrue(((TextView) act.findViewById(R.id.totalAmountTv)).getText().toString().contains("未还金额：¥30.00"));
        assertShownAfterFrames(act.findViewById(R.id.loanBorrowTv));
        assertFalse(act.findViewById(R.id.okTv).isShown());
        click(act, R.id.loanBorrowTv);
        LoanBorrowCommitActivity commit = open(LoanBorrowCommitActivity.class, shadowOf(act).getNextStartedActivity());
        ((TextView) commit.findViewById(R.id.memoEt)).setText("工资抵扣");
        ((TextView) commit.findViewById(R.id.amountEt)).setText("31");
        click(commit, R.id.commitTv);
        // 31 is above the 30 owed, so committing shows a refusal dialog instead of sending.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.contentTv)).getText().toString().contains("冲销金额不能大于未还金额"));
        // The refusal dialog is dismissed so that the later okLatestDialog confirms the commit
        // dialog and not this one.
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) commit.findViewById(R.id.amountEt)).setText("30");
        ok("Work_LoanOffAdd.aspx", "\"\"");
        // At 30, equal to what is owed, the commit goes through after confirmation.
        click(commit, R.id.commitTv);
        okLatestDialog();
        assertEquals("4", request("Work_LoanOffAdd.aspx").param("loan_id"));
        // The amount is sent with two decimals, so 30 becomes 30.00; loan_id is the ID extra 4.
        assertEquals("30.00", server.last("Work_LoanOffAdd.aspx").param("amount"));
    }

    /** Outside the finance manager's role the loan shows only as information, without the write-off. */
    @Test
    public void loanInfoHasNoWriteOff() throws Exception {
        ok("Work_LoanInfo.aspx", "{\"OrderNO\":\"N4\",\"Amount\":\"50\",\"Interest\":\"0\",\"TotalAmount\":50,\"LoanLogList\":" + LOGS
                + ",\"UnOffAmount\":\"30\"," + PAYEE + "}");
        // FLAG_LOAN_BORROW_INFO with the default empty role shows the totals but hides
        // loanBorrowTv.
        PersonalLoanApplyCheckingActivity act = openLoaded(PersonalLoanApplyCheckingActivity.class,
                new Intent().putExtra("ID", "4").putExtra("KEY_LOAN_BORROW", "FLAG_LOAN_BORROW_INFO"));
        assertShownAfterFrames(act.findViewById(R.id.totalAmountTv));
        assertFalse(act.findViewById(R.id.loanBorrowTv).isShown());
    }
}
