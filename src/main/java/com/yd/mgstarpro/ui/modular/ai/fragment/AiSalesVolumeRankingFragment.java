/*
 * Builds a sales-ranking screen from three parts: a map page in a WebView loaded from a local
 * asset, a line chart of the year's sales, and a ranked company list. commonLoadData fetches the
 * province figures and the chart series, then chains loadPointData for the company list, so one
 * progress dialog covers both requests. The map and the Java side talk both ways: Java calls page
 * functions through callJs, and the page calls back through the methods exposed as "androidObj".
 * Province data reaches the page only once both page-side ready flags are set and a load has
 * succeeded. The radio group and the map selection mirror each other, and the isUpdateSel flag
 * stops a selection from echoing back. Changing the date or returning OK from the province screen
 * reloads everything.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeProvincActivity;
import com.yd.mgstarpro.ui.view.AiLineChartViewOnlyForAISales;
import com.yd.mgstarpro.ui.view.SelYearMonthLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ai_sales_volume_ranking)
public class AiSalesVolumeRankingFragment extends BaseFragment implements SelYearMonthLayout.OnModeDateChangerListener {
    /**
     * Read only once, in initView, so it must be set before the view is created to take effect.
     * Values 0, 1 and 2 set the bottom labels; any other value leaves them as the layout defines
     * them.
     */
    public int chartType = 0;
    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.selAreaRg)
    private RadioGroup selAreaRg;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.yearXsebdTv)
    private TextView yearXsebdTv;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.selTimeLayout)
    private SelYearMonthLayout selTimeLayout;
    @ViewInject(R.id.timeHintTv)
    private TextView timeHintTv;
    @ViewInject(R.id.aiLineChartViewOnlyForAISales)
    private AiLineChartViewOnlyForAISales mAiLineChartViewOnlyForAISales;
    @ViewInject(R.id.aiLineChartViewOnlyForAISalesBottomNumber)
    private TextView mAiLineChartViewOnlyForAISalesBottomNumber;
    @ViewInject(R.id.aiLineChartViewOnlyForAISalesBottomNumber0)
    private TextView mAiLineChartViewOnlyForAISalesBottomNumber0;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.sortListTv)
    private TextView sortListTv;
    private RvAdapter rvAdapter;
    /**
     * Null until the first zoom change. It then holds that change's old scale as the baseline for
     * deciding whether the page is zoomed.
     */
    private Float webViewScale;

    /**
     * Holds one {name: provinceId, value: salesVolume, userCount} object per province and is sent
     * whole to the page's setMapData. It is null until the first successful province load.
     */
    private JSONArray provinceList;
    private int lineWidth;
    private int textSizeL;

    /**
     * isPageFinished and isLoadDataFinished are set by page callbacks and are never reset here.
     * isSort is true while the list is in server order. isScale is true while the zoom differs
     * from the baseline. isUpdateSel is true while a map-driven selection is applied to the radio
     * group.
     */
    private boolean isPageFinished = false, isLoadDataFinished = false, isSort = true, isScale = false, isUpdateSel;
    /**
     * Last radio id handled by the listener. clearCheck reports -1, which resets it, so tapping
     * the same button again after a reload sends selectArea again.
     */
    private int checkId = 0;
    /**
     * The adapter is built on this same list instance, so it is only ever changed in place (clear,
     * addAll, reverse) and never reassigned.
     */
    private List<CompanyInfo> companyInfos;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        initWebView();

        // The allowed range is January 2000 up to one month before today, and the last month is
        // preselected, so the current month can't be chosen.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(2000, 0, 1);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, -1);
        setYearXsebdTvText(maxCalendar.getTimeInMillis());
        selTimeLayout.setSelTime(maxCalendar.getTimeInMillis());
        selTimeLayout.setRangDate(minCalendar, maxCalendar);
        selTimeLayout.setOnModeDateChangerListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        companyInfos = new ArrayList<>();
        rvAdapter = new RvAdapter(companyInfos);
        rv.setAdapter(rvAdapter);

        // Converts the 2dp stroke width to pixels once; getLineData uses it for every series.
        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);

        mAiLineChartViewOnlyForAISales.setChartType(chartType);
        // Sets the texts of the two labels under the chart for each of the three known chart
        // types.
        if (chartType == 0) {
            mAiLineChartViewOnlyForAISalesBottomNumber.setText("3000");
            mAiLineChartViewOnlyForAISalesBottomNumber0.setText("");
        } else if (chartType == 1) {
            mAiLineChartViewOnlyForAISalesBottomNumber.setText("");
            mAiLineChartViewOnlyForAISalesBottomNumber0.setText("0");
        } else if (chartType == 2) {
            mAiLineChartViewOnlyForAISalesBottomNumber.setText("");
            mAiLineChartViewOnlyForAISalesBottomNumber0.setText("0");
        }
        mAiLineChartViewOnlyForAISales.setScaleEnable(true);
        mAiLineChartViewOnlyForAISales.getLAxisInfo().title = "万元";
        mAiLineChartViewOnlyForAISales.getLAxisInfo().titleSize = textSizeL;
        mAiLineChartViewOnlyForAISales.getXAxisInfo().title = "月";
        mAiLineChartViewOnlyForAISales.setXAxisItems(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));

        // The chart's popup shows the tapped point's raw value as formatted by
        // AppUtil.formatDouble.
        mAiLineChartViewOnlyForAISales.setFormatChartText(new AiLineChartViewOnlyForAISales.FormatChartText() {
            @Override
            public String formatMsgBox(int lineIndex, int pointIndex, double currentData) {
                return AppUtil.formatDouble(currentData);
            }
        });
        // A user tap sends selectArea for the matching region. A repeat of the stored id, or a
        // change made while isUpdateSel is set, only clears the flag. A clearCheck arrives as -1:
        // it updates checkId, matches no case, and sends nothing.
        selAreaRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (this.checkId != checkedId && !isUpdateSel) {
                this.checkId = checkedId;
                switch (checkedId) {
                    case R.id.amRb:
                        callJs("javascript:selectArea('820000')");
                        break;
                    case R.id.bjRb:
                        callJs("javascript:selectArea('110000')");
                        break;
                    case R.id.cqRb:
                        callJs("javascript:selectArea('500000')");
                        break;
                    case R.id.shRb:
                        callJs("javascript:selectArea('310000')");
                        break;
                    case R.id.tjRb:
                        callJs("javascript:selectArea('120000')");
                        break;
                    case R.id.xgRb:
                        callJs("javascript:selectArea('810000')");
                        break;
                }
            } else {
                isUpdateSel = false;
            }
        });

        // Starts the first load. The page may still be loading, and setPageData waits for it.
        commonLoadData();
    }

    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes the WebView skip its cache, so the asset page and its scripts are
        // read fresh each time.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Exposes this fragment to page scripts as androidObj. Only the methods annotated
        // @JavascriptInterface are callable from the page.
        webView.addJavascriptInterface(this, "androidObj");

        webView.loadUrl("file:android_asset/html/index.html");

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Asks the page to build its map once the document has loaded. The page later
                // reports readiness through jsLoadPageFinish and jsLoadDataFinish.
                callJs("javascript:loadMap('', 0)");
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // The first zoom event fixes the baseline. Every later event compares against it,
                // so pinching back to the baseline clears isScale.
                if (webViewScale == null) {
                    webViewScale = oldScale;
                }
                if (newScale != webViewScale) {
                    isScale = true;
                } else {
                    isScale = false;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtil.d("错误日志：[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }
        });

        // While two or more fingers are down, or the page is zoomed, the parent views are told not
        // to intercept, so their scrolling does not steal the gesture. Returning false lets the
        // WebView still handle the touch itself.
        webView.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() > 1 || isScale) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
    }

    /**
     * evaluateJavascript must run on the UI thread, and its result is discarded here.
     */
    private void callJs(String js) {
        webView.evaluateJavascript(js, null);
    }

    /**
     * Called by the page when a region is tapped. Bridge calls arrive off the UI thread, so the
     * work is posted to it. The host activity must be AiSalesVolumeActivity, or the cast throws.
     * Request code 2018 ties this launch to onActivityResult, which reloads the data.
     */
    @JavascriptInterface
    public void checkRegionInfo(String regionName, String regionId) {
        getActivity().runOnUiThread(() -> {
            selAreaRg.clearCheck();
            Intent intent = new Intent(getActivity(), AiSalesVolumeProvincActivity.class);
            intent.putExtra("provinceId", regionId);
            intent.putExtra("provinceName", regionName);
            String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
            if (brandId != null) {
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", ((AiSalesVolumeActivity) getActivity()).getBrandName());
            }
            animStartActivityForResult(intent, 2018);
        });
    }

    /**
     * Together with jsLoadPageFinish, this opens the gate in setPageData. Whichever arrives last,
     * or a later successful load, triggers the push of province data.
     */
    @JavascriptInterface
    public void jsLoadDataFinish() {//js调用
        getActivity().runOnUiThread(() -> {
            isLoadDataFinished = true;
            setPageData();
        });
    }

    @JavascriptInterface
    public void jsLoadPageFinish() {//js调用
        getActivity().runOnUiThread(() -> {
            isPageFinished = true;
            setPageData();
        });
    }

    /**
     * Mirrors a selection made on the map into the radio group. The flag is set around the check
     * so the listener does not send selectArea back to the page. It is cleared afterwards in case
     * the check changed nothing and the listener never ran.
     */
    @JavascriptInterface
    public void onSelAreaChanged(String regionId) {//js调用
        getActivity().runOnUiThread(() -> {
            isUpdateSel = true;
            setSelAreaChanged(regionId);
            isUpdateSel = false;
        });
    }

    /**
     * Turns a region id from the page into its radio button. Any other id clears the selection,
     * which the listener sees as -1.
     */
    private void setSelAreaChanged(String regionId) {
        switch (regionId) {
            case "110000":
                selAreaRg.check(R.id.bjRb);
                break;
            case "120000":
                selAreaRg.check(R.id.tjRb);
                break;
            case "310000":
                selAreaRg.check(R.id.shRb);
                break;
            case "500000":
                selAreaRg.check(R.id.cqRb);
                break;
            case "810000":
                selAreaRg.check(R.id.xgRb);
                break;
            case "820000":
                selAreaRg.check(R.id.amRb);
                break;
            default:
                selAreaRg.clearCheck();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Destroys the WebView and drops the reference so its resources are released with the
        // fragment.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Sends data only when the page has reported both ready states and provinceList exists. The
     * array is serialised straight into the call as a JavaScript literal.
     */
    private void setPageData() {//Java调用js
        if (isLoadDataFinished && isPageFinished && provinceList != null) {
            callJs(String.format("javascript:setMapData(%s)", provinceList.toString()));
        }
    }

    /**
     * Shows the selected year in yyyy form, followed by the fixed suffix.
     */
    private void setYearXsebdTvText(long time) {
        yearXsebdTv.setText(AppUtil.getTimeToString(time, "yyyy"));
        yearXsebdTv.append("年销售额波动");
    }

    /**
     * Reverses the list in place rather than sorting it, so a second tap restores server order.
     * Rebinding all rows is needed because the ranking numbers depend on isSort and row position.
     */
    @Event(value = {R.id.sortListTv})
    private void sortListTvOnClick(View v) {
        Collections.reverse(companyInfos);
        isSort = !isSort;
        if (isSort) {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
        } else {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting_r, 0);
        }
        rvAdapter.notifyDataSetChanged();
    }

    /**
     * Any mode or date change refreshes the hint, the chart title and all data.
     */
    @Override
    public void onModeDateChanger(int selMode, long selTime) {//时间选择器回调
        setTimeHintText(selMode);
        setYearXsebdTvText(selTime);
        commonLoadData();
    }

    /**
     * Mode 1 gets the whole-year hint; every other mode gets the month hint.
     */
    private void setTimeHintText(int selMode) {
        if (selMode == 1) {
            timeHintTv.setText("销售额统计截止对应年份全年数据\n人数统计截止对应年份年底驻点主岗人数");
        } else {
            timeHintTv.setText("销售额统计截止对应月份整月数据\n人数统计截止对应月份月底驻点主岗人数");
        }
    }

    /**
     * Every series uses the same stroke width and the point radius from spacing_m. Only colour,
     * values and background colours vary.
     */
    private AiLineChartViewOnlyForAISales.ChartLineData getLineData(int lineColor, List<Double> lineDatas, int[] bgColors) {
        AiLineChartViewOnlyForAISales.ChartLineData chartLineData = new AiLineChartViewOnlyForAISales.ChartLineData();
        chartLineData.lineColor = lineColor;
        chartLineData.lineWidth = lineWidth;
        chartLineData.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        chartLineData.lineDatas = lineDatas;
        chartLineData.bgColors = bgColors;
        return chartLineData;
    }

    /**
     * The content is hidden until the company list arrives, and the radio selection is cleared
     * because the map is about to be refreshed. Selector mode 2 sends type 1 with a yyyy-MM date;
     * any other mode sends type 2 with a yyyy date. brandId is added only when the host activity
     * has one.
     */
    @Override
    public void commonLoadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        selAreaRg.clearCheck();
        RequestParams params = new RequestParams("https://api.example/rel/api/sales/provinceList");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        if (selTimeLayout.getSelMode() == 2) {
            params.addBodyParameter("type", 1);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy-MM"));
        } else {
            params.addBodyParameter("type", 2);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy"));
        }

        String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }

        Callback.Cancelable requestHandle = x.http().get(params, new StringCallback(this) {

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1" as well, so both forms count as
                    // success.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<AiLineChartViewOnlyForAISales.ChartLineData> chartLineDatas = new ArrayList<>();
                        List<Double> lineData1 = new ArrayList();
                        JSONArray salesForYearDtos = data.getJSONArray("salesForYearDtos");
                        // Chart points follow the order of salesForYearDtos, one per x-axis month
                        // label.
                        for (int i = 0; i < salesForYearDtos.length(); i++) {
                            JSONObject jo = salesForYearDtos.getJSONObject(i);
                            lineData1.add(jo.getDouble("salesVolume"));
                        }
                        chartLineDatas.add(getLineData(0xff3e97f9, lineData1, null));

                        // Up to 6000 the axis uses 5 steps. Above that the count is (max - 3000) /
                        // 500, truncated, plus one if max is not a multiple of 500. For example,
                        // 7250 gives 4250 / 500 = 8, plus 1 for the 250 remainder, so 9 steps;
                        // 7000 gives 8.
                        Double max = Collections.max(lineData1);
                        if (max <= 6000) {
                            mAiLineChartViewOnlyForAISales.setYAxisCount(5);
                        } else {
                            int add = 0;
                            if (max % 500 > 0) {
                                add = 1;
                            }
                            int yAxisCount = (int) ((max - 3000) / 500) + add;
                            mAiLineChartViewOnlyForAISales.setYAxisCount(yAxisCount);
                        }
                        mAiLineChartViewOnlyForAISales.setChartLineDatas(chartLineDatas, 15);
                        mAiLineChartViewOnlyForAISales.refreshChart();


                        // provinceList is rebuilt on every success. getString stores the numbers
                        // as strings, and setPageData pushes the list now or later when the page
                        // is ready.
                        JSONArray salesProvinceDtos = data.getJSONArray("salesProvinceDtos");
                        provinceList = new JSONArray();
                        for (int i = 0; i < salesProvinceDtos.length(); i++) {
                            JSONObject jsonObject1 = salesProvinceDtos.getJSONObject(i);
                            JSONObject jsonObject2 = new JSONObject();
                            jsonObject2.put("name", jsonObject1.getString("provinceId"));
                            jsonObject2.put("value", jsonObject1.getString("salesVolume"));
                            jsonObject2.put("userCount", jsonObject1.getString("userCount"));
                            provinceList.put(jsonObject2);
                        }
                        setPageData();
                        // Chained with false, so the dialog opened at the end of commonLoadData
                        // stays up and the company request closes it and reveals the content.
                        loadPointData(false);
                    } else {
                        // On failure the dialog closes but the content stays hidden, and
                        // loadPointData is not called.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }

        });

        showProgressDialog("正在加载数据...", null, requestHandle);
    }

    /**
     * Resets the sort state and empties the list before requesting, so old rows never show beside
     * new data. The request parameters are built exactly as in commonLoadData.
     */
    public void loadPointData(boolean isShowDialog) {
        isSort = true;
        sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
        companyInfos.clear();
        rvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/rel/api/sales/salesListForCompany");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        if (selTimeLayout.getSelMode() == 2) {
            params.addBodyParameter("type", 1);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy-MM"));
        } else {
            params.addBodyParameter("type", 2);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy"));
        }
        String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }

        Callback.Cancelable requestHandle = x.http().get(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds CompanyInfo objects instead of maps.
                        Type listType = new TypeToken<List<CompanyInfo>>() {
                        }.getType();
                        List<CompanyInfo> companyInfos = gson.fromJson(jsonObject.getString("data"), listType);
                        // The local list shadows the field, hence the qualified this. Rows are
                        // appended to the list the adapter already holds.
                        AiSalesVolumeRankingFragment.this.companyInfos.addAll(companyInfos);
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Both paths close the dialog, but only a chained call (false) makes the content
                // visible, and it does so even after a failed parse.
                if (isShowDialog) {
                    dismissProgressDialog();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    dismissProgressDialog();
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }

        });
        if (isShowDialog) {
            showProgressDialog("正在加载数据...", null, requestHandle);
        }

    }

    /**
     * Gson fills these fields by matching JSON keys to the field names. Every value, numbers
     * included, is kept as a string.
     */
    private static class CompanyInfo {
        private String companyName;//公司名称
        private String ranking;//排名
        private String salesVolume;//企业销售额
        private String userCount;//人数

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }

    /**
     * Rows are bound from the shared companyInfos list. The ranking column is computed from the
     * row position, not read from the data.
     */
    private class RvAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

        public RvAdapter(List<CompanyInfo> data) {
            super(R.layout.rv_ai_sales_volume_ranking, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CompanyInfo item) {
            holder.setText(R.id.companyTv, item.getCompanyName());
            holder.setText(R.id.xseTv, item.getSalesVolume());
            holder.setText(R.id.userCountTv, item.getUserCount());
            if (isSort) {
                // In server order, row 0 shows 1. After a reverse of five rows, row 0 shows 5 - 0
                // = 5, so each company keeps its number.
                holder.setText(R.id.rankingTv, String.format("%d", holder.getBindingAdapterPosition() + 1));
            } else {
                holder.setText(R.id.rankingTv, String.format("%d", companyInfos.size() - holder.getBindingAdapterPosition()));
            }
        }
    }


    /**
     * 2018 matches the launch in checkRegionInfo. Only RESULT_OK with that code reloads;
     * everything else is passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            commonLoadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
