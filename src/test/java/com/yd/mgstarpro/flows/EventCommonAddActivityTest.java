/*
 * Drives the server-configured event form from an empty submit to a filled one and checks the JSON
 * it posts. A commit with no reason must be refused by a toast. The reason and amount are then
 * typed through input dialogs, and the confirmed second commit's data param is parsed and checked.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.ui.activity.EventCommonAddActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A server-configured event form, opened as FlowPathApplyActivity opens it (EventTypeInfo, Type "3"). */
public class EventCommonAddActivityTest extends FlowsTestBase {

    /**
     * Both the reason dialog and the amount dialog hold their text field under moneyEt, so one
     * helper fills either; it confirms through okLatestDialog, which spaces the tap from the
     * previous one.
     */
    private static void typeInLatestDialog(int id, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(id)).setText(text);
        okLatestDialog();
    }

    @Test
    public void eventIsSentWithItsReasonAndAmount() throws Exception {
        EventTypeInfo eti = new Gson().fromJson("{\"FlowBasisID\":\"b1\",\"FlowEventID\":\"f1\",\"EventName\":\"文具采购\","
                + "\"Category\":\"1\",\"EventType\":\"1\",\"FlowDocumentList\":[]}", EventTypeInfo.class);
        Intent intent = new Intent().putExtra("EventTypeInfo", eti).putExtra("Type", "3");
        EventCommonAddActivity act = open(EventCommonAddActivity.class, intent);
        assertOnScreen(act.findViewById(R.id.remarkTv));
        click(act, R.id.commitTv);
        // The commit asks for confirmation first, so the missing-reason toast appears only after
        // OK.
        okLatestDialog();
        assertEquals("请输入申请事由！", toast());

        click(act, R.id.remarkTv);
        typeInLatestDialog(R.id.moneyEt, "购买办公文具");
        click(act, R.id.addAmountTv);
        typeInLatestDialog(R.id.moneyEt, "120");
        click(act, R.id.commitTv);
        okLatestDialog();
        JSONObject data = new JSONObject(request("Work_EventsMergeAdd.aspx").param("data"));
        assertEquals("f1", data.getString("FlowEventID"));
        assertEquals("购买办公文具", data.getString("Memo"));
        // The typed "120" is sent formatted to two decimals; one amount added gives PayTimes 1.
        assertEquals("120.00", data.getString("Amount"));
        assertEquals(1, data.getInt("PayTimes"));
    }
}
