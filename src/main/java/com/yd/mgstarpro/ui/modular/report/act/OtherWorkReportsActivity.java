/*
 * Shows the other-work reports filed for one point on one chosen day. onCreate reads the PointItem
 * extra, wires the date picker with itself as listener, attaches the adapter and runs the first
 * load. Each date change hides both the empty view and the list, then reloads through
 * commonLoadData. commonLoadData sends the day's start and end seconds with the point number,
 * parses a successful response into beans and passes them to setData. setData picks which view to
 * show and hands the list to the adapter, whose rows open the detail screen with the tapped bean.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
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
import com.yd.mgstarpro.ui.modular.report.bean.OtherWorkReportListBean;
import com.yd.mgstarpro.ui.view.SelDateLayout_YearMonthDay;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 查看其他工作报告
 */
@ContentView(R.layout.activity_other_work_reports)
public class OtherWorkReportsActivity extends BaseActivity implements SelDateLayout_YearMonthDay.OnDateChangerListener {

    @ViewInject(R.id.emptyView)
    private View emptyView;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout_YearMonthDay selDateLayout;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private TheAdapter theAdapter;
    /**
     * Supplies the pointNo body parameter of every request; set once in onCreate from the
     * "PointItem" extra.
     */
    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry extras with this parcelable, or getExtras() returns null
        // and this line throws.
        pointItem = getIntent().getExtras().getParcelable("PointItem");

        setTitle("查看其他工作报告");

        selDateLayout.setOnDateChangerListener(this);
        // The current time in milliseconds is given to the picker as its upper date bound.
        selDateLayout.setMaxDate(new Date().getTime());
        selDateLayout.setActivity(OtherWorkReportsActivity.this);
        selDateLayout.setDateTextColor(ContextCompat.getColor(OtherWorkReportsActivity.this, R.color.text_white));
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);

        theAdapter = new TheAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(theAdapter);

        // The first load uses whatever date the picker holds initially.
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // Neither view is shown while the reload runs; setData makes one visible again once a
        // response arrives.
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams rparams = new RequestParams("https://api.example/go-rel/api/otherWorkReport/list");
        rparams.addHeader("token", (((MyApplication) getApplication()).user.getToken()));
        // The patterns carry fixed time text, so only the day part of each string comes from the
        // selected date, pinning it to that day's first and last second.
        String beginStr = AppUtil.getUnixTimeToString(AppUtil.getUnixTime(selDateLayout.getNowDate().getTime()), "yyyy-MM-dd 00:00:00");
        String endStr = AppUtil.getUnixTimeToString(AppUtil.getUnixTime(selDateLayout.getNowDate().getTime()), "yyyy-MM-dd 23:59:59");

        // Start and end of the selected day as Unix seconds
        long beginTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(beginStr, new ParsePosition(0)).getTime() / 1000;
        // Parsing uses the device's default time zone, and dividing milliseconds by 1000 gives
        // seconds; on a day without a clock shift endTime equals beginTime + 86399.
        long endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endStr, new ParsePosition(0)).getTime() / 1000;
        rparams.addBodyParameter("startTime", beginTime);
        rparams.addBodyParameter("endTime", endTime);
        rparams.addBodyParameter("pointNo", pointItem.getPointNO());

        // The progress dialog receives the request handle returned by get(), and both callbacks
        // below dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().get(rparams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    LogUtil.d(result);
                    // optString turns a numeric 1 or a string "1" into "1", so either form counts
                    // as success; any other value shows the server msg or a fallback toast.
                    if ("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<OtherWorkReportListBean>>() {
                        }.getType();
                        // A missing "data" key makes getString throw JSONException, which the
                        // catch below turns into a failure toast.
                        ArrayList<OtherWorkReportListBean> otherWorkReportListBeanArrayList = gson.fromJson(obj.getString("data"), type);
                        setData(otherWorkReportListBeanArrayList);
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success branch, the server-error branch and the caught
                // JSONException alike.
                OtherWorkReportsActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                OtherWorkReportsActivity.this.dismissProgressDialog();
            }
        }));
    }

    /**
     * A null or empty list shows the empty view instead of the RecyclerView; the adapter still
     * receives the list so old rows are cleared.
     */
    private void setData(ArrayList<OtherWorkReportListBean> list) {
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        theAdapter.setData(list);
    }

    private class TheViewHolder extends RecyclerView.ViewHolder {

        private final View root;
        private final View bottomLine;
        private final TextView contentTv;
        private final TextView nameTv;
        private final TextView timeTv;

        public TheViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            contentTv = (TextView) itemView.findViewById(R.id.contentTv);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            timeTv = (TextView) itemView.findViewById(R.id.timeTv);
        }
    }

    /**
     * Holds the rows of the latest load; starts empty so nothing is drawn before the first
     * response.
     */
    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {

        private ArrayList<OtherWorkReportListBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TheViewHolder(LayoutInflater.from(OtherWorkReportsActivity.this).inflate(R.layout.item_of_the_adapter_in_other_work_reports_activity, parent, false));
        }

        @Override
        public void onBindViewHolder(TheViewHolder holder, int position) {
            OtherWorkReportListBean item = list.get(position);
            holder.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    Intent intent = new Intent(OtherWorkReportsActivity.this, OtherWorkReportDetailActivity.class);
                    // putExtra only accepts a Serializable or Parcelable value here, so the bean
                    // must be one of them for the detail screen to receive it.
                    intent.putExtra("OtherWorkReports", item);
                    animStartActivity(intent);
                }
            });

            // addTime is a numeric string; a non-numeric value makes Long.parseLong throw
            // NumberFormatException during binding.
            holder.timeTv.setText(AppUtil.getUnixTimeToString(Long.parseLong(item.getAddTime()), "yyyy/MM/dd HH:mm"));
            holder.nameTv.setText(item.getTrueName() + AppUtil.textIsEmpty(item.getOriginPlace()));
            holder.contentTv.setText(item.getMemo());
            // The last row hides its divider, and INVISIBLE keeps the space it takes; the else
            // branch is needed because recycled holders keep the visibility set for an earlier
            // position.
            if (position == list.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(ArrayList<OtherWorkReportListBean> list) {
            // null becomes an empty list, so getItemCount and onBindViewHolder never dereference
            // null.
            this.list = list != null ? list : new ArrayList<>();
            notifyDataSetChanged();
        }
    }
}
