/*
 * Lists the post reports of one point for a chosen day. onCreate reads the PointItem parcelable
 * and an optional areaId, sets up the date selector and the list, then calls commonLoadData. Each
 * load sends the selected day as a Unix timestamp along with the point number and token. On a "1"
 * flag the "data" array is parsed into PostReportListBean items and shown; otherwise only a toast
 * appears. onDateChanger clears and hides the list before reloading. The outer adapter shows one
 * row per post, each holding a nested adapter of report types. Tapping a report opens one of two
 * detail screens, chosen by the last character of its type id, and passes the same date.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.report.bean.PostReportListBean;
import com.yd.mgstarpro.ui.view.SelDateLayout_YearMonthDay;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 岗位报告记录列表
 */
@ContentView(R.layout.activity_job_report)
public class JobReportActivity extends BaseActivity implements SelDateLayout_YearMonthDay.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout_YearMonthDay selDateLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private TheAdapter theAdapter;
    /**
     * Must arrive as the "PointItem" parcelable extra. onCreate uses its name for the title, and
     * commonLoadData sends its point number.
     */
    private PointItem pointItem;
    /**
     * Optional. When null or empty, commonLoadData leaves the areaId parameter out of the request.
     */
    private String areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();   //岗位
        pointItem = bundle.getParcelable("PointItem");
        areaId = getIntent().getStringExtra("areaId");
        setTitle(pointItem.getPointName() + " 岗位报告记录");

        selDateLayout.setOnDateChangerListener(this);
        // Passes the current time as the selector's maximum date.
        selDateLayout.setMaxDate(new Date().getTime());
        selDateLayout.setActivity(this);
        selDateLayout.setDateTextColor(ContextCompat.getColor(this, R.color.text_white));
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);

        theAdapter = new TheAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(theAdapter);

        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // Clearing and hiding the list first keeps the previous day's rows off screen while the
        // new day loads. setData shows the list again only if the new result is non-empty.
        theAdapter.cleanData();
        recyclerView.setVisibility(View.GONE);  //数据重新加载，隐藏列表
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/go-rel/api/postReport/list");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The selector's current date is converted by AppUtil.getUnixTime. The report click
        // handlers repeat the same conversion, so the detail screens query the same day as this
        // list.
        params.addBodyParameter("date", String.valueOf(AppUtil.getUnixTime(selDateLayout.getNowDate().getTime())));  //时间转时间戳
        params.addBodyParameter("pointNo", pointItem.getPointNO());
        if (!TextUtils.isEmpty(areaId)) {
            params.addBodyParameter("areaId", areaId);
        }

        showProgressDialog("正在加载数据...", null,
                x.http().get(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtil.d(result);
                            String success = jsonObject.optString("success", "");
                            // Only "1" counts as success. Any other or missing flag toasts the
                            // server's msg or a default text.
                            if ("1".equals(success)) {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<PostReportListBean>>() {
                                }.getType();
                                // getString throws JSONException when "data" is absent, and that
                                // exception is handled by the toast below. Gson reads the array
                                // string through a TypeToken so the result is typed as
                                // ArrayList<PostReportListBean>.
                                ArrayList<PostReportListBean> list = gson.fromJson(jsonObject.getString("data"), listType);
                                setData(list);
                            } else {
                                String msg = jsonObject.optString("msg", "数据加载失败，请稍后重试！");
                                toast(msg);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * A null or empty result keeps the list hidden and leaves the adapter's contents unchanged. A
     * non-empty result shows the list and replaces its data.
     */
    private void setData(ArrayList<PostReportListBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            theAdapter.setData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {

        private ArrayList<PostReportListBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(JobReportActivity.this).inflate(R.layout.item_of_the_adapter_in_job_report_activity, viewGroup, false);
            return new TheViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TheViewHolder theViewHolder, int i) {
            // Each bind creates a new layout manager and inner adapter for the nested list, so a
            // recycled row never keeps the previous post's reports.
            theViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(JobReportActivity.this));
            TheAdapterSecond theAdapterSecond = new TheAdapterSecond();
            theViewHolder.recyclerView.setAdapter(theAdapterSecond);

            PostReportListBean postReportListBean = list.get(i);
            theViewHolder.nameTv.setText(postReportListBean.getPostName());
            theAdapterSecond.setData(postReportListBean.getReportList());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Keeps the caller's list by reference and redraws all rows.
         */
        public void setData(ArrayList<PostReportListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        /**
         * Swaps in a new empty list instead of clearing the current one, so a list passed earlier
         * to setData is not modified.
         */
        public void cleanData() {
            this.list = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    private class TheViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTv;
        private final RecyclerView recyclerView;

        public TheViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    private class TheAdapterSecond extends RecyclerView.Adapter<TheViewHolderSecond> {

        private List<PostReportListBean.ReportListBean> list = new ArrayList<>();

        @Override
        public TheViewHolderSecond onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(JobReportActivity.this).inflate(R.layout.item_of_the_adapter_second_in_job_report_activity, viewGroup, false);
            return new TheViewHolderSecond(view);
        }

        @Override
        public void onBindViewHolder(TheViewHolderSecond theViewHolderSecond, int i) {
            PostReportListBean.ReportListBean reportListBean = list.get(i);
            // A new listener is set on every bind and replaces the one from the row's earlier use.
            // It captures this row's report.
            theViewHolderSecond.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long pos) {
                    // The branch is chosen by the last character of the type id. An id ending in
                    // "3" opens the Others detail, and one ending in "1" or "2" opens the shift/5S
                    // detail. For example, "13" goes to Others and "12" to shift/5S, while an id
                    // ending in any other character does nothing. Both screens get the same five
                    // extras.
                    if (reportListBean.getReportTypeId().endsWith("3")) {   //其他类
                        Intent intent = new Intent(JobReportActivity.this, JobReportDetailActivity_Others.class);
                        intent.putExtra("ReportTypeId", reportListBean.getReportTypeId());
                        intent.putExtra("ReportName", reportListBean.getReportName());
                        intent.putExtra("PointNo", reportListBean.getPointNo());
                        intent.putExtra("PostNo", reportListBean.getPostNo());
                        // The date is read from the selector at click time, so it matches the day
                        // whose list is on screen.
                        intent.putExtra("date", String.valueOf(AppUtil.getUnixTime(selDateLayout.getNowDate().getTime())));   //时间转时间戳
                        animStartActivity(intent);
                    } else if (reportListBean.getReportTypeId().endsWith("1") || reportListBean.getReportTypeId().endsWith("2")) {   //交班报告,5s报告
                        Intent intent = new Intent(JobReportActivity.this, JobReportDetailActivity_ShiftAnd5S.class);
                        intent.putExtra("ReportTypeId", reportListBean.getReportTypeId());
                        intent.putExtra("ReportName", reportListBean.getReportName());
                        intent.putExtra("PointNo", reportListBean.getPointNo());
                        intent.putExtra("PostNo", reportListBean.getPostNo());
                        intent.putExtra("date", String.valueOf(AppUtil.getUnixTime(selDateLayout.getNowDate().getTime())));   //时间转时间戳
                        animStartActivity(intent);
                    }
                }
            });

            theViewHolderSecond.reportNameTv.setText(reportListBean.getReportName());
            // The count is followed by the unit character, so 4 submitted reports display as "4份".
            theViewHolderSecond.howManyTv.setText(reportListBean.getSubmittedNum() + "份");

            // Hides the divider under the last report of each post. INVISIBLE keeps its space in
            // the layout. With three reports, positions 0 and 1 show the line and position 2 hides
            // it. Both branches are set because holders are reused across positions.
            if (i == list.size() - 1) {   //最后一个
                theViewHolderSecond.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                theViewHolderSecond.lineBottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<PostReportListBean.ReportListBean> list) {
            this.list= list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one report row's views. root is the click target, and lineBottom is the divider
     * toggled per position.
     */
    private class TheViewHolderSecond extends RecyclerView.ViewHolder {

        private final TextView reportNameTv;
        private final TextView howManyTv;
        private final View root;
        private final View lineBottom;

        public TheViewHolderSecond(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            lineBottom = itemView.findViewById(R.id.lineBottom);
            reportNameTv = itemView.findViewById(R.id.reportNameTv);
            howManyTv = itemView.findViewById(R.id.howManyTv);
        }
    }
}
