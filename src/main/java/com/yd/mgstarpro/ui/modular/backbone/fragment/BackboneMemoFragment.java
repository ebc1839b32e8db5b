/*
 * Shows a paged, year-grouped timeline of memos for the card held by the hosting
 * BackboneInfoActivity. A refresh resets the page and the year list, then calls commonLoadData,
 * which fetches one page, fills in the total and per-type counts, and appends the memos to
 * memoYears, grouped by the year of their addTime. Load-more repeats the same fetch with the next
 * page number. The inner grouped adapter reads memoYears directly: one header per year and one row
 * per memo. Adding or editing a memo opens BackboneAddMemoActivity with request code 2018, and a
 * RESULT_OK return triggers a full refresh.
 */
package com.yd.mgstarpro.ui.modular.backbone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneAddMemoActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneInfoActivity;
import com.yd.mgstarpro.ui.modular.backbone.beans.BackboneMemoInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_backbone_memo)
public class BackboneMemoFragment extends BaseFragment implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.countMemoTv)
    private TextView countMemoTv;
    @ViewInject(R.id.countNumTv)
    private TextView countNumTv;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;

    /**
     * Year groups in the order the server returns the memos; the adapter indexes straight into
     * this list, so init creates it before the adapter is attached.
     */
    private List<MemoYear> memoYears;
    /**
     * Makes startLoadData trigger its auto-refresh only on the first call.
     */
    private boolean isFirstOpen = true;

    /**
     * Next page to request: reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so an empty or failed load asks for the same page again next time.
     */
    private int page = 1;
    private int colorRed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);

        // Resolved once here because every successful load reuses it to highlight the total count.
        colorRed = ContextCompat.getColor(getActivity(), R.color.text_red_1);
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        memoYears = new ArrayList<>();
        rv.setAdapter(rvAdapter = new RvAdapter());
    }

    /**
     * Deferred entry point for the host; srl.autoRefresh() ends up in onRefresh, which performs
     * the first load, and later calls do nothing.
     */
    public void startLoadData() {
        if (isFirstOpen) {
            isFirstOpen = false;
            srl.autoRefresh();
        }
    }

    @Event(R.id.addMemoTv)
    private void addMemoTvOnClick(View view) {
        Intent intent = new Intent(getActivity(), BackboneAddMemoActivity.class);
        // The host must be a BackboneInfoActivity, because the cast is the only source of cardId
        // here and in commonLoadData.
        intent.putExtra("cardId", ((BackboneInfoActivity) getActivity()).getCardId());
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Colors the whole text; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
     * the span, so a suffix added after it stays in the default color.
     */
    private SpannableString getColorSpan(int color, String property) {
        SpannableString ret = new SpannableString(property);
        ret.setSpan(new ForegroundColorSpan(color), 0, ret.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ret;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Reuses the current page value, which the last successful load already advanced.
        commonLoadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the groups and notifies the adapter before the request starts, so old rows vanish
        // and the counts show dashes until the response arrives.
        page = 1;
        countMemoTv.setText("总数：--");
        countNumTv.setText("面谈：--   评价：--");

        memoYears.clear();
        rvAdapter.notifyDataChanged();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {

        RequestParams params = new RequestParams("https://app-server.example/go-rel/api/coreMem/memoList");

        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("cardId", ((BackboneInfoActivity) getActivity()).getCardId());
        params.addBodyParameter("page", String.valueOf(page));

        // The same request serves both refresh and load-more, so every path below stops both
        // indicators.
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String json) {
                try {
                    JSONObject jsonMember = new JSONObject(json);
                    String success = jsonMember.optString("success", "");
                    // Only the exact string "1" counts as success; otherwise the server's msg is
                    // shown, with a fixed fallback text.
                    if ("1".equals(success)) {
                        JSONObject data = jsonMember.getJSONObject("data");

                        countMemoTv.setText("总数：");
                        // The total is appended as a red span between a plain prefix and a plain
                        // suffix.
                        countMemoTv.append(getColorSpan(colorRed, data.getString("totalCount")));
                        countMemoTv.append(" 条");

                        countNumTv.setText(String.format("面谈：%s次   评价：%s次", data.getString("faceCount"), data.getString("judgementCount")));

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BackboneMemoInfo>>() {
                        }.getType();
                        // A missing totalCount, faceCount, judgementCount or memoList key makes
                        // getString throw JSONException, which lands in the catch below.
                        List<BackboneMemoInfo> memoList = gson.fromJson(data.getString("memoList"), type);

                        if (memoList != null && memoList.size() > 0) {
                            // Group memos by year, appending to the last group when the year matches
                            for (BackboneMemoInfo memoInfo : memoList) {
                                // Only the last group is compared, so grouping relies on the
                                // server sending memos ordered by year. Example: if the last group
                                // is year A and a page brings A, A, B, A, the first two join A, B
                                // opens a group, and the final A opens a second A group after B.
                                String year = AppUtil.getUnixTimeToString(memoInfo.getAddTime(), "yyyy");
                                if (memoYears.size() > 0) {
                                    MemoYear memoYear = memoYears.get(memoYears.size() - 1);
                                    if (memoYear.year.equals(year))
                                        memoYear.memoInfos.add(memoInfo);
                                    else {
                                        memoYear = new MemoYear(year);
                                        memoYear.memoInfos.add(memoInfo);
                                        memoYears.add(memoYear);
                                    }
                                } else {
                                    MemoYear memoYear = new MemoYear(year);
                                    memoYear.memoInfos.add(memoInfo);
                                    memoYears.add(memoYear);
                                }
                            }

                            // The page advances only when memos arrived.
                            rvAdapter.notifyDataChanged();
                            page++;
                        } else if (page > 1)
                            toast("没有更多数据了");
                    } else
                        toast(jsonMember.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // The base callback handles the expired login, and this override then stops both
                // indicators.
                super.onLoginInvalid();

                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add/edit screen (code 2018) reloads; any other result
        // goes to the superclass.
        if ((requestCode == 2018) && (resultCode == Activity.RESULT_OK))
            srl.autoRefresh();
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One year header and the memos listed under it, in arrival order.
     */
    private static class MemoYear {
        String year;
        List<BackboneMemoInfo> memoInfos;

        public MemoYear(String year) {
            memoInfos = new ArrayList<>();
            this.year = year;
        }
    }

    /**
     * Adapter that turns memoYears into year headers followed by memo rows, with no group footers.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {

        private int textColor4;
        private int textColor0;

        public RvAdapter() {
            super(getActivity());

            // Text colors for the two memo types drawn by setCVTypeText.
            textColor0 = Color.parseColor("#437DFF");
            textColor4 = Color.parseColor("#25DA4F");
        }

        @Override
        public int getGroupCount() {
            return memoYears.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return memoYears.get(groupPosition).memoInfos.size();
        }

        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }

        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }

        @Override
        public int getHeaderLayout(int groupPosition) {
            return R.layout.rv_backbone_cv_header;
        }

        @Override
        public int getFooterLayout(int groupPosition) {
            return 0;
        }

        @Override
        public int getChildLayout(int groupPosition) {
            return R.layout.rv_backbone_memo_child;
        }

        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            holder.setText(R.id.yearTv, memoYears.get(groupPosition).year);
        }

        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

        }

        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            // The memo is captured by the edit click listener created further down in this method.
            BackboneMemoInfo memoInfo = memoYears.get(groupPosition).memoInfos.get(childPosition);

            String dateTxt = AppUtil.getUnixTimeToString(memoInfo.getAddTime(), "MM/dd");
            holder.setText(R.id.dateTv, dateTxt);

            // Rows are recycled, so each bind sets both type views: the unused one is made
            // INVISIBLE and setCVTypeText makes the chosen one VISIBLE again.
            TextView typeTv = holder.get(R.id.typeTv);
            TextView typeTv1 = holder.get(R.id.typeTv1);

            // Memos on the same day as the previous one show their type in the second slot
            if (childPosition > 0) {
                BackboneMemoInfo memo = memoYears.get(groupPosition).memoInfos.get(childPosition - 1);
                // Compares only month and day, which works because both memos sit in the same year
                // group. Example: two memos on the same month and day put the second one's type in
                // typeTv1.
                if (dateTxt.equals(AppUtil.getUnixTimeToString(memo.getAddTime(), "MM/dd"))) {
                    typeTv.setVisibility(View.INVISIBLE);
                    setCVTypeText(memoInfo.getWay(), typeTv1);
                } else {
                    typeTv1.setVisibility(View.INVISIBLE);
                    setCVTypeText(memoInfo.getWay(), typeTv);
                }
            } else {
                typeTv1.setVisibility(View.INVISIBLE);
                setCVTypeText(memoInfo.getWay(), typeTv);
            }

            // isFirst == 1 labels the memo as the first meeting; any other value shows the gap in
            // days since the previous memo.
            if (memoInfo.getIsFirst() == 1)
                holder.setText(R.id.memoTitTv, "首次见面");
            else
                holder.setText(R.id.memoTitTv, String.format("距离上次 %d 天", memoInfo.getGapFromLast()));

            holder.setText(R.id.memoTv, memoInfo.getContent());

            ImageView imageView = holder.get(R.id.cvIconIv);
            // The last memo of a year gets the end icon and hides the connector icon, so the
            // timeline line stops at that year's final row; every other row shows the middle icon
            // and the connector.
            if (childPosition == (memoYears.get(groupPosition).memoInfos.size() - 1)) {
                imageView.setImageResource(R.drawable.icon_cv_date_xia);
                holder.setVisible(R.id.cvIconIv1, View.INVISIBLE);
            } else {
                imageView.setImageResource(R.drawable.icon_cv_date_zhong);
                holder.setVisible(R.id.cvIconIv1, View.VISIBLE);
            }

            View editTv = holder.get(R.id.editTv);
            // Editing reuses the add screen with the memo attached and the same request code, so
            // saving the edit also refreshes the list through onActivityResult.
            editTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long id) {
                    Intent intent = new Intent(getActivity(), BackboneAddMemoActivity.class);
                    intent.putExtra("memoInfo", memoInfo);
                    intent.putExtra("cardId", ((BackboneInfoActivity) getActivity()).getCardId());
                    animStartActivityForResult(intent, 2018);
                }
            });
        }

        /**
         * way 2 selects the evaluation label with the green color and background; every other
         * value, including unknown ones, falls to the interview label with the blue style.
         */
        private void setCVTypeText(int type, TextView textView) {
            int textColor;
            int bgDrawableId;
            String text;

            switch (type) {
                case 2:
                    textColor = textColor4;
                    bgDrawableId = R.drawable.bg_cv_type_shape_e4ffea;
                    text = "评价";
                    break;
                default:
                    textColor = textColor0;
                    bgDrawableId = R.drawable.bg_cv_type_shape_f6f8ff;
                    text = "面谈";
                    break;
            }

            // Visibility is restored because onBindChildViewHolder may have hidden this view on an
            // earlier binding of a recycled row.
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(bgDrawableId);
            textView.setText(text);
            textView.setTextColor(textColor);
        }
    }
}
