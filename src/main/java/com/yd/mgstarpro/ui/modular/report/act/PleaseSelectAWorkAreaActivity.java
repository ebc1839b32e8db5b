/*
 * Lists the work areas of one point so the user can pick one before writing a job report. onCreate
 * reads the PointItem extra and sets up the list and adapter before the first load, because
 * setData writes into that adapter. A successful response is parsed into AreaListBean objects,
 * kept in areaList and handed to the adapter only when it has at least one entry. Tapping a row
 * opens JobReportActivity with that area's id and the same PointItem.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.report.bean.AreaListBean;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_please_select_a_work_area)
public class PleaseSelectAWorkAreaActivity extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Holds the list parsed from the latest successful response.
     */
    private ArrayList<AreaListBean> areaList;
    private TheAdapter theAdapter;
    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("选择工作片区");

        // Extras must be present and hold this parcelable; its point number is sent with the
        // request and passed on to the next screen.
        pointItem = getIntent().getExtras().getParcelable("PointItem");

        // Must run before commonLoadData so theAdapter exists when the response reaches setData.
        setRecyclerView();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams rparams = new RequestParams("https://api.example/go-rel/api/postReport/areaList");
        rparams.addHeader("token", (((MyApplication) getApplication()).user.getToken()));
        rparams.addBodyParameter("pointNo", pointItem.getPointNO());
        // The request handle is given to the progress dialog; both callbacks dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().get(rparams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only a "1" success value fills the list; otherwise the server msg, or a
                    // fallback text, is toasted.
                    if ("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<AreaListBean>>() {
                        }.getType();
                        // A missing "data" key throws JSONException and is reported by the catch
                        // below.
                        areaList = gson.fromJson(obj.getString("data"), type);
                        setData(areaList);
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请刷新重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请刷新重试！");
                }
                // Reached after the success branch, the server-error branch and the caught
                // JSONException.
                PleaseSelectAWorkAreaActivity.this.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                PleaseSelectAWorkAreaActivity.this.dismissProgressDialog();
            }
        }));
    }

    /**
     * A null or empty list leaves the adapter untouched, so rows from an earlier load stay visible
     * and a first empty load shows nothing; this screen has no empty view.
     */
    private void setData(ArrayList<AreaListBean> areaList) {
        if (areaList != null && areaList.size() > 0) {
            theAdapter.setData(areaList);
        }
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        theAdapter = new TheAdapter();
        recyclerView.setAdapter(theAdapter);
    }

    private class TheViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        private final TextView nameTv;

        public TheViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            nameTv = itemView.findViewById(R.id.nameTv);
        }
    }

    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {

        /**
         * Starts empty so getItemCount returns 0 until data arrives.
         */
        private ArrayList<AreaListBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TheViewHolder(LayoutInflater.from(PleaseSelectAWorkAreaActivity.this).inflate(R.layout.item_of_the_adapter_please_select_a_work_area_activity, parent, false));
        }

        @Override
        public void onBindViewHolder(TheViewHolder holder, int position) {
            holder.container.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastClickTime) {
                    Intent intent = new Intent(PleaseSelectAWorkAreaActivity.this, JobReportActivity.class);
                    // The next screen gets the area id and the same PointItem, so it knows both
                    // the area and its point.
                    intent.putExtra("areaId", list.get(position).getAreaId());
                    intent.putExtra("PointItem", pointItem);
                    PleaseSelectAWorkAreaActivity.this.animStartActivity(intent);
                }
            });

            holder.nameTv.setText(list.get(position).getAreaName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(ArrayList<AreaListBean> list) {
            // Stored as given without a null check; setData above only calls this with a non-empty
            // list.
            this.list = list;
            notifyDataSetChanged();
        }
    }
}
