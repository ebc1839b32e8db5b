package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.ReimbursementItem;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.CashierCityInsideTrafficActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentInfoActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentLoanActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInvoiceActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimApplyActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventReimInvoiceActivity;
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity;
import com.yd.mgstarpro.ui.activity.MergePaymentCheckActivity;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The common event details, the payment corrections and the cashier's payments, each opened as its caller opens it. */
public class ExpensesScreensTest extends FlowsTestBase {

    @Before
    public void sameEventOnEveryPage() throws Exception {
        // the approver's identity: a regional manager, not finance
        ((MyApplication) RuntimeEnvironment.getApplication()).sysRoleInfo = new SysRoleInfo();
        // one event answers the single, merged and invoice detail pages
        for (String page : new String[]{"Work_EventsMergeInfo", "Work_EventsItemInfo"}) {
            Files.copy(data.resolve("Work_EventsPayItemInfo.aspx.json"), data.resolve(page + ".aspx.json"));
        }
    }

    /** The view is on screen once scrolled to: shown, with a size, inside the window. */
    private static void assertSeen(View v) {
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.getGlobalVisibleRect(new Rect()));
    }

    private static void assertLoaded(Activity a, String orderNo, int... buttons) {
        // the details of the list screens sit in the list's header, there once the list shows
        waitUntil(() -> a.findViewById(R.id.orderNoTv) != null
                && ((TextView) a.findViewById(R.id.orderNoTv)).getText().toString().contains(orderNo));
        // the log is filled by the second request; group 55's header holds a hidden merged log above its own
        waitUntil(() -> shownLogStatus(a.getWindow().getDecorView()) != null);
        assertSeen(shownLogStatus(a.getWindow().getDecorView()));
        for (int id : buttons) assertSeen(a.findViewById(id));
    }

    private static View shownLogStatus(View v) {
        if (v.getId() == R.id.logStartStatusTv && v.isShown() && "提交申请".equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shownLogStatus(((ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private static CashierPaymentInfo payment(String id, String group) {
        CashierPaymentInfo cpi = new CashierPaymentInfo();
        cpi.setID(id);
        cpi.setGroup(group);
        cpi.setType("报销");
        cpi.setName("李四");
        cpi.setOrderNO("NO-" + id);
        cpi.setAmount("100");
        return cpi;
    }

    /** Each payment waiting for the cashier shows its details, its approval log and the pay button. */
    @Test
    public void cashierPaymentDetails() throws Exception {
        Object[][] screens = {{CashierPaymentLoanActivity.class, "4", "JK-004"}, {CashierCityInsideTrafficActivity.class, "5", "SN-005"},
                {CashierPaymentInfoActivity.class, "2", "CL-002"}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) s[0];
            Activity a = open(cls, new Intent().putExtra("CashierPaymentInfo", payment("P" + s[1], (String) s[1])).putExtra("status", "3"));
            if (a instanceof CashierPaymentInfoActivity) {
                RecyclerView rv = a.findViewById(R.id.rv);
                waitUntil(() -> rv.getAdapter().getItemCount() > 2);
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertLoaded(a, (String) s[2], R.id.okTv);
        }
        // the cashier confirms the payment of the last one
        ok("Work_Payment_AuditorStatus.aspx", "\"\"");
        Activity info = open(CashierPaymentInfoActivity.class, new Intent().putExtra("CashierPaymentInfo", payment("P2", "2")).putExtra("status", "3"));
        waitUntil(() -> info.findViewById(R.id.okTv).isShown());
        click(info, R.id.okTv);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.okTv));
        okLatestDialog();
        assertEquals("2", request("Work_Payment_AuditorStatus.aspx").param("status"));
        assertEquals("P2", server.last("Work_Payment_AuditorStatus.aspx").param("id"));
    }

    /** The chosen payments are merged under the title typed in the merge dialog. */
    @Test
    public void mergedPayment() throws Exception {
        ArrayList<CashierPaymentInfo> sel = new ArrayList<>();
        sel.add(payment("P2", "2"));
        sel.add(payment("P5", "5"));
        MergePaymentCheckActivity a = open(MergePaymentCheckActivity.class, new Intent().putExtra("selCpis", sel));
        assertSeen(a.findViewById(R.id.countMoneyTv));
        assertEquals("合计金额：200.00元", ((TextView) a.findViewById(R.id.countMoneyTv)).getText().toString());
        ok("Work_PaymentMergeAdd.aspx", "\"\"");
        click(a, R.id.okTv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.titleEt)).setText("十一月差旅");
        okLatestDialog();
        String sent = request("Work_PaymentMergeAdd.aspx").param("data");
        assertTrue(sent, sent.contains("\"Title\":\"十一月差旅\"") && sent.contains("\"ID\":\"P5\""));
    }

    /** The common event details an approver opens from 流程审批, by Group, show the event, its approval log and the approve buttons. */
    @Test
    public void commonEventDetailsForTheApprover() {
        Intent event = new Intent().putExtra("KEY_TYPE_FLAG", 876).putExtra("KEY_EVENT_ID", "E36").putExtra("KEY_EVENT_NAME", "办公采购");
        assertLoaded(open(CommonEventApplyInfoActivity.class, new Intent(event).putExtra("KEY_GROUP", "30")), "FY-031",
                R.id.approvalNoTv, R.id.approvalOkTv);
        // an invoice still owed on a merged event (group 55): its log comes with the approval header, under the link to the payment
        assertLoaded(open(CommonEventApplyInfoActivity.class, new Intent(event).putExtra("KEY_GROUP", "55").putExtra("status", "3")
                .putExtra("KEY_IS_MERGE", "TRUE").putExtra("FinishNow", "TRUE")), "FY-031", R.id.chakanFukuanDanTv, R.id.approvalOkTv);
        // a merged payment (group 36): the merged log sits in the header of the list, then in the screen itself
        assertLoaded(open(CommonEventExpenseInfoActivity.class, new Intent(event).putExtra("KEY_GROUP", "36")), "FY-031",
                R.id.approvalOkTv);
        assertLoaded(open(CommonEventReimInfoActivity.class, new Intent(event).putExtra("KEY_GROUP", "36")), "FY-031",
                R.id.approvalOkTv);
        // the invoices still owed (group 54): the log comes with the approval header the screen adds
        Intent invoice = new Intent().putExtra("ID", "E54").putExtra("status", "2").putExtra("Group", 31)
                .putExtra("eventName", "办公采购").putExtra("APPROVAL_FLAG", "APPROVAL_FLAG");
        assertLoaded(open(CommonEventExpenseInvoiceActivity.class, invoice), "FY-031", R.id.approvalNoTv, R.id.approvalOkTv);
        assertLoaded(open(CommonEventReimInvoiceActivity.class, new Intent(invoice).putExtra("eventId", "E9")), "FY-031",
                R.id.approvalNoTv, R.id.approvalOkTv);
    }

    /** The details an approver opens are titled as the event's approval. */
    @Test
    public void commonEventApprovalIsTitledAsSuch() {
        CommonEventApplyInfoActivity a = open(CommonEventApplyInfoActivity.class, new Intent().putExtra("KEY_TYPE_FLAG", 876)
                .putExtra("KEY_EVENT_ID", "E36").putExtra("KEY_EVENT_NAME", "办公采购").putExtra("KEY_GROUP", "30"));
        assertEquals("办公采购审批", ((TextView) a.findViewById(R.id.titleTv)).getText().toString());
    }

    /** A payment opened to pass its event on (FinishNow) that does not load stays, with the server's message. */
    @Test
    public void paymentThatDoesNotLoadShowsTheServersMessage() throws Exception {
        answer("Work_EventsPayItemInfo.aspx", "{\"success\":\"0\",\"msg\":\"该事件已撤回\"}");
        open(CommonEventReimInfoActivity.class, new Intent().putExtra("KEY_TYPE_FLAG", 876).putExtra("KEY_EVENT_ID", "E36")
                .putExtra("KEY_EVENT_NAME", "办公采购").putExtra("KEY_GROUP", "30").putExtra("FinishNow", "TRUE"));
        waitUntil(() -> toast() != null);
        assertEquals("该事件已撤回", toast());
    }

    /** An applicant declines the reimbursement before choosing a paying company: the decline goes out without one. */
    @Test
    public void reimbursementDeclinedWithoutPayingCompany() {
        ReimbursementItem ri = new ReimbursementItem();
        ri.setID("E9");
        ri.setType("办公采购");
        ri.setEventsType("1");
        ri.setFlowBillCredentialsList(new ArrayList<>());
        CommonEventReimApplyActivity a = open(CommonEventReimApplyActivity.class, new Intent().putExtra("ri", ri));
        click(a, R.id.noReimbursementTv);
        okLatestDialog();
        String sent = request("Work_EventsPayItemAdd.aspx").param("data");
        assertTrue(sent, sent.contains("\"IsReimbursement\":\"2\"") && sent.contains("\"PayCompanyID\":\"\""));
    }

    /** Each document of the event shows its own approval row under the event's log. */
    @Test
    public void commonEventDetailsShowTheDocumentApprovals() throws Exception {
        for (String name : new String[]{"Work_EventsPayItemInfo", "Work_EventsMergeInfo", "Work_EventsItemInfo"}) {
            Path page = data.resolve(name + ".aspx.json");
            Files.write(page, new String(Files.readAllBytes(page), StandardCharsets.UTF_8).replace("\"DocumentLogList\":[]",
                    "\"DocumentLogList\":[{\"DocumentName\":\"采购合同\",\"EventsLogList\":[{\"AddTime\":1700000000,\"Status\":\"0\","
                            + "\"RealName\":\"王五\",\"RoleName\":\"法务\"}]}]").getBytes(StandardCharsets.UTF_8));
        }
        Activity a = open(CommonEventApplyInfoActivity.class, new Intent().putExtra("KEY_TYPE_FLAG", 876).putExtra("KEY_EVENT_ID", "E36")
                .putExtra("KEY_EVENT_NAME", "办公采购").putExtra("KEY_GROUP", "30"));
        waitUntil(() -> shownLogStatus(a.getWindow().getDecorView()) != null);
        ListView rows = a.getWindow().getDecorView().findViewById(R.id.approvalLogMyLv);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("采购合同", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.approvalTitTv)).getText().toString());
    }

    /** A payment whose details must be corrected reopens its application form. */
    @Test
    public void paymentCorrectionReopensTheForm() throws Exception {
        ok("Work_CompletionPayInfoList.aspx", "{\"OrderList\":[{\"ID\":\"E37\",\"OrderNO\":\"HB-037\",\"Amount\":\"560\",\"Status\":\"4\","
                + "\"Type\":\"招待费\",\"TrueName\":\"钱七\",\"CompanyName\":\"甲公司\",\"Memo\":\"宴请\",\"AddTime\":1700000000,\"Group\":36}]}");
        EventCorrectPaymentActivity a = open(EventCorrectPaymentActivity.class, new Intent());
        RecyclerView rv = all(a.getWindow().getDecorView(), RecyclerView.class).get(0); // the data-binding screen's list has no id
        waitUntil(() -> rv.getChildCount() == 1);
        View row = rv.getChildAt(0);
        assertEquals("付款信息需修正", ((TextView) row.findViewById(R.id.checkIconTv)).getText().toString());
        assertSeen(row.findViewById(R.id.orderNO));
        click(row);
        assertEquals("E37", request("Work_EventsMergeInfo.aspx").param("events_id"));
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(EventCommonAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
