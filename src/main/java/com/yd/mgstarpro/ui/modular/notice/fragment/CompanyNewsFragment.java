/*
 * Shows the company news list, fetched in pages of up to 50 items from the square endpoint with
 * type 2. A refresh resets page to 1 so that commonLoadData clears the rows, while load-more keeps
 * page as it is; each response with items is appended and moves page on. isLoad is false from the
 * start of a request until one of its callbacks ends, and refreshData checks it. Tapping a row
 * opens the news page for a result, and a matching result marks that row read; this and each
 * refresh or load-more also call the owning SquareFragment's getDataOfIsReadOrNot.
 */
package com.yd.mgstarpro.ui.modular.notice.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.yd.mgstarpro.ui.modular.notice.activity.CompanyNewsInfoActivityWithWebView;
import com.yd.mgstarpro.ui.modular.notice.beans.CompanyNewsItem;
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
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_company_news)
public class CompanyNewsFragment extends BaseFragment {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    private final int LIMIT = 50;
    /**
     * Next page to request, starting at 1; it grows by one only after a response with items, so
     * after an empty page the next load-more asks for the same page again.
     */
    private int page = 1;
    @ViewInject(R.id.lv)
    private ListView lv;
    private ImageOptions imageOptions;
    private LvAdapter lvAdapter;//定义适配器
    private ArrayList<CompanyNewsItem> companyNewsItems;
    private boolean isLoad = true;
    private final SquareFragment mSquareFragment;
    /**
     * Row index of the last tapped item, read back when the news page returns.
     */
    private int mPosition;

    public CompanyNewsFragment(SquareFragment mSquareFragment) {
        this.mSquareFragment = mSquareFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2018 is the request code the row click passes; only with result code 1993 is the tapped
        // row taken as read, and any other pair leaves the list unchanged.
        if (requestCode == 2018 && resultCode == 1993) {
            companyNewsItems.get(mPosition).setIsRead(1);
            lvAdapter.notifyDataSetChanged();
            mSquareFragment.getDataOfIsReadOrNot();
        }
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.FIT_XY)
                .setLoadingDrawableId(R.drawable.zhanwei)
                .build();
        AppUtil.initSmartRefreshLayout(srlView);
        // The adapter holds this same list, so clear or addAll followed by notifyDataSetChanged is
        // enough to redraw the rows.
        companyNewsItems = new ArrayList<>();
        lvAdapter = new LvAdapter(companyNewsItems);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long mLastClickTime) {
                Intent intent = new Intent(getActivity(), CompanyNewsInfoActivityWithWebView.class);
                mPosition = position;
                intent.putExtra("id", companyNewsItems.get(mPosition).getID());
                animStartActivityForResult(intent, 2018);
            }
        });
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves page where the last non-empty response put it, so the next page
                // is appended.
                commonLoadData();
                mSquareFragment.getDataOfIsReadOrNot();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page makes commonLoadData clear the rows and fetch from the first
                // page.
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

        // On the first page the old rows are removed before the request, so a refresh replaces the
        // list instead of adding to it; the list stays empty until the response arrives.
        if (page == 1) {
            companyNewsItems.clear();
            lvAdapter.notifyDataSetChanged();
        }
        // The body carries the user's token, type 2 (the notice list sends 1 to the same address),
        // the page number and the page size.
        RequestParams params = new RequestParams("https://star.example/API_Star/Square_Main.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only a success field equal to the string 1 counts; otherwise the server's
                    // msg, or a default text, is shown as a toast.
                    if ("1".equals(obj.optString("success", ""))) {
                        JSONObject jsonObject = obj.getJSONObject("data");
                        Gson gson = new Gson();
                        Type cardListType = new TypeToken<ArrayList<CompanyNewsItem>>() {}.getType();
                        // The TypeToken keeps the element type, so Gson builds CompanyNewsItem
                        // objects rather than maps.
                        ArrayList<CompanyNewsItem> temp = gson.fromJson(jsonObject.getString("NewsList_Company"), cardListType);
                        // Example: page 1 returning 50 items sets page to 2; if page 2 then
                        // returns none, page stays 2 and the end-of-data toast shows, while an
                        // empty first page shows no toast.
                        if (temp.size() > 0) {
                            page++;
                        } else {
                            if (page > 1) {
                                toast("没有更多数据啦！");
                            }
                        }
                        companyNewsItems.addAll(temp);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both indicators are finished whichever one started the request, and isLoad is
                // reset here just as in the other two callbacks.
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

    @ResId(R.layout.listview_company_news_item)
    private class LvAdapter extends BaseListViewAdapter<CompanyNewsItem> {

        @Override
        public void convert(BaseViewHolder holder, CompanyNewsItem data, int position) {
            TextView dateTv = (TextView) holder.getView(R.id.dateTv);
            TextView typeClassTv = (TextView) holder.getView(R.id.typeClassTv);
            TextView titleTv = (TextView) holder.getView(R.id.titleTv);
            ImageView contentImgIv = (ImageView) holder.getView(R.id.contentImgIv);
            View mView = holder.getView(R.id.unreadDot);

            dateTv.setText(AppUtil.getUnixTimeToString(data.getStartTime(), "yyyy/MM/dd"));
            typeClassTv.setText(data.getNewsClassificationName());
            titleTv.setText(data.getTitel());
            // Thumbnails use the imageOptions built in myOnViewCreated before the adapter was
            // created.
            x.image().bind(contentImgIv, data.getNoticeImg(), imageOptions);
            // Any isRead other than 1, including 0, shows the unread dot.
            if (data.getIsRead() == 1) {
                mView.setVisibility(View.GONE);
            } else {
                mView.setVisibility(View.VISIBLE);
            }
        }

        public LvAdapter(List<CompanyNewsItem> itemList) {
            super(getActivity(), itemList);
        }

    }
}
