/*
 * Shows one company's point attendance summary for a chosen month, plus a ranked list of its
 * points. onCreate reads the company and the year/month from the intent extras, sets up the date
 * selector, resolves the colors and trend icons, then calls commonLoadData. Each date change in
 * the selector calls commonLoadData again. commonLoadData clears the shared list apcis, posts the
 * company number with the selected year and month, and on success fills the summary views, colors
 * the ranking by its trend, and refills apcis for RvAdapter, which reads that list directly.
 * Failures show a toast and the empty view instead of the content.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.AiPointCheckInfo;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.ui.view.EmptyView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 驻点考勤情况
 */
@ContentView(R.layout.activity_point_check_info)
public class PointCheckInfoActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.checkIconTv1)
    private TextView checkIconTv1;
    @ViewInject(R.id.basicInfoRankingTv)
    private TextView basicInfoRankingTv;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.pointCountTv)
    private TextView pointCountTv;
    @ViewInject(R.id.pointCheckCountTv)
    private TextView pointCheckCountTv;
    @ViewInject(R.id.pointCheckRateTv)
    private TextView pointCheckRateTv;
    @ViewInject(R.id.pointCheckScoreTv)
    private TextView pointCheckScoreTv;

    @ViewInject(R.id.rv)
    private RecyclerView rv;

    private RvAdapter rvAdapter;
    /**
     * Shared between commonLoadData, which clears and refills it, and RvAdapter, which reads it by
     * position, so it must stay the same instance for the adapter to see each reload.
     */
    private ArrayList<AiPointCheckInfo> apcis;
    /**
     * Read once from the extras; its company number is sent with every request and its name fills
     * the header.
     */
    private CompanyRanking cr;
    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;

    /**
     * Resolved once in onCreate and reused each time the ranking trend is recolored.
     */
    private int text_red_1;
    private int text_green_2;
    private int text_gray_5;
    // 图标
    private Drawable shangshenDraw;
    /**
     * Bounds are set in onCreate because setCompoundDrawables draws a drawable at its existing
     * bounds, and a fresh drawable's bounds are empty, so the icon would not appear without them.
     */
    private Drawable xiajiangDraw;
    private Drawable bubianDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("驻点考勤情况");
        // Requires the launching intent to carry extras with a CompanyRanking and the year and
        // month; cr is used right away below.
        cr = getIntent().getExtras().getParcelable("CompanyRanking");
        int year = getIntent().getExtras().getInt("year");
        int month = getIntent().getExtras().getInt("month");

        // The day is pinned to 1 so the month cannot overflow: with today on the 31st and month 4,
        // a day of 31 would resolve to May 1. The extra month is 1-based while Calendar.MONTH is
        // 0-based, hence month - 1.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        selDateLayout.setCalendar(calendar);
        selDateLayout.setOnDateChangerListener(this);

        companyNameTv.setText(cr.getCompanyName());

        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(this, R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(this, R.color.text_gray_5);

        shangshenDraw = ContextCompat.getDrawable(this, R.drawable.shangsheng);
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(this, R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());
        bubianDraw = ContextCompat.getDrawable(this, R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());

        apcis = new ArrayList<>();
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is kept in a field so the request callback can notify it after apcis is
        // refilled.
        rv.setAdapter(rvAdapter = new RvAdapter(this));
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // The passed date is not used; commonLoadData reads the selector's current date itself.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Resets the screen before each request so the previous month's figures are not left
        // showing while loading or after a failure.
        emptyView.hide();
        apcis.clear();
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_CompanyInfo_Check.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());// 用户身份令牌
        // Year and month both come from the selector's current date, formatted as "yyyy" and "MM",
        // so March is sent as "03".
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));
        params.addBodyParameter("company_no", cr.getCompanyNO());

        // The progress dialog gets the request handle returned by post; both the success and the
        // error callbacks dismiss it.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The flag is compared as the string "1"; a missing flag becomes "" and falls
                    // to the error branch.
                    String success = object.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject jsonObject = object.getJSONObject("data");

                        // Each figure is built as label, raw server string, then unit. getString
                        // throws JSONException for any missing key, which lands in the catch
                        // below.
                        pointCountTv.setText("驻点总数：");
                        pointCountTv.append(jsonObject.getString("PointCount"));
                        pointCountTv.append("个");
                        pointCheckCountTv.setText("无异常考勤驻点：");
                        pointCheckCountTv.append(jsonObject.getString("PointCheckCount"));
                        pointCheckCountTv.append("个");
                        pointCheckRateTv.setText("全勤驻点率：");
                        pointCheckRateTv.append(jsonObject.getString("PointCheckRate"));
                        pointCheckRateTv.append("%");
                        pointCheckScoreTv.setText(jsonObject.getString("PointCheckScore"));
                        pointCheckScoreTv.append("分");

                        basicInfoRankingTv.setText("排名：");
                        basicInfoRankingTv.append(jsonObject.getString("PointCheckRanking"));

                        // The sign of the status picks the display: positive gives red text, the
                        // shangsheng icon and the number; negative gives green text, the xiajiang
                        // icon and its magnitude; zero gives gray text, the bubian icon and no
                        // number.
                        int ranking_status = jsonObject.getInt("PointCheckRanking_Status");
                        if (ranking_status > 0) {
                            basicInfoRankingTv.setTextColor(text_red_1);
                            checkIconTv1.setTextColor(text_red_1);
                            checkIconTv1.setText(String.valueOf(ranking_status));
                            checkIconTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (ranking_status < 0) {
                            basicInfoRankingTv.setTextColor(text_green_2);
                            checkIconTv1.setTextColor(text_green_2);
                            // Math.abs turns -3 into "3", since the icon alone carries the
                            // direction.
                            checkIconTv1.setText(String.valueOf(Math.abs(ranking_status)));
                            checkIconTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            basicInfoRankingTv.setTextColor(text_gray_5);
                            checkIconTv1.setTextColor(text_gray_5);
                            checkIconTv1.setText("");
                            checkIconTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        Gson gson = new Gson();
                        // AiPointCheckInfo
                        Type type1 = new TypeToken<ArrayList<AiPointCheckInfo>>() {
                        }.getType();
                        // TmpPointList is itself a JSON array inside data. The TypeToken keeps the
                        // generic element type so Gson builds AiPointCheckInfo objects rather than
                        // maps.
                        ArrayList<AiPointCheckInfo> pointList = gson.fromJson(jsonObject.getString("TmpPointList"), type1);
                        apcis.addAll(pointList);
                        rvAdapter.notifyDataSetChanged();
                        // The content is shown only after every field above has been filled
                        // without an exception.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        // The server's msg is used for both the toast and the empty view, with a
                        // fixed fallback when the key is absent.
                        toast(object.optString("msg", "数据加载失败，请重试！"));
                        emptyView.show(object.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                    emptyView.show("数据加载失败，请重试！");
                }
                // Runs after the success branch, the failure branch and the catch alike, so the
                // dialog is closed on every parsed response.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or transport failure: the same empty-view handling as a failed parse,
                // with a connection message.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                emptyView.show("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Reads the outer apcis on every call, so the row count and contents follow whatever
     * commonLoadData last put there.
     */
    private class RvAdapter extends RecyclerView.Adapter<RvViewHolder> {
        private LayoutInflater inflater;

        public RvAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RvViewHolder(inflater.inflate(R.layout.recyclerview_ai_point_check_info, parent, false));
        }

        @Override
        public void onBindViewHolder(RvViewHolder holder, int position) {
            // The rank column is position + 1, so rows rank in the order the server returned them.
            holder.rankingTv.setText(String.valueOf(position + 1));
            holder.pointNameTv.setText(apcis.get(position).getPointName());
            holder.checkAbnormalTv.setText(apcis.get(position).getCheckAbnormal());

            holder.scheduleRateTv.setText(apcis.get(position).getScheduleRate());
            holder.scheduleRateTv.append("%");

            holder.captainNameTv.setText(apcis.get(position).getUserName());

            // Alternating row backgrounds: even positions, including the first row, use
            // colorBackground.
            if (position % 2 == 0) {
                holder.rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                holder.rootView.setBackgroundResource(R.color.bg_white);
            }
        }

        @Override
        public int getItemCount() {
            return apcis.size();
        }
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does not search
     * the layout again.
     */
    private class RvViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        TextView rankingTv;
        TextView pointNameTv;
        TextView checkAbnormalTv;
        TextView scheduleRateTv;
        TextView captainNameTv;

        public RvViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            rankingTv = rootView.findViewById(R.id.rankingTv);
            pointNameTv = rootView.findViewById(R.id.pointNameTv);
            checkAbnormalTv = rootView.findViewById(R.id.checkAbnormalTv);
            scheduleRateTv = rootView.findViewById(R.id.scheduleRateTv);
            captainNameTv = rootView.findViewById(R.id.captainNameTv);

        }
    }
}
