/*
 * Shows one point-average record's header fields and its per-point amounts, and hands the record
 * back to the caller when the user confirms. onCreate reads the id and role_id extras, and
 * loadPoint posts them with the user's token. A successful reply is parsed into
 * mPointAverageItemBean, stamped with the id, and shown by setData. The commit button returns that
 * bean as JSON under "PointAverageItemBean" with RESULT_OK and finishes.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_point_amount_type_2_inside)
public class AddPointAmountActivityType2Inside extends BaseActivity {
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.moneyAccountTv)
    private TextView moneyAccountTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;

    @ViewInject(R.id.commitTv)
    private TextView commitTv;

    private String id;
    private String role_id;

    /**
     * Starts as a new bean, so confirming before a load succeeds returns that default bean.
     */
    private PointAverageItemBean mPointAverageItemBean = new PointAverageItemBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");
        role_id = getIntent().getStringExtra("role_id");
        setTitle("驻点分摊记录");

        initRvView();

        loadPoint();
        initClick();
    }

    private void initClick() {
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The whole bean, including Id, is sent back as JSON. The list screen passes this
                // intent on to its own caller.
                intent.putExtra("PointAverageItemBean", new Gson().toJson(mPointAverageItemBean));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initRvView() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);
    }

    public void loadPoint() {
        RequestParams params = new RequestParams("https://app-server.example/Api_Star/PointAverageItem.aspx");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", id);
        params.addBodyParameter("role_id", role_id);
        LogUtil.d(params.toString());
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String success = jo.optString("success", "");
                    if ("1".equals(success)) {
                        Gson gson = new Gson();
                        mPointAverageItemBean = gson.fromJson(jo.getString("data"), PointAverageItemBean.class);
                        // Overwrites Id with the id this screen was opened with, so the returned
                        // JSON always carries the requested id.
                        mPointAverageItemBean.Id = id;
                        setData();
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // The progress dialog closes whether parsing succeeded or failed.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Fills the header from the loaded bean and replaces the list with its PointList. It runs only
     * after a successful load.
     */
    private void setData() {
        companyNameTv.setText(mPointAverageItemBean.Supplier);
        String month = mPointAverageItemBean.Month;
        // Pads one-digit months, so "7" shows as "07".
        if (month.length() == 1) month = "0" + month;
        timeTv.setText(mPointAverageItemBean.Year + "-" + month);
        memoTv.setText("备注：" + mPointAverageItemBean.Memo);
        moneyAccountTv.setText("总金额：¥" + mPointAverageItemBean.Amounts);
        rvAdapter.setNewData(mPointAverageItemBean.PointList);
    }

    private static class RvAdapter extends BaseQuickAdapter<PointAverageItemBean.PointListBean, BaseViewHolder> {
        public RvAdapter() {
            super(R.layout.rv_item_of_activity_add_point_amount_type_2_inside);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointAverageItemBean.PointListBean item) {
            holder.setText(R.id.pointNameTv, item.PointName);
            // Shows the amount as received, after a currency sign.
            holder.setText(R.id.pointAmountTv, "¥" + item.Amount);
        }
    }
}
