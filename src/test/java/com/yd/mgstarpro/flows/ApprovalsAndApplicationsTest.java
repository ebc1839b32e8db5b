/*
 * Drives the application and approval screens through FlowsTestBase. Each test sets the reply for
 * an endpoint with ok before the screen opens, opens the screen, waits until its data shows,
 * clicks through it, and then reads back the sent request with request to check its parameters.
 * Some tests chain screens by opening the next one from the intent the previous one started, so
 * the extras handed on are the ones the app built. The rest open a screen from an intent built in
 * the test.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.activity.ApplyCompanySelActivity;
import com.yd.mgstarpro.ui.activity.ApplyListActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApplyActivity;
import com.yd.mgstarpro.ui.activity.EventLogsActivity;
import com.yd.mgstarpro.ui.activity.FlowApprovalHistoryActivity;
import com.yd.mgstarpro.ui.activity.FlowPathApplyActivity;
import com.yd.mgstarpro.ui.activity.ReimbursementListActivity;
import com.yd.mgstarpro.ui.activity.TaskRemindActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Applications to claim, my applications, the approval history, the log timeline, the reminder digest. */
public class ApprovalsAndApplicationsTest extends FlowsTestBase {

    /**
     * Only the session token "tk" is checked on the history request that the screen sends when it
     * opens.
     */
    @Test
    public void myApplicationsAreAskedFor() {
        open(ApplyListActivity.class, new Intent());
        assertEquals("tk", request("Work_FlowApply_HistoryList.aspx").param("token"));
    }

    /**
     * No month value is pinned, only that start_time is sent, so the test does not depend on
     * today's date.
     */
    @Test
    public void approvalHistoryIsAskedForByMonth() {
        open(FlowApprovalHistoryActivity.class, new Intent());
        assertNotNull(request("Work_FlowAuditorList_HistoryList.aspx").param("start_time"));
    }

    @Test
    public void approvedTripIsClaimedWithThePickedCompany() throws Exception {
        // ReimbursementApplyCount is 1 and every lock field is 0. With this reply the claim entry
        // reimbursementLl becomes visible, which the test waits for before clicking.
        ok("Work_EventsList.aspx", "{\"ReimbursementApplyCount\":1,\"BudgetAdjustmentCount\":0,\"FlowApplyStatus\":\"1\",\"EventsList\":[],"
                + "\"EvectionStatusForLock\":0,\"EvectionContent\":\"\",\"SealStatusForLock\":0,\"SealContent\":\"\","
                + "\"CityTrafficStatusForLock\":0,\"CityTrafficContent\":\"\",\"LoanStatusForLock\":0,\"LoanContent\":\"\"}");
        // One approved trip: ID 88, Group 1, BusinessApplyType 2, with a single destination of 2
        // days. The list must show exactly this one row.
        ok("Work_ReimbursementApplyList.aspx", "[{\"ID\":\"88\",\"Group\":\"1\",\"Type\":\"上海\",\"BusinessApplyType\":\"2\",\"OrderNO\":\"B1\","
                + "\"AddTime\":1700000000,\"StartTime\":1700000000,\"BusinessApplyDestinationList\":[{\"Province\":\"31\",\"ProvinceName\":\"上海\","
                + "\"City\":\"3101\",\"CityName\":\"上海\",\"Days\":\"2\"}]}]");
        // The can-add check answers "1", and after that reply the list goes on to start the
        // company picker.
        ok("Work_EventsPayItem_CanAdd.aspx", "\"1\"");
        ok("Work_PayCompanyList.aspx", "[{\"ID\":\"c1\",\"CompanyName\":\"星辰一公司\"}]");
        FlowPathApplyActivity flows = open(FlowPathApplyActivity.class, new Intent());
        View entry = flows.findViewById(R.id.reimbursementLl);
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        click(entry);
        // The list is opened from the intent that the entry click started, so its extras are the
        // app's own.
        ReimbursementListActivity list = open(ReimbursementListActivity.class, shadowOf(flows).getNextStartedActivity());
        ListView lv = list.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);
        clickItem(lv, 0);
        // Clicking the row asks whether a claim can be added for event 88, which is the row's ID.
        assertEquals("88", request("Work_EventsPayItem_CanAdd.aspx").param("event_id"));
        // The next screen starts only after the can-add reply, so the test waits before taking the
        // intent.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        // Flag 3 is what the company picker gets from this path; with it, picking a company leads
        // on to the travel claim form.
        assertEquals(3, next.getIntExtra("KEY_TARGET_FLAG", 0));

        ApplyCompanySelActivity sel = open(ApplyCompanySelActivity.class, next);
        ListView companies = sel.findViewById(R.id.lv);
        waitUntil(() -> companies.getCount() == 1);
        clickItem(companies, 0);
        EvectionReimbursementApplyActivity form = open(EvectionReimbursementApplyActivity.class, shadowOf(sel).getNextStartedActivity());
        // The picked company's name reaches the form, and the trip nature text shown is checked
        // for this BusinessApplyType 2 row.
        assertEquals("星辰一公司", ((TextView) form.findViewById(R.id.applyCompanyTv)).getText().toString());
        assertEquals("省外出差", ((TextView) form.findViewById(R.id.evectionNatureTv)).getText().toString());
    }

    @Test
    public void travelClaimSendsItsVoucherPhoto() throws Exception {
        ArrayList<Destination> des = new Gson().fromJson("[{\"Province\":\"31\",\"ProvinceName\":\"上海\",\"City\":\"3101\",\"CityName\":\"上海\",\"Days\":\"2\"}]",
                new TypeToken<ArrayList<Destination>>() {
                }.getType());
        // The form receives the trip through extras: paying company c1, trip 88 of type 2, its
        // start time, its destinations and group 1.
        Intent intent = new Intent().putExtra(ApplyCompanySelActivity.KEY_SEL_AC, new ApplyCompany("c1", "星辰一公司")).putExtra("eaiId", "88")
                .putExtra("eaiType", "2").putExtra("StartTime", 1700000000L).putParcelableArrayListExtra("eaiDes", des).putExtra("group", "1");
        ((MyApplication) RuntimeEnvironment.getApplication()).user.setBankNumber("6222");
        EvectionReimbursementApplyActivity form = open(EvectionReimbursementApplyActivity.class, intent);
        // The payee bank name is typed into the dialog that tapping its field opens, and then
        // confirmed.
        click(form, R.id.PayeeBankNameTv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.moneyEt)).setText("工行");
        okLatestDialog();
        // the first cost's 凭证 grid: its add cell opens the picker, which hands back one photo
        ((ListView) form.findViewById(R.id.lv)).setSelection(2);
        // Scrolling the list to position 2 and idling the main looper gets that row built, so
        // costGv1 can be found.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = form.findViewById(R.id.costGv1);
        // Child 0 is the add cell because the grid holds no photo yet; clicking it starts the
        // picker activity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ArrayList<LocalMedia> picked = new ArrayList<>(Collections.singletonList(new LocalMedia()));
        // The photo must exist on disk, so it is created in the test's temporary folder.
        picked.get(0).setPath(tmp.newFile("photo.jpg").getPath());
        // The picker's result, carrying the one photo, is fed back for the intent that the click
        // started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        shadowOf(Looper.getMainLooper()).idle();
        ok("Work_ReimbursementAdd.aspx", "\"\"");
        click(form, R.id.commitTv);
        okLatestDialog();
        String sent = request("Work_ReimbursementAdd.aspx").param("data");
        // Pictures holds a generated name made of u1, a run of digits and index 0, not the local
        // file path.
        assertTrue(sent, sent.matches(".*\"Pictures\":\"android_cost_u1_\\d+_0\\.jpg\".*"));
    }

    @Test
    public void travelNoClaimWithoutPayingCompanyGoesOut() {
        // Only ID, type and group are given: there is no paying company extra and no destination
        // list.
        Intent intent = new Intent().putExtra("eaiId", "88").putExtra("eaiType", "2").putExtra("group", "1");
        EvectionReimbursementApplyActivity form = open(EvectionReimbursementApplyActivity.class, intent);
        // Once confirmed, the no-claim button still sends Work_ReimbursementAdd.
        click(form, R.id.noReimbursementTv);
        okLatestDialog();
        String sent = request("Work_ReimbursementAdd.aspx").param("data");
        // IsReimbursement "2" marks the no-claim case, and PayCompanyID goes out as an empty
        // string.
        assertTrue(sent, sent.contains("\"IsReimbursement\":\"2\"") && sent.contains("\"PayCompanyID\":\"\""));
    }

    @Test
    public void logTimelineShowsEachLog() {
        // Two logs in time order, by two people in two roles.
        ArrayList<EventLog> logs = new Gson().fromJson("[{\"AddTime\":1700000000,\"Status\":\"1\",\"RealName\":\"张三\",\"RoleName\":\"经理\"},"
                + "{\"AddTime\":1700000100,\"Status\":\"2\",\"RealName\":\"李四\",\"RoleName\":\"财务\"}]", new TypeToken<ArrayList<EventLog>>() {
        }.getType());
        Intent intent = new Intent().putExtra(EventLogsActivity.KEY_EVENT_NAME, "付款-文具采购")
                .putParcelableArrayListExtra(EventLogsActivity.KEY_EVENT_LOGS, logs);
        EventLogsActivity act = open(EventLogsActivity.class, intent);
        // The name extra holds a prefix and a dash, and the header shows only the part after the
        // dash.
        assertEquals("文具采购", ((TextView) act.findViewById(R.id.eventLogNameTv)).getText().toString());
        // The list shows one row per log.
        assertEquals(2, ((ListView) act.findViewById(R.id.eventLogsLv)).getCount());
    }

    @Test
    public void reminderDigestListsWhatIsDue() throws Exception {
        // Two of the three counts are non-zero (3 and 2), which matches the two items the digest
        // is expected to list.
        ok("Work_PointVisitListReplenish.aspx", "{\"UnSchedulUserCount\":3,\"EventPointUnRelationCount\":0,\"PointUnLinkmanCount\":2}");
        TaskRemindActivity act = open(TaskRemindActivity.class, new Intent());
        // This test only waits for the request and does not check its parameters.
        request("Work_PointVisitListReplenish.aspx");
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
    }
}
