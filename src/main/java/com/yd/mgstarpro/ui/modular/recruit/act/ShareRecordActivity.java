/*
 * Shows a paged list of share records with a header count of how many people scanned the user's
 * share code. Pull-to-refresh and load-more both end in commonLoadData, which posts the token,
 * cursor and page size. The callback either replaces or appends records, depending on whether the
 * cursor is "0". State shared across calls is the last_id cursor and the shareRecords list, which
 * the adapter holds by reference. Both success and error callbacks stop the refresh and load-more
 * indicators once they finish.
 */
package com.yd.mgstarpro.ui.modular.recruit.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.recruit.bean.ShareRecord;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_share_record)
public class ShareRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.topInfoTv)
    private TextView topInfoTv;

    private RvAdapter rvAdapter;
    private List<ShareRecord> shareRecords;
    /**
     * "0" also acts as the first-page marker: the success callback clears old rows only while it
     * still holds "0".
     */
    private String last_id = "0";// 底部的id。用于加载下一页
    private final String LIMIT = "30";// 每页多条数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("分享记录");

        shareRecords = new ArrayList<>();
        // The adapter keeps this same list instance, so clear/addAll on shareRecords followed by
        // notifyDataSetChanged is how rows are updated.
        rvAdapter = new RvAdapter(shareRecords);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        AppUtil.initSmartRefreshLayout(srl);
        // Lets a first page shorter than the screen still trigger load-more, so the next page can
        // be requested.
        srl.setEnableLoadMoreWhenContentNotFull(true);
        srl.setOnRefreshLoadMoreListener(this);
        // 加载数据
        srl.autoRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加载下一页
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新，重新加载数据
        last_id = "0";
        // Resetting before the request makes it ask for the first page and makes the callback
        // discard the old rows.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Recruit_ShareList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The cursor is read when the request is built, so it reflects the last page received so
        // far.
        requestParams.addBodyParameter("last_id", last_id);
        requestParams.addBodyParameter("limit", LIMIT);
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        LogUtil.d(jsonObject.toString());
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        topInfoTv.setText("累计有");
                        topInfoTv.append(String.valueOf(dataObject.getInt("Count")));
                        topInfoTv.append("人扫了您的分享码");

                        // On a load-more, last_id holds the previous page's last ID, so new
                        // records are appended after the existing ones instead of replacing them.
                        if ("0".equals(last_id)) {
                            // 说明是刷新或第一次加载
                            shareRecords.clear();
                        }

                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ShareRecord>>() {
                        }.getType();
                        // A missing list key makes getString throw a JSONException, which is
                        // reported by the catch block below.
                        List<ShareRecord> temp = (List<ShareRecord>) gson.fromJson(dataObject.getString("RecruitShareLoglist"), listType);
                        shareRecords.addAll(temp);
                        rvAdapter.notifyDataSetChanged();
                        // Example: if a page of 30 ends with a record whose ID is 57, the next
                        // load-more sends last_id=57; an empty page leaves the cursor unchanged.
                        if (temp.size() > 0) {
                            // Only a non-empty page moves the cursor, so repeated load-mores after
                            // the end keep sending the same last_id.
                            last_id = temp.get(temp.size() - 1).getID();
                        } else {
                            // 只在加载下一页时提示
                            if (!"0".equals(last_id))
                                toast("没有更多数据啦！");
                        }
                        // The content view is made visible only after a successful response.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished because the same method serves refresh and
                // load-more and does not track which one started it.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    /**
     * 显示分享记录的适配器
     */
    private class RvAdapter extends BaseQuickAdapter<ShareRecord, BaseViewHolder> {
        public RvAdapter(List<ShareRecord> data) {
            super(R.layout.recyclerview_share_record, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShareRecord item) {
            // The index is 1-based: the row at adapter position 0 shows 1.
            helper.setText(R.id.indexTv, String.valueOf(helper.getAdapterPosition() + 1));
            // The view with id wechartNameTv is filled with the record's getPhone value.
            helper.setText(R.id.wechartNameTv, item.getPhone());
            // The add time is passed to AppUtil as a Unix time and shown as year/month/day.
            helper.setText(R.id.scanTimeTv, AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd"));
        }
    }
}
