package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BorrowMoneyListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentApprovalListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentListActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseActivity;
import com.yd.mgstarpro.ui.activity.InvoiceListActivity;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The workbench's list screens (jobs 32, 33, 48-51): each tab asks the server for its own status. */
public class ListScreensTest extends FlowsTestBase {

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
    public void sealUsesByStatus() throws Exception {
        ok("Work_CachetUseList.aspx", "[{\"ID\":\"5\",\"Group\":\"35\",\"OrderNO\":\"YZ1\",\"Name\":\"王五\",\"TypeName\":\"公章\",\"Amount\":\"\",\"AddTime\":1700000000}]");
        ChapterUseActivity act = open(ChapterUseActivity.class, new Intent());
        assertStatuses("Work_CachetUseList.aspx", "3", "5");
        waitUntil(() -> ((ListView) act.findViewById(R.id.lv)).getCount() == 1);
    }
}
