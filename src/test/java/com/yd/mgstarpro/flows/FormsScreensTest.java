/*
 * Opens the flow forms one by one with canned answers and checks what they show and what they send
 * on. The screens are the flow start list, the category filter of my applications, the history
 * search tabs, a city transport claim reopened for correction, a travel loan claim's confirm
 * dialog, and the point cost month picker. Rows are found by their text through withText and
 * rowWithText, because the lists are filled from JSON. Each test registers its answer with ok
 * before open, since the screens load as they open.
 */
package com.yd.mgstarpro.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yd.mgstarpro.R;
import com.google.gson.Gson;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointCost;
import com.yd.mgstarpro.ui.activity.ApplyCompanySelActivity;
import com.yd.mgstarpro.ui.activity.ApplyListActivity;
import com.yd.mgstarpro.ui.activity.ApplyScreeningConditions1Activity;
import com.yd.mgstarpro.ui.activity.ApplyScreeningConditionsActivity;
import com.yd.mgstarpro.ui.activity.BudgetaAjustmentListActivity;
import com.yd.mgstarpro.ui.activity.CityInsideTrafficActivity;
import com.yd.mgstarpro.ui.activity.EvectionReimbursementApplyActivity;
import com.yd.mgstarpro.ui.activity.FlowPathApplyActivity;
import com.yd.mgstarpro.ui.activity.SelPointCostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The forms: starting a flow, my applications' 分类查看, the claims' submit dialog and log, the history's search tabs. */
public class FormsScreensTest extends FlowsTestBase {

    /**
     * One category, 行政, holding one event, 文具采购, with zero counts and every lock flag 0. The flow
     * start screen and the category filter both load it from Work_EventsList.
     */
    private static final String EVENTS = "{\"ReimbursementApplyCount\":0,\"BudgetAdjustmentCount\":0,\"FlowApplyStatus\":\"2\",\"EventsList\":"
            + "[{\"DicEventsID\":\"d1\",\"Dickey\":\"行政\",\"FlowBasisID\":\"b1\",\"FlowEventsList\":[{\"FlowEventID\":\"f1\",\"EventName\":\"文具采购\"}]}],"
            + "\"EvectionStatusForLock\":0,\"EvectionContent\":\"\",\"SealStatusForLock\":0,\"SealContent\":\"\","
            + "\"CityTrafficStatusForLock\":0,\"CityTrafficContent\":\"\",\"LoanStatusForLock\":0,\"LoanContent\":\"\"}";

    /** The view in the tree showing this text, or null. */
    private static View withText(View v, String text) {
        // The search is depth-first and checks a view before its children, so the first match in
        // layout order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row of a RecyclerView holding the view that shows this text. */
    private static View rowWithText(RecyclerView rv, String text) {
        View v = withText(rv, text);
        while (v != null && v.getParent() != rv) v = (View) v.getParent();
        return v;
    }

    @Test
    public void budgetAdjustmentIsStartedFromThePersonalEntries() throws Exception {
        ok("Work_EventsList.aspx", EVENTS);
        FlowPathApplyActivity act = open(FlowPathApplyActivity.class, new Intent());
        RecyclerView rv = act.findViewById(R.id.rv);
        // Waiting for the event from EVENTS shows the answer has been bound before the fixed
        // entries are checked.
        waitUntil(() -> withText(rv, "文具采购") != null);
        // 我的申请 and its red dot stay on the right, clear of 返回
        assertOnScreen(act.findViewById(R.id.hintRedPointIv));
        // getLeft is relative to the parent, so toolsTv's left is added to rightToolsRl's to place
        // it in the title bar. For example, 600 + 20 = 620 must exceed returnIv's right edge.
        assertTrue(act.findViewById(R.id.toolsTv).getLeft() + act.findViewById(R.id.rightToolsRl).getLeft() > act.findViewById(R.id.returnIv).getRight());

        // This entry appears although EVENTS does not name it, so the screen supplies it itself.
        View entry = rowWithText(rv, "科目预算调整申请");
        assertOnScreen(entry);
        click(entry);
        assertEquals(BudgetaAjustmentListActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myApplicationsAreFilteredByCategory() throws Exception {
        ok("Work_FlowApply_HistoryList.aspx", "{\"CommonItemList1\":[],\"CommonItemList2\":[],\"CommonItemList3\":[],\"CommonItemList4\":[]}");
        ApplyListActivity list = open(ApplyListActivity.class, new Intent());
        assertOnScreen(list.findViewById(R.id.rb4));
        // The intent toolsTv starts is reused below, so the filter screen receives exactly the
        // extras the list passes.
        click(list, R.id.toolsTv);

        ok("Work_EventsList.aspx", EVENTS);
        ApplyScreeningConditions1Activity act = open(ApplyScreeningConditions1Activity.class, shadowOf(list).getNextStartedActivity());
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> withText(rv, "文具采购") != null);
        assertOnScreen(withText(rv, "行政"));
        // 出差申请 is not in EVENTS either, and choosing it alone makes the result list [1].
        click(withText(rv, "出差申请"));
        click(act, R.id.tv_commit);
        assertEquals("[1]", shadowOf(act).getResultIntent().getStringArrayListExtra(ApplyScreeningConditions1Activity.REQUEST_CONDITIONS_KEY).toString());
    }

    @Test
    public void approvalHistorySearchShowsItsTabs() {
        ApplyScreeningConditionsActivity act = open(ApplyScreeningConditionsActivity.class, new Intent());
        RadioButton byOrder = act.findViewById(R.id.rb2);
        assertOnScreen(byOrder);
        assertEquals("按单号", byOrder.getText().toString());
        androidx.viewpager.widget.ViewPager vp = act.findViewById(R.id.vp);
        assertOnScreen(vp);
        click(byOrder);
        // the pager slides to the order-number page (its scroll runs on drawing, which a test has not)
        assertEquals(1, vp.getCurrentItem());
        // A non-zero height shows the order-number page has been laid out, not just selected.
        assertTrue(act.findViewById(R.id.orderOnEt).getHeight() > 0);
    }

    @Test
    public void correctedCityTransportClaimShowsItsApprovalLog() throws Exception {
        ok("Work_CityTrafficInfo.aspx", "{\"OrderNO\":\"JT1\",\"Memo\":\"打车\",\"Amount\":56.5,\"PayCompanyID\":\"c1\",\"PayCompanyName\":\"星辰一公司\","
                + "\"Payee\":\"张三\",\"PayeeBank\":\"工行\",\"PayeeAccount\":\"6222\",\"PicList\":[],\"Status\":\"2\",\"CityTrafficLogList\":"
                + "[{\"AddTime\":1700000000,\"Status\":\"1\",\"RealName\":\"张三\",\"RoleName\":\"经理\"},{\"AddTime\":1700000100,\"Status\":\"2\",\"RealName\":\"李四\",\"RoleName\":\"财务\"}]}");
        // KEY_EVENT_CORRECT opens the claim for correction, and the preselected company matches
        // the PayCompanyID in the answer.
        Intent intent = new Intent().putExtra("ID", "7").putExtra("KEY_EVENT_CORRECT", 1).putExtra("budget", 100d)
                .putExtra(ApplyCompanySelActivity.KEY_SEL_AC, new ApplyCompany("c1", "星辰一公司"));
        CityInsideTrafficActivity act = open(CityInsideTrafficActivity.class, intent);
        TextView start = act.findViewById(R.id.logStartStatusTv);
        // The log's first entry shows as 提交申请 once the info request has been answered and bound.
        waitUntil(() -> "提交申请".contentEquals(start.getText()));
        assertOnScreen(act.findViewById(R.id.remarkEt));
        assertEquals(View.VISIBLE, act.findViewById(R.id.logRootView).getVisibility());
        // The answer's OrderNO JT1 is shown after the 单号： prefix.
        assertEquals("单号：JT1", ((TextView) act.findViewById(R.id.orderNoTv)).getText().toString());
    }

    @Test
    public void travelLoanClaimAsksToConfirmItsAmounts() throws Exception {
        ok("Work_BusinessApplyLoanInfo.aspx", "{\"ID\":\"99\",\"StartTime\":1718064000,\"PayCompanyID\":\"c1\",\"PayCompanyName\":\"星辰一公司\",\"Payee\":\"张三\","
                + "\"PayeeBank\":\"工行\",\"PayeeAccount\":\"6222\",\"Amount\":2000,\"BusinessApplyDestinationList\":"
                + "[{\"Province\":\"33\",\"ProvinceName\":\"浙江\",\"City\":\"3301\",\"CityName\":\"杭州\",\"Days\":3}]}");
        // The intent names the loan ID 99 that the answer describes, with eaiType "2" and group
        // "9".
        Intent intent = new Intent().putExtra("group", "9").putExtra("ID", "99").putExtra("eaiType", "2");
        EvectionReimbursementApplyActivity act = open(EvectionReimbursementApplyActivity.class, intent);
        TextView payee = act.findViewById(R.id.PayeeBankNameTv);
        waitUntil(() -> "工行".contentEquals(payee.getText()));
        assertOnScreen(act.findViewById(R.id.commitTv));
        click(act, R.id.commitTv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both lines show the 2000 advance formatted as ¥2000.00元; no expense has been entered in
        // the form.
        assertEquals("还需还款金额：¥2000.00元", ((TextView) dialog.findViewById(R.id.reimbursementAmount)).getText().toString());
        assertEquals("借支金额：¥2000.00元", ((TextView) dialog.findViewById(R.id.cashAdvanceAmount)).getText().toString());
        click(dialog.findViewById(R.id.cancel));
        // Cancel only closes the dialog; nothing is submitted.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void pointCostMonthIsAddedAndGoesBack() throws Exception {
        ok("Work_EventsPointCostList.aspx", "[{\"ObjId\":\"pc1\",\"Year\":2024,\"Month\":4,\"Amount\":\"1200.00\"}]");
        Intent intent = new Intent().putExtra("EventTypeInfo", new Gson().fromJson("{\"FlowEventID\":\"f2\",\"EventName\":\"驻点活动\",\"IsPointCost\":1}", EventTypeInfo.class))
                .putExtra("selPa", new Gson().fromJson("{\"PointNO\":\"P1\",\"PointName\":\"南站驻点\"}", PointAmount.class));
        SelPointCostActivity act = open(SelPointCostActivity.class, intent);
        RecyclerView rv = act.findViewById(R.id.rv);
        // The single month on page 1 gives one row.
        waitUntil(() -> rv.getChildCount() == 1);
        View add = rv.getChildAt(0).findViewById(R.id.addTv);
        assertOnScreen(add);
        // Adding moves the month into the chosen list, selRv, which the commit then returns.
        click(add);
        assertOnScreen(act.findViewById(R.id.selRv));
        click(act, R.id.commitTv);
        assertEquals(1, shadowOf(act).getResultIntent().getParcelableArrayListExtra("selPointCosts").size());
    }

    @Test
    public void pointCostLoadMoreGoesOnPastAPageOfChosenMonths() throws Exception {
        // pc2 is passed in as already chosen, so a page holding only pc2 adds no row.
        String chosenMonth = "{\"ObjId\":\"pc2\",\"Year\":2024,\"Month\":5,\"Amount\":\"800.00\"}";
        ok("Work_EventsPointCostList.aspx", "[{\"ObjId\":\"pc1\",\"Year\":2024,\"Month\":4,\"Amount\":\"1200.00\"}]");
        ArrayList<PointCost> chosen = new ArrayList<>();
        chosen.add(new Gson().fromJson(chosenMonth, PointCost.class));
        Intent intent = new Intent().putExtra("EventTypeInfo", new Gson().fromJson("{\"FlowEventID\":\"f2\",\"EventName\":\"驻点活动\",\"IsPointCost\":1}", EventTypeInfo.class))
                .putExtra("selPa", new Gson().fromJson("{\"PointNO\":\"P1\",\"PointName\":\"南站驻点\"}", PointAmount.class))
                .putParcelableArrayListExtra("selPointCosts", chosen);
        SelPointCostActivity act = open(SelPointCostActivity.class, intent);
        RecyclerView rv = act.findViewById(R.id.rv);
        waitUntil(() -> rv.getChildCount() == 1);
        // page 2 holds only the month chosen already
        ok("Work_EventsPointCostList.aspx", "[" + chosenMonth + "]");
        // onLoadMore is called directly with the screen's refresh layout instead of dragging.
        act.onLoadMore(act.getSrl()); // the pull-up
        // Page 2 brings only pc2, which is already chosen, so nothing new shows and the no-more
        // toast appears.
        waitUntil(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        act.onLoadMore(act.getSrl());
        // Three requests are the first load, page 2 and page 3.
        waitUntil(() -> server.requests().stream().filter(r -> r.page.equals("Work_EventsPointCostList.aspx")).count() == 3);
        // The page counter moved past page 2 even though that page added no row, so the next
        // pull-up asks for page 3.
        assertEquals("3", server.last("Work_EventsPointCostList.aspx").param("page"));
    }
}
