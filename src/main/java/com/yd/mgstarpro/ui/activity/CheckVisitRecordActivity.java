/*
 * Displays one visit record for a visit point passed in through the intent. onCreate reads the
 * VisitRecordPointInfo extra, titles the screen with its point name and posts the first load.
 * Pull-to-refresh and onRefreshDataToUi both run loadData again. loadData sends the point number
 * and log id with the user token and, on success, fills the text fields and reveals the content
 * layout; the spinner is stopped on every outcome.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.VisitRecordPointInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_visit_record)
public class CheckVisitRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.selPointTv)
    private TextView selPointTv;//查看拜访点
    @ViewInject(R.id.targetTv)
    private TextView targetTv;//拜访目标
    @ViewInject(R.id.targetTvAddTime)
    private TextView targetTvAddTime;//添加时间
    @ViewInject(R.id.targetTvVisitTime)
    private TextView targetTvVisitTime;//拜访时间
    @ViewInject(R.id.postTv)
    private TextView postTv;//拜访职务
    @ViewInject(R.id.contentTv)
    private TextView contentTv;//拜访目的和内容
    @ViewInject(R.id.resultTv)
    private TextView resultTv;//客户反馈内容，预计发货时间
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    /**
     * Supplies the point name for the title and first field, and the point number and log id that
     * key the request.
     */
    private VisitRecordPointInfo visitRecordPointInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        visitRecordPointInfo = getIntent().getExtras().getParcelable("VisitRecordPointInfo");
        setTitle("拜访记录-" + visitRecordPointInfo.getPointName());
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // setRefreshing does not trigger onRefresh, so the spinner is started here by hand and
        // loadData is called directly; posting waits until the layout is ready for the spinner to
        // be drawn.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // Content stays hidden until a successful response fills it, so a failed load shows only
        // the toast.
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_PointVisitInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", visitRecordPointInfo.getPointNO());
        params.addBodyParameter("log_id", visitRecordPointInfo.getLogID());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String success = json.optString("success", "");
                    if ("1".equals(success)) {
                        //加载表头数据
                        JSONObject jsonObject = json.getJSONObject("data");
                        // The point name comes from the intent extra, not from the response.
                        selPointTv.setText(visitRecordPointInfo.getPointName());//拜访点
                        targetTv.setText(jsonObject.getString("Target"));//拜访目标
                        postTv.setText(jsonObject.getString("Post"));//拜访职务
                        contentTv.setText(jsonObject.getString("Content"));//拜访目的和内容
                        resultTv.setText(jsonObject.getString("Result"));//客户反馈内容，预计发货时间
                        // A zero VisitTime is treated as no visit time; the field is then left
                        // untouched, empty on the first load but still holding the old value after
                        // a reload.
                        if (jsonObject.getLong("VisitTime") != 0) {
                            String visitTime = AppUtil.getUnixTimeToString(jsonObject.getLong("VisitTime"), "yyyy/MM/dd");//拜访时间转换格式
                            targetTvVisitTime.setText(visitTime);//拜访时间
                        }
                        // AddTime follows the same rule: zero leaves the field as it was, any
                        // other value is formatted as year/month/day.
                        long addTime = jsonObject.getLong("AddTime");
                        if (addTime != 0) {
                            String time = AppUtil.getUnixTimeToString(addTime, "yyyy/MM/dd");
                            targetTvAddTime.setText(time);//添加时间
                        }
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Base handling for an invalid login runs first; the spinner is stopped afterwards
                // so it does not keep spinning.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }
}
