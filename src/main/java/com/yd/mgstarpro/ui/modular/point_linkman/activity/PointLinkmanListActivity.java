/*
 * Edits the whole contact list of one point, whose number comes in the "point_no" extra. The point
 * header and existing contacts are loaded once. Adds and edits go through PointLinkmanAddActivity
 * with request code 2018, and rows are removed locally. Deleted rows with a non-zero ID are
 * collected in delPls. Nothing is sent until commit: after confirmation, one JSON "data" field
 * carries the point number, the comma-joined deleted IDs and the full remaining list, and success
 * closes the screen with RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.point_linkman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.point_linkman.beans.PointLinkman;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_point_linkman_list)
public class PointLinkmanListActivity extends BaseActivity {
    @ViewInject(R.id.pointNoTv)
    private TextView pointNoTv;
    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.titleLl)
    private View titleLl;
    @ViewInject(R.id.commitLl)
    private View commitLl;
    private String point_no;
    /**
     * Holds removed contacts whose ID is non-zero; their IDs are sent as DeleteIDs on commit. Rows
     * with ID 0 are dropped without being recorded here.
     */
    private List<PointLinkman> delPls;
    /**
     * This is the adapter's backing list, changed in place by onActivityResult and the delete
     * buttons.
     */
    private List<PointLinkman> pointLinkmanList;
    private RvAdapter rvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass extras containing point_no; PointLinkmanAllActivity does.
        point_no = getIntent().getExtras().getString("point_no");
        // Set early so the list screen reloads on return even if this screen is left without
        // committing.
        setResult(RESULT_OK);
        setTitle("完善驻点甲方联系人");
        setToolsTvEnabled(true);
        setToolsTvText("添加新联系人");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long prohibitTime) {
                // No extras are passed, so the add screen returns position -1 and the new contact
                // is appended.
                animStartActivityForResult(new Intent(PointLinkmanListActivity.this, PointLinkmanAddActivity.class), 2018);
            }
        });
        init();
    }

    private void init() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        delPls = new ArrayList<>();
        pointLinkmanList = new ArrayList<>();
        rvAdapter = new RvAdapter(pointLinkmanList);
        rv.setAdapter(rvAdapter);
        commonLoadData();
    }

    @Event(value = {R.id.commitTv})
    private void commitTvOnClick(View v) {
        // A commit is refused while the list is empty, so at least one contact is always
        // submitted.
        if (pointLinkmanList.size() <= 0) {
            toast("请添加甲方联系人");
            return;
        }
        // commitData runs only after the user confirms in the dialog.
        AppUtil.showUserDialog(PointLinkmanListActivity.this, "", "确定要提交吗", view -> commitData());
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_PointLinkmanItemList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", point_no);
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject dataJson = object.getJSONObject("data");
                        pointNoTv.setText("驻点编号：");
                        // append after setText joins the fixed label and the server value in one
                        // TextView.
                        pointNoTv.append(dataJson.getString("PointNO"));
                        pointNameTv.setText("驻点名称：");
                        pointNameTv.append(dataJson.getString("PointName"));
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<PointLinkman>>() {
                        }.getType();
                        List<PointLinkman> pls = gson.fromJson(dataJson.getString("PointLinkmanInfos"), listType);
                        // Rows are appended without clearing, which relies on commonLoadData
                        // running only once, from init.
                        pointLinkmanList.addAll(pls);
                        rvAdapter.notifyDataSetChanged();
                        // The header and commit bar are made visible here only after a successful
                        // load.
                        titleLl.setVisibility(View.VISIBLE);
                        commitLl.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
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
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode && requestCode == 2018) {
            // Position -1 means a new contact and is appended; otherwise the row at that index is
            // replaced. Example: editing row 2 returns position 2 and calls set(2, pl).
            PointLinkman pl = data.getExtras().getParcelable("pl");
            int position = data.getExtras().getInt("position", -1);
            if (position != -1) {
                pointLinkmanList.set(position, pl);
            } else {
                pointLinkmanList.add(pl);
            }
            rvAdapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void commitData() {
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_PointLinkmanItemEdit.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject data = new JSONObject();
        try {
            data.put("PointNO", point_no);
            // Example: deleted IDs 12 and 30 build "12,30,", and removing the last character gives
            // "12,30". When nothing was deleted, the DeleteIDs key is left out.
            if (delPls.size() > 0) {
                StringBuilder deleteIds = new StringBuilder();
                for (PointLinkman pl : delPls) {
                    deleteIds.append(pl.getID());
                    deleteIds.append(",");
                }
                deleteIds.deleteCharAt(deleteIds.length() - 1);
                data.put("DeleteIDs", deleteIds.toString());
            }
            JSONArray jsonArray = new JSONArray();
            // Every remaining row is sent in full with its ID, whether or not it was edited.
            for (PointLinkman pl : pointLinkmanList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("LinkmanName", pl.getLinkmanName());
                jsonObject.put("LinkmanPost", pl.getLinkmanPost());
                jsonObject.put("LinkmanPhone", pl.getLinkmanPhone());
                jsonObject.put("LinkmanMemo", pl.getLinkmanMemo());
                jsonObject.put("ID", pl.getID());
                jsonArray.put(jsonObject);
            }
            data.put("PointLinkmanInfos", jsonArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据提交失败，请重试！");
            return;
        }
        params.addBodyParameter("data", data.toString());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        toast("提交成功！");
                        // RESULT_OK is set again before closing, so the list screen reloads.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    private class RvAdapter extends BaseQuickAdapter<PointLinkman, BaseViewHolder> {

        public RvAdapter(List<PointLinkman> data) {
            super(R.layout.rv_point_linkman_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointLinkman pl) {
            holder.setText(R.id.nameTv, "联系人：" + pl.getLinkmanName());
            holder.setText(R.id.postTv, "部门/职务：" + pl.getLinkmanPost());
            holder.setText(R.id.phoneTv, "手机：" + pl.getLinkmanPhone());
            holder.setText(R.id.memoTv, "备注：" + pl.getLinkmanMemo());
            // Only the last row hides its separator line. Deletes call notifyDataSetChanged, so
            // the new last row rebinds and hides its line too.
            if (holder.getBindingAdapterPosition() == pointLinkmanList.size() - 1) {
                holder.setVisible(R.id.lineView, false);
            } else {
                holder.setVisible(R.id.lineView, true);
            }
            // The click listeners are rebound on each bind. They read the holder's position at
            // click time, so they stay right after rows above are removed.
            holder.getView(R.id.updateTv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long prohibitTime) {
                    Intent intent = new Intent(PointLinkmanListActivity.this, PointLinkmanAddActivity.class);
                    // The record travels as a Parcelable extra, and the record returned through
                    // onActivityResult replaces the list entry.
                    intent.putExtra("pl", pl);
                    intent.putExtra("position", holder.getBindingAdapterPosition());
                    animStartActivityForResult(intent, 2018);
                }
            });
            holder.getView(R.id.delTv).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long prohibitTime) {
                    // The removal is only local; the server learns of it on commit, and only for
                    // records with a non-zero ID.
                    PointLinkman pl = pointLinkmanList.remove(holder.getBindingAdapterPosition());
                    if (pl.getID() != 0L) {
                        delPls.add(pl);
                    }
                    // A full notify rebinds every row, so separators and the positions used by the
                    // click handlers are refreshed.
                    rvAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
