/*
 * Loads the logged-in user's customer-visit summaries from the server and shows them in a
 * pull-to-refresh list. When the view is created, the swipe layout is wired to this fragment as
 * its refresh listener and a first load is posted. commonLoadData sends the user's token, parses
 * the "PointVisitRelationList" array with Gson into workbenchVisitInfos, and installs a new
 * VisitLvAdapter over it. Tapping a row opens the detail screen for that item, and the add button
 * opens the new-record screen; both use request code 2018. Each row shows a grade label with its
 * color and icon, a point count, a date range and a completion percentage.
 */
package com.yd.mgstarpro.ui.fragment;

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
import com.yd.mgstarpro.ui.activity.AddVisitRecordActivity;
import com.yd.mgstarpro.ui.activity.VisitRecordInfoActivity;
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

@ContentView(R.layout.fragment_customer_visit)
public class CustomerVisitFragment extends BaseFragment {
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.visitLv)
    private MyListView visitLv;

    /**
     * Replaced as a whole on each successful load. Row clicks index into it by position, so it
     * must be the same list the current adapter was built from.
     */
    private ArrayList<WorkbenchVisitInfo> workbenchVisitInfos;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);

        // Posting defers the first load to a later pass of the UI thread, after the view is
        // attached, so the refresh spinner set in commonLoadData can show.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });

        visitLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent = new Intent(getActivity(), VisitRecordInfoActivity.class);
                // The clicked position is used directly as an index into workbenchVisitInfos,
                // because the adapter was built from that same list.
                intent.putExtra("WorkbenchVisitInfo", workbenchVisitInfos.get(position));
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Event(R.id.addVisitRecordTv)
    private void addVisitRecordTvOnClick(View view) {
        Intent intent = new Intent(getActivity(), AddVisitRecordActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Override
    public void commonLoadData() {
        // The spinner shows and the content stays hidden until a successful response arrives. A
        // failure flag, a parse error or a network error leaves the content hidden.
        srl.setRefreshing(true);
        contentLayout.setVisibility(View.GONE);
        String url = "https://api.example/API_Star/Work_PointVisitList.aspx?";
        RequestParams rps = new RequestParams(url);
        // The token comes from the user object held by the application, so getActivity() must
        // still return the host here.
        String token = ((MyApplication) getActivity().getApplication()).user.getToken();
        rps.addBodyParameter("token", token);
        x.http().post(rps, new StringCallback(CustomerVisitFragment.this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value of "1" counts as success. A missing field defaults to
                    // "" and goes to the toast branch, which shows the server's msg or a fallback
                    // text.
                    if ("1".equals(jsonObject.optString("success", ""))){
                        JSONObject resObj = jsonObject.getJSONObject("data");

                        Type listType = new TypeToken<ArrayList<WorkbenchVisitInfo>>() {}.getType();
                        Gson gson = new Gson();
                        workbenchVisitInfos = gson.fromJson(resObj.getString("PointVisitRelationList"), listType);

                        // A new adapter is set on every load rather than notifying an existing
                        // one, so each load fully rebuilds the rows.
                        visitLv.setAdapter(new VisitLvAdapter(getActivity(), workbenchVisitInfos));
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after every onResultSuccess path, including the failure-flag and
                // JSONException branches, so the spinner always stops.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base handling runs first, then the spinner is stopped, because this path
                // never reaches onResultSuccess.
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
         * Colors and bounded drawables are resolved once per adapter, so convert only assigns them
         * for each row.
         */
        private int text_red_1, text_yellow_1, text_yellow_2;
        private Drawable sanxingDraw, erxingDraw, yixingDraw, wudengjiDraw;

        public VisitLvAdapter(Context mContext, List<WorkbenchVisitInfo> listData) {
            super(mContext, listData);

            text_red_1 = ContextCompat.getColor(mContext, R.color.text_red_1);
            text_yellow_1 = ContextCompat.getColor(mContext, R.color.text_yellow_1);
            text_yellow_2 = ContextCompat.getColor(mContext, R.color.text_yellow_2);

            sanxingDraw = ContextCompat.getDrawable(mContext, R.drawable.aji_xiao);
            // setCompoundDrawables draws a drawable using its existing bounds. Without setBounds
            // the icon would have zero size and not appear. The same applies to each of the four
            // drawables.
            sanxingDraw.setBounds(0, 0, sanxingDraw.getMinimumWidth(), sanxingDraw.getMinimumHeight());
            erxingDraw = ContextCompat.getDrawable(mContext, R.drawable.bji_xiao);
            erxingDraw.setBounds(0, 0, erxingDraw.getMinimumWidth(), erxingDraw.getMinimumHeight());
            yixingDraw = ContextCompat.getDrawable(mContext, R.drawable.cji_xiao);
            yixingDraw.setBounds(0, 0, yixingDraw.getMinimumWidth(), yixingDraw.getMinimumHeight());
            wudengjiDraw = ContextCompat.getDrawable(mContext, R.drawable.wudengji_xiao);
            wudengjiDraw.setBounds(0, 0, wudengjiDraw.getMinimumWidth(), wudengjiDraw.getMinimumHeight());
        }

        @Override
        public void convert(final BaseViewHolder holder, WorkbenchVisitInfo item, final int position) {
            final TextView titTv1 = holder.getView(R.id.titTv1),
                        pointCountTv = holder.getView(R.id.pointCountTv),
                        dateTv = holder.getView(R.id.dateTv),
                        percentageTv = holder.getView(R.id.percentageTv),
                        progTv = holder.getView(R.id.progTv);
            ProgressBar pb = holder.getView(R.id.pb);

            // The grade chooses the label, color and icon. "A" uses the red color, "B" yellow_1
            // and "C" yellow_2. Any other value, including null, shows "--" with yellow_2, because
            // equals is called on the literal.
            if ("A".equals(item.getPointGrade())){
                titTv1.setText("A级客户");
                titTv1.setTextColor(text_red_1);
                titTv1.setCompoundDrawables(sanxingDraw,null,null,null);
            } else if ("B".equals(item.getPointGrade())){
                titTv1.setText("B级客户");
                titTv1.setTextColor(text_yellow_1);
                titTv1.setCompoundDrawables(erxingDraw,null,null,null);
            } else if ("C".equals(item.getPointGrade())){
                titTv1.setText("C级客户");
                titTv1.setTextColor(text_yellow_2);
                titTv1.setCompoundDrawables(yixingDraw,null,null,null);
            } else {
                titTv1.setText("--级客户");
                titTv1.setTextColor(text_yellow_2);
                titTv1.setCompoundDrawables(wudengjiDraw,null,null,null);
            }
            pointCountTv.setText(item.getPointCount() + "个");
            // Start and end are Unix times formatted by AppUtil and joined with a dash.
            dateTv.setText("周期：" + AppUtil.getUnixTimeToString(item.getStartTime(), "yyyy/MM/dd") + "-" + AppUtil.getUnixTimeToString(item.getEndTime(), "yyyy/MM/dd"));
            percentageTv.setText("完成率：" + item.getPercentage() + "%");
            progTv.setText(item.getPercentage() + "%");
            // d starts at 0, so a percentage that does not parse gives progress 0, while the text
            // views still show the raw string. For example, "72.5" parses to 72.5 and intValue
            // truncates it to 72.
            Double d = 0d;
            try {
                d = Double.valueOf(item.getPercentage());
            } catch (Exception e){}
            pb.setProgress(d.intValue());
        }
    }
}
