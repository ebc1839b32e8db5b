/*
 * Checks the approval list screen against canned Work_FlowAuditorList answers. The first test
 * feeds a seal group and a payment group, waits for the six adapter rows, taps the payment child
 * and reads the intent started for a result. The second test loads one payment, then reloads with
 * an empty answer. It expects the list to be emptied and a failure toast, not the old rows kept.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApprovalActivity;
import com.yd.mgstarpro.ui.activity.FlowApprovalActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The approvals, grouped (seals, payments), and the detail screen a row's Group selects. */
public class FlowApprovalTest extends FlowsTestBase {

    @Test
    public void paymentRowOpensTheScreenItsGroupSelects() throws Exception {
        ok("Work_FlowAuditorList.aspx", "{\"CachetList\":[{\"ID\":\"7\",\"Group\":\"3\",\"CachetName\":\"公章\",\"OrderNO\":\"C1\",\"CompanyName\":\"总部\"}],"
                + "\"OrderList\":[{\"ID\":\"8\",\"Group\":\"2\",\"Amount\":12.5,\"OrderNO\":\"A1\",\"CompanyName\":\"总部\"}]}");
        FlowApprovalActivity act = open(FlowApprovalActivity.class, new Intent());
        // The token is the one signIn in the base sets on the application's user.
        assertEquals("tk", request("Work_FlowAuditorList.aspx").param("token"));
        RecyclerView rv = act.findViewById(R.id.rv);
        // seal header, child, footer; payment header, child, footer
        waitUntil(() -> rv.getAdapter().getItemCount() == 6);
        // Positions run seal header 0, seal child 1, seal footer 2, payment header 3, payment
        // child 4. Scrolling and idling make sure position 4 has a bound view holder before it is
        // looked up.
        rv.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        click(rv.findViewHolderForAdapterPosition(4).itemView);
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(EvectionReimbursementApprovalActivity.class.getName(), started.intent.getComponent().getClassName());
        // The row's ID and Group are passed on as strings, and the screen is started for a result
        // under request code 2018.
        assertEquals(2018, started.requestCode);
        assertEquals("8", started.intent.getStringExtra("ID"));
        assertEquals("2", started.intent.getStringExtra("Group"));
        assertEquals("APPROVAL_FLAG", started.intent.getStringExtra("APPROVAL_FLAG"));
    }

    @Test
    public void reloadWithoutPaymentsEmptiesTheList() throws Exception {
        ok("Work_FlowAuditorList.aspx", "{\"OrderList\":[{\"ID\":\"8\",\"Group\":\"2\",\"Amount\":12.5,\"OrderNO\":\"A1\",\"CompanyName\":\"总部\"}]}");
        FlowApprovalActivity act = open(FlowApprovalActivity.class, new Intent());
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // The empty object carries no OrderList, so the reload has no payments to show.
        ok("Work_FlowAuditorList.aspx", "{}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first refresh's closing animation
        ((SmartRefreshLayout) act.findViewById(R.id.srl)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Waiting for the second token-bearing request makes the assertions below judge the
        // reload, not the first load.
        sent("Work_FlowAuditorList.aspx", "token", 2);
        waitUntil(() -> "数据加载失败，请稍后重试！".equals(toast()));
        // The previous payment rows are dropped rather than left on screen when the answer holds
        // none.
        assertEquals(0, rv.getAdapter().getItemCount());
    }
}
