/*
 * Shows one inspection record. onCreate reads date, positionId and checkPlanId from the launching
 * Intent, sets up the work-item list and calls commonLoadData. commonLoadData sends those three
 * values and the user's token in a GET to the point-check detail endpoint. On a "1" success flag
 * the "data" object is parsed with Gson and handed to setData, which fills the header texts, the
 * photo grid and the work-item adapter. A non-success flag, a JSONException or a network error
 * only shows a toast before the progress dialog is dismissed.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.PicPreviewActivity;
import com.yd.mgstarpro.ui.adapter.PicShowGvAdapter;
import com.yd.mgstarpro.ui.modular.report.bean.PointCheckDetailBean;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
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
 * 巡检详情
 */
@ContentView(R.layout.activity_inspection_details)
public class InspectionDetailsActivity extends BaseActivity {

    @ViewInject(R.id.scrollView)
    private NestedScrollView scrollView;
    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    @ViewInject(R.id.nameTv)
    private TextView nameTv;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;
    @ViewInject(R.id.personTv)
    private TextView personTv;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.recyclerView1)
    private RecyclerView recyclerView1;
    private TheAdapter theAdapter;

    /**
     * Request keys copied unchanged from the launching Intent. An absent extra leaves the field
     * null, and it is still passed to addBodyParameter as-is.
     */
    private String date;
    private String positionId;
    private String checkPlanId;

    /**
     * Photo URLs of the record last shown, rebuilt on every setData call. The grid's click
     * listener reads this field at click time, so the preview always gets the current list.
     */
    private ArrayList<String> pics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("巡检详情");
        Intent intent = getIntent();
        date = intent.getStringExtra("date");
        positionId = intent.getStringExtra("positionId");
        checkPlanId = intent.getStringExtra("checkPlanId");

        recyclerView1.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, so no rows appear until setData supplies work
        // items.
        theAdapter = new TheAdapter();
        recyclerView1.setAdapter(theAdapter);
        //让scrollView获取焦点
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The three Intent values go as body parameters even though the request is sent with get.
        // The token header comes from the logged-in user held by MyApplication.
        RequestParams params = new RequestParams("https://api.example/go-rel/api/pointCheck/detail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", date);
        params.addBodyParameter("positionId", positionId);
        params.addBodyParameter("checkPlanId", checkPlanId);

        // The progress dialog is opened together with the handle returned by the started request.
        showProgressDialog("正在加载数据...", null,
                x.http().get(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtil.d(result);
                            String success = jsonObject.optString("success", "");
                            // Only the exact string "1" counts as success. A missing flag defaults
                            // to "" and falls to the else branch, which toasts the server's msg or
                            // a default text.
                            if ("1".equals(success)) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                // getJSONObject throws JSONException when "data" is missing or not
                                // an object, and the catch below turns that into a toast.
                                PointCheckDetailBean pointCheckDetailBean = new Gson().fromJson(jsonObject1.toString(), PointCheckDetailBean.class);
                                setData(pointCheckDetailBean);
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

    private void setData(PointCheckDetailBean pointCheckDetailBean) {
        // The three location parts are joined with single spaces. Java string concatenation prints
        // a null part as the text "null".
        nameTv.setText(pointCheckDetailBean.getBuildName() + " " + pointCheckDetailBean.getFloorName() + " " + pointCheckDetailBean.getPosition());
        // addTime must be a decimal string, since Long.valueOf parses it before AppUtil formats it
        // as yyyy-MM-dd HH:mm:ss.
        timeTv.setText("巡检时间：" + AppUtil.getUnixTimeToString(Long.valueOf(pointCheckDetailBean.getAddTime()), "yyyy-MM-dd HH:mm:ss"));
        personTv.setText("巡检队员：" + pointCheckDetailBean.getTrueName() + "(" + pointCheckDetailBean.getOriginPlace() + ")");
        // A fresh list is built on each call. A null or empty picList gives the grid an empty
        // list.
        pics=new ArrayList<>();
        if (pointCheckDetailBean.getPicList() != null && pointCheckDetailBean.getPicList().size() > 0) {
            for (PointCheckDetailBean.PicListBean picListBean : pointCheckDetailBean.getPicList()) {
                pics.add(picListBean.getUrlPath());
            }
        }
        picGv.setAdapter(new PicShowGvAdapter(this, pics));
        picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {  //设置大图预览
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a position that maps to a URL opens the preview, which starts at the tapped
                // index. For example, a tap at position 2 with three URLs opens the third picture.
                if (position < pics.size()) {
                    PicPreviewActivity.startPicPreview(InspectionDetailsActivity.this, pics, position, true);
                }
            }
        });

        memoTv.setText(pointCheckDetailBean.getMemo());

        // A null or empty workItems list skips this call, so any rows the adapter already holds
        // stay on screen.
        if (pointCheckDetailBean.getWorkItems()!=null&&pointCheckDetailBean.getWorkItems().size()>0){
            theAdapter.setData(pointCheckDetailBean.getWorkItems());
        }
    }

    /**
     * Adapter for the work items, one row each showing the parent type name, the item name and a
     * status icon.
     */
    class TheAdapter extends RecyclerView.Adapter<ViewHolder> {

        private List<PointCheckDetailBean.WorkItemsBean> list = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(InspectionDetailsActivity.this).inflate(R.layout.item_of_the_adapter_in_inspection_details_activity, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            viewHolder.nameTv.setText(list.get(i).getParentTypeName());
            viewHolder.questionTv.setText(list.get(i).getWorkItemName());
            String checkStatus = list.get(i).getCheckStatus();
            // Status "1" shows the tick icon and "2" the exclamation icon. Other values clear the
            // image.
            if (checkStatus.equals("1")) {
                viewHolder.statusIv.setImageResource(R.drawable.duihao);
            } else if (checkStatus.equals("2")) {
                viewHolder.statusIv.setImageResource(R.drawable.gantanhao);
            } else {
                viewHolder.statusIv.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * The list is stored by reference, not copied. notifyDataSetChanged then redraws every
         * row.
         */
        public void setData(List<PointCheckDetailBean.WorkItemsBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up a row's three views once when it is inflated, so binding does not repeat
     * findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView questionTv;
        private final TextView nameTv;
        private final ImageView statusIv;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTv = itemView.findViewById(R.id.questionTv);
            nameTv = itemView.findViewById(R.id.nameTv);
            statusIv = itemView.findViewById(R.id.statusIv);
        }
    }

}
