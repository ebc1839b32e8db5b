/*
 * Fills a travel application step by step. The empty form is refused, then a departure time and
 * one destination are added, and the commit asks for the destination type before the application
 * is sent and its data checked.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EvectionDestination;
import com.yd.mgstarpro.beans.Region;
import com.yd.mgstarpro.ui.activity.EvectionApplyAddActivity;

import org.json.JSONObject;
import org.junit.Test;

/** A travel application (FlowPathApplyActivity's "-1" entry) is checked, classified, then sent. */
public class EvectionApplyAddActivityTest extends FlowsTestBase {

    @Test
    public void travelApplicationIsSent() throws Exception {
        EvectionApplyAddActivity act = open(EvectionApplyAddActivity.class, new Intent());
        click(act, R.id.commitTv);
        // The departure time is the first field checked.
        assertEquals("请选择预计出发时间！", toast());

        click(act, R.id.departureTimeTv);
        pickLatestDialog();
        click(act, R.id.addDestinationTv);
        // The destination comes back as the result of the screen that the add button started: city
        // 3201, 3 days, with a memo.
        returnFromNext(act, new Intent().putExtra("ADD",
                new EvectionDestination(new Region("32", "江苏"), new Region("3201", "南京"), 3, "客户拜访")));
        ok("Work_BusinessApply_DestinationType.aspx", "\"1\"");
        ok("Work_BusinessApplyAdd.aspx", "\"\"");
        click(act, R.id.commitTv);
        okLatestDialog();
        request("Work_BusinessApply_DestinationType.aspx");
        waitUntil(() -> true);
        // A second confirmation follows the type reply before the add request goes out.
        okLatestDialog();

        JSONObject data = new JSONObject(request("Work_BusinessApplyAdd.aspx").param("data"));
        // Type is the destination type reply "1", and Days 3 comes from the single destination.
        assertEquals("1", data.getString("Type"));
        assertEquals(3, data.getInt("Days"));
        JSONObject dest = data.getJSONArray("BusinessApplyDestinationList").getJSONObject(0);
        assertEquals("3201", dest.getString("City"));
        assertEquals("客户拜访", dest.getString("Memo"));
    }
}
