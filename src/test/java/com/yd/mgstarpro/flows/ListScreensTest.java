/*
 * Opens each workbench list screen with an empty Intent and checks, through assertStatuses, which
 * status values it sends to its list page. The seal-use test follows the row ID from the list
 * reply into the detail request and then into the confirm request. The seal-application test
 * checks how a row renders its seal types.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BorrowMoneyListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentApprovalListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentListActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseInfoActivity;
import com.yd.mgstarpro.ui.activity.InvoiceListActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The workbench's list screens: each tab asks the server for its own status. */
public class ListScreensTest extends FlowsTestBase {

    /**
     * Both sides are compared as sets, so the tabs may ask in any order. The check passes only
     * when the requests sent for the page carry exactly these values, for example four distinct
     * statuses for the borrowings screen. The last request for the page must also carry token
     * "tk".
     */
    private void assertStatuses(String page, String... statuses) {
        assertEquals(new HashSet<>(Arrays.asList(statuses)), new HashSet<>(sent(page, "status", statuses.length)));
        assertEquals("tk", server.last(page).param("token"));
    }

    @Test
    public void borrowingsByStatus() {
        open(BorrowMoneyListActivity.class, new Intent());
        assertStatuses("Work_EventsWriteOffList.aspx", "0", "1", "2", "20");
    }

    @Test
    public void invoicesStillOwedByStatus() {
        open(InvoiceListActivity.class, new Intent());
        assertStatuses("Work_CompleteInvoiceList.aspx", "1", "2", "3", "20");
    }

    @Test
    public void captainChangesByStatus() {
        open(CaptainAdjustmentListActivity.class, new Intent());
        assertStatuses("Work_PointChangeCaptainList.aspx", "1", "2", "20");
    }

    @Test
    public void captainChangeApprovalsByStatus() {
        open(CaptainAdjustmentApprovalListActivity.class, new Intent());
        assertStatuses("Work_PointChangeCaptainAuditorList.aspx", "1", "2", "20");
    }

    @Test
    public void cashierPaymentsByStatus() {
        open(CashierPaymentActivity.class, new Intent());
        assertStatuses("Work_PaymentList.aspx", "3", "5", "20");
    }

    @Test
    public void sealUsesByStatusAndConfirmed() throws Exception {
        // The list reply is set before open because the screen asks for it while opening. Its one
        // row has ID "5", which the later asserts trace through.
        ok("Work_CachetUseList.aspx", "[{\"ID\":\"5\",\"Group\":\"35\",\"OrderNO\":\"YZ1\",\"Name\":\"王五\",\"TypeName\":\"公章\",\"Amount\":\"\",\"AddTime\":1700000000}]");
        ChapterUseActivity act = open(ChapterUseActivity.class, new Intent());
        assertStatuses("Work_CachetUseList.aspx", "3", "5");
        ListView lv = act.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);

        // the seal use opened from the list is confirmed as stamped
        ok("Work_CachetInfo.aspx", "{\"OrderNO\":\"YZ1\",\"Type\":\"1\",\"IsGoOut\":\"2\",\"IsBusiness\":\"2\",\"Memo\":\"盖合同\","
                + "\"PicList\":[],\"CachetLogList\":[],\"Status\":\"3\"}");
        shadowOf(lv).performItemClick(0);
        // Peeking leaves the started Intent queued, so getNextStartedActivity on the next line can
        // still take it.
        waitUntil(() -> shadowOf(act).peekNextStartedActivity() != null);
        ChapterUseInfoActivity info = open(ChapterUseInfoActivity.class, shadowOf(act).getNextStartedActivity());
        // The ID "5" from the list row is the id the detail screen asks for.
        assertEquals("5", request("Work_CachetInfo.aspx").param("id"));
        waitUntil(() -> ((TextView) info.findViewById(R.id.orderNoTv)).length() > 0);
        ok("Work_CachetUse_AuditorStatus.aspx", "\"\"");
        click(info, R.id.okTv);
        // Confirming the dialog sends the status request, and it carries the same id "5".
        okLatestDialog();
        assertEquals("5", request("Work_CachetUse_AuditorStatus.aspx").param("id"));
    }

    @Test
    public void sealApplicationRowNamesItsSeals() throws Exception {
        ok("Work_CachetList.aspx", "[{\"ID\":\"3\",\"Status\":\"1\",\"Type\":\"|1|3|\",\"IsRead\":\"1\",\"AddTime\":1700000000}]");
        ChapterApplyActivity act = open(ChapterApplyActivity.class, new Intent());
        // The list sits in the screen's first fragment, not in the activity's own layout.
        ListView lv = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);
        // A fresh row view is taken straight from the adapter, so its text can be read without
        // waiting for the list to lay out. The two codes in Type "|1|3|" become two seal names
        // joined by "、", followed by the status text.
        TextView content = lv.getAdapter().getView(0, null, lv).findViewById(R.id.contentTv);
        assertEquals("申请了  公章、合同章使用，正在审批中", content.getText().toString());
    }
}
