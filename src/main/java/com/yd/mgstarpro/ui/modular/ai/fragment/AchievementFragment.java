/*
 * Fetches one JSON summary over HTTP on each refresh and fills a scrolling ticker, two summary
 * tabs, a two-page ViewPager of sales figures and a message banner from it. initViewData builds
 * the pager, wires the refresh layout and starts the first refresh, so onRefresh drives
 * commonLoadData. The success callback of commonLoadData stores the response in dataObj and shows
 * or hides each section according to permission checks. The click handlers read dataObj and
 * sysRoleInfo to pick a detail activity and its extras, and they launch each one with request code
 * 2018, so a RESULT_OK for that code reloads the screen. The ticker and the pager are linked:
 * every ticker switch advances the pager, and a custom Scroller inserted by reflection slows the
 * page slide.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiDayPayTotalActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiFundingGapActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceiptsBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesAllActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiReceivablesAllBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.CapitalDepositActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.BarIndicator;
import com.yd.mgstarpro.ui.view.ScrollTextView;
import com.yd.mgstarpro.ui.view.ScrollTextView.LineText;
import com.yd.mgstarpro.ui.view.ScrollTextView.TextItem;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_achievement)
public class AchievementFragment extends BaseFragment implements OnRefreshListener {
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.updateDateTv)
    private TextView updateDateTv;
    @ViewInject(R.id.lxAndClStv)
    private ScrollTextView lxAndClStv;
    /**
     * Ticker items are rebuilt on each successful load in the order lxAndClStv shows them, so
     * lxAndClRlOnClick can look up the clicked item by the view's current index.
     */
    private List<ScrollTextView.TextItem> textItems;
    private float scrollTextSize;
    private int textColorRed;
    private int textColorBlue;
    private int text_gray_1;

    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    @ViewInject(R.id.dyysTitTv)
    private TextView dyysTitTv;
    @ViewInject(R.id.dyysTv)
    private TextView dyysTv;
    @ViewInject(R.id.clTitTv)
    private TextView clTitTv;
    @ViewInject(R.id.clTv)
    private TextView clTv;
    @ViewInject(R.id.dyssTv)
    private TextView dyssTv;
    @ViewInject(R.id.itemTitTv1)
    private TextView itemTitTv1;
    @ViewInject(R.id.itemTextTv1)
    private TextView itemTextTv1;

    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.barView)
    private BarIndicator barView;

    /**
     * These views live inside the two pager pages, not the fragment layout, so they are not
     * injected and are looked up in initVp instead.
     */
    private TextView xseTitTv;
    private TextView xseTotalTv;
    private TextView xseRslTv;
    private ProgressBar xseXzPb;
    private TextView xseXzTv;
    private ProgressBar xseCdPb;
    private TextView xseCdTv;
    private TextView xseTitTv1;

    /**
     * Holds the last successful "data" object and stays null until the first load succeeds; click
     * handlers read amounts from it with "0.00" as the default.
     */
    private JSONObject dataObj;
    /**
     * Pager pages in display order, shared with MyPagerAdapter and used for the modulo when the
     * ticker advances the pager.
     */
    private List<View> views;
    private SysRoleInfo sysRoleInfo;

    @ViewInject(R.id.tabLineView)
    private View tabLineView;
    @ViewInject(R.id.tabLl1)
    private View tabLl1;
    @ViewInject(R.id.tabLl2)
    private View tabLl2;
    @ViewInject(R.id.tabItemTitTv)
    private TextView tabItemTitTv;
    @ViewInject(R.id.itemOtherTitTv)
    private TextView itemOtherTitTv;
    @ViewInject(R.id.itemOtherTv)
    private TextView itemOtherTv;

    @ViewInject(R.id.yszeMsgLl)
    private View yszeMsgLl;
    @ViewInject(R.id.yszeMsgCountTv)
    private TextView yszeMsgCountTv;
    @ViewInject(R.id.yszeMsgTimeTv)
    private TextView yszeMsgTimeTv;

    @ViewInject(R.id.jyfxCl)
    private View jyfxCl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        // Role info is read once here, so every later role branch (companyType 1 or isITest versus
        // any other company) uses the value present at creation.
        sysRoleInfo = ((MyApplication) getActivity().getApplication()).sysRoleInfo;
        // Ticker colors and text size are resolved up front because getLineText needs them for
        // every item on every load.
        textColorRed = 0xFFF43C3C;
        textColorBlue = 0xFF153C89;
        text_gray_1 = ContextCompat.getColor(getActivity(), R.color.text_gray_1);
        scrollTextSize = getResources().getDimension(R.dimen.text_size_dpi_m);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        initViewData();
    }

    private void initViewData() {
        // Pages are built first so views and the pager exist before the ticker listener below can
        // index into them.
        initVp();

        AppUtil.initSmartRefreshLayout(srl, false);
        // The listener must be set before autoRefresh at the end, because that call reaches
        // commonLoadData only through onRefresh.
        srl.setOnRefreshListener(this);

        textItems = new ArrayList<>();
        // With the two pages, from page 1 the next index is (1 + 1) % 2 = 0, so the pager wraps
        // back to the first page.
        lxAndClStv.setOnItemChangerListener(index -> {
            // 滚动文字每切换一次，ViewPager 翻到下一页
            vp.setCurrentItem((vp.getCurrentItem() + 1) % views.size());
        });
        // Starts the refresh animation and calls onRefresh, which performs the first load.
        srl.autoRefresh();
    }

    /** -------------------------------
     *  初始化vp
     */
    private void initVp(){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Pages are inflated without a parent; MyPagerAdapter attaches them to the pager when each
        // position is instantiated.
        View vpItem1View = inflater.inflate(R.layout.vp_item_ai_xse, null, false);
        xseTitTv = vpItem1View.findViewById(R.id.xseTitTv);
        xseTotalTv = vpItem1View.findViewById(R.id.xseTotalTv);
        xseRslTv = vpItem1View.findViewById(R.id.xseRslTv);

        View vpItem2View = inflater.inflate(R.layout.vp_item_ai_new_point, null, false);
        xseTitTv1 = vpItem2View.findViewById(R.id.xseTitTv1);
        xseXzTv = vpItem2View.findViewById(R.id.xseXzTv);
        xseXzPb = vpItem2View.findViewById(R.id.xseXzPb);
        xseCdTv = vpItem2View.findViewById(R.id.xseCdTv);
        xseCdPb = vpItem2View.findViewById(R.id.xseCdPb);

        views = new ArrayList<>();
        views.add(vpItem1View);
        views.add(vpItem2View);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(views);
        vp.setAdapter(pagerAdapter);
        // 控制滚动速度
        setViewPagerScrollSpeed(vp);
        barView.setViewPager(vp);

        // Both pages open the same activity with the added and reduced sales values. The second
        // page differs only by pageType 1, and chartType is 0 for companyType 1 or isITest and 1
        // otherwise.
        vpItem1View.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long singleTime) {
                Intent intent = new Intent(getActivity(), AiSalesVolumeActivity.class);
                intent.putExtra("mainAdded", dataObj.optString("salesVolumeAdded", "0.00"));
                intent.putExtra("mainReduce", dataObj.optString("salesVolumeReduce", "0.00"));
                intent.putExtra("chartType", (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) ? 0:1);
                animStartActivityForResult(intent, 2018);
            }
        });


        vpItem2View.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long singleTime) {
                Intent intent = new Intent(getActivity(), AiSalesVolumeActivity.class);
                intent.putExtra("pageType", 1);
                intent.putExtra("mainAdded", dataObj.optString("salesVolumeAdded", "0.00"));
                intent.putExtra("mainReduce", dataObj.optString("salesVolumeReduce", "0.00"));
                intent.putExtra("chartType", (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) ? 0:1);
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The ticker's resources are released before super tears down the fragment's view.
        lxAndClStv.releaseRes();
        super.onDestroyView();
    }

    @Event(value = R.id.lxAndClRl)
    private void lxAndClRlOnClick(View v) {
        // When no ticker item was built, because no load has succeeded or neither ticker
        // permission check passed, there is nothing to open.
        if (textItems.size() <= 0) {
            return;
        }
        // The type id is set when the item is built in onResultSuccess: 0 for the month collection
        // line and 1 for the total receivable line. Ids with no matching branch do nothing.
        int type = textItems.get(lxAndClStv.getItemIndex()).getType();
        if (type == 0) {
            openReceivablesMonth();     // 月应收账款
        } else if (type == 1) {
            openReceivablesAll();       // 全部未收款
        } else if (type == 2) {
            openDayPayTotal();
        } else if (type == 3) {
            openDayPayTotal1();
        }
    }

    /** -------------------------------
     * 打开月应收账款
     */
    private void openReceivablesMonth() {
        openPagerAiReceivables();
    }

    /** -------------------------------
     * 打开全部未收款
     */
    private void openReceivablesAll() {
        // For companyType 1 or isITest this opens AiReceivablesAllActivity with only the total.
        // Any other company opens the branch activity, which also gets the company's number and
        // name.
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) {
            Intent intent = new Intent(getActivity(), AiReceivablesAllActivity.class);
            intent.putExtra("totalAmount", dataObj.optString("receivableTotal", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(getActivity(), AiReceivablesAllBranchActivity.class);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            intent.putExtra("totalAmount", dataObj.optString("receivableTotal", "0.00"));
            animStartActivityForResult(intent, 2018);
        }
    }

    /** -------------------------------
     * 打开当日收支明细
     */
    private void openDayPayTotal() {
        // The first path passes both the collection and the cost amounts; the branch path passes
        // no amounts and relies on the company number and name.
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) {
            Intent intent = new Intent(getActivity(), AiDayPayTotalActivity.class);
            intent.putExtra("totalAmount", dataObj.optString("collectionOfDay", "0.00"));
            intent.putExtra("totalAmount1", dataObj.optString("costOfDay", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(getActivity(), AiReceiptsBranchActivity.class);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            animStartActivityForResult(intent, 2018);
        }
    }
    /** -------------------------------
     * 打开当日支出——当日支出明细
     */
    private void openDayPayTotal1() {
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) {
            Intent intent = new Intent(getActivity(), AiDayPayTotalActivity.class);
            // pageType 2 reuses AiDayPayTotalActivity for the cost side, so only costOfDay is
            // passed as totalAmount.
            intent.putExtra("pageType", 2);
            intent.putExtra("totalAmount", dataObj.optString("costOfDay", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(getActivity(), AiReceiptsBranchActivity.class);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            // The branch path reuses the receipts screen and marks this entry with the
            // FLAG_PLAY_CODE extra.
            intent.putExtra("FLAG_PLAY_CODE_KEY", AiReceiptsBranchActivity.FLAG_PLAY_CODE);
            animStartActivityForResult(intent, 2018);
        }
    }

    @Event(value = R.id.tabLl1)
    private void tabLlOnClick(View v) {
        // The first tab opens the same target as ticker type 2.
        openDayPayTotal();
    }

    @Event(value = R.id.tabLl2)
    private void tabLl2OnClick(View v) {
        // companyType 1 or isITest opens the capital deposit screen with capitalSurplus, and other
        // companies open the funding gap screen. This matches the labels chosen for this tab in
        // onResultSuccess.
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) {
            Intent intent = new Intent(getActivity(), CapitalDepositActivity.class);
            intent.putExtra("totalAmount", dataObj.optString("capitalSurplus", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(getActivity(), AiFundingGapActivity.class);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            animStartActivityForResult(intent, 2018);
        }
    }

    @Event(value = R.id.yszeMsgLl)
    private void yszeMsgLlOnClick(View v) {
        openPagerAiReceivables();
    }

    /**
     * The company number is added only outside the companyType 1 or isITest case, the same
     * condition that selects the branch screens elsewhere.
     */
    private void openPagerAiReceivables() {
        Intent intent = new Intent(getActivity(), AiReceivablesActivity.class);
        intent.putExtra("totalAmount", dataObj.optString("receivableByMonth", "0.00"));
        if (!(sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity()))) {
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
        }
        animStartActivityForResult(intent, 2018);
    }

    /**
     * "-1,200.00" starts with a minus and is drawn in textColorRed, while "1,200.00" or an empty
     * string is drawn in textColorBlue.
     */
    private LineText getLineText(String value) {
        if (value.startsWith("-")) {
            return new LineText(value, textColorRed, scrollTextSize);
        } else {
            return new LineText(value, textColorBlue, scrollTextSize);
        }
    }

    @Override
    public void commonLoadData() {
        ((MainActivity) getActivity()).startLoadNotice();
        RequestParams params = new RequestParams("https://api.example/rel/api/aiHome");
        // The token comes from the logged-in user held by the application object.
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // Each callback overridden below ends with finishRefresh so the refresh spinner stops on
        // login loss, error or a result.
        x.http().get(params, new StringCallback(AchievementFragment.this) {

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }

            @Override
            public void onResultSuccess(String jsonStr) {
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    // Only a success value equal to the string "1" counts; any other value,
                    // including a missing key, shows the server's msg or a fallback text.
                    if ("1".equals(jsonObj.optString("success", ""))) {
                        LogUtil.d(jsonObj.toString());
                        JSONObject jsonObject = jsonObj.getJSONObject("data");
                        // dataObj is replaced only on success, so after a failed refresh the click
                        // handlers keep using the previous data.
                        dataObj = jsonObject;

                        // updateTime is a Unix time formatted by AppUtil. A missing key throws
                        // JSONException, which skips the rest of this block and goes to the catch.
                        updateDateTv.setText(AppUtil.getUnixTimeToString(jsonObject.getLong("updateTime"), "M月d日H点"));
                        updateDateTv.append("已更新");

                        // The list is cleared before rebuilding so that repeated refreshes do not
                        // pile up duplicate ticker items.
                        textItems.clear();

                        if (SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-5")) {
                            LineText lineText = getLineText(jsonObject.getString("collectionInMonth"));
                            textItems.add(new TextItem(0, new LineText[]{lineText, new LineText("当月已收", text_gray_1, scrollTextSize)}));
                        }

                        if (SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-1")) {
                            LineText lineText = getLineText(jsonObject.getString("receivableTotal"));
                            textItems.add(new TextItem(1, new LineText[]{lineText, new LineText("全部未收款总额", text_gray_1, scrollTextSize)}));
                        }
                        // 设置循环滚动的数据源
                        TextItem[] textItemArray = new TextItem[textItems.size()];
                        // The array is sized exactly to the list, so toArray fills it rather than
                        // allocating a new one.
                        lxAndClStv.setTextItems(textItems.toArray(textItemArray));

                        // Tab 1 needs both permission checks, joined with short-circuit &&.
                        boolean showTab1 = SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-3") && SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-4");
                        if (showTab1) {
                            tabLl1.setVisibility(View.VISIBLE);

                            Calendar calendar = Calendar.getInstance();
                            int h = calendar.get(Calendar.HOUR_OF_DAY);
                            // The device clock's hour picks only the labels; the amounts shown are
                            // collectionOfDay and costOfDay in both cases.
                            if (h < 20) {
                                // 晚上8点前，显示“昨日”XXX字样
                                dyysTitTv.setText("昨日收款");
                                clTitTv.setText("昨日支出：");
                            } else {
                                dyysTitTv.setText("当日收款");
                                clTitTv.setText("当日支出：");
                            }
                            dyysTv.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("collectionOfDay")));
                            clTv.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("costOfDay")));
                        } else {
                            tabLl1.setVisibility(View.GONE);
                            // Hiding either tab hides the divider, and it is restored further down
                            // only when both tabs are visible.
                            tabLineView.setVisibility(View.GONE);
                        }

                        // 两项权限都要查询，不短路
                        boolean showTab2 = SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-6") | SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-7");
                        if (showTab2) {
                            tabLl2.setVisibility(View.VISIBLE);
                            // For companyType 1 or isITest, the tab shows capitalSurplus with two
                            // rate lines. For other companies it shows capitalGap and capitalNeed
                            // and hides the second rate line.
                            if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity())) {
                                // 银行余额和利息
                                tabItemTitTv.setText("银行余额");
                                dyssTv.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("capitalSurplus")));
                                itemTitTv1.setText("重庆：");
                                itemTextTv1.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("chongQingRate")));
                                itemOtherTitTv.setVisibility(View.VISIBLE);
                                itemOtherTv.setVisibility(View.VISIBLE);
                                itemOtherTv.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("otherRate")));

                            } else {
                                tabItemTitTv.setText("累计资金贡献");
                                dyssTv.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("capitalGap")));
                                itemTitTv1.setText("本月预测贡献：");
                                itemTextTv1.setText(AiUtil.getDecimalTextSpanner(jsonObject.getString("capitalNeed")));
                                itemOtherTitTv.setVisibility(View.GONE);
                                itemOtherTv.setVisibility(View.GONE);
                            }

                        } else {
                            tabLl2.setVisibility(View.GONE);
                            tabLineView.setVisibility(View.GONE);
                        }

                        // This runs after both tab branches, so an earlier hide is undone only
                        // when both tabs are shown.
                        if (showTab1 && showTab2) {
                            tabLineView.setVisibility(View.VISIBLE);
                        }

                        if (SysRoleUtil.isJurisdictionAI(getActivity(), "mg-4-8")) {
                            jyfxCl.setVisibility(View.VISIBLE);
                            barView.setVisibility(View.VISIBLE);

                            // The year and the first page's figures are shown as the strings
                            // arrive; only the user count gets a unit suffix.
                            xseTitTv.setText(jsonObject.getString("year"));
                            xseTitTv.append("年\n实际销售额");
                            xseTotalTv.setText(jsonObject.getString("salesVolumeTotal"));
                            xseRslTv.setText(jsonObject.getString("userCount"));
                            xseRslTv.append(" 人");

                            xseTitTv1.setText(jsonObject.getString("pointFluctuateYear"));
                            xseTitTv1.append("年\n新增撤点预测值");
                            // Amounts are scaled by 100 and truncated to ints for the progress
                            // bars; for example, 1.25 becomes 125 and 0.5 becomes 50.
                            int addedPb = (int) (jsonObject.getDouble("salesVolumeAdded") * 100);
                            int reducePb = (int) (jsonObject.getDouble("salesVolumeReduce") * 100);
                            xseXzTv.setText("新增：");
                            xseXzTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("salesVolumeAdded")));
                            xseCdTv.setText("撤点：");
                            xseCdTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("salesVolumeReduce")));

                            // Both bars share one max so their lengths can be compared. With 125
                            // and 50 the max is 125, so the first bar is full and the second is
                            // 40% long. When both are 0 the max is 100, so the bars stay empty
                            // instead of using a zero max.
                            if (addedPb == 0 && reducePb == 0) {
                                xseXzPb.setMax(100);
                                xseCdPb.setMax(100);
                            } else {
                                // When the two values are equal, the else branch applies and uses
                                // reducePb, which is the same number.
                                if (addedPb > reducePb) {
                                    xseXzPb.setMax(addedPb);
                                    xseCdPb.setMax(addedPb);
                                } else {
                                    xseXzPb.setMax(reducePb);
                                    xseCdPb.setMax(reducePb);
                                }
                            }
                            xseXzPb.setProgress(addedPb);
                            xseCdPb.setProgress(reducePb);
                        } else {
                            jyfxCl.setVisibility(View.GONE);
                            barView.setVisibility(View.GONE);
                        }

                        // A count of 0 or less hides the banner; a missing key throws and goes to
                        // the catch.
                        int messageCount = jsonObject.getInt("receivableTotalMessageCount");
                        if (messageCount > 0) {
                            yszeMsgCountTv.setText(String.format(Locale.US, "您有%d条新的留言消息", messageCount));
                            yszeMsgTimeTv.setText(AppUtil.getUnixTimeToString(jsonObject.getLong("receivableTotalMessageTime"), "MM/dd/HH:mm"));
                            yszeMsgLl.setVisibility(View.VISIBLE);
                        } else {
                            yszeMsgLl.setVisibility(View.GONE);
                        }

                        // The content becomes visible only after every field above has parsed, so
                        // a JSONException leaves it as it was.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This runs after both the success branch and the failure branch, since
                // JSONException is caught above.
                srl.finishRefresh();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Both a user pull and autoRefresh reload the whole screen through this call.
        commonLoadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2018 is the request code used by every launch in this fragment, so any detail screen
        // that returns RESULT_OK triggers a reload through autoRefresh.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            // Any other result goes to the base class so that it is not swallowed here.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** -------------------------------
     * 设置viewpager滚动速度
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager) {
        try {
            // 通过反射替换ViewPager的mScroller
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(viewPager, new FixedSpeedScroller(viewPager.getContext()));
        } catch (Exception e) {
            LogUtil.e("添加滑动动画失败！", e);
        }
    }

    /** -------------------------------
     *  ViewPagerAdapter
     *  1、动态添加View
     *
     */
    private static class MyPagerAdapter extends PagerAdapter {
        List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // Pages stay in the list and are only attached or detached, so the text they were
            // given persists across swipes.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }
    }


    /** -------------------------------
     * 控制viewpager动画速度
     */
    private static class FixedSpeedScroller extends Scroller {
        /**
         * A fixed one-second slide is applied to every scroll, whatever the requested duration or
         * distance.
         */
        private int mDuration = 1000; // 滑动时长（毫秒）

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // The four-argument overload is sent to the timed one so that both scroll paths use
            // mDuration.
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // 一直使用自己设置的滑动时间
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

    }
}
