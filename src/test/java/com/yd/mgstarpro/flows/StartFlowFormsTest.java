/*
 * Opens the personal application forms with the Intent extras each reads, then checks both their
 * validation and what they send. Each form is first committed empty to show the toast it raises.
 * The city-transport claim is then filled in and sent, and its data JSON is read back field by
 * field. The personal-loan form is reached through ApplyCompanySelActivity, whose picked row
 * decides which screen starts next.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ListView;

import com.contrarywind.view.WheelView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.ui.activity.ApplyCompanySelActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyAddActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficActivity;
import com.yd.mgstarpro.ui.activity.PersonalLoanApplyAddActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The personal flows FlowPathApplyActivity starts, reached the way it reaches them. */
public class StartFlowFormsTest extends FlowsTestBase {

    /**
     * Only ID and name are set. The ID "c1" is what later comes back as PayCompanyID in the sent
     * claim.
     */
    private static ApplyCompany company() {
        ApplyCompany ac = new ApplyCompany();
        ac.setID("c1");
        ac.setCompanyName("星辰一公司");
        return ac;
    }

    @Test
    public void sealUseNeedsASeal() {
        ChapterApplyAddActivity act = open(ChapterApplyAddActivity.class, new Intent());
        assertOnScreen(act.findViewById(R.id.chapterInfoTv));
        click(act, R.id.commitTv);
        // Commit first asks for confirmation. Once that is confirmed, the form finds no seal
        // chosen and shows the toast instead of sending.
        okLatestDialog();
        assertEquals("请选择用章！", toast());
    }

    @Test
    public void sealOutPickerShowsItsChoices() {
        ChapterApplyAddActivity act = open(ChapterApplyAddActivity.class, new Intent());
        click(act, R.id.outTv);
        // The yes/no picker opens as a dialog, so its WheelView is looked up in the dialog
        // window's view tree.
        WheelView wheel = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class).get(0);
        assertOnScreen(wheel);
        List<String> drawn = new ArrayList<>();
        // This Canvas records every drawText call, so the texts the wheel draws can be compared in
        // the order they were drawn.
        wheel.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Arrays.asList("是", "否"), drawn);
    }

    @Test
    public void personalLoanOpensWithThePickedCompany() throws Exception {
        ok("Work_PayCompanyList.aspx", "[{\"ID\":\"c1\",\"CompanyName\":\"星辰一公司\"}]");
        // With flag 2, picking a company starts PersonalLoanApplyAddActivity, as the next asserts
        // show.
        ApplyCompanySelActivity sel = open(ApplyCompanySelActivity.class, new Intent().putExtra("KEY_TARGET_FLAG", 2));
        ListView lv = sel.findViewById(R.id.lv);
        waitUntil(() -> lv.getCount() == 1);
        shadowOf(lv).performItemClick(0);
        // The item click starts the next screen at once, so the Intent is read without waiting.
        Intent next = shadowOf(sel).getNextStartedActivity();
        assertEquals(PersonalLoanApplyAddActivity.class.getName(), next.getComponent().getClassName());

        PersonalLoanApplyAddActivity act = open(PersonalLoanApplyAddActivity.class, next);
        assertOnScreen(act.findViewById(R.id.hopeTimeTv));
        click(act, R.id.commitTv);
        okLatestDialog();
        assertEquals("请选择希望到款时间！", toast());
    }

    @Test
    public void cityTransportClaimIsSent() throws Exception {
        // The company travels under KEY_SEL_AC. putExtra accepts it, so ApplyCompany is Parcelable
        // or Serializable.
        Intent intent = new Intent().putExtra(ApplyCompanySelActivity.KEY_SEL_AC, company())
                .putExtra("budget", 100d).putExtra("event_hint", "");
        CityInsideTrafficActivity act = open(CityInsideTrafficActivity.class, intent);
        assertOnScreen(act.findViewById(R.id.remarkEt));
        click(act, R.id.commitTv);
        okLatestDialog();
        // This empty commit stops at the reason field before anything is sent.
        assertEquals("请输入申请事由！", toast());

        ((EditText) act.findViewById(R.id.remarkEt)).setText("打车去客户处");
        ((EditText) act.findViewById(R.id.fullNameEt)).setText("张三");
        ((EditText) act.findViewById(R.id.PayeeBankNameEt)).setText("工商银行");
        ((EditText) act.findViewById(R.id.bankNumberEt)).setText("6222");
        // The amount is typed into the dialog that moneyTv opens. "56.5" is later sent as "56.50",
        // with two decimals.
        click(act, R.id.moneyTv);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.moneyEt)).setText("56.5");
        okLatestDialog();
        ok("Work_CityTrafficAdd.aspx", "\"\"");
        click(act, R.id.commitTv);
        // As with the empty commit, the confirmation dialog must be accepted before the claim is
        // sent.
        okLatestDialog();

        // The whole claim travels as one JSON string in the data parameter.
        JSONObject data = new JSONObject(request("Work_CityTrafficAdd.aspx").param("data"));
        assertEquals("56.50", data.getString("Amount"));
        assertEquals("c1", data.getString("PayCompanyID"));
        assertEquals("打车去客户处", data.getString("Memo"));
        assertEquals("6222", data.getString("PayeeAccount"));
    }
}
