/*
 * Shows the detail page for one service point passed in through the launching Intent: a grade
 * badge, contract timing and headcount, five attendance-exception counts, optional contract money
 * figures, and the state of three daily report types. onCreate reads the point and builds the
 * permission-dependent tab rows once. It then sets up the grade drawables and posts the first
 * loadData; pull-to-refresh and onRefreshDataToUi call loadData again. loadData fills the text
 * views from the server's JSON and stores three report statuses and an area flag in fields. The
 * report click handlers read those fields, so before the first successful load they route to the
 * empty-report screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.modular.check_work_money.activity.CheckWorkMoneyNewActivity;
import com.yd.mgstarpro.ui.modular.report.act.DailyPatrolReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.EmptyReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.JobReportActivity;
import com.yd.mgstarpro.ui.modular.report.act.OtherWorkReportsActivity;
import com.yd.mgstarpro.ui.modular.report.act.PleaseSelectAWorkAreaActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_point_info)
public class PointInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Point read from the "PointItem" extra in onCreate and attached unchanged to the Intent of
     * every child screen that needs it.
     */
    private PointItem pointItem;
    /**
     * HasArea value from the last successful load, 0 until then or when the key is absent; only 1
     * and 2 make the job-report tap open a screen.
     */
    private int hasArea;

    /**
     * Grade badges, loaded once in onCreate with bounds set to their minimum size, because
     * setCompoundDrawables draws a drawable only if its bounds were already set.
     */
    private Drawable yixingDraw, erxingDraw, sanxingDraw, wudengjiDraw;

    /**
     * Report statuses from the last load, 0 until data arrives and 2 when the key is missing; only
     * the value 1 unlocks the real report screen in each click handler.
     */
    private int positonCheckStatus;
    private int postReportStatus;
    private int otherWorkStatus;

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.app_bar)
    private AppBarLayout app_bar;

    @ViewInject(R.id.contentLayout)
    private CoordinatorLayout contentLayout;

    @ViewInject(R.id.gradeLl)
    private LinearLayout gradeLl;

    @ViewInject(R.id.gradeTv)
    private TextView gradeTv;

    @ViewInject(R.id.checkWorkMoneyLl)
    private LinearLayout checkWorkMoneyLl;

    @ViewInject(R.id.lineView1)
    private View lineView1;

    @ViewInject(R.id.monitorLl)
    private LinearLayout monitorLl;

    @ViewInject(R.id.monitorTv1)
    private TextView monitorTv1;

    @ViewInject(R.id.monitorTv2)
    private TextView monitorTv2;

    @ViewInject(R.id.monitorTv3)
    private TextView monitorTv3;

    @ViewInject(R.id.monitorTv4)
    private TextView monitorTv4;

    @ViewInject(R.id.monitorTv5)
    private TextView monitorTv5;

    @ViewInject(R.id.yyglLl)
    private LinearLayout yyglLl;

    @ViewInject(R.id.contractCycleTv)
    private TextView contractCycleTv;

    @ViewInject(R.id.pointStartTimeTv)
    private TextView pointStartTimeTv;

    @ViewInject(R.id.contractRemainingTimeTv)
    private TextView contractRemainingTimeTv;

    @ViewInject(R.id.userCountTv)
    private TextView userCountTv;

    @ViewInject(R.id.visitInfoLl)
    private LinearLayout visitInfoLl;

    @ViewInject(R.id.moneyInfoGroupLl)
    private LinearLayout moneyInfoGroupLl;

    @ViewInject(R.id.moneyInfoLl)
    private LinearLayout moneyInfoLl;

    /**
     * Not injected: these live in optional inflated tabs and stay null when the matching
     * permission is absent, which loadData checks before writing to them.
     */
    private TextView contractAmountTv;
    private TextView contractProfitTv;

    @ViewInject(R.id.option1InDailyPatrolReport)
    private TextView option1InDailyPatrolReport;

    @ViewInject(R.id.option2InDailyPatrolReport)
    private TextView option2InDailyPatrolReport;

    @ViewInject(R.id.option1InJobReport)
    private TextView option1InJobReport;

    @ViewInject(R.id.option2InJobReport)
    private TextView option2InJobReport;

    @ViewInject(R.id.option1InOtherWorkReports)
    private TextView option1InOtherWorkReports;

    @ViewInject(R.id.option2InOtherWorkReports)
    private TextView option2InOtherWorkReports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The caller must supply the "PointItem" extra; the title and the request's point number
        // both come from it.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle(pointItem.getPointName());

        // Refresh starts disabled and is switched by the app bar listener below.
        srl.setEnabled(false);
        app_bar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the app bar is at least partly collapsed, so a downward
                // drag should move the bar rather than start a refresh. An ongoing refresh is kept
                // enabled so its spinner can finish. At offset 0 the bar is fully expanded and
                // pulling is allowed again.
                if (verticalOffset < 0) {
                    if (srl.isRefreshing()) {
                        srl.setEnabled(true);
                    } else {
                        srl.setEnabled(false);
                    }
                } else {
                    srl.setEnabled(true);
                }
            }
        });

        // Runs once here; each call appends new tabs and dividers to monitorLl and moneyInfoLl, so
        // a second call would duplicate them.
        isJurisdictionShowView();

        // Grade C uses yixingDraw, B uses erxingDraw, A uses sanxingDraw, and an unknown grade
        // uses wudengjiDraw, as selected in loadData.
        yixingDraw = ContextCompat.getDrawable(this, R.drawable.cji);
        yixingDraw.setBounds(0, 0, yixingDraw.getMinimumWidth(), yixingDraw.getMinimumHeight());
        erxingDraw = ContextCompat.getDrawable(this, R.drawable.bji);
        erxingDraw.setBounds(0, 0, erxingDraw.getMinimumWidth(), erxingDraw.getMinimumHeight());
        sanxingDraw = ContextCompat.getDrawable(this, R.drawable.aji);
        sanxingDraw.setBounds(0, 0, sanxingDraw.getMinimumWidth(), sanxingDraw.getMinimumHeight());
        wudengjiDraw = ContextCompat.getDrawable(this, R.drawable.wudengji);
        wudengjiDraw.setBounds(0, 0, wudengjiDraw.getMinimumWidth(), wudengjiDraw.getMinimumHeight());

        setSwipeRefreshLayoutColorScheme(srl);

        srl.setOnRefreshListener(this);
        // Posted to the view's queue so the spinner is turned on after the layout is attached and
        // laid out, then the first load starts.
        srl.post(new Runnable() {
            @Override
            public void run() {
                srl.setRefreshing(true);
                loadData();
            }
        });
    }

    /**
     * 初始化页面
     *
     * @param s1 缺岗几人
     * @param s2 缺卡几人
     * @param s3 迟到几人
     * @param s4 早退几人
     * @param s5 异地打卡几人
     */
    private void initView(String s1, String s2, String s3, String s4, String s5) {
        // The two span objects are created once and applied to all five labels.
        int red = ContextCompat.getColor(this, R.color.text_red_1);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.3F);
        ForegroundColorSpan fcs = new ForegroundColorSpan(red);
        // The prefix is two characters plus a newline, so the count always starts at index 3. For
        // s1 = "12" both spans cover 3 to 5, enlarging the number 1.3 times and colouring it red.
        // EXCLUSIVE_INCLUSIVE also extends the spans over text appended later at the end.
        SpannableStringBuilder ssb = new SpannableStringBuilder("缺岗\n");
        ssb.append(s1);
        ssb.setSpan(rss, 3, s1.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcs, 3, s1.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        monitorTv1.setText(ssb);

        ssb = new SpannableStringBuilder("缺卡\n");
        ssb.append(s2);
        ssb.setSpan(rss, 3, s2.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcs, 3, s2.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        monitorTv2.setText(ssb);

        ssb = new SpannableStringBuilder("迟到\n");
        ssb.append(s3);
        ssb.setSpan(rss, 3, s3.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcs, 3, s3.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        monitorTv3.setText(ssb);

        ssb = new SpannableStringBuilder("早退\n");
        ssb.append(s4);
        ssb.setSpan(rss, 3, s4.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcs, 3, s4.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        monitorTv4.setText(ssb);

        ssb = new SpannableStringBuilder("异地\n");
        ssb.append(s5);
        ssb.setSpan(rss, 3, s5.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(fcs, 3, s5.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        monitorTv5.setText(ssb);
    }

    /**
     * 控制页面显示项
     */
    private void isJurisdictionShowView() {
        // Without this permission the grade block and the visit-info block are removed.
        boolean bl1 = SysRoleUtil.isJurisdiction(this, "mg-1-2-1");
        if (!bl1) {
            gradeLl.setVisibility(View.GONE);
            visitInfoLl.setVisibility(View.GONE);
        }

        // Without this permission the check-work-money entry and its divider are removed; the flag
        // is reused below to decide whether the whole section can go.
        boolean bl2 = SysRoleUtil.isJurisdiction(this, "mg-1-3-1");
        if (!bl2) {
            checkWorkMoneyLl.setVisibility(View.GONE);
            lineView1.setVisibility(View.GONE);
        }

        // views collects the tabs the user may see, viewss one empty placeholder per hidden tab.
        // Placeholders go after the visible tabs so every slot keeps equal width.
        List<View> views = new ArrayList<>();
        List<View> viewss = new ArrayList<>();
        boolean bl3 = SysRoleUtil.isJurisdiction(this, "mg-1-3-2");
        if (bl3) {
            TextView tv = (TextView) View.inflate(this, R.layout.view_jurisdiction_1, null);
            tv.setText("排班监测");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointInfoActivity.this, ScheduleMonitorActivity.class);
                    intent.putExtra("PointItem", pointItem);
                    animStartActivity(intent);
                }
            });
            views.add(tv);
        } else {
            viewss.add(new View(this));
        }
        boolean bl4 = SysRoleUtil.isJurisdiction(this, "mg-1-3-3");
        if (bl4) {
            TextView tv = (TextView) View.inflate(this, R.layout.view_jurisdiction_2, null);
            tv.setText("督查监测");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointInfoActivity.this, SupervisionMonitorActivity.class);
                    intent.putExtra("PointItem", pointItem);
                    animStartActivity(intent);
                }
            });
            views.add(tv);
        } else {
            viewss.add(new View(this));
        }
        boolean bl5 = SysRoleUtil.isJurisdiction(this, "mg-1-3-4");
        if (bl5) {
            TextView tv = (TextView) View.inflate(this, R.layout.view_jurisdiction_3, null);
            tv.setText("流动监测");
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointInfoActivity.this, FlowMonitorActivity.class);
                    intent.putExtra("PointItem", pointItem);
                    animStartActivity(intent);
                }
            });
            views.add(tv);
        } else {
            viewss.add(new View(this));
        }
        // Every child gets width 0 and weight 1, so the row is always split into three equal slots
        // no matter how many tabs are visible.
        if (views.size() > 0) {
            int viewCount = views.size();
            views.addAll(viewss);
            LinearLayout.LayoutParams layoutParams;
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            for (int i = 0; i < views.size(); i++) {
                // A 1-pixel divider goes before each visible tab except the first, and also before
                // the first placeholder. Example: first and third tabs allowed gives [tab, tab,
                // placeholder] with viewCount 2. Dividers are added at i = 1 and i = 2, so one
                // also trails the last tab. With all three allowed, i stops at 2 and only the two
                // inner dividers appear.
                if (i > 0 && i <= viewCount) {
                    View line = new View(this);
                    line.setBackgroundResource(R.color.bg_gray_1);
                    monitorLl.addView(line, lineParams);
                }
                monitorLl.addView(views.get(i), layoutParams);
            }
        } else {
            // No monitor tab is visible; if the check-work entry was also removed, the whole
            // section holding both is hidden.
            if (!bl2) {
                yyglLl.setVisibility(View.GONE);
            }
        }
        // The lists are reused for the money row, so the monitor tabs and placeholders must be
        // cleared first.
        views.clear();
        viewss.clear();

        // Same equal-slot scheme as above, but with two slots; each tab's text view is kept in a
        // field so loadData can fill it.
        boolean bl6 = SysRoleUtil.isJurisdiction(this, "mg-1-4-1");
        if (bl6) {
            View v = View.inflate(this, R.layout.view_jurisdiction_4, null);
            contractAmountTv = v.findViewById(R.id.contractAmountTv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointInfoActivity.this, ContractMoneyInfoActivity.class);
                    intent.putExtra("PointItem", pointItem);
                    animStartActivity(intent);
                }
            });
            views.add(v);
        } else {
            viewss.add(new View(this));
        }
        boolean bl7 = SysRoleUtil.isJurisdiction(this, "mg-1-4-2");
        if (bl7) {
            View v = View.inflate(this, R.layout.view_jurisdiction_5, null);
            contractProfitTv = v.findViewById(R.id.contractProfitTv);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PointInfoActivity.this, ProfitAnalysisActivity.class);
                    intent.putExtra("PointItem", pointItem);
                    animStartActivity(intent);
                }
            });
            views.add(v);
        } else {
            viewss.add(new View(this));
        }
        if (views.size() > 0) {
            int viewCount = views.size();
            views.addAll(viewss);
            LinearLayout.LayoutParams layoutParams;
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            for (int i = 0; i < views.size(); i++) {
                if (i > 0 && i <= viewCount) {
                    View line = new View(this);
                    line.setBackgroundResource(R.color.bg_gray_1);
                    moneyInfoLl.addView(line, lineParams);
                }
                moneyInfoLl.addView(views.get(i), layoutParams);
            }
        } else {
            // With neither money tab allowed, the whole money group is hidden and both text fields
            // stay null.
            moneyInfoGroupLl.setVisibility(View.GONE);
        }
    }

    @Event(R.id.containerOfDailyPatrolReport)
    private void containerOfDailyPatrolReportOnClick(View view) {
        // Status 1 from the last load opens the real report. Any other value, including 0 before
        // data arrives, opens EmptyReportActivity with only a title and no point.
        if (positonCheckStatus == 1) {
            Intent intent = new Intent(this, DailyPatrolReportActivity.class);
            intent.putExtra("PointItem", pointItem);
            animStartActivity(intent);
        } else {
            Intent intent = new Intent(this, EmptyReportActivity.class);
            intent.putExtra("title", "日常巡逻报告");
            animStartActivity(intent);
        }
    }

    @Event(R.id.containerOfJobReport)
    private void containerOfJobReportOnClick(View view) {
        if (postReportStatus == 1) {
            // HasArea 1 first asks for a work area, 2 opens the report directly; any other value
            // leaves the tap with no effect.
            if (hasArea == 1) {
                Intent intent = new Intent(this, PleaseSelectAWorkAreaActivity.class);
                intent.putExtra("PointItem", pointItem);
                animStartActivity(intent);
            } else if (hasArea == 2) {
                Intent intent = new Intent(this, JobReportActivity.class);
                intent.putExtra("PointItem", pointItem);
                animStartActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, EmptyReportActivity.class);
            intent.putExtra("title", "岗位工作报告");
            animStartActivity(intent);
        }
    }

    @Event(R.id.containerOfOtherWorkReports)
    private void containerOfOtherWorkReportsOnClick(View view) {
        if (otherWorkStatus == 1) {
            Intent intent = new Intent(this, OtherWorkReportsActivity.class);
            intent.putExtra("PointItem", pointItem);
            animStartActivity(intent);
        } else {
            Intent intent = new Intent(this, EmptyReportActivity.class);
            intent.putExtra("title", "其他工作报告");
            animStartActivity(intent);
        }
    }

    @Event(R.id.pointInfoTv)
    private void pointInfoTvOnClick(View view) {
        Intent intent = new Intent(this, PointInfoArchivesActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    @Event(R.id.checkWorkMoneyLl)
    private void checkWorkMoneyLlOnClick(View view) {
        Intent intent = new Intent(this, CheckWorkMoneyNewActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * The three visit entries differ only in the visitType code they pass; the third opens
     * PointVisitInfoActivity instead of PointVisitInfo1Activity.
     */
    @Event(R.id.visitInfoTv1)
    private void visitInfoTv1OnClick(View view) {
        Intent intent = new Intent(this, PointVisitInfo1Activity.class);
        intent.putExtra("PointItem", pointItem);
        intent.putExtra("visitType", "11");
        animStartActivity(intent);
    }

    @Event(R.id.visitInfoTv2)
    private void visitInfoTv2OnClick(View view) {
        Intent intent = new Intent(this, PointVisitInfo1Activity.class);
        intent.putExtra("PointItem", pointItem);
        intent.putExtra("visitType", "21");
        animStartActivity(intent);
    }

    @Event(R.id.visitInfoTv3)
    private void visitInfoTv3OnClick(View view) {
        Intent intent = new Intent(this, PointVisitInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        intent.putExtra("visitType", "10");
        animStartActivity(intent);
    }

    /**
     * Pull-to-refresh; the spinner is already shown by the layout, and loadData turns it off when
     * the request ends.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Reload requested through the base activity; the same request as a pull.
     */
    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // Content stays hidden until a response with success "1" has filled it, so a failed load
        // leaves the page blank.
        contentLayout.setVisibility(View.GONE);

        // Posts the session token from the application's user and the point number; the reply is
        // JSON with "success", "msg" and a "data" object.
        RequestParams requestParams = new RequestParams("https://server.example/API_Star/PointItem.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject dataJson = new JSONObject(result);
                    // Any value other than the string "1", including a missing key, goes to the
                    // else branch and shows the server message.
                    if ("1".equals(dataJson.optString("success", ""))) {
                        JSONObject json = dataJson.getJSONObject("data");
                        // The grade is mapped in two steps: letter to index, then index to label
                        // and drawable. For example "B" gives index 1, the B label and erxingDraw.
                        // A missing grade ("--") or any other letter keeps index -1 and falls to
                        // the default case.
                        String grade = json.optString("Grade", "--");
                        int index = -1;
                        switch (grade) {
                            case "A":
                                index = 0;
                                break;
                            case "B":
                                index = 1;
                                break;
                            case "C":
                                index = 2;
                                break;
                        }
                        switch (index) {
                            case 0:
                                gradeTv.setText("A级客户");
                                gradeTv.setCompoundDrawables(null, sanxingDraw, null, null);
                                break;
                            case 1:
                                gradeTv.setText("B级客户");
                                gradeTv.setCompoundDrawables(null, erxingDraw, null, null);
                                break;
                            case 2:
                                gradeTv.setText("C级客户");
                                gradeTv.setCompoundDrawables(null, yixingDraw, null, null);
                                break;
                            default:
                                gradeTv.setText("--级客户");
                                gradeTv.setCompoundDrawables(null, wudengjiDraw, null, null);
                                break;
                        }

                        contractCycleTv.setText("运营周期：" + json.optString("ContractCycle", "--"));
                        // A missing PointUpTime is passed as 0 to the formatter.
                        pointStartTimeTv.setText("上点时间：" + AppUtil.getUnixTimeToString(json.optLong("PointUpTime", 0L), "yyyy/MM/dd"));
                        contractRemainingTimeTv.setText("剩余时间：" + json.optString("ContractRemainingTime", "--"));
                        userCountTv.setText("队伍人数：" + json.optString("UserCount", "--") + "人");

                        // Null when the money tab was not built for lack of permission. An empty
                        // or missing amount shows "--"; otherwise the unit is appended, so "12000"
                        // becomes "12000元". The profit below works the same way with a percent
                        // sign.
                        if (contractAmountTv != null) {
                            String s = json.optString("ContractAmount", "");
                            contractAmountTv.setText(TextUtils.isEmpty(s) ? "--" : (s + "元"));
                        }
                        if (contractProfitTv != null) {
                            String s = json.optString("ContractProfit", "");
                            contractProfitTv.setText(TextUtils.isEmpty(s) ? "--" : (s + "%"));
                        }

                        // Missing counts default to "0" so each monitor label still shows a
                        // number.
                        initView(
                                json.optString("LackPostCount", "0")
                                , json.optString("AbsenteeismCount", "0")
                                , json.optString("LateCount", "0")
                                , json.optString("EarlyRetreatCount", "0")
                                , json.optString("DifferentPlacesCount", "0")
                        );

                        // The content is shown once the main fields are filled; the report-status
                        // part below only updates text inside it.
                        contentLayout.setVisibility(View.VISIBLE);

                        // Missing statuses default to 2, which takes the not-available branch
                        // below.
                        positonCheckStatus = json.optInt("PositonCheckStatus", 2);
                        String positonCheckRate = json.optString("PositonCheckRate", null);
                        postReportStatus = json.optInt("PostReportStatus", 2);
                        String PositonCheckFinishCount1 = json.optString("PostReportRate", null);
                        otherWorkStatus = json.optInt("OtherWorkStatus", 2);
                        String otherWorkCount = json.optString("OtherWorkCount", null);
                        hasArea = json.optInt("HasArea", 0);
                        // Status 1 hides the first option line and shows the second with progress.
                        // The rate "-1" gets a fixed no-patrol-today message instead of a number.
                        if (positonCheckStatus == 1) {
                            option1InDailyPatrolReport.setVisibility(View.GONE);
                            option2InDailyPatrolReport.setVisibility(View.VISIBLE);
                            if (positonCheckRate.equals("-1")) {
                                option2InDailyPatrolReport.setText("今日不需巡逻");
                            } else {
                                option2InDailyPatrolReport.setText("已完成：" + positonCheckRate);
                                String text = option2InDailyPatrolReport.getText().toString();
                                // The prefix has four characters, so the highlight starts right
                                // after it and runs to the end. For "已完成：3/5" the span covers 4 to
                                // 7, colouring only "3/5".
                                int start = text.indexOf("已完成：") + 4;
                                int end = text.length();
                                SpannableStringBuilder style = new SpannableStringBuilder(text);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#157EFB")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                option2InDailyPatrolReport.setText(style);
                            }
                        } else {
                            option1InDailyPatrolReport.setVisibility(View.VISIBLE);
                            option2InDailyPatrolReport.setVisibility(View.GONE);
                        }
                        // Same pattern for the job report, using the PostReportRate value kept in
                        // PositonCheckFinishCount1; "-1" shows a fixed nothing-to-submit-today
                        // message.
                        if (postReportStatus == 1) {
                            option1InJobReport.setVisibility(View.GONE);
                            option2InJobReport.setVisibility(View.VISIBLE);
                            if (PositonCheckFinishCount1.equals("-1")) {
                                option2InJobReport.setText("今日不需提交");
                            } else {
                                option2InJobReport.setText("已完成：" + PositonCheckFinishCount1);
                                String text = option2InJobReport.getText().toString();
                                int start = text.indexOf("已完成：") + 4;
                                int end = text.length();
                                SpannableStringBuilder style = new SpannableStringBuilder(text);
                                style.setSpan(new ForegroundColorSpan(Color.parseColor("#157EFB")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                option2InJobReport.setText(style);
                            }
                        } else {
                            option1InJobReport.setVisibility(View.VISIBLE);
                            option2InJobReport.setVisibility(View.GONE);
                        }
                        // Other work reports have no special "-1" case: the count is always shown
                        // after the four-character prefix and highlighted the same way.
                        if (otherWorkStatus == 1) {
                            option1InOtherWorkReports.setVisibility(View.GONE);
                            option2InOtherWorkReports.setVisibility(View.VISIBLE);
                            option2InOtherWorkReports.setText("已提交：" + otherWorkCount);
                            String text = option2InOtherWorkReports.getText().toString();
                            int start = text.indexOf("已提交：") + 4;
                            int end = text.length();
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#157EFB")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            option2InOtherWorkReports.setText(style);
                        } else {
                            option1InOtherWorkReports.setVisibility(View.VISIBLE);
                            option2InOtherWorkReports.setVisibility(View.GONE);
                        }
                    } else {
                        // Falls back to a generic retry message when the server gives no "msg".
                        toast(dataJson.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing "data" object lands here; the content stays
                    // hidden.
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success and failure branches so the spinner always stops.
                srl.setRefreshing(false);
            }

            // The base callback handles the expired session; this only stops the spinner.
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            // Network or request failure: the user sees a connection message, the spinner stops,
            // and the cause is logged.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }
}
