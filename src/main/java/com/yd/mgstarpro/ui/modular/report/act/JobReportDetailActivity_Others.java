/*
 * Loads the details of one post report and shows them as a list of report rows that can each be
 * expanded or collapsed. The report type id, report name, point number, post number and date come
 * from the launching intent. The request sends these with the user's token, and a reply whose
 * "success" is "1" is parsed by Gson into a list of PostReportDetailBean. Each row holds a nested
 * RecyclerView that lists the report's post-class entries, with a picture grid and the submitter
 * for each. The expanded state is kept on each bean rather than on the views, so a toggle only
 * flips the flag and rebinds the outer list.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.yd.mgstarpro.util.OnSingleClickListener;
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
 * description ：其它
 */
@ContentView(R.layout.activity_job_report_detail_others)
public class JobReportDetailActivity_Others extends BaseActivity {
    /**
     * Shown in place of recyclerView when the request returns no reports. After setData runs,
     * exactly one of the two is visible.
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
     * The intent extras must be read before commonLoadData, because the request body is built from
     * these fields. The adapter is attached before loading so that setData has somewhere to put
     * the result.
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
        // parameters select one report for one point, post, type and date.
        final RequestParams params = new RequestParams("https://api.example/go-rel/api/postReport/detail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", date);
        params.addBodyParameter("pointNo", pointNo);
        params.addBodyParameter("postNo", postNo);
        params.addBodyParameter("reportType", reportTypeId);

        // The handle returned by x.http().get is passed to showProgressDialog together with the
        // loading message.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    LogUtil.d(s);
                    // A missing "success" field gives "", so only the exact string "1" counts as
                    // success. Anything else shows the server's "msg", or a default text when
                    // "msg" is absent.
                    String success = jsonObject.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        // getString throws JSONException when "data" is missing, and the catch
                        // below turns that into a toast. A null list from Gson passes the guard
                        // and is handled by setData.
                        ArrayList<PostReportDetailBean> list = gson.fromJson(jsonObject.getString("data"), new TypeToken<ArrayList<PostReportDetailBean>>() {}.getType());
                        if (list != null) {
                            for (PostReportDetailBean bean : list) {
                                // Every report row starts out expanded, so its nested list is
                                // visible on first display.
                                bean.setShowOrNot(true);
                            }
                        }
                        setData(list);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success path and the JSONException path, so the dialog
                // closes in either case.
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
     * When the list is null or empty, the adapter is not updated, so any earlier rows stay in the
     * now-hidden list.
     */
    private void setData(ArrayList<PostReportDetailBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            theAdapter.setData(list);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outer adapter with one row per report. It starts with an empty list, so getItemCount is 0
     * until data arrives.
     */
    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {
        private ArrayList<PostReportDetailBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(JobReportDetailActivity_Others.this).inflate(R.layout.item_of_the_adapter_in_job_report_detail_activity_others, parent, false);
            return new TheViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(TheViewHolder holder, int position) {
            final PostReportDetailBean bean = list.get(position);
            // A new layout manager and a new TheAdapterSecond are created on every bind. The
            // nested list is therefore rebuilt each time a row is rebound, including after every
            // toggle.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(JobReportDetailActivity_Others.this));
            TheAdapterSecond theAdapterSecond = new TheAdapterSecond();
            holder.recyclerView.setAdapter(theAdapterSecond);
            theAdapterSecond.setData(bean.getPostClassList());


            holder.nameTv.setText(bean.getReportName());
            // When expanded, the nested list is visible, the text reads "收起" and a down arrow is
            // shown. When collapsed, the list is gone, the text reads "展开" and a right arrow is
            // shown. setBounds is required because setCompoundDrawables draws a drawable only at
            // the bounds it already has.
            if (bean.isShowOrNot()) {
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.showOrHideTv.setText("收起");
                Drawable drawable = ContextCompat.getDrawable(JobReportDetailActivity_Others.this, R.drawable.icon_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.showOrHideTv.setCompoundDrawables(null, null, drawable, null);
            } else {
                holder.recyclerView.setVisibility(View.GONE);
                holder.showOrHideTv.setText("展开");
                Drawable drawable = ContextCompat.getDrawable(JobReportDetailActivity_Others.this, R.drawable.icon_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.showOrHideTv.setCompoundDrawables(null, null, drawable, null);
            }
            // The listener captures this row's bean. A click flips its flag, and
            // notifyDataSetChanged rebinds every row so the branch above picks the new state.
            holder.showOrHideTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    bean.setShowOrNot(!bean.isShowOrNot());
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Keeps the caller's list itself rather than a copy. The argument must not be null because
         * getItemCount reads it, and the activity only calls this with a non-empty list.
         */
        public void setData(ArrayList<PostReportDetailBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    private class TheViewHolder extends RecyclerView.ViewHolder {
        private final TextView showOrHideTv;
        private final TextView nameTv;
        private final RecyclerView recyclerView;

        public TheViewHolder(View itemView) {
            super(itemView);
            recyclerView = ((RecyclerView) itemView.findViewById(R.id.recyclerView));
            nameTv = ((TextView) itemView.findViewById(R.id.nameTv));
            showOrHideTv = ((TextView) itemView.findViewById(R.id.showOrHideTv));
        }
    }

    /**
     * Inner adapter with one row per post-class entry of a single report.
     */
    private class TheAdapterSecond extends RecyclerView.Adapter<TheViewHolderSecond> {
        private List<PostReportDetailBean.PostClassListBean> postClassList = new ArrayList<>();

        @Override
        public TheViewHolderSecond onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(JobReportDetailActivity_Others.this).inflate(R.layout.item_of_the_adapter_second_in_job_report_detail_activity_others, parent, false);
            return new TheViewHolderSecond(inflate);
        }

        @Override
        public void onBindViewHolder(TheViewHolderSecond holder, int position) {
            PostReportDetailBean.PostClassListBean listBean = postClassList.get(position);
            // The picture URLs are copied into a new list on each bind. The grid and the click
            // handler share this same list, so a tapped position indexes into exactly what is
            // shown.
            final ArrayList<String> pics = new ArrayList<>();
            if (listBean.getPicList() != null && listBean.getPicList().size() > 0) {
                holder.emptyView.setVisibility(View.GONE);
                for (String s : listBean.getPicList()) {
                    pics.add(s);
                }
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
            }
            holder.picGv.setAdapter(new PicShowGvAdapter(JobReportDetailActivity_Others.this, pics));
            holder.picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only positions that fall within pics open the preview, starting at the
                    // tapped picture.
                    if (position < pics.size()) {
                        PicPreviewActivity.startPicPreview(JobReportDetailActivity_Others.this, pics, position, true);
                    }
                }
            });
            // The last row hides its bottom divider with INVISIBLE, which keeps the row's height.
            // For example, with 3 entries only position 2 hides it.
            if (position == postClassList.size() - 1) {
                holder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
            }

            holder.nameTv.setText(listBean.getPostName() + "-" + listBean.getPostClassName());
            // A null or empty submitter name is shown as "--".
            if (!TextUtils.isEmpty(listBean.getTrueName())) {
                holder.rightTv.setText("提交人：" + listBean.getTrueName());
            } else {
                holder.rightTv.setText("提交人：--");
            }
        }

        @Override
        public int getItemCount() {
            return postClassList.size();
        }

        public void setData(List<PostReportDetailBean.PostClassListBean> postClassList) {
            // A null list is replaced by an empty one, so getItemCount returns 0 instead of
            // failing.
            this.postClassList = postClassList != null ? postClassList : new ArrayList<PostReportDetailBean.PostClassListBean>();
            notifyDataSetChanged();
        }
    }

    private class TheViewHolderSecond extends RecyclerView.ViewHolder {
        View emptyView, bottomLine;
        MyGridView picGv;
        TextView nameTv, rightTv;

        public TheViewHolderSecond(View itemView) {
            super(itemView);
            picGv = (MyGridView) itemView.findViewById(R.id.picGv);
            emptyView = itemView.findViewById(R.id.emptyView);
            nameTv = (TextView) itemView.findViewById(R.id.nameTv);
            rightTv = (TextView) itemView.findViewById(R.id.rightTv);
            bottomLine = itemView.findViewById(R.id.bottomLine);

        }
    }
}
