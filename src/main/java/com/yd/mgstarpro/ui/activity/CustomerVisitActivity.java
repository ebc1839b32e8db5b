/*
 * Shows the signed-in user's customer visit plans as a pull-to-refresh list and opens the detail
 * or add-record screen from it. The list is fetched by commonLoadData, once after the
 * SwipeRefreshLayout is posted and again on each swipe, with the session token as the only
 * parameter. Gson turns the server's PointVisitRelationList into workbenchVisitInfos, which both
 * feeds VisitLvAdapter and is indexed by the item click handler, so rows and click positions come
 * from the same list. Each row shows the visit grade as text, colour and icon, plus the point
 * count, the cycle as year/month start and end, and a completion percentage with a progress bar.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.WorkbenchVisitInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 客户拜访（工作台）
 */
@ContentView(R.layout.activity_customer_visit)
public class CustomerVisitActivity extends BaseActivity {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.visitLv)
    private MyListView visitLv;

    /**
     * Replaced as a whole on each successful load; the click handler reads it by row position, so
     * it must be the same list that the current adapter was built from.
     */
    private ArrayList<WorkbenchVisitInfo> workbenchVisitInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else, so whoever started this screen gets RESULT_OK when it closes,
        // whether or not a load succeeded.
        setResult(RESULT_OK);

        setTitle("客户拜访");
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting the first load delays it until the layout is attached, so the refresh spinner
        // that commonLoadData turns on can actually show.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });

        visitLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long changedId) {
                Intent intent = new Intent(CustomerVisitActivity.this, VisitRecordInfoActivity.class);
                // The tapped row's WorkbenchVisitInfo object goes to the detail screen under the
                // extra key "WorkbenchVisitInfo".
                intent.putExtra("WorkbenchVisitInfo", workbenchVisitInfos.get(position));
                // The detail screen and the add-record button both use request code 2018.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Event(value = {R.id.addVisitRecordTv})
    private void addVisitRecordTvOnClick(View view){
        animStartActivityForResult(new Intent(this, AddVisitRecordActivity.class), 2018);
    }

    @Override
    public void commonLoadData() {
        // The content is hidden for the whole request and only shown again after a successful
        // parse, so a failed load leaves the screen empty rather than showing old rows.
        srl.setRefreshing(true);
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_PointVisitList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "success" value of exactly "1" counts as success; if the field is
                    // missing it defaults to "", which takes the error branch and shows the
                    // server's msg or a fallback text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                        Type type = new TypeToken<ArrayList<WorkbenchVisitInfo>>() {
                        }.getType();
                        Gson gson = new Gson();
                        // The list is parsed from a JSON string nested inside data, not from data
                        // itself.
                        workbenchVisitInfos = gson.fromJson(dataJsonObject.getString("PointVisitRelationList"), type);
                        visitLv.setAdapter(new VisitLvAdapter(CustomerVisitActivity.this, workbenchVisitInfos));
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Sits after the try/catch, so the spinner stops both on a parse error and on a
                // non-success reply; the login-invalid and network-error paths stop it themselves.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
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

    @ResId(R.layout.listview_workbench_visit_info)
    private class VisitLvAdapter extends BaseListViewAdapter<WorkbenchVisitInfo> {

        /**
         * Colour ints are resolved once per adapter rather than once per row.
         */
        private int red_1, yellow_1, yellow_2;

        private Drawable yixingDraw;
        private Drawable erxingDraw;
        private Drawable sanxingDraw;
        private Drawable wudengjiDraw;

        public VisitLvAdapter(Context mContext, List<WorkbenchVisitInfo> datas) {
            super(mContext, datas);

            red_1 = ContextCompat.getColor(mContext, R.color.text_red_1);
            yellow_1 = ContextCompat.getColor(mContext, R.color.text_yellow_1);
            yellow_2 = ContextCompat.getColor(mContext, R.color.text_yellow_2);

            sanxingDraw = ContextCompat.getDrawable(mContext, R.drawable.aji_xiao);
            // setCompoundDrawables uses the drawable's existing bounds, so each icon gets its
            // minimum size here; without bounds it would draw at zero size.
            sanxingDraw.setBounds(0, 0, sanxingDraw.getMinimumWidth(), sanxingDraw.getMinimumHeight());
            erxingDraw = ContextCompat.getDrawable(mContext, R.drawable.bji_xiao);
            erxingDraw.setBounds(0, 0, erxingDraw.getMinimumWidth(), erxingDraw.getMinimumHeight());
            yixingDraw = ContextCompat.getDrawable(mContext, R.drawable.cji_xiao);
            yixingDraw.setBounds(0, 0, yixingDraw.getMinimumWidth(), yixingDraw.getMinimumHeight());
            wudengjiDraw = ContextCompat.getDrawable(mContext, R.drawable.wudengji_xiao);
            wudengjiDraw.setBounds(0, 0, wudengjiDraw.getMinimumWidth(), wudengjiDraw.getMinimumHeight());
        }

        @Override
        public void convert(BaseViewHolder helper, WorkbenchVisitInfo item, int position) {
            TextView titTv1 = helper.getView(R.id.titTv1);
            TextView pointCountTv = helper.getView(R.id.pointCountTv);
            TextView dateTv = helper.getView(R.id.dateTv);
            TextView percentageTv = helper.getView(R.id.percentageTv);
            TextView progTv = helper.getView(R.id.progTv);
            ProgressBar pb = helper.getView(R.id.pb);

            // Grades A, B and C each get their own label, colour and icon. Any other value,
            // including null, falls through to the "--" label, which shares C's yellow_2 colour
            // but uses its own icon.
            if ("A".equals(item.getPointGrade())) {
                titTv1.setText("A级客户");
                titTv1.setTextColor(red_1);
                titTv1.setCompoundDrawables(sanxingDraw, null, null, null);
            } else if ("B".equals(item.getPointGrade())) {
                titTv1.setText("B级客户");
                titTv1.setTextColor(yellow_1);
                titTv1.setCompoundDrawables(erxingDraw, null, null, null);
            } else if ("C".equals(item.getPointGrade())) {
                titTv1.setText("C级客户");
                titTv1.setTextColor(yellow_2);
                titTv1.setCompoundDrawables(yixingDraw, null, null, null);
            } else {
                titTv1.setText("--级客户");
                titTv1.setTextColor(yellow_2);
                titTv1.setCompoundDrawables(wudengjiDraw, null, null, null);
            }

            pointCountTv.setText(item.getPointCount() + "个");
            // Start and end times are Unix timestamps formatted only to year/month, so a cycle
            // inside one month shows the same text on both sides of the dash.
            dateTv.setText("周期：" + AppUtil.getUnixTimeToString(item.getStartTime(), "yyyy/MM") + "-" + AppUtil.getUnixTimeToString(item.getEndTime(), "yyyy/MM"));
            percentageTv.setText("完成率：" + item.getPercentage() + "%");
            progTv.setText(item.getPercentage() + "%");

            // The text views show the raw percentage string, but the progress bar needs a number:
            // "85.6" parses to 85.6 and the int cast truncates it to 85. Any value that makes
            // parsing throw leaves the bar at 0.
            double percent = 0;
            try {
                percent = Double.valueOf(item.getPercentage());
            } catch (Exception e) {
                percent = 0;
            }
            pb.setProgress((int) percent);
        }
    }
}
