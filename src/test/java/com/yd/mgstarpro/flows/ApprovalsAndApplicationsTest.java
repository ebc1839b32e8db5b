package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.activity.ApplyListActivity;
import com.yd.mgstarpro.ui.activity.EventLogsActivity;
import com.yd.mgstarpro.ui.activity.FlowApprovalHistoryActivity;
import com.yd.mgstarpro.ui.activity.ReimbursementListActivity;
import com.yd.mgstarpro.ui.activity.TaskRemindActivity;

import java.util.ArrayList;

import org.junit.Test;

/** Jobs 27f, 28, 30, 31 and 34: applications to claim, my applications, the approval history, the log timeline, the reminder digest. */
public class ApprovalsAndApplicationsTest extends FlowsTestBase {

    @Test
    public void myApplicationsAreAskedFor() {
        open(ApplyListActivity.class, new Intent());
        assertEquals("tk", request("Work_FlowApply_HistoryList.aspx").param("token"));
    }

    @Test
    public void approvalHistoryIsAskedForByMonth() {
        open(FlowApprovalHistoryActivity.class, new Intent());
        assertNotNull(request("Work_FlowAuditorList_HistoryList.aspx").param("start_time"));
    }

    @Test
    public void claimableApplicationsAreAskedFor() {
        open(ReimbursementListActivity.class, new Intent());
        assertEquals("tk", request("Work_ReimbursementApplyList.aspx").param("token"));
    }

    @Test
    public void logTimelineShowsEachLog() {
        ArrayList<EventLog> logs = new Gson().fromJson("[{\"AddTime\":1700000000,\"Status\":\"1\",\"RealName\":\"张三\",\"RoleName\":\"经理\"},"
                + "{\"AddTime\":1700000100,\"Status\":\"2\",\"RealName\":\"李四\",\"RoleName\":\"财务\"}]", new TypeToken<ArrayList<EventLog>>() {
        }.getType());
        Intent intent = new Intent().putExtra(EventLogsActivity.KEY_EVENT_NAME, "付款-文具采购")
                .putParcelableArrayListExtra(EventLogsActivity.KEY_EVENT_LOGS, logs);
        EventLogsActivity act = open(EventLogsActivity.class, intent);
        assertEquals("文具采购", ((TextView) act.findViewById(R.id.eventLogNameTv)).getText().toString());
        assertEquals(2, ((ListView) act.findViewById(R.id.eventLogsLv)).getCount());
    }

    @Test
    public void reminderDigestListsWhatIsDue() throws Exception {
        ok("Work_PointVisitListReplenish.aspx", "{\"UnSchedulUserCount\":3,\"EventPointUnRelationCount\":0,\"PointUnLinkmanCount\":2}");
        TaskRemindActivity act = open(TaskRemindActivity.class, new Intent());
        request("Work_PointVisitListReplenish.aspx");
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }
}
