/*
 * Lists second-level company rankings for a chosen month. onCreate prepares trend colours and
 * icons, binds an empty list to the ListView through LvAdapter, seeds the month picker from the
 * Intent's 1-based year and month, and runs commonLoadData. Each load, which onDateChanger
 * repeats, clears the list, posts the token with the picker's year and month, and parses the
 * reply's data array into CompanyRanking rows with Gson. LvAdapter draws each row with its trend
 * arrow. A tap on a row whose getIsVeiw() is 1 opens CompanyRankingInfoActivity for that company
 * and month.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_company_ranking)
public class CompanyRankingActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;

    @ViewInject(R.id.lv)
    private ListView lv;
    private LvAdapter lvAdapter;
    /**
     * Row data that commonLoadData changes in place and the click handler reads by position. Each
     * change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<CompanyRanking> companyRankings;

    private Drawable shangshenDraw;
    private Drawable xiajiangDraw;
    private Drawable bubianDraw;
    /**
     * Resolved once in onCreate and reused for every row that LvAdapter draws.
     */
    private int text_red_1, text_green_2, text_gray_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("二级分公司排名");

        text_red_1 = ContextCompat.getColor(CompanyRankingActivity.this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(CompanyRankingActivity.this, R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(CompanyRankingActivity.this, R.color.text_gray_5);
        shangshenDraw = ContextCompat.getDrawable(CompanyRankingActivity.this, R.drawable.shangsheng);
        // Bounds are required because rankingTv uses setCompoundDrawables, which draws each
        // drawable at its own bounds.
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(CompanyRankingActivity.this, R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());
        bubianDraw = ContextCompat.getDrawable(CompanyRankingActivity.this, R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());

        companyRankings = new ArrayList<CompanyRanking>();
        lvAdapter = new LvAdapter(CompanyRankingActivity.this, companyRankings);
        lv.setAdapter(lvAdapter);

        int year = getIntent().getExtras().getInt("year");
        int month = getIntent().getExtras().getInt("month");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day is pinned to 1 before the 1-based month is converted to Calendar's 0-based
        // MONTH, so a current day of 31 cannot push a shorter month forward.
        calendar.set(Calendar.MONTH, month - 1);

        selDateLayout.setCalendar(calendar);
        selDateLayout.setOnDateChangerListener(this);

        // Runs after the adapter is attached because the reply is written into companyRankings.
        commonLoadData();

        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, long rowId) {
                // Only rows flagged 1 open the detail screen, which are the same rows where the
                // adapter shows checkIconIv. Taps on other rows do nothing.
                if (companyRankings.get(i).getIsVeiw() == 1) {
                    Intent intent = new Intent(CompanyRankingActivity.this, CompanyRankingInfoActivity.class);
                    // Year and month are passed as strings, with the month unpadded, so March is
                    // "3".
                    intent.putExtra("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
                    intent.putExtra("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "M"));
                    intent.putExtra("CompanyRanking", companyRankings.get(i));
                    animStartActivity(intent);
                }
            }
        });

    }

    @Override
    public void onDateChanger(Date date) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        emptyView.hide();

        // Cleared before the request so the previous month's rows disappear at once and the reply
        // replaces them rather than adding to them.
        companyRankings.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_CompanyRankingList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));

        Callback.Cancelable c = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<CompanyRanking>>() {
                        }.getType();
                        // data holds a JSON array, which Gson maps into CompanyRanking objects.
                        ArrayList<CompanyRanking> list = gson.fromJson(json.getString("data"), type);
                        companyRankings.addAll(list);
                        lvAdapter.notifyDataSetChanged();

                        // An empty array shows the empty view. A server failure only shows a toast
                        // and leaves the list cleared.
                        if (companyRankings.size() <= 0) {
                            emptyView.show();
                        }
                    } else {
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs after the success branch, the failure branch and a caught JSONException.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在加载数据...", null, c);
    }

    @ResId(R.layout.listview_company_ranking)
    private class LvAdapter extends BaseListViewAdapter<CompanyRanking> {

        public LvAdapter(Context context, List<CompanyRanking> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder holder, CompanyRanking item, int index) {

            View rootView = holder.getView(R.id.rootView);

            TextView totalRankingTv = holder.getView(R.id.totalRankingTv);
            TextView companyNameTv = holder.getView(R.id.companyNameTv);
            TextView managerNameTv = holder.getView(R.id.managerNameTv);
            TextView rankingTv = holder.getView(R.id.rankingTv);
            TextView scoreTv = holder.getView(R.id.scoreTv);
            ImageView checkIconIv = holder.getView(R.id.checkIconIv);

            totalRankingTv.setText(String.valueOf(item.getTotalRanking()));
            companyNameTv.setText(item.getCompanyName());
            managerNameTv.setText(item.getManagerName());
            scoreTv.setText(item.getTotalScore());
            // getRanking() holds the signed change in rank. For example, 4 shows a red "4" with
            // shangshenDraw, -1 shows a green "1" with xiajiangDraw, and 0 shows gray with no text
            // and bubianDraw.
            if (item.getRanking() > 0) {
                rankingTv.setTextColor(text_red_1);
                rankingTv.setText(String.valueOf(item.getRanking()));
                rankingTv.setCompoundDrawables(shangshenDraw, null, null, null);
            } else if (item.getRanking() < 0) {
                rankingTv.setTextColor(text_green_2);
                rankingTv.setText(String.valueOf(Math.abs(item.getRanking())));
                rankingTv.setCompoundDrawables(xiajiangDraw, null, null, null);
            } else {
                rankingTv.setTextColor(text_gray_5);
                rankingTv.setText("");
                rankingTv.setCompoundDrawables(bubianDraw, null, null, null);
            }
            if (item.getIsVeiw() == 1) {
                checkIconIv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout stays the
                // same whether or not the row can be opened.
                checkIconIv.setVisibility(View.INVISIBLE);
            }

            // Backgrounds alternate by position: rows 0, 2, 4 get colorBackground and rows 1, 3, 5
            // get bg_white.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
