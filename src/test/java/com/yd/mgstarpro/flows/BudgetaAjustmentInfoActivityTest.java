/*
 * Opens a budget adjustment in approval mode with a set detail reply and checks the two answers.
 * Approving sends the audit request with status 2, while rejecting with no reason is stopped
 * before any request goes out.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentInfoActivity;

import org.junit.Test;

/** Group "33": a budget adjustment opened from the approval list is approved or rejected. */
public class BudgetaAjustmentInfoActivityTest extends FlowsTestBase {

    /**
     * Returns only once orderNoTv has text, so each test acts on a loaded screen. KEY_TYPE_FLAG
     * 876 opens approval mode, and KEY_ID 9 is the id sent later.
     */
    private BudgetaAjustmentInfoActivity openForApproval() throws Exception {
        ok("Work_BudgetaAjustmentInfo.aspx", "{\"OrderNO\":\"TZ001\",\"DicEventsID\":\"1\",\"FlowEventID\":\"11\","
                + "\"RoleID_List\":\"r1\",\"DicEventsName\":\"办公\",\"FlowEventName\":\"文具\",\"ExecutorUser\":\"李四\","
                + "\"Amount\":300,\"BudgetAmount\":1000,\"BudgetAmount1\":700,\"Memo\":\"补充\",\"Status\":\"1\",\"EventsLogList\":[]}");
        Intent intent = new Intent().putExtra("KEY_ID", "9").putExtra("KEY_TYPE_FLAG", 876);
        BudgetaAjustmentInfoActivity act = open(BudgetaAjustmentInfoActivity.class, intent);
        request("Work_BudgetaAjustmentInfo.aspx");
        waitUntil(() -> ((TextView) act.findViewById(R.id.orderNoTv)).getText().length() > 0);
        return act;
    }

    @Test
    public void approvalSendsStatus2() throws Exception {
        BudgetaAjustmentInfoActivity act = openForApproval();
        assertEquals("单号：TZ001", ((TextView) act.findViewById(R.id.orderNoTv)).getText().toString());
        ok("Work_Events_AuditorStatus.aspx", "\"\"");
        click(act, R.id.approvalOkTv);
        okLatestDialog();
        CompanyServer.Request req = request("Work_Events_AuditorStatus.aspx");
        assertEquals("2", req.param("status"));
        assertEquals("9", req.param("id"));
        // The type sent is 33, which appears in neither the intent nor the reply.
        assertEquals("33", req.param("type"));
        assertEquals("tk", req.param("token"));
    }

    @Test
    public void rejectionWithoutReasonIsRefused() throws Exception {
        BudgetaAjustmentInfoActivity act = openForApproval();
        click(act, R.id.approvalNoTv);
        // The rejection dialog is confirmed with its reason left empty.
        okLatestDialog();
        assertEquals("请输入驳回理由！", toast());
        // No audit request was recorded, so the reason check stops the send.
        assertNull(server.last("Work_Events_AuditorStatus.aspx"));
    }
}
