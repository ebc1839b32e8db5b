/*
 * Robolectric tests for the AI dashboards. Most tests first register a JSON answer for a page with
 * ok and open a screen with the extras its caller sets. They then read the request the screen sent
 * with request and poll with waitUntil until the answer is drawn. The session method logs in
 * before every test and sets company number 999. Tests of MainActivity reach the AI tab through
 * aiTab, which checks rb4 on the bottom bar and lets the main looper run. The two receivables list
 * tests share companyRows to find a pager page's list and wait for its rows.
 */
package com.yd.mgstarpro.ui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ServerTestBase;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.stub.server.CompanyServer;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.fragment.AiNewFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiCustomerMainActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiFundingGapActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiProfitActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceiptsBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesAllActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.CapitalDepositActivity;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiCustomerFragment;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiReceiptsClFragment;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiReceiptsSsFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The AI tab of MainActivity, and the dashboards opened with the extras AchievementFragment and AiCustomerFragment give. */
public class AiDashboardsTest extends ServerTestBase {

    /**
     * Runs before every test, so each one starts logged in. The company number is set after login
     * so that it replaces whatever login stored.
     */
    @Before
    public void session() {
        MyApplication app = Screens.login();
        app.sysRoleInfo.setCompanyNO("999"); // the IT account sees every AI module
    }

    /**
     * Builds an explicit Intent for a screen class against the Robolectric application; callers
     * chain their extras onto it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }


    /**
     * Returns the AI tab fragment of a running MainActivity, and fails the test if no such
     * fragment is attached after the switch.
     */
    private static Fragment aiTab(MainActivity main) {
        // the bottom bar's group, beside the tabs' frame (the tabs hold groups of the same id)
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.fragmentFl).getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // The tab frame itself is skipped, because its tabs hold groups with the same rg id,
            // and checking one of those would switch an inner tab instead of the bottom bar.
            View rg = bar.getChildAt(i).getId() == R.id.fragmentFl ? null : bar.getChildAt(i).findViewById(R.id.rg);
            // Checking rb4 on the bar's group fires the group's change listener, as a tap would,
            // and that is what selects the AI tab.
            if (rg != null) ((RadioGroup) rg).check(R.id.rb4);
        }
        // Two seconds of looper time let the fragment transaction commit and the tab's first
        // request go out before the fragment list is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Matches by type, so the tab is found whatever order the fragment manager lists its
            // fragments in.
            if (f instanceof AiNewFragment) return f;
        }
        throw new AssertionError("no AI tab");
    }

    @Test
    public void achievementDashboardLoadsOnTheAiTab() throws Exception {
        ok("rel/api/aiHome", "{\"updateTime\":1765900800,\"collectionInMonth\":\"1.00\",\"receivableTotal\":\"2.00\","
                + "\"collectionOfDay\":\"56000.00\",\"costOfDay\":\"3.00\",\"capitalSurplus\":\"4.00\",\"chongQingRate\":\"1\","
                + "\"otherRate\":\"2\",\"year\":\"2026\",\"salesVolumeTotal\":\"5.00\",\"userCount\":\"6\",\"pointFluctuateYear\":\"2026\","
                + "\"salesVolumeAdded\":1.5,\"salesVolumeReduce\":0.5,\"receivableTotalMessageCount\":0}");
        MainActivity main = Screens.open(MainActivity.class, intent(MainActivity.class));
        View tab = aiTab(main).getView();
        // The first request of the tab carries the logged-in token, T1, in its token header.
        assertEquals("T1", request("rel/api/aiHome").headers.get("token"));
        TextView updated = tab.findViewById(R.id.updateDateTv);
        // The label ends with 已更新 only after the answer is bound, so the test waits on that
        // instead of on a fixed delay.
        waitUntil(() -> updated.getText().toString().endsWith("已更新"));
        // the day's receipts stand inside the refresh layout, on screen
        TextView day = tab.findViewById(R.id.dyysTv);
        // collectionOfDay is shown exactly as sent, keeping both decimals.
        assertEquals("56000.00", day.getText().toString());
        assertOnScreen(day);
    }

    @Test
    public void customerTabListsTheBrands() throws Exception {
        ok("rel/api/brand", "[{\"industryName\":\"餐饮\",\"brandDtos\":[{\"brandId\":\"B7\",\"brandName\":\"星巴克\"}]}]");
        MainActivity main = Screens.open(MainActivity.class, intent(MainActivity.class));
        Fragment tab = aiTab(main);
        ((RadioGroup) tab.getView().findViewById(R.id.rg)).check(R.id.rb2);
        // After the inner group switches to rb2, the looper runs so the customer fragment is
        // attached and sends its brand request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Waits for the brand request, so that the list is filled from the answer before its rows
        // are counted.
        request("rel/api/brand");
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof AiCustomerFragment) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                // One industry holding one brand gives three rows in all.
                waitUntil(() -> rv.getAdapter().getItemCount() == 3); // the industry, its brand, the footer
                return;
            }
        }
        throw new AssertionError("no customer tab");
    }

    @Test
    public void salesVolumeAsksForTheMonthsProvinces() {
        Screens.open(AiSalesVolumeActivity.class, intent(AiSalesVolumeActivity.class)
                .putExtra("mainAdded", "12.34").putExtra("mainReduce", "5.60").putExtra("chartType", 0));
        CompanyServer.Request req = request("rel/api/sales/provinceList");
        assertEquals("T1", req.headers.get("token"));
        // With chartType 0 in the extra, the first province request goes out with type 1.
        assertEquals("1", req.param("type")); // the monthly view first
    }

    @Test
    public void receivablesShowTheCallersTotalThisMonth() throws Exception {
        ok("rel/api/groupReceivable", "{\"receivableTotal\":\"99.00\",\"groupReceivableForCompanyDtos\":[]}");
        AiReceivablesAllActivity a = Screens.open(AiReceivablesAllActivity.class,
                intent(AiReceivablesAllActivity.class).putExtra("totalAmount", "1200.50"));
        request("rel/api/groupReceivable");
        TextView total = a.findViewById(R.id.yszeTv);
        waitUntil(() -> total.getText().length() > 0);
        // The label takes 1200.50 from the totalAmount extra, not the answer's 99.00, and shows it
        // a single time.
        assertEquals("全部未收款总额：1200.50 (含待收)", total.getText().toString()); // the amount once
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void receivablesCompanyListsLoadWhenTheAnswerComesBeforeThePages() throws Exception {
        ok("rel/api/receivable", "{\"receivableTotal\":\"9.00\",\"stock\":\"1.00\",\"receivableByMonth\":\"2.00\",\"bond\":\"0\"}");
        String companies = "\"completionRate\":\"0.5\",\"companyList\":[{\"companyNo\":\"C01\",\"companyName\":\"南京分公司\","
                + "\"stockReceivable\":\"1.00\",\"stockCollection\":\"0.50\",\"receivable\":\"2.00\",\"collection\":\"1.00\",\"completionRate\":\"0.5\"}]}";
        // Both pages get the same company body and differ only in their stock figures, so either
        // page shows the 南京分公司 row.
        ok("rel/api/collection/stockOverList", "{\"receivableStock\":\"1.00\",\"collectionStock\":\"0.50\"," + companies);
        ok("rel/api/collection/collectionOverList", "{\"receivableStock\":\"2.00\",\"collectionStock\":\"1.00\"," + companies);
        // Only create() runs here, so the screen's request can be answered before start builds the
        // pager's pages.
        ActivityController<AiReceivablesActivity> c = Robolectric.buildActivity(AiReceivablesActivity.class,
                intent(AiReceivablesActivity.class).putExtra("totalAmount", "2.00")).create();
        View summary = c.get().findViewById(R.id.contentLayout);
        // contentLayout turns visible while the activity is still only created, which sets up the
        // order where the data arrives first.
        waitUntil(() -> summary.getVisibility() == View.VISIBLE); // answered before the pager made its pages
        // Start, resume and visible now run, so the pager creates its pages after the data is
        // already held.
        AiReceivablesActivity a = c.start().resume().visible().get();
        request("rel/api/collection/stockOverList");
        // The first page must still show its company row on screen, even though the data came
        // before the page existed.
        assertOnScreen(companyRows(a, AiReceiptsClFragment.class));
        forgetLastClick();
        // rb2 moves to the second page, which sends its own list request.
        a.findViewById(R.id.rb2).performClick();
        request("rel/api/collection/collectionOverList");
        assertTrue(companyRows(a, AiReceiptsSsFragment.class).isShown()); // the pager slides it in
        // A failed load shows the network error toast, so its absence shows the second request was
        // handled.
        assertNotEquals("数据加载失败，请检查您的网络连接是否正常！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivablesPointsPullUpAsksForTheNextPage() throws Exception {
        ok("rel/api/receivable/receivableForCompany", "{\"receivableTotal\":\"9.00\",\"stock\":\"1.00\",\"receivableByMonth\":\"2.00\",\"bond\":\"0\"}");
        String points = "rel/api/receivable/receivableForCompanyPointList";
        ok(points, "[{\"pointNo\":\"P1\",\"pointName\":\"南京南站\",\"stock\":\"1.00\",\"receivableByMonth\":\"2.00\"}]");
        AiReceivablesBranchActivity a = Screens.open(AiReceivablesBranchActivity.class, intent(AiReceivablesBranchActivity.class)
                .putExtra("companyNo", "021").putExtra("companyName", "南京分公司"));
        // The first points request asks for page 1.
        assertEquals("1", request(points).param("page"));
        waitUntil(() -> a.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        // onLoadMore is called directly with a null argument, in place of a pull-up on the list.
        a.onLoadMore(null);
        // Counts every recorded request for the points page until a second one arrives.
        waitUntil(() -> server.requests().stream().filter(r -> r.page.equals(points)).count() == 2);
        // server.last gives the latest request for the page, which must ask for page 2.
        assertEquals("2", server.last(points).param("page")); // the rows after the first page, not the first page again
    }

    /** The page's list, once it holds the totals and the company row. */
    private static View companyRows(AiReceivablesActivity a, Class<? extends Fragment> page) {
        // Searches the activity's fragments for an instance of the page class. It waits until that
        // page's list holds the totals row and one company row, then checks that 南京分公司 is among
        // its shown texts. It fails if no such page is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                RecyclerView rv = f.getView().findViewById(R.id.rv);
                waitUntil(() -> rv.getAdapter().getItemCount() == 2); // the totals and the company
                // Extra looper time lets the new rows lay out, so that isShown and the on-screen
                // checks see them.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertTrue(Screens.texts(rv).contains("南京分公司"));
                return rv;
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    @Test
    public void dailyReceiptsShowTheBranchsMonth() throws Exception {
        ok("rel/api/collection/collectionItemList", "{\"collectionForMonth\":\"300.25\",\"collectionForMonthRate\":\"0.85\","
                + "\"collectionForDay\":\"20.00\",\"spendForDay\":\"3.00\",\"largeSpendForDay\":\"0\",\"collectionItemDtos\":[]}");
        AiReceiptsBranchActivity a = Screens.open(AiReceiptsBranchActivity.class, intent(AiReceiptsBranchActivity.class)
                .putExtra("companyNo", "021").putExtra("companyName", "南京分公司"));
        CompanyServer.Request req = request("rel/api/collection/collectionItemList");
        // The companyNo extra is sent unchanged, together with paymentType 1.
        assertEquals("021", req.param("companyNo"));
        assertEquals("1", req.param("paymentType"));
        RecyclerView rv = a.findViewById(R.id.rv);
        // The monthly totals sit in the adapter's header layout, not among the activity's own
        // views.
        View header = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayout();
        waitUntil(() -> Screens.texts(header).contains("当月收款总额：300.25"));
        // The rate 0.85 from the answer is shown as 85 after 完成度.
        assertTrue(Screens.texts(header).contains("完成度：85"));
    }

    @Test
    public void capitalShowsTheBalance() throws Exception {
        ok("rel/api/capitalSurplus", "{\"capitalSurplusNow\":\"5000.10\",\"realIncomeNow\":\"10.00\","
                + "\"capitalSurplusForDays\":[{\"price\":1.5}],\"estimateSurplusTotal\":\"1.00\",\"loan\":\"0\",\"own\":\"1\","
                + "\"financialTransactions\":\"0\",\"estimateSpendTotal\":\"2\",\"capitalSurplusForRregions\":[]}");
        CapitalDepositActivity a = Screens.open(CapitalDepositActivity.class,
                intent(CapitalDepositActivity.class).putExtra("totalAmount", "5000.10"));
        request("rel/api/capitalSurplus");
        TextView now = a.findViewById(R.id.dqzjcdTv);
        // The current balance label shows capitalSurplusNow exactly as sent.
        waitUntil(() -> now.getText().toString().equals("5000.10"));
    }

    @Test
    public void fundingGapShowsTheCompanysContribution() throws Exception {
        ok("rel/api/capitalSurplus/capitalGap", "{\"capitalRequirementForMonth\":\"700.00\",\"collectionForMonth\":\"1\","
                + "\"forecastForMonth\":\"1\",\"costForYear\":\"1\",\"collectionForYear\":\"1\",\"surplusForYear\":\"1\","
                + "\"surplusForMonth\":\"1\",\"interestForMonth\":\"1\",\"interestForYear\":\"1\",\"realIncomes\":[{\"collection\":3,\"cost\":1}]}");
        AiFundingGapActivity a = Screens.open(AiFundingGapActivity.class, intent(AiFundingGapActivity.class)
                .putExtra("companyNo", "021").putExtra("companyName", "南京分公司"));
        // The companyNo extra is passed through to the gap request.
        assertEquals("021", request("rel/api/capitalSurplus/capitalGap").param("companyNo"));
        TextView need = a.findViewById(R.id.dyzjxqTv);
        // capitalRequirementForMonth, 700.00, follows the label text in one string.
        waitUntil(() -> need.getText().toString().equals("当月资金需求：700.00"));
        assertOnScreen(need);
    }

    @Test
    public void brandDashboardShowsItsBrand() throws Exception {
        ok("rel/api/brand/aiHome", "{\"updateTime\":1765900800,\"receivableTotal\":\"9.00\",\"collectionOfDay\":\"12000.00\","
                + "\"collectionInMonth\":\"1.00\",\"year\":\"2026\",\"salesVolumeTotal\":\"1\",\"userCount\":\"1\","
                + "\"pointFluctuateYear\":\"2026\",\"salesVolumeAdded\":1,\"salesVolumeReduce\":1}");
        AiCustomerMainActivity a = Screens.open(AiCustomerMainActivity.class, intent(AiCustomerMainActivity.class)
                .putExtra("brandId", "B7").putExtra("brandName", "星巴克"));
        CompanyServer.Request req = request("rel/api/brand/aiHome");
        assertEquals("B7", req.param("brandId"));
        // The brand request also carries the company number that session set, 999.
        assertEquals("999", req.param("companyNo"));
        TextView day = a.findViewById(R.id.tabItemTv1);
        // The first tab item shows the brand's collectionOfDay, 12000.00.
        waitUntil(() -> day.getText().toString().equals("12000.00"));
        assertOnScreen(day);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void profitChartNamesEachLineInItsMessageBox() throws Exception {
        // One month with profit 8 and rate 12.5 gives a single point on each of the two chart
        // lines.
        ok("rel/api/profit", "{\"profitTotal\":\"8.00\",\"rateTotal\":\"12.50\","
                + "\"profitForMonths\":[{\"profit\":8,\"rate\":12.5}],\"profitForCompanys\":[]}");
        AiProfitActivity a = Screens.open(AiProfitActivity.class, intent(AiProfitActivity.class));
        request("rel/api/profit");
        waitUntil(() -> a.findViewById(R.id.contentLayout).getVisibility() == View.VISIBLE);
        List<String> drawn = new ArrayList<>();
        // The chart is drawn onto a Canvas that records every drawText string, so the message box
        // text can be checked without any pixels.
        a.findViewById(R.id.alcv).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // the month's box: the rate line (added first) as a rate, the profit line as profit
        assertTrue(drawn.toString(), drawn.containsAll(Arrays.asList("毛利率：12.50%", "利润：8.00")));
    }
}
