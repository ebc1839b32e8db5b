/*
 * Covers the budget adjustment list, its add form and the executors' event task list. The add form
 * is filled through its pick dialogs from one subject list reply and checked against the
 * adjustable budget before sending. The task list opens the event form carrying the adjustment's
 * ID.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentAddActivity;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentListActivity;
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity;
import com.yd.mgstarpro.ui.activity.EventTaskListActivity;

import org.junit.Test;

/** Budget adjustments ("-5") and the event tasks they give their executors (taskInfoLl). */
public class BudgetaAjustmentTest extends FlowsTestBase {

    @Test
    public void adjustmentListsEachStatus() {
        open(BudgetaAjustmentListActivity.class, new Intent());
        // The list sends four requests, one per status; sorting the values makes the check
        // independent of their order.
        assertEquals("[1, 2, 3, 4]", sent("Work_BudgetaAjustmentList.aspx", "status", 4).stream().sorted().toList().toString());
    }

    @Test
    public void adjustmentIsSentWithinTheAvailableBudget() throws Exception {
        // Amount 1000 is the budget and Amount1 400 is the adjustable part. There is one subject
        // d1 with one event f1 and one executor r9, so each picker has a single choice.
        ok("Work_BudgetaAjustment_EventsList.aspx", "{\"Amount\":1000,\"Amount1\":400,\"UserList\":[],\"EventsList\":[{\"DicEventsID\":\"d1\","
                + "\"DicEventsName\":\"办公\",\"FlowEventsList\":[{\"FlowEventID\":\"f1\",\"EventName\":\"文具\",\"Category\":\"1\"}],"
                + "\"UserList\":[{\"RoleID_List\":\"r9\",\"ExecutorUser\":\"李四\"}]}]}");
        BudgetaAjustmentAddActivity act = open(BudgetaAjustmentAddActivity.class, new Intent());
        request("Work_BudgetaAjustment_EventsList.aspx");
        waitUntil(() -> true);
        click(act, R.id.commitTv);
        // On an empty form, the first thing checked is the first-level subject.
        assertEquals("请选择一级科目！", toast());
        // The three pickers are filled in order: subject, then event, then executor, each through
        // its dialog.
        for (int id : new int[]{R.id.dicEventsTv, R.id.flowEventTv, R.id.eventUserTv}) {
            click(act, id);
            pickLatestDialog();
        }
        ((EditText) act.findViewById(R.id.amountEt)).setText("500");
        ((EditText) act.findViewById(R.id.memoEt)).setText("追加文具");
        click(act, R.id.commitTv);
        // 500 is under 1000 but over 400, so the limit checked is Amount1.
        assertEquals("金额不能超过可调整预算！", toast());

        ((EditText) act.findViewById(R.id.amountEt)).setText("300");
        ok("Work_BudgetaAjustmentAdd.aspx", "\"\"");
        click(act, R.id.commitTv);
        CompanyServer.Request req = request("Work_BudgetaAjustmentAdd.aspx");
        assertEquals("f1", req.param("flow_event_id"));
        assertEquals("r9", req.param("role_id_list"));
        // 300 is within 400. The request carries the picked event f1, the executor r9 and the
        // amount with two decimals.
        assertEquals("300.00", req.param("amount"));
    }

    @Test
    public void eventTaskOpensItsFormWithTheAdjustment() throws Exception {
        ok("Work_BudgetaAjustmentList_ExecutorUser.aspx", "[{\"ID\":\"b7\",\"FlowEventID\":\"f1\",\"DicEventsName\":\"办公\","
                + "\"FlowEventName\":\"文具\",\"ExecutorUser\":\"张三\",\"Amount\":300,\"AddTime\":1700000000}]");
        ok("Work_EventsAttribute.aspx", "{\"EventName\":\"文具\",\"FlowDocumentList\":[]}");
        EventTaskListActivity act = open(EventTaskListActivity.class, new Intent());
        ListView lv = act.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);
        org.robolectric.Shadows.shadowOf(lv).performItemClick(0);
        // Clicking the task asks for the event's attributes by its FlowEventID f1.
        assertEquals("f1", request("Work_EventsAttribute.aspx").param("flow_event_id"));
        waitUntil(() -> org.robolectric.Shadows.shadowOf(act).peekNextStartedActivity() != null);
        Intent next = org.robolectric.Shadows.shadowOf(act).getNextStartedActivity();
        assertEquals(EventCommonAddActivity.class.getName(), next.getComponent().getClassName());
        // The event form is started with the adjustment ID b7.
        assertEquals("b7", next.getStringExtra(EventCommonAddActivity.KEY_BUDGET_ADJUSTMENT_ID));
    }
}
