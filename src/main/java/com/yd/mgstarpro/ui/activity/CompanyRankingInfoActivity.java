/*
 * Shows one company's monthly ranking details. onCreate reads the year and month strings and a
 * parcelable CompanyRanking from the intent extras, works out the previous month's number, and
 * resolves drawables and colours once. commonLoadData then posts the token, year, month and
 * company number and fills the score, rank, trend and rate views from the reply's "data" object.
 * It runs first after layout and again on each swipe-refresh. The click handlers forward the same
 * year, month and CompanyRanking to detail screens, so the fields set in onCreate must exist
 * before any load or click.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_company_ranking_info)
public class CompanyRankingInfoActivity extends BaseActivity {

    /**
     * Trend icons (up, down, unchanged) and two dot markers used as left compound drawables.
     * setCompoundDrawables draws with each drawable's existing bounds, so onCreate sets the bounds
     * once; a drawable with empty bounds would draw nothing.
     */
    private Drawable shangshenDraw, xiajiangDraw, bubianDraw, dian2Draw, dian5Draw;
    /**
     * Colours resolved once for the response handler: red for a rank rise or a rate under 100,
     * green for a drop or a full rate, gray for no change.
     */
    private int text_red_1, text_green_2, text_gray_5;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    /**
     * year and month stay strings as received. They are sent to the server unchanged and converted
     * to integers only when forwarded. upMonth holds the previous month formatted with pattern
     * "M".
     */
    private String month, year, upMonth;
    /**
     * Parcelled company record from the extras. It supplies the title and the company number and
     * is passed on to every detail screen.
     */
    private CompanyRanking cr;

    @ViewInject(R.id.monthScoreTv)
    private TextView monthScoreTv;
    @ViewInject(R.id.rankingTv)
    private TextView rankingTv;
    @ViewInject(R.id.upMonthScoreTv)
    private TextView upMonthScoreTv;
    @ViewInject(R.id.rankingTv1)
    private TextView rankingTv1;
    @ViewInject(R.id.basicInfoScoreTv)
    private TextView basicInfoScoreTv;
    @ViewInject(R.id.basicInfoRankingTv)
    private TextView basicInfoRankingTv;
    @ViewInject(R.id.basicInfoRankingTv1)
    private TextView basicInfoRankingTv1;
    @ViewInject(R.id.contentTv1)
    private TextView contentTv1;
    @ViewInject(R.id.contentTv2)
    private TextView contentTv2;
    @ViewInject(R.id.pointScheduleScoreTv)
    private TextView pointScheduleScoreTv;
    @ViewInject(R.id.scheduleRankingTv)
    private TextView scheduleRankingTv;
    @ViewInject(R.id.scheduleRankingTv1)
    private TextView scheduleRankingTv1;
    @ViewInject(R.id.pointCheckScoreTv)
    private TextView pointCheckScoreTv;
    @ViewInject(R.id.checkRankingTv)
    private TextView checkRankingTv;
    @ViewInject(R.id.checkRankingTv1)
    private TextView checkRankingTv1;
    @ViewInject(R.id.contentTv3)
    private TextView contentTv3;
    @ViewInject(R.id.contentTv4)
    private TextView contentTv4;

    @ViewInject(R.id.containerComprehensiveVisitRate)
    private ConstraintLayout containerComprehensiveVisitRate;
    @ViewInject(R.id.contentTvVisitComplete)
    private TextView contentTvVisitComplete;
    @ViewInject(R.id.comprehensiveVisitRateScoreTv)
    private TextView comprehensiveVisitRateScoreTv;

    @ViewInject(R.id.containerAverageScoresOnPerformanceTests)
    private ConstraintLayout containerAverageScoresOnPerformanceTests;
    @ViewInject(R.id.contentTvAverageTestScores)
    private TextView contentTvAverageTestScores;
    @ViewInject(R.id.pointAverageScoresOnPerformanceTestsTv)
    private TextView pointAverageScoresOnPerformanceTestsTv;

    @ViewInject(R.id.pointCheckInfoTvReceivableCompletionRate)
    private ConstraintLayout pointCheckInfoTvReceivableCompletionRate;
    @ViewInject(R.id.contentTvReceivableCompletionRate)
    private TextView contentTvReceivableCompletionRate;
    @ViewInject(R.id.pointCheckScoreTvReceivableCompletionRate)
    private TextView pointCheckScoreTvReceivableCompletionRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the extras bundle exists. A missing "year" or "month" gives null, and
        // Integer.valueOf below then throws NumberFormatException.
        year = getIntent().getExtras().getString("year");
        month = getIntent().getExtras().getString("month");

        // Builds the first day of the chosen month, then steps back one month. Example: month "1"
        // sets MONTH to 0, and the add rolls to month 11 of the previous year, so upMonth becomes
        // "12".
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, Integer.valueOf(year));
        // Forcing day 1 keeps a current day of 29–31 from spilling into the following month when a
        // shorter month is set, which would shift the result of the add.
        ca.set(Calendar.DAY_OF_MONTH, 1);
        ca.set(Calendar.MONTH, Integer.valueOf(month) - 1);
        ca.add(Calendar.MONTH, -1);
        upMonth = AppUtil.getTimeToString(ca.getTimeInMillis(), "M");

        // A missing "CompanyRanking" extra leaves cr null and the title line throws.
        cr = getIntent().getExtras().getParcelable("CompanyRanking");
        setTitle(cr.getCompanyName() + " 的排名");
        // Placeholder labels, "none yet" after the month number, shown until the first successful
        // response replaces them.
        rankingTv.setText(month);
        rankingTv.append("月综合排名：暂无");
        rankingTv1.setText(upMonth);
        rankingTv1.append("月综合排名：暂无");

        // Bounds are the drawable's minimum size, which is enough for the later
        // setCompoundDrawables calls to render it.
        shangshenDraw = ContextCompat.getDrawable(this, R.drawable.shangsheng);
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(this, R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());
        bubianDraw = ContextCompat.getDrawable(this, R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());
        dian2Draw = ContextCompat.getDrawable(this, R.drawable.dian2);
        dian2Draw.setBounds(0, 0, dian2Draw.getMinimumWidth(), dian2Draw.getMinimumHeight());
        dian5Draw = ContextCompat.getDrawable(this, R.drawable.dian5);
        dian5Draw.setBounds(0, 0, dian5Draw.getMinimumWidth(), dian5Draw.getMinimumHeight());
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(this, R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(this, R.color.text_gray_5);

        // The activity itself is the refresh listener. The first load is posted so it runs after
        // the layout is attached, where setRefreshing(true) can show the spinner.
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    /**
     * Passes year and month as Integer objects rather than the strings this screen received,
     * together with the same CompanyRanking.
     */
    @Event(2131296709)
    private void companyBasicInfoClOnClick(View view) {
        Intent intent = new Intent(this, CompanyBasicInfoActivity.class);
        intent.putExtra("year", Integer.valueOf(year));
        intent.putExtra("month", Integer.valueOf(month));
        intent.putExtra("CompanyRanking", cr);
        animStartActivity(intent);
    }

    /**
     * Same extras as the basic-info handler, sent to the schedule ranking screen.
     */
    @Event(2131297949)
    private void scheduleRankingClOnClick(View view) {
        Intent intent = new Intent(this, PointScheduleRankingActivity.class);
        intent.putExtra("year", Integer.valueOf(year));
        intent.putExtra("month", Integer.valueOf(month));
        intent.putExtra("CompanyRanking", cr);
        animStartActivity(intent);
    }

    @Event(2131297698)
    private void pointCheckInfoTvReceivableCompletionRateOnClick(View view) {
    }

    /**
     * Same year, month and company extras, sent to the work-time screen.
     */
    @Event(2131297738)
    private void pointWorkTimeClOnClick(View view) {
        Intent intent = new Intent(this, PointWorkTimeActivity.class);
        intent.putExtra("year", Integer.valueOf(year));
        intent.putExtra("month", Integer.valueOf(month));
        intent.putExtra("CompanyRanking", cr);
        animStartActivity(intent);
    }

    /**
     * Same year, month and company extras, sent to the check-info screen.
     */
    @Event(2131297697)
    private void pointCheckInfoTvOnClick(View view) {
        Intent intent = new Intent(this, PointCheckInfoActivity.class);
        intent.putExtra("year", Integer.valueOf(year));
        intent.putExtra("month", Integer.valueOf(month));
        intent.putExtra("CompanyRanking", cr);
        animStartActivity(intent);
    }

    /**
     * Sends only the CompanyRanking, with no year or month, to the full ranking list.
     */
    @Event(2131296604)
    private void checkAllTvOnClick(View view) {
        Intent intent = new Intent(this, CompanyRankingListActivity.class);
        intent.putExtra("CompanyRanking", cr);
        animStartActivity(intent);
    }

    @Event(2131296730)
    private void containerAverageScoresOnPerformanceTestsOnClick(View view) {
    }

    @Event(2131296732)
    private void containerComprehensiveVisitRateOnClick(View view) {
    }

    /**
     * Hides the content and shows the spinner, then posts the request. Every callback path clears
     * the spinner. Only a fully parsed success makes the content visible again, so after any
     * failure it stays hidden.
     */
    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.company.example/API_Star/AI_PointInfo_CompanyInfo.aspx?");
        // The token comes from the logged-in user held by the application object; a null user
        // would throw here.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("year", year);
        params.addBodyParameter("month", month);
        params.addBodyParameter("company_no", cr.getCompanyNO());
        x.http().post(params, new StringCallback(CompanyRankingInfoActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The success flag is compared as the string "1". Any other value, or a
                    // missing key (which yields ""), takes the message branch.
                    if ("1".equals(json.optString("success", ""))) {
                        // From here each getString, getInt or getDouble throws JSONException on a
                        // missing key. Views filled before that point keep their new text, but the
                        // catch shows a generic toast and the content stays hidden.
                        JSONObject jo = json.getJSONObject("data");

                        monthScoreTv.setText("得分：");
                        monthScoreTv.append(jo.getString("Score"));
                        int ranking = jo.getInt("Ranking");
                        // A ranking of 0 means no ranking and shows the "none yet" label instead
                        // of "No. n".
                        if (ranking != 0) {
                            rankingTv.setText(month);
                            rankingTv.append("月综合排名：第");
                            rankingTv.append(String.valueOf(ranking));
                        } else {
                            rankingTv.setText(month);
                            rankingTv.append("月综合排名：暂无");
                        }

                        // Score1 and Ranking1 fill the previous-month line that is labelled with
                        // upMonth.
                        upMonthScoreTv.setText("得分：");
                        upMonthScoreTv.append(jo.getString("Score1"));
                        int ranking1 = jo.getInt("Ranking1");
                        if (ranking1 != 0) {
                            rankingTv1.setText(upMonth);
                            rankingTv1.append("月综合排名：第");
                            rankingTv1.append(String.valueOf(ranking1));
                        } else {
                            rankingTv1.setText(upMonth);
                            rankingTv1.append("月综合排名：暂无");
                        }

                        basicInfoScoreTv.setText(jo.getString("BasicInfoScore"));
                        basicInfoScoreTv.append("分");

                        basicInfoRankingTv.setText("排名：");
                        // optString falls back to the "none yet" label only when BasicInfoRanking
                        // is absent. The status field below must be present.
                        basicInfoRankingTv.append(jo.optString("BasicInfoRanking", "暂无"));
                        // The sign of the status picks the style. Positive shows red with an up
                        // arrow and the count. Negative shows green with a down arrow and the
                        // absolute value, so -3 shows "3". Zero shows gray with the unchanged icon
                        // and empty text. The rank label takes the same colour.
                        int basicInfoRankingStatus = jo.getInt("BasicInfoRanking_Status");
                        if (basicInfoRankingStatus > 0) {
                            basicInfoRankingTv.setTextColor(text_red_1);
                            basicInfoRankingTv1.setTextColor(text_red_1);
                            basicInfoRankingTv1.setText(String.valueOf(basicInfoRankingStatus));
                            basicInfoRankingTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (basicInfoRankingStatus < 0) {
                            basicInfoRankingTv.setTextColor(text_green_2);
                            basicInfoRankingTv1.setTextColor(text_green_2);
                            basicInfoRankingTv1.setText(String.valueOf(Math.abs(basicInfoRankingStatus)));
                            basicInfoRankingTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            basicInfoRankingTv.setTextColor(text_gray_5);
                            basicInfoRankingTv1.setTextColor(text_gray_5);
                            basicInfoRankingTv1.setText("");
                            basicInfoRankingTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        // A double concatenated with "%" prints in Java form, so 100 becomes
                        // "100.0%" and 87.5 becomes "87.5%". Any value under 100 is coloured red
                        // with one dot marker; 100 or more is green with the other.
                        double PersonnelFilesRate = jo.getDouble("PersonnelFilesRate");
                        SpannableString ss = new SpannableString(PersonnelFilesRate + "%");
                        if (PersonnelFilesRate < 100) {
                            // The span covers the whole rate string. Appending it after plain
                            // setText colours only the rate, not the label.
                            ss.setSpan(new ForegroundColorSpan(text_red_1), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTv1.setCompoundDrawables(dian5Draw, null, null, null);
                        } else {
                            ss.setSpan(new ForegroundColorSpan(text_green_2), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTv1.setCompoundDrawables(dian2Draw, null, null, null);
                        }
                        contentTv1.setText("人事档案完成率：");
                        contentTv1.append(ss);

                        double LaborContractRate = jo.getDouble("LaborContractRate");
                        // Same rule as the personnel-file rate, applied to the contract rate on
                        // the second line.
                        SpannableString ss2 = new SpannableString(LaborContractRate + "%");
                        if (LaborContractRate < 100) {
                            ss2.setSpan(new ForegroundColorSpan(text_red_1), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTv2.setCompoundDrawables(dian5Draw, null, null, null);
                        } else {
                            ss2.setSpan(new ForegroundColorSpan(text_green_2), 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            contentTv2.setCompoundDrawables(dian2Draw, null, null, null);
                        }
                        contentTv2.setText("合同档案完成率：");
                        contentTv2.append(ss2);

                        pointScheduleScoreTv.setText(jo.getString("PointScheduleScore"));
                        pointScheduleScoreTv.append("分");

                        // Schedule ranking uses the same optString fallback and the same
                        // status-sign colouring as basic info.
                        scheduleRankingTv.setText("排名：");
                        scheduleRankingTv.append(jo.optString("PointScheduleRanking", "暂无"));
                        int pointScheduleRankingStatus = jo.getInt("PointScheduleRanking_Status");
                        if (pointScheduleRankingStatus > 0) {
                            scheduleRankingTv.setTextColor(text_red_1);
                            scheduleRankingTv1.setTextColor(text_red_1);
                            scheduleRankingTv1.setText(String.valueOf(pointScheduleRankingStatus));
                            scheduleRankingTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (pointScheduleRankingStatus < 0) {
                            scheduleRankingTv.setTextColor(text_green_2);
                            scheduleRankingTv1.setTextColor(text_green_2);
                            scheduleRankingTv1.setText(String.valueOf(Math.abs(pointScheduleRankingStatus)));
                            scheduleRankingTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            scheduleRankingTv.setTextColor(text_gray_5);
                            scheduleRankingTv1.setTextColor(text_gray_5);
                            scheduleRankingTv1.setText("");
                            scheduleRankingTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        pointCheckScoreTv.setText(jo.getString("PointCheckScore"));
                        pointCheckScoreTv.append("分");

                        // Check ranking repeats the same fallback and status-sign colouring a
                        // third time.
                        checkRankingTv.setText("排名：");
                        checkRankingTv.append(jo.optString("PointCheckRanking", "暂无"));
                        int pointCheckRankingStatus = jo.getInt("PointCheckRanking_Status");
                        if (pointCheckRankingStatus > 0) {
                            checkRankingTv.setTextColor(text_red_1);
                            checkRankingTv1.setTextColor(text_red_1);
                            checkRankingTv1.setText(String.valueOf(pointCheckRankingStatus));
                            checkRankingTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (pointCheckRankingStatus < 0) {
                            checkRankingTv.setTextColor(text_green_2);
                            checkRankingTv1.setTextColor(text_green_2);
                            checkRankingTv1.setText(String.valueOf(Math.abs(pointCheckRankingStatus)));
                            checkRankingTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            checkRankingTv.setTextColor(text_gray_5);
                            checkRankingTv1.setTextColor(text_gray_5);
                            checkRankingTv1.setText("");
                            checkRankingTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        contentTv4.setText("全勤驻点率：");
                        // The rate is shown as the server's raw string plus "%", unlike the
                        // double-formatted rates above.
                        contentTv4.append(jo.getString("PointCheckRate"));
                        contentTv4.append("%");
                        // The content becomes visible before ShowModular is read. If that key or
                        // any key in the optional block is missing, the exception fires with the
                        // content already shown.
                        contentView.setVisibility(View.VISIBLE);

                        int showModular = jo.getInt("ShowModular");
                        // Only the value 1 shows the three optional sections. Other values leave
                        // their visibility untouched, so sections made visible by an earlier
                        // response stay visible, holding the old values, after a refresh.
                        if (showModular == 1) {
                            containerAverageScoresOnPerformanceTests.setVisibility(View.VISIBLE);
                            containerComprehensiveVisitRate.setVisibility(View.VISIBLE);
                            pointCheckInfoTvReceivableCompletionRate.setVisibility(View.VISIBLE);

                            // Each optional section pairs a raw rate or average string with a
                            // score suffixed by "points".
                            contentTvVisitComplete.setText("拜访完成率：");
                            contentTvVisitComplete.append(jo.getString("PointVisitRate"));
                            contentTvVisitComplete.append("%");
                            comprehensiveVisitRateScoreTv.setText(jo.getString("PointVisitScore"));
                            comprehensiveVisitRateScoreTv.append("分");

                            contentTvAverageTestScores.setText("考试平均分：");
                            contentTvAverageTestScores.append(jo.getString("ExamineAvgScore"));
                            pointAverageScoresOnPerformanceTestsTv.setText(jo.getString("ExamineScore"));
                            pointAverageScoresOnPerformanceTestsTv.append("分");

                            contentTvReceivableCompletionRate.setText("应收完成率：");
                            contentTvReceivableCompletionRate.append(jo.getString("ReceivablesRate"));
                            contentTvReceivableCompletionRate.append("%");
                            pointCheckScoreTvReceivableCompletionRate.setText(jo.getString("ReceivablesRateScore"));
                            pointCheckScoreTvReceivableCompletionRate.append("分");
                        }
                    } else {
                        // Shows the server's msg, or a default "load failed, try later" text when
                        // msg is absent.
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success branch, the message branch and a caught JSONException
                // alike, so the spinner always stops once a response is handled.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base handling for an expired login and stops the spinner, which the
                // base call does not do here.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request failures show a connection message. The content stays hidden
                // because loading hid it before the request.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

}
