/*
 * Shows one company's funding gap for a chosen month: several summary figures and a two-line chart
 * of daily receipts and expenses. A pull-to-refresh, or a month change in the date selector, calls
 * commonLoadData, which sends the company number and the selected month as a GET request. On a "1"
 * success flag the response fills every text view and rebuilds the chart. While a request runs,
 * the date selector is disabled and the content is hidden. Every callback path re-enables the
 * selector and ends the refresh; only a fully parsed response makes the content visible again.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.AiLineChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 资金缺口
 * 根据月份查询资金缺口
 *
 * 资金缺口     收款        支出        贡献
 */
@ContentView(R.layout.activity_ai_funding_gap)
public class AiFundingGapActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    /**
     * The three update-time labels, one per section, all get the same updateTime value from each
     * response.
     */
    @ViewInject(R.id.gxsjTv1)
    private TextView gxsjTv1;
    @ViewInject(R.id.dyzjxqTv)
    private TextView dyzjxqTv;
    @ViewInject(R.id.syskTv)
    private TextView syskTv;
    @ViewInject(R.id.dyzjycTv)
    private TextView dyzjycTv;


    @ViewInject(R.id.gxsjTv2)
    private TextView gxsjTv2;
    @ViewInject(R.id.dysjgxTv)
    private TextView dysjgxTv;
    @ViewInject(R.id.bnljgxTv)
    private TextView bnljgxTv;


    @ViewInject(R.id.gxsjTv3)
    private TextView gxsjTv3;
    @ViewInject(R.id.dylxTv)
    private TextView dylxTv;
    @ViewInject(R.id.bnlxzeTv)
    private TextView bnlxzeTv;


    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.bnljzcTv)
    private TextView bnljzcTv;
    @ViewInject(R.id.bnljskTv)
    private TextView bnljskTv;
    @ViewInject(R.id.dyzcTv)
    private TextView dyzcTv;
    @ViewInject(R.id.dyskTv)
    private TextView dyskTv;
    @ViewInject(R.id.alcv)
    private AiLineChartView alcv;

    private String companyName;

    private String companyNo;

    /**
     * allDays holds the fixed strings "1" to "31". nowMonthDays is refilled on each load with the
     * first N of them, where N is the length of the selected month, and is used as the chart's
     * x-axis labels.
     */
    private List<String> allDays;
    private List<String> nowMonthDays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before anything else, so the caller receives RESULT_OK however this
        // screen is closed.
        setResult(RESULT_OK);
        // Precondition: the launching intent must carry extras, with the company number sent to
        // the server and the company name shown in the header.
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");

        setTitle("资金贡献");

        companyNameTv.setText(companyName);
        initView();
    }

    private void initView() {

        allDays = new ArrayList<>();
        nowMonthDays = new ArrayList<>();
        for (int i = 1; i < 32; i++) {
            allDays.add(String.valueOf(i));
        }

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(2,"yyyy 年 M月");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar minDate = Calendar.getInstance();
        minDate.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar maxDate = Calendar.getInstance();
        selDateLayout.setRangDate(minDate, maxDate);

        // lineWidth and textSizeL are filled here, before any request can complete, because
        // getLineData reads lineWidth when it builds each chart line.
        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);

        alcv.setYAxisCount(5);
        alcv.getXAxisInfo().xMode = 2;
        alcv.setXItemSpace(getResources().getDimension(R.dimen.spacing_6));

        alcv.getLAxisInfo().title = "万元";
        alcv.getLAxisInfo().titleSize = textSizeL;

        alcv.getXAxisInfo().title = "日";

        // lIndex follows the order in which lines are added in the response handler: index 0 is
        // the receipts series and any other index is the expense series. Changing that add order
        // would mislabel the tooltip.
        alcv.setFormatChartText(new AiLineChartView.FormatChartText() {
            @Override
            public String formatMsgBox(int lIndex, int xIndex, double value) {
                if (lIndex == 0) {
                    return String.format("收款：%s", AppUtil.formatDouble(value));
                } else {
                    return String.format("支出：%s", AppUtil.formatDouble(value));
                }
            }
        });

        // autoRefresh starts the refresh animation and fires onRefresh, which runs commonLoadData;
        // a date change goes through the same path.
        srl.autoRefresh();
    }

    private int lineWidth;

    private int textSizeL;

    /**
     * Builds one chart series. The line width comes from the field set in initView, the point
     * radius from a dimension resource, and the values and background colors are used exactly as
     * passed in.
     */
    private AiLineChartView.ChartLineData getLineData(int bgType, int color, List<Double> dataV, int[] bgColors) {
        AiLineChartView.ChartLineData data = new AiLineChartView.ChartLineData();
        data.axisType = bgType;
        data.lineColor = color;
        data.lineWidth = lineWidth;
        data.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        data.lineDatas = dataV;
        data.bgColors = bgColors;

        return data;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date nowDate) {
        srl.autoRefresh();
    }

    /**
     * The label is set first and the value is appended after it. For example, the label "上月收款："
     * with a value of 12.5 reads as the label followed by 12.5.
     */
    private void setViewText(TextView textView, CharSequence text, CharSequence suffix) {
        textView.setText(text);
        textView.append(suffix);
    }

    @Override
    public void commonLoadData() {
        // The selector stays disabled until a callback re-enables it, so the month cannot change
        // while a request is running.
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);

        String url = "https://api.example/rel/api/capitalSurplus/capitalGap";
        RequestParams params = new RequestParams(url);
        MyApplication app = (MyApplication) getApplication();
        params.addHeader("token", app.user.getToken());

        params.addBodyParameter("companyNo", companyNo);
        // The server gets only the year and month of the selected date in yyyy-MM form, so the day
        // within the month does not matter.
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));

        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.optString("success", "");
                    // Any value other than the string "1", including a missing flag, is treated as
                    // failure. The server's msg is shown, or a default message if msg is absent.
                    if ("1".equals(success)) {
                        JSONObject data = object.getJSONObject("data");
                        // When the server leaves out updateTime, today's date in yyyy-MM-dd is
                        // shown instead.
                        String updateTime = data.optString("updateTime", AppUtil.getNowTimeToString("yyyy-MM-dd"));

                        setViewText(gxsjTv1, "更新时间：", updateTime);
                        setViewText(gxsjTv2, "更新时间：", updateTime);
                        setViewText(gxsjTv3, "更新时间：", updateTime);

                        // getString throws JSONException when a key is missing. The catch then
                        // shows a toast, and the content stays hidden even though some labels
                        // above may already hold new text.
                        setViewText(dyzjxqTv, "当月资金需求：", AiUtil.getDecimalTextSpanner(data.getString("capitalRequirementForMonth")));
                        setViewText(syskTv, "上月收款：", AiUtil.getDecimalTextSpanner(data.getString("collectionForMonth")));
                        setViewText(dyzjycTv, "当月资金预测 (贡献)：", AiUtil.getDecimalTextSpanner(data.getString("forecastForMonth")));

                        setViewText(bnljzcTv, "本年累计支出：", AiUtil.getDecimalTextSpanner(data.getString("costForYear")));
                        setViewText(bnljskTv, "本年累计收款：", AiUtil.getDecimalTextSpanner(data.getString("collectionForYear")));
                        setViewText(bnljgxTv, "本年累计贡献：", AiUtil.getDecimalTextSpanner(data.getString("surplusForYear")));

                        setViewText(dysjgxTv, "当月实际贡献：", AiUtil.getDecimalTextSpanner(data.getString("surplusForMonth")));
                            setViewText(dylxTv, "当月利息：", AiUtil.getDecimalTextSpanner(data.getString("interestForMonth") + " 元"));
                            setViewText(bnlxzeTv, "本年利息总额：", AiUtil.getDecimalTextSpanner(data.getString("interestForYear") + " 元"));

                        // getActualMaximum gives the real length of the selected month. A 30-day
                        // month makes the x-axis "1" to "30", and February of a non-leap year
                        // gives "1" to "28".
                        nowMonthDays.clear();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(selDateLayout.getNowDate().getTime());
                        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                            nowMonthDays.addAll(allDays.subList(0, days));
                            alcv.setXAxisItems(nowMonthDays);

                        List<AiLineChartView.ChartLineData> datas = new ArrayList<>();
                        List<Double> sk = new ArrayList<>();
                        List<Double> zc = new ArrayList<>();
                        JSONArray jsonArray = data.getJSONArray("realIncomes");
                        // Only the last array entry is kept for the current-month receipt and
                        // expense labels. If the array is empty, both labels show 0 and the series
                        // are empty.
                        double xskV = 0, xzcV = 0;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            double collection = jsonArray.getJSONObject(i).getDouble("collection");
                            double cost = jsonArray.getJSONObject(i).getDouble("cost");
                            sk.add(collection);
                            zc.add(cost);
                            if (i == jsonArray.length() - 1) {
                                xskV = collection;
                                xzcV = cost;
                            }
                        }

                        setViewText(dyskTv, "当月收款：", AppUtil.formatDouble(xskV));
                        setViewText(dyzcTv, "当月支出：", AppUtil.formatDouble(xzcV));

                        // Receipts are added first and expenses second. This order sets the lIndex
                        // values that formatMsgBox relies on.
                        datas.add(getLineData(100, 0xFF3E97F9, sk, null));
                        datas.add(getLineData(100, 0xFFF43C3C, zc, null));
                        alcv.setChartLineDatas(datas, 10);
                        // The chart highlights the last point of the receipts series; an empty
                        // series passes -1.
                        alcv.setTapIndex(sk.size() - 1);
                        alcv.refreshChart();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This runs after both the success and the failure branches, so a parse error
                // still finishes the refresh and unlocks the date selector.
                selDateLayout.setSelDateEnable(true);
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", e);
            }
        });
    }

}
