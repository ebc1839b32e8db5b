/*
 * Shows one page-by-page list of seal-use applications for the approval status set through
 * setStatus, fetching LIMIT rows per request. Pull-to-refresh sets page to 1 and clears the list.
 * Load-more requests the current page, which goes up by one only after a reply that contains rows.
 * After each load, every loaded row is checked for an isRead of "2", and the host, which must be a
 * ChapterApplyActivity because of the casts, is told to show or hide the dot that matches status
 * "1", "3" or "4". Returning RESULT_OK from the detail screen reloads from page 1.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ChapterInfo;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.ui.activity.ChapterApplyActivity;
import com.yd.mgstarpro.ui.activity.ChapterApplyCheckingActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SelItemUtil;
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

@ContentView(R.layout.fragment_chapter_apply_item)
public class ChapterApplyItemFragment extends BaseFragment{
    /**
     * Sent as limit, so the server returns at most 50 rows per page.
     */
    private final int LIMIT = 50;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * The next page to request. Example: the first refresh asks for page 1, gets 50 rows and sets
     * page to 2, so the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Sent with every request and read by LvAdapter on each bind, so it has to be set before the
     * first load.
     */
    private String status;
    private ArrayList<ChapterInfo> chapterInfos;
    private LvAdapter lvAdapter;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMytoolEnabled(false);
        AppUtil.initSmartRefreshLayout(srlView);
        chapterInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(chapterInfos);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long timeDifference) {
                Intent intent = new Intent(getActivity(),ChapterApplyCheckingActivity.class);
                // position indexes chapterInfos, which matches the ListView rows because the
                // adapter shares that list.
                intent.putExtra("ID",chapterInfos.get(position).getID());
                intent.putExtra("status",status);
                // 2018 is the request code that onActivityResult checks before it refreshes.
                animStartActivityForResult(intent, 2018);
            }
        });

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page was already advanced after the last page with rows, so no change is needed
                // here.
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from the first page; commonLoadData then clears the
                // old rows.
                page = 1;
                commonLoadData();
            }
        });

        // Goes through onRefresh, so the first load starts at page 1.
        srlView.autoRefresh();
    }

    /**
     * 设置审批状态
     * @param status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 设置页码
     * @param page
     */
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void commonLoadData() {
        srlView.autoRefreshAnimationOnly();
        // Only a first-page load clears the list; later pages are appended.
        if (page == 1) {
            chapterInfos.clear();
            lvAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("https://service.example/API_Star/Work_CachetList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("status", status);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(LIMIT));
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ArrayList<ChapterInfo>>() {}.getType();
                        ArrayList<ChapterInfo> data = gson.fromJson(jsonObject.getString("data"), listType);
                        // An empty later page means the end: page is not advanced, so the next
                        // load-more asks for the same page again. An empty first page just leaves
                        // the list empty, with no message.
                        if (data.size() > 0){
                            page++;
                        }else if (page > 1){
                            toast("没有更多数据啦！");
                        }
                        chapterInfos.addAll(data);
                        lvAdapter.notifyDataSetChanged();
                        // Checks every loaded row, not only the new page, so the host dot reflects
                        // the whole list.
                        boolean isRead = false;
                        for (ChapterInfo item : chapterInfos) {
                            if ("2".equals(item.getIsRead())){
                                isRead = true;
                                break;
                            }
                        }
                        // Status "1" drives dot 1, "3" dot 2 and "4" dot 3. Any other status
                        // leaves the host's dots unchanged.
                        if ("1".equals(status)){
                            if (isRead){
                                ((ChapterApplyActivity)getActivity()).showPointIv1(true);
                            }else {
                                ((ChapterApplyActivity)getActivity()).showPointIv1(false);
                            }
                        }else if ("3".equals(status)){
                            if (isRead){
                                ((ChapterApplyActivity)getActivity()).showPointIv2(true);
                            }else {
                                ((ChapterApplyActivity)getActivity()).showPointIv2(false);
                            }
                        }else if ("4".equals(status)){
                            if (isRead){
                                ((ChapterApplyActivity)getActivity()).showPointIv3(true);
                            }else {
                                ((ChapterApplyActivity)getActivity()).showPointIv3(false);
                            }
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the checking screen reloads. autoRefresh goes through onRefresh,
        // so page returns to 1.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018){
            srlView.autoRefresh();
        }
    }

    @ResId(R.layout.listview_chapter_apply_item)
    private class LvAdapter extends BaseListViewAdapter<ChapterInfo> {
        /**
         * The three colours are looked up once in the constructor instead of on every bind.
         */
        private int text_blue_1;
        private int text_green_1;
        private int text_red_1;

        public LvAdapter(List<ChapterInfo> data) {
            super(getActivity(), data);
            text_blue_1 = ContextCompat.getColor(getActivity(), R.color.text_blue_1);
            text_green_1 = ContextCompat.getColor(getActivity(), R.color.text_green_1);
            text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);
        }

        @Override
        public void convert(BaseViewHolder holder, ChapterInfo item, int position) {
            View rootView = holder.getView(R.id.rootView);
            ImageView redPointIv = holder.getView(R.id.redPointIv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView contentTv = holder.getView(R.id.contentTv);

            // Alternates row backgrounds: even positions white, odd positions gray.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.bg_white);
            }else {
                rootView.setBackgroundResource(R.color.bg_gray_5);
            }

            // INVISIBLE rather than GONE keeps the dot's space, so the row text stays aligned
            // whether or not the dot shows.
            if ("2".equals(item.getIsRead())) {
                redPointIv.setVisibility(View.VISIBLE);
            }else {
                redPointIv.setVisibility(View.INVISIBLE);
            }

            // getAddTime is a Unix time shown as a date, for example 2020/01/31.
            dateTv.setText(AppUtil.getUnixTimeToString(item.getAddTime(),"yyyy/MM/dd"));
            contentTv.setText("申请了  ");
            // Type holds the seal codes, for example "|1|3|", named in blue as "公章、合同章使用".
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            for (EvectionNature chapterType : SelItemUtil.getChapterType()) {
                if (item.getType().contains(chapterType.getId())) {
                    // The separator is added only once ssb already holds a name, so two matches
                    // read "A、B".
                    ssb.append(ssb.length() > 0 ? "、" : "").append(chapterType.getName());
                }
            }
            ssb.append("使用");
            // The blue span covers the type names and the word "使用".
            ssb.setSpan(new ForegroundColorSpan(text_blue_1), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTv.append(ssb);
            contentTv.append("，");
            // Status "1" gets plain text and "3" a green approval. Any other status, including
            // "4", is shown in red as rejected.
            if ("1".equals(status)){
                contentTv.append("正在审批中");
            }else if ("3".equals(status)){
                SpannableString spannableString = new SpannableString("审批通过");
                spannableString.setSpan(new ForegroundColorSpan(text_green_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(spannableString);
            }else {
                SpannableString spannableString = new SpannableString("被驳回");
                spannableString.setSpan(new ForegroundColorSpan(text_red_1), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentTv.append(spannableString);
            }
        }
    }
}
