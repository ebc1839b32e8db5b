/*
 * Shows one company's cost breakdown for a chosen month or year, fetched from a remote cost
 * service. onCreate reads the company from the intent extras and sets up the period selector, then
 * loads data once. Each period or mode change in the selector calls commonLoadData again. A
 * successful response fills a cost total, seven pie slices with matching percentage labels, and
 * five progress bars. The content area stays hidden from the start of each request until a
 * response parses fully.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.AiPieChartView;
import com.yd.mgstarpro.ui.view.SelYearMonthLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_cost_branch)
public class AiCostBranchActivity extends BaseActivity implements SelYearMonthLayout.OnModeDateChangerListener {

    /**
     * Hidden at the start of every load and shown only after a complete successful parse, so a
     * failed load never reveals numbers from an earlier period.
     */
    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    @ViewInject(R.id.selTimeLayout)
    private SelYearMonthLayout selTimeLayout;

    @ViewInject(R.id.cbTv)
    private TextView cbTv;
    @ViewInject(R.id.pieView)
    private AiPieChartView pieView;

    @ViewInject(R.id.cwTv)
    private TextView cwTv;
    @ViewInject(R.id.glTv)
    private TextView glTv;
    @ViewInject(R.id.xsTv)
    private TextView xsTv;
    @ViewInject(R.id.rgTv)
    private TextView rgTv;
    @ViewInject(R.id.hqTv)
    private TextView hqTv;
    @ViewInject(R.id.sfTv)
    private TextView sfTv;
    @ViewInject(R.id.qtTv)
    private TextView qtTv;

    @ViewInject(R.id.jbProgTv)
    private TextView jbProgTv;
    @ViewInject(R.id.jbPb)
    private ProgressBar jbPb;
    @ViewInject(R.id.sbProgTv)
    private TextView sbProgTv;
    @ViewInject(R.id.sbPb)
    private ProgressBar sbPb;
    @ViewInject(R.id.zdgzProgTv)
    private TextView zdgzProgTv;
    @ViewInject(R.id.zdgzPb)
    private ProgressBar zdgzPb;
    @ViewInject(R.id.sbLProgTv)
    private TextView sbLProgTv;
    @ViewInject(R.id.sbLPb)
    private ProgressBar sbLPb;
    @ViewInject(R.id.lwpqProgTv)
    private TextView lwpqProgTv;
    @ViewInject(R.id.lwpqPb)
    private ProgressBar lwpqPb;


    /**
     * companyNo is sent as the request key, and companyName is used only in the title.
     */
    private String companyNo, companyName;
    /**
     * Used to colour the cost total; it is parsed once in onCreate rather than on every response.
     */
    private int textColorRed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set up front, so the caller gets RESULT_OK however this screen is closed,
        // since nothing here sets another result.
        setResult(Activity.RESULT_OK);
        // Precondition: the starting intent must carry extras, or getExtras() returns null and
        // this line throws; a missing companyName would show as "null" in the title.
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        setTitle(companyName + " 成本情况");
        textColorRed = Color.parseColor("#F43C3C");
        initView();
    }

    private void initView() {
        Calendar start = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 puts the selectable range's lower bound at
        // the start of January; the upper bound is the current moment.
        start.set(2000, 0, 1, 0, 0, 0);
        Calendar end = Calendar.getInstance();
        selTimeLayout.setRangDate(start, end);
        selTimeLayout.setOnModeDateChangerListener(this);

        // %% in the pattern produces a literal percent sign after the formatted slice value in the
        // chart's message box.
        pieView.setFormatMsgBoxText((tagName, value) -> String.format("%s：%s%%", tagName, AppUtil.formatDouble(value)));

        commonLoadData();
    }

    @Override
    public void onModeDateChanger(int mode, long date) {
        commonLoadData();
    }

    // Percentages are shown with two decimals, so the bar runs on a 0..10000 scale
    private void setPbData(double value, TextView progTv, ProgressBar pb) {
        progTv.setText(String.format("%s%%", AppUtil.formatDouble(value)));
        // A non-positive value gives an empty bar. A positive one is scaled by 100 and truncated
        // by the int cast: 37.256 becomes 3725 of 10000, about 37.25% full. Values over 100 exceed
        // the max and are clamped by ProgressBar.
        if (value <= 0) {
            pb.setMax(100);
            pb.setProgress(0);
        } else {
            pb.setMax(10000);
            pb.setProgress((int) (value * 100));
        }
    }

    @Override
    public void commonLoadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://api.example/rel/api/cost/costForCompany");
        // Assumes a logged-in user is held by MyApplication; the token goes in a header rather
        // than the body.
        params.addHeader("token", ((MyApplication) this.getApplication()).user.getToken());
        params.addBodyParameter("companyNo", companyNo);
        // The codes are inverted: selector mode 2 sends type=1 with a year-month string, and any
        // other mode sends type=2 with the year only.
        if (selTimeLayout.getSelMode() == 2) {
            params.addBodyParameter("type", Integer.valueOf(1));
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy-MM"));
        } else {
            params.addBodyParameter("type", Integer.valueOf(2));
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy"));
        }

        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1", so either a string or a number counts
                    // as success. A missing field falls back to "", which fails the check.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // getJSONObject and every getDouble below throw JSONException on a missing
                        // or non-numeric key. Views already filled keep their new text, but
                        // contentLayout stays hidden.
                        jsonObject = jsonObject.getJSONObject("data");

                        cbTv.setText("成本：");
                        // setText resets the label, then the total is appended as a red span; this
                        // keeps the prefix and the amount in separate styles.
                        cbTv.append(AppUtil.getTextSpanner(textColorRed, jsonObject.getString("costTotal")));

                        // The slices are added in a fixed order, and each slice's label is written
                        // from the same value, so chart and legend always agree.
                        List<AiPieChartView.PieItemData> pieItemDatas = new ArrayList<>();

                        AiPieChartView.PieItemData pieItemData = new AiPieChartView.PieItemData("财务", Color.parseColor("#5CD6FD"),
                                jsonObject.getDouble("finance"));
                        pieItemDatas.add(pieItemData);
                        cwTv.setText(String.format("财务：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("管理", Color.parseColor("#FF8540"),
                                jsonObject.getDouble("manage"));
                        pieItemDatas.add(pieItemData);
                        glTv.setText(String.format("管理：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("销售", Color.parseColor("#85EC8F"),
                                jsonObject.getDouble("sales"));
                        pieItemDatas.add(pieItemData);
                        xsTv.setText(String.format("销售：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("人工", Color.parseColor("#AC85EC"),
                                jsonObject.getDouble("artificial"));
                        pieItemDatas.add(pieItemData);
                        rgTv.setText(String.format("人工：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("后勤", Color.parseColor("#3E97F9"),
                                jsonObject.getDouble("logistics"));
                        pieItemDatas.add(pieItemData);
                        hqTv.setText(String.format("后勤：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("税费", Color.parseColor("#F43C3C"),
                                jsonObject.getDouble("taxation"));
                        pieItemDatas.add(pieItemData);
                        sfTv.setText(String.format("税费：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieItemData = new AiPieChartView.PieItemData("其它", Color.parseColor("#9D96A4"),
                                jsonObject.getDouble("other"));
                        pieItemDatas.add(pieItemData);
                        qtTv.setText(String.format("其它：%s%%", AppUtil.formatDouble(pieItemData.itemValue)));

                        pieView.setPieItemDatas(pieItemDatas);
                        // Index 0 is the finance slice because it is added first.
                        pieView.setTapIndex(0);

                        // The five bars follow the same path through setPbData, each pairing one
                        // response ratio with its text and bar.
                        setPbData(jsonObject.getDouble("overTimeStandard"), jbProgTv, jbPb);
                        setPbData(jsonObject.getDouble("socialSecurityStandard"), sbProgTv, sbPb);
                        setPbData(jsonObject.getDouble("miniWageStandard"), zdgzProgTv, zdgzPb);
                        setPbData(jsonObject.getDouble("socialSecurityDispatch"), sbLProgTv, sbLPb);
                        setPbData(jsonObject.getDouble("workDispatch"), lwpqProgTv, lwpqPb);

                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // The server's msg is preferred, with the generic failure text used when
                        // it is absent.
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the handled-failure branches, so the dialog
                // closes whichever way parsing ends.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The dialog is shown after get() returns, since only then does the cancelable handle for
        // this request exist to pass in.
        showProgressDialog("正在加载数据...", null, cancelable);
    }
}
