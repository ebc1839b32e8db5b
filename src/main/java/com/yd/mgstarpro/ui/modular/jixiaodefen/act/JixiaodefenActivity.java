/*
 * Shows the user's performance grade for the previous month. onCreate sets the title and a toolbar
 * action that opens the history screen, then init labels the prior month and fetches the KPI
 * record. commonLoadData sends the session token, shows a cancellable progress dialog, and when
 * the success flag is "1" parses the data object with Gson into BeanOfMyKpiInfo, which setData
 * writes into the text views. Any other flag, a JSON error or a network error shows a toast
 * instead, and each of these paths dismisses the dialog.
 */
package com.yd.mgstarpro.ui.modular.jixiaodefen.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.jixiaodefen.bean.BeanOfMyKpiInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_jixiaodefen)
public class JixiaodefenActivity extends BaseActivity {

    @ViewInject(R.id.duty) private TextView dutyTv;
    @ViewInject(R.id.evaluation) private TextView evaluationTv;
    @ViewInject(R.id.jixiaodefen) private TextView jixiaodefenTv;
    @ViewInject(R.id.position) private TextView positionTv;
    @ViewInject(R.id.time) private TextView timeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("绩效得分");
        setToolsTvEnabled(true);
        setToolsTvText("查看历史绩效");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long pressingTime) {
                animStartActivity(new Intent(JixiaodefenActivity.this, LishijixiaoActivity.class));
            }
        });

        init();
    }

    private void init(){
        int yyyy = Integer.valueOf(AppUtil.getTimeToString(new Date().getTime(),"yyyy"));

        // 显示上个月
        int MM = Integer.valueOf(AppUtil.getTimeToString(new Date().getTime(),"M"));
        // January rolls back to December of the prior year, so year Y, month 1 becomes year Y-1,
        // month 12; any other month simply drops by one.
        if (MM == 1){
            MM = 12;
            yyyy = yyyy - 1;
        }else {
            MM = MM - 1;
        }

        timeTv.setText(yyyy + "年" + MM + "月");

        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The request carries only the user's session token and no month.
        RequestParams params = new RequestParams("https://api.example/API_Star/My_KpiInfo.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        // The returned Cancelable is passed to showProgressDialog below, tying the dialog to this
        // request.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(JixiaodefenActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String str = jsonObject.optString("success","");
                    if ("1".equals(str)) {
                        Gson gson = new Gson();
                        // getString throws JSONException when "data" is missing, which lands in
                        // the catch and shows the failure toast.
                        BeanOfMyKpiInfo myKpiInfo = gson.fromJson(jsonObject.getString("data"),BeanOfMyKpiInfo.class);
                        setData(myKpiInfo);
                    } else {
                        toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                    }
                    // Reached after both the success branch and the server-failure branch.
                    dismissProgressDialog();
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",throwable);
            }
        });
        showProgressDialog("正在加载数据...",null,cancelable);
    }

    private void setData(BeanOfMyKpiInfo bean){

        // 绩效
        String Garde = bean.Garde;
        // A missing or empty grade is shown as D.
        if (TextUtils.isEmpty(Garde)){
            Garde = "D";
        }
        jixiaodefenTv.setText("绩效得分：" + Garde);

        // 评价
        String Remark = bean.Remark;
        // Remark and Post fall back to fixed text when empty; Intro below is shown as received.
        if (TextUtils.isEmpty(Remark)){
            Remark = "暂无评价";
        }
        evaluationTv.setText(Remark);

        // 岗位
        String Post = bean.Post;
        if (TextUtils.isEmpty(Post)){
            Post = "暂无岗位职责";
        }
        positionTv.setText(Post);

        // 职责
        dutyTv.setText(bean.Intro);

    }
}
