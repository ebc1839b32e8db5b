/*
 * Shows one company's point scheduling score, its rank and its rank change for a chosen month,
 * plus a ranked list of its points. onCreate reads the CompanyRanking, year and month extras, sets
 * the date picker to that month and starts the first load; each later date change in selDateLayout
 * reloads through commonLoadData. commonLoadData hides both the content view and the empty view,
 * then posts the company number with the picker's year and month. On a "1" success it fills the
 * score, the rank and the change indicator, and refills the psrs list that LvAdapter renders. Any
 * failure shows a message in emptyView instead, so the content appears only after a successful
 * load.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.beans.PointScheduleRanking;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.EmptyView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_point_schedule_ranking)
public class PointScheduleRankingActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {
    /**
     * Company whose schedule data is shown; its company number goes with every request and its
     * name fills companyNameTv.
     */
    private CompanyRanking cr;
    /**
     * Backing list handed to lvAdapter; commonLoadData clears and refills it in place rather than
     * replacing it, because the adapter was built on this instance.
     */
    private ArrayList<PointScheduleRanking> psrs;
    private LvAdapter lvAdapter;
    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.scoreTv)
    private TextView scoreTv;
    @ViewInject(R.id.basicInfoRankingTv)
    private TextView basicInfoRankingTv;
    @ViewInject(R.id.checkIconTv1)
    private TextView checkIconTv1;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    /**
     * Indicator drawables for a positive, a negative and a zero rank change, sized once in
     * onCreate.
     */
    private Drawable shangshenDraw, xiajiangDraw, bubianDraw;
    /**
     * Resolved color ints for the same three cases, applied to both the rank text and the change
     * indicator.
     */
    private int text_red_1, text_green_2, text_gray_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("驻点排班均衡率");

        cr = getIntent().getExtras().getParcelable("CompanyRanking");
        int selYear = getIntent().getExtras().getInt("year");
        int selMonth = getIntent().getExtras().getInt("month");
        // The day is set to 1 so the date is valid for any month; on the 31st, a month with fewer
        // days would otherwise roll into the next one. Calendar months start at 0, so a month
        // extra of 3 becomes index 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, selYear);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, selMonth - 1);

        selDateLayout.setCalendar(calendar);
        selDateLayout.setOnDateChangerListener(this);
        companyNameTv.setText(cr.getCompanyName());

        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(this, R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(this, R.color.text_gray_5);
        shangshenDraw = ContextCompat.getDrawable(this, R.drawable.shangsheng);
        // setCompoundDrawables draws each drawable using its own bounds, so every one needs bounds
        // here or it would draw with no size.
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(this, R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());
        bubianDraw = ContextCompat.getDrawable(this, R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());

        psrs = new ArrayList<>();
        lvAdapter = new LvAdapter(this, psrs);
        lv.setAdapter(lvAdapter);

        // First load; later loads come from onDateChanger.
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // Reloads for the new month; commonLoadData reads the date from selDateLayout itself.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Both views stay hidden while loading; only the success path shows contentView again, and
        // only the failure paths show emptyView.
        emptyView.hide();
        contentView.setVisibility(View.GONE);
        psrs.clear();

        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_CompanyInfo_Schedule.aspx?");
        params.setReadTimeout(60 * 1000);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Year and month come from the picker's current date, so the third month is sent as "03"
        // under the "MM" pattern.
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));
        params.addBodyParameter("company_no", cr.getCompanyNO());

        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    if ("1".equals(jo.optString("success", ""))) {
                        JSONObject data = jo.getJSONObject("data");
                        // getString and getInt throw JSONException when a key is missing, which
                        // jumps to the catch and shows the empty view.
                        scoreTv.setText(data.getString("PointScheduleScore"));
                        scoreTv.append("分");

                        basicInfoRankingTv.setText("排名：");
                        basicInfoRankingTv.append(data.getString("PointScheduleRanking"));
                        // The sign of the status picks the colors and the indicator: 2 shows "2"
                        // in red with shangshenDraw, -2 shows "2" in green with xiajiangDraw, and
                        // 0 shows no number in gray with bubianDraw.
                        int monthStatus = data.getInt("PointScheduleRanking_Status");
                        if (monthStatus > 0) {
                            basicInfoRankingTv.setTextColor(text_red_1);
                            checkIconTv1.setTextColor(text_red_1);
                            checkIconTv1.setText(String.valueOf(monthStatus));
                            checkIconTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (monthStatus < 0) {
                            basicInfoRankingTv.setTextColor(text_green_2);
                            checkIconTv1.setTextColor(text_green_2);
                            checkIconTv1.setText(String.valueOf(Math.abs(monthStatus)));
                            checkIconTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            basicInfoRankingTv.setTextColor(text_gray_5);
                            checkIconTv1.setTextColor(text_gray_5);
                            checkIconTv1.setText("");
                            checkIconTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        // TmpPointList is itself a JSON string holding the list; Gson parses it
                        // into PointScheduleRanking items, which are appended in server order.
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointScheduleRanking>>() {
                        }.getType();
                        ArrayList<PointScheduleRanking> _psr = gson.fromJson(data.getString("TmpPointList"), type);
                        psrs.addAll(_psr);
                        lvAdapter.notifyDataSetChanged();

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请重试！"));
                        emptyView.show(jo.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                    emptyView.show("数据加载失败，请重试！");
                }
                // Runs after the success branch and the error branches alike.
                dismissProgressDialog();
            }

            // Network errors use the empty-view path and leave the content hidden.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                emptyView.show("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Renders each point's rank, name and user name, with alternating row backgrounds.
     */
    @ResId(R.layout.listview_point_schedule_ranking)
    private class LvAdapter extends BaseListViewAdapter<PointScheduleRanking> {

        public LvAdapter(Context context, List<PointScheduleRanking> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, PointScheduleRanking item, int position) {
            View rootView = holder.getView(R.id.rootView);
            TextView rankingTv = (TextView) holder.getView(R.id.rankingTv);
            TextView pointNameTv = (TextView) holder.getView(R.id.pointNameTv);
            TextView captainNameTv = (TextView) holder.getView(R.id.captainNameTv);

            // The rank is the list position plus one, so the server's order is taken as the
            // ranking: position 0 shows 1.
            rankingTv.setText(String.valueOf(holder.mPosition + 1));
            pointNameTv.setText(item.getPointName());
            captainNameTv.setText(item.getUserName());

            // Even positions get colorBackground and odd positions get bg_white, which gives
            // striped rows.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
