/*
 * Loads the details of a shift-handover or all-staff 5S post report and shows a flat list of the
 * post-class entries of the first returned report. The date, point, post and report type come from
 * the launching intent and are sent with the user's token. A reply whose "success" is "1" is
 * parsed by Gson and passed to setData, which picks the list to show and switches between the list
 * and the empty view. Each row shows a picture grid that opens a preview on tap, the post and
 * class name, the submitter, and a divider that is hidden on the last row.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.PicShowGvAdapter;
import com.yd.mgstarpro.ui.modular.report.bean.PostReportDetailBean;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description ：交接班 和 全员5s
 */
@ContentView(R.layout.activity_job_report_detail_shift_and_5s)
public class JobReportDetailActivity_ShiftAnd5S extends BaseActivity {
    /**
     * Shown instead of recyclerView when there are no entries to list. After setData runs, exactly
     * one of the two is visible.
     */
    @ViewInject(R.id.emptyView)
    View emptyView;
    private TheAdapter theAdapter;
    private String reportTypeId;
    private String pointNo;
    private String postNo;
    private String reportName;
    private String date;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The extras must be read before commonLoadData, because the request is built from these
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        reportTypeId = intent.getStringExtra("ReportTypeId");
        reportName = intent.getStringExtra("ReportName");
        pointNo = intent.getStringExtra("PointNo");
        postNo = intent.getStringExtra("PostNo");
        date = intent.getStringExtra("date");
        setTitle(reportName);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        theAdapter = new TheAdapter();
        recyclerView.setAdapter(theAdapter);

        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The token header comes from the logged-in user held by MyApplication. The four
        // parameters select one report.
        final RequestParams params = new RequestParams("https://api.example/go-rel/api/postReport/detail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", date);
        params.addBodyParameter("pointNo", pointNo);
        params.addBodyParameter("postNo", postNo);
        params.addBodyParameter("reportType", reportTypeId);

        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.d(s);
                    // A missing "success" gives "", so only "1" takes the success branch.
                    // Otherwise the server's "msg" is shown, or a default text.
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        // The list goes to setData unchanged, and setData handles a null or empty
                        // result.
                        ArrayList<PostReportDetailBean> list = gson.fromJson(jsonObject.getString("data"), new TypeToken<ArrayList<PostReportDetailBean>>() {}.getType());
                        setData(list);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success path and the JSONException path, so the dialog
                // closes either way.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", throwable);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Example: if two reports come back and the first has an empty class list, the empty view is
     * shown even though the second report has entries.
     */
    private void setData(ArrayList<PostReportDetailBean> list) {
        // Only the first report's class list is shown; no report means the empty view
        List<PostReportDetailBean.PostClassListBean> listList = list != null && list.size() > 0 ? list.get(0).getPostClassList() : null;
        if (listList != null && listList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            theAdapter.setData(listList);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the entries of the first report. It starts empty, so getItemCount is 0 before loading.
     */
    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {
        private List<PostReportDetailBean.PostClassListBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(JobReportDetailActivity_ShiftAnd5S.this).inflate(R.layout.item_of_the_adapter_in_job_report_detail_activity_shift_and_5s, parent, false);
            return new TheViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(TheViewHolder holder, int position) {
            PostReportDetailBean.PostClassListBean listBean = list.get(position);
            // The picture URLs are copied into a new list on each bind. The grid and its click
            // handler use this same list.
            final ArrayList<String> pics = new ArrayList<>();
            if (listBean.getPicList() != null && listBean.getPicList().size() > 0) {
                for (String s : listBean.getPicList()) {
                    pics.add(s);
                }
                holder.emptyView.setVisibility(View.GONE);
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
            }
            holder.picGv.setAdapter(new PicShowGvAdapter(JobReportDetailActivity_ShiftAnd5S.this, pics));
            holder.picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only positions within pics open the preview, starting at the tapped picture.
                    if (position < pics.size()) {
                        PicPreviewActivity.startPicPreview(JobReportDetailActivity_ShiftAnd5S.this, pics, position, true);
                    }
                }
            });
            holder.leftTv.setText(listBean.getPostName() + "-" + listBean.getPostClassName());
            if (!TextUtils.isEmpty(listBean.getTrueName())) {
                holder.rightTv.setText("提交人：" + listBean.getTrueName());
            } else {
                holder.rightTv.setText("提交人：--");
            }
            // The last row keeps its space but hides its divider. With 4 entries, only position 3
            // hides it.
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

        /**
         * Stores the caller's list rather than a copy. It must not be null, and the activity only
         * calls this with a non-empty list.
         */
        public void setData(List<PostReportDetailBean.PostClassListBean> arrayList) {
            this.list = arrayList;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's views so that binding does not look them up again.
     */
    private class TheViewHolder extends RecyclerView.ViewHolder {
        MyGridView picGv;
        TextView leftTv, rightTv;
        View bottomLine, emptyView;

        public TheViewHolder(View itemView) {
            super(itemView);
            picGv = itemView.findViewById(R.id.picGv);
            rightTv = itemView.findViewById(R.id.rightTv);
            leftTv = itemView.findViewById(R.id.leftTv);
            bottomLine = itemView.findViewById(R.id.bottomLine);
            emptyView = itemView.findViewById(R.id.emptyView);
        }
    }
}
