/*
 * Shows a single flow pie chart for one point over the date range chosen on the filter screen.
 * onCreate reads the PointItem and the start and end times from the intent extras, and writes both
 * dates into dateTv as yyyy/MM/dd. It then attaches a FlowMonitorChartUtil to the root view and
 * calls loadData. loadData posts the token, point number and both times, and passes the response's
 * whole "data" object to that one chart.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.util.FlowMonitorChartUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_flow_monitor_filter_result)
public class FlowMonitorFilterResultActivity extends BaseActivity {

    @ViewInject(R.id.rootView)
    private View rootView;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;

    private FlowMonitorChartUtil fmcUtil;

    private PointItem pointItem;
    /**
     * Start and end times as produced by AppUtil.getUnixTime on the filter screen, and formatted
     * back with AppUtil.getUnixTimeToString.
     */
    private long startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pointItem = getIntent().getExtras().getParcelable("PointItem");
        // Bundle.getLong returns 0 when a key is absent, so a launch without these extras sends 0
        // for that time.
        startTime = getIntent().getExtras().getLong("startTime");
        endTime = getIntent().getExtras().getLong("endTime");

        setTitle("流动监测-筛选结果");

        dateTv.setText(AppUtil.getUnixTimeToString(startTime, "yyyy/MM/dd"));
        dateTv.append("-");
        dateTv.append(AppUtil.getUnixTimeToString(endTime, "yyyy/MM/dd"));

        // The layout root acts as the chart container, so this screen holds one chart instead of
        // three pages.
        fmcUtil = new FlowMonitorChartUtil(this, rootView);

        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams("https://star-v1.service.example/API_Star/PointItem_FlowAfter.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("point_no", pointItem.getPointNO());
        // The times are sent as decimal strings, in the same form the filter screen produced them.
        requestParams.addBodyParameter("start_time", String.valueOf(startTime));
        requestParams.addBodyParameter("end_time", String.valueOf(endTime));

        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {

                        jsonObject = jsonObject.getJSONObject("data");

                        // The whole data object goes to the chart, whereas the main screen takes
                        // three ItemInfo sub-objects from its data.
                        fmcUtil.setPieChartValues(jsonObject);

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Closes the dialog after success, a server-reported failure or a parse error.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();

                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The request handle goes to the dialog, following the same pattern as the main flow
        // screen.
        showProgressDialog("正在加载数据...", null, cancelable);
    }
}
