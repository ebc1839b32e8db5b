/*
 * Shows the company notice list, fetched in pages of up to 50 items from the square endpoint with
 * type 1. page holds the next page to fetch: a refresh resets it to 1 so that commonLoadData
 * clears the rows, and each non-empty response appends rows and moves it on. isLoad stays false
 * from the start of a request until one of its callbacks ends, so refreshData skips a refresh
 * while a request runs. Tapping a row opens the announcement detail screen for a result, and a
 * matching result marks that row read; the owning SquareFragment's getDataOfIsReadOrNot is called
 * then and after each refresh or load-more.
 */
package com.yd.mgstarpro.ui.modular.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.fragment.SquareFragment;
import com.yd.mgstarpro.ui.modular.notice.activity.AnnouncementDetailActivityWithNewCommitMemo;
import com.yd.mgstarpro.ui.modular.notice.beans.CompanyNoticeItem;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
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
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_company_notice)
public class CompanyNoticeFragment extends BaseFragment {

    private ArrayList<CompanyNoticeItem> companyNoticeItems;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    private final int LIMIT = 50;
    private int page = 1;
    @ViewInject(R.id.lv)
    private ListView lv;
    private CompanyNoticeFragment.LvAdapter lvAdapter;//定义适配器

    private boolean isLoad = true;
    private SquareFragment mSquareFragment;
    /**
     * Index of the row last tapped, used when the detail screen returns.
     */
    private int mPosition;

    public CompanyNoticeFragment() {

    }

    public CompanyNoticeFragment(SquareFragment mSquareFragment) {
        this.mSquareFragment = mSquareFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The click launches with request code 2018, and result code 1993 from the detail screen
        // marks that row read; any other codes change nothing.
        if (requestCode == 2018 && resultCode == 1993) {
            companyNoticeItems.get(mPosition).setIsRead(1);
            lvAdapter.notifyDataSetChanged();
            mSquareFragment.getDataOfIsReadOrNot();
        }
    }
    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.initSmartRefreshLayout(srlView);
        // The adapter shares this list by reference, so list changes only need
        // notifyDataSetChanged.
        companyNoticeItems = new ArrayList<>();
        lvAdapter = new CompanyNoticeFragment.LvAdapter(companyNoticeItems);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                // The detail screen takes a NoticeListBean, so one is filled from the row's id,
                // title, type and start time; the row's isRead is not copied.
                NoticeListBean noticeListBean = new NoticeListBean();
                mPosition = position;
                noticeListBean.setID(companyNoticeItems.get(position).getID());
                noticeListBean.setTitel(companyNoticeItems.get(position).getTitel());
                noticeListBean.setType(companyNoticeItems.get(position).getType());
                noticeListBean.setStartTime(companyNoticeItems.get(position).getStartTime());
                Intent intent = new Intent(getActivity(), AnnouncementDetailActivityWithNewCommitMemo.class);
                intent.putExtra("NoticeListBean", noticeListBean);
                // Started for a result under request code 2018, so that onActivityResult can mark
                // the row.
                animStartActivityForResult(intent, 2018);
            }
        });
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more requests the page left by the last non-empty response.
                commonLoadData();
                mSquareFragment.getDataOfIsReadOrNot();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes commonLoadData clear the rows first.
                page = 1;
                commonLoadData();
                mSquareFragment.getDataOfIsReadOrNot();
            }
        });
        srlView.autoRefresh();
    }

    public void refreshData() {
        //判断是否正在加载数据
        if (isLoad) {
            page = 1;
            srlView.autoRefresh();
        }
    }

    @Override
    public void commonLoadData() {
        isLoad = false;

        // Clearing before the request lets the first page replace the old rows instead of
        // following them.
        if (page == 1) {
            companyNoticeItems.clear();
            lvAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("https://star.example/API_Star/Square_Main.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // Type 1 picks the notice list here; the news fragment sends 2 to the same address and
        // reads a different array.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The success field must be the string 1; any other value shows the server's
                    // msg or a default message.
                    if ("1".equals(obj.optString("success", ""))) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        Gson gson = new Gson();
                        Type cardListType = new TypeToken<ArrayList<CompanyNoticeItem>>() {}.getType();
                        // Gson reads the NoticeList_Company array and uses a TypeToken so that the
                        // elements become CompanyNoticeItem objects.
                        ArrayList<CompanyNoticeItem> temp = gson.fromJson(jsonObject.getString("NoticeList_Company"), cardListType);
                        // Example: page 3 returning 12 items moves page to 4; if page 4 returns
                        // none, page stays 4 and the end-of-data toast shows.
                        if (temp.size() > 0) {
                            page++;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }
                        companyNoticeItems.addAll(temp);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Whether or not parsing succeeded, both indicators stop and the busy state
                // clears.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
                isLoad = true;
            }
        });
    }

    @ResId(R.layout.listview_company_notice_item)
    private class LvAdapter extends BaseListViewAdapter<CompanyNoticeItem> {

        @Override
        public void convert(BaseViewHolder holder, CompanyNoticeItem data, int position) {
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView titleTv = (TextView) holder.getView(R.id.titleTv);
            View mView = holder.getView(R.id.unreadDot);

            dateTv.setText(AppUtil.getUnixTimeToString(data.getStartTime(), "yyyy/MM/dd"));
            titleTv.setText(data.getTitel());
            // The dot is hidden only when isRead equals 1.
            if(data.getIsRead() == 1){
                mView.setVisibility(View.GONE);
            }else {
                mView.setVisibility(View.VISIBLE);
            }
        }

        public LvAdapter(List<CompanyNoticeItem> itemList) {
            super(getActivity(), itemList);
        }

    }
}
