/*
 * Shows one daily report, with its time-slot items in a list, and lets the user either edit their
 * own report or score and reply to someone else's. The intent extras supply the report object and
 * the evaluate flag. initViewData uses them to choose which header lines, footer and action button
 * are visible. Editing opens TodayReportAddActivity and reloads the report from the server when it
 * returns OK. Evaluating posts the rating and reply text, then finishes with RESULT_OK. The
 * footer's rating bar and reply text view are shared fields that the footer builder, the reply
 * dialog and the submit request all use.
 */
package com.yd.mgstarpro.ui.activity.todayreport;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ReportItem;
import com.yd.mgstarpro.beans.TodayReportInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用于查看和编辑每日报告
 */
@ContentView(R.layout.activity_today_report_checking)
public class TodayReportCheckingActivity extends BaseActivity {

    /**
     * Built once in onCreate; initViewData refreshes it with the current report's item list each
     * time it runs, including after a reload.
     */
    private LvAdapter lvAdapter;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;
    @ViewInject(R.id.dateTv1)
    private TextView dateTv1;
    @ViewInject(R.id.addTimeTv)
    private TextView addTimeTv;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.editFl)
    private FrameLayout editFl;
    @ViewInject(R.id.commitTv)
    private TextView commitTv;
    @ViewInject(R.id.updateTv)
    private TextView updateTv;
    @ViewInject(R.id.reportStatusTv)
    private TextView reportStatusTv;
    /**
     * Intent extra key for the mode flag; only the value VALUE_EVALUATE switches the screen into
     * evaluator mode, and any other value or a missing extra gives the owner view.
     */
    public static final String KEY_IS_EVALUATE = "KEY_IS_EVALUATE";
    public static final int VALUE_EVALUATE = 1;

    /**
     * Starts as the parcelable from the intent and is replaced by the server copy after a
     * successful reload.
     */
    private TodayReportInfo reportInfo;
    /**
     * These two are assigned only when the evaluation footer is inflated, so they stay null in
     * branches that never call initLvFooterView.
     */
    private RatingBar scoreRb;
    private TextView workPlanTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read from the same bundle, which the caller must supply along with a
        // "TodayReportInfo" parcelable.
        reportInfo = getIntent().getExtras().getParcelable("TodayReportInfo");
        isEvaluate = getIntent().getExtras().getInt(KEY_IS_EVALUATE, -1);

        setTitle("查看每日报告");
        lvAdapter = new LvAdapter(this, reportInfo.getReportItemList());
        lv.setAdapter(lvAdapter);
        initViewData();
    }

    /**
     * Defaults to -1 when the extra is absent, which falls through to the non-evaluate branch.
     */
    private int isEvaluate = -1;//是否是评价

    /**
     * Picks the layout from two inputs: the evaluate flag first, then isEdit or reportStatus. Each
     * text view is reset with setText before its appends, so calling this again after a reload
     * does not duplicate header text.
     */
    private void initViewData() {
        lvAdapter.reflushData(reportInfo.getReportItemList());
        // Evaluator mode shows submitter details and the footer. Status 3 hides the action bar
        // because a review already exists; any other status shows the submit button.
        if (isEvaluate == VALUE_EVALUATE) {
            dateTv1.setVisibility(View.VISIBLE);
            addTimeTv.setVisibility(View.VISIBLE);
            dateTv.setText("日期：");
            dateTv.append(AppUtil.getUnixTimeToString(reportInfo.getDateTime(), "yyyy/MM/dd"));

            dateTv1.setText("提交人：");
            dateTv1.append(reportInfo.getCompanyName());
            dateTv1.append("-");
            dateTv1.append(reportInfo.getDepartmentName());
            dateTv1.append("-");
            dateTv1.append(reportInfo.getRoleName());
            dateTv1.append("-");
            dateTv1.append(reportInfo.getAddUserName());

            addTimeTv.setText("提交时间：");
            addTimeTv.append(AppUtil.getUnixTimeToString(reportInfo.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
            initLvFooterView();
            if (reportInfo.getReportStatus() == 3) {
                editFl.setVisibility(View.GONE);
            } else {
                setTitle("评价每日报告");
                editFl.setVisibility(View.VISIBLE);
                updateTv.setVisibility(View.GONE);
                commitTv.setVisibility(View.VISIBLE);
            }
        } else {
            dateTv.setText("日期：");
            dateTv.append(AppUtil.getUnixTimeToString(reportInfo.getDateTime(), "yyyy/MM/dd"));
            // Owner mode: when isEdit is 1, the submit time and the update button are shown and
            // the submit button is hidden.
            if (reportInfo.getIsEdit() == 1) {
                addTimeTv.setVisibility(View.VISIBLE);
                addTimeTv.setText("提交时间：");
                addTimeTv.append(AppUtil.getUnixTimeToString(reportInfo.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                editFl.setVisibility(View.VISIBLE);
                updateTv.setVisibility(View.VISIBLE);
                commitTv.setVisibility(View.GONE);
            } else {
                editFl.setVisibility(View.GONE);
                // When isEdit is not 1: status 0 or 1 only reveals the status label, status 3 adds
                // the time and the read-only review footer, and any other status shows just the
                // submit time.
                if (reportInfo.getReportStatus() == 0
                        || reportInfo.getReportStatus() == 1) {
                    reportStatusTv.setVisibility(View.VISIBLE);
                } else if (reportInfo.getReportStatus() == 3) {
                    addTimeTv.setVisibility(View.VISIBLE);
                    addTimeTv.setText("提交时间：");
                    addTimeTv.append(AppUtil.getUnixTimeToString(reportInfo.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                    initLvFooterView();
                } else {
                    addTimeTv.setVisibility(View.VISIBLE);
                    addTimeTv.setText("提交时间：");
                    addTimeTv.append(AppUtil.getUnixTimeToString(reportInfo.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
                }
            }
        }
    }

    /**
     * Inflates the footer with a null parent because ListView.addFooterView attaches it. The
     * footer is read-only with the stored reviewer, score and reply for status 3, or interactive
     * in evaluator mode.
     */
    private void initLvFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_today_report_evaluate, null);
        TextView evaluatePerTv = (TextView) footerView.findViewById(R.id.evaluatePerTv);
        scoreRb = (RatingBar) footerView.findViewById(R.id.scoreRb);
        workPlanTv = (TextView) footerView.findViewById(R.id.workPlanTv);
        // Locked by default; only the evaluator branch below unlocks it, so in the status-3 view
        // the stored score cannot be changed.
        scoreRb.setIsIndicator(true);
        if (reportInfo.getReportStatus() == 3) {
            evaluatePerTv.setText("评价人：");
            evaluatePerTv.append(reportInfo.getReviewCompanyName());
            evaluatePerTv.append("-");
            evaluatePerTv.append(reportInfo.getReviewDepartmentName());
            evaluatePerTv.append("-");
            evaluatePerTv.append(reportInfo.getReviewRoleName());
            evaluatePerTv.append("-");
            evaluatePerTv.append(reportInfo.getReviewUserName());
            scoreRb.setRating(reportInfo.getScore());
            workPlanTv.setText(reportInfo.getReviewContent());
        } else if (isEvaluate == VALUE_EVALUATE) {
            evaluatePerTv.setVisibility(View.GONE);
            scoreRb.setIsIndicator(false);
            workPlanTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long lastOnClickTime) {
                    showMemoDialog(workPlanTv.getText().toString());
                }
            });
        }
        lv.addFooterView(footerView);
    }

    @Event(R.id.updateTv)
    private void updateTvOnClick(View v) {
        // The span below starts at 6 because "确定要修改 " is five characters plus a space. With a
        // ten-character yyyy/MM/dd date plus the five-character suffix, ss is 15 long and the
        // enlarged range is 6 to 21.
        String ss = AppUtil.getUnixTimeToString(reportInfo.getDateTime(), "yyyy/MM/dd") + "的每日报告";
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("确定要修改 ").append(ss).append("吗？");
        text.setSpan(new RelativeSizeSpan(1.1f), 6, ss.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AppUtil.showUserDialog(this, "", text, new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastOnClickTime) {
                Intent intent = new Intent(TodayReportCheckingActivity.this, TodayReportAddActivity.class);
                // The report is tagged with update value 5 before it is handed to the add screen.
                reportInfo.setIsUpdate(5);
                intent.putExtra("TodayReportInfo", reportInfo);
                // Request code 2018 is the only one onActivityResult responds to.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        // A rating of zero means no star was picked, so the confirmation dialog is never shown and
        // nothing is posted.
        if (scoreRb.getRating() <= 0) {
            toast("请评价");
            return;
        }
        // Same offset rule as the update dialog, but ss begins with the submitter's name, so the
        // enlarged span also covers the name.
        String ss = reportInfo.getAddUserName() + AppUtil.getUnixTimeToString(reportInfo.getDateTime(), "yyyy/MM/dd") + "的每日报告";
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("确定要评价 ").append(ss).append("吗？");
        text.setSpan(new RelativeSizeSpan(1.1f), 6, ss.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppUtil.showUserDialog(this, "", text, new OnSingleClickListener() {
            @Override
            public void onClick(View v, long lastOnClickTime) {
                commit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the edit screen triggers a reload; cancelling it leaves the shown
        // data as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2018) {
                loadData();
            }
        }
    }

    /**
     * The dialog can be dismissed with back but not by touching outside. The confirm button
     * refuses input that is blank after trimming, but stores the untrimmed text in the footer's
     * reply view.
     */
    private void showMemoDialog(String memoStr) {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_input_today_report);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText("回复内容");
        final EditText moneyEt = (EditText) dialog.findViewById(R.id.moneyEt);
        if (!TextUtils.isEmpty(memoStr)) {
            moneyEt.setText(memoStr);
            moneyEt.setSelection(memoStr.length());
        }
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(moneyEt.getText().toString().trim())) {
                    toast("请输入回复内容！");
                } else {
                    workPlanTv.setText(moneyEt.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the token as a form field and the review as a JSON string in the "data" field. The
     * progress dialog is shown after the request starts and is dismissed on both the success and
     * the error path.
     */
    public void commit() {
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_ReportAuditor.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        JSONObject jo = new JSONObject();
        try {
            jo.put("ID", reportInfo.getID());
            // The rating is sent as a float, so half-star values pass through unchanged if the bar
            // allows them.
            jo.put("Score", scoreRb.getRating());
            jo.put("ReviewContent", workPlanTv.getText().toString());
        } catch (JSONException e) {
            // If building the JSON fails, the error is only logged and whatever fields were
            // already added are still sent.
            LogUtil.e("封装参数失败！", e);
        }
        params.addBodyParameter("data", jo.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is recognised only when "success" is the string "1"; any other value
                    // shows the server's msg, or a default message if msg is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // Sets RESULT_OK before finishing so the calling screen can tell that a
                        // review was stored.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        showProgressDialog("正在提交数据...", null, null);
    }

    /**
     * Hides the content while the report is fetched again by ID, and shows it only once new data
     * has been bound. On failure the content stays hidden and only a toast explains why.
     */
    private void loadData() {
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://app.example/API_Star/Work_ReportItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", reportInfo.getID());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        TodayReportInfo info = new Gson().fromJson(jsonObject.getString("data"), TodayReportInfo.class);
                        // The server copy takes isEdit and reportStatus from the previous object,
                        // so initViewData chooses the same branch it chose before the reload.
                        info.setIsEdit(reportInfo.getIsEdit());
                        info.setReportStatus(reportInfo.getReportStatus());
                        reportInfo = info;
                        initViewData();
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The cancelable request is passed to the progress dialog so the user can abort the load.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Each list row shows one report item: its time range written as start-end, its planned work
     * and its completion text.
     */
    @ResId(value = R.layout.listview_today_report_info)
    private class LvAdapter extends BaseListViewAdapter<ReportItem> {

        public LvAdapter(Context context, List<ReportItem> mList) {
            super(context, mList);
        }

        @Override
        public void convert(BaseViewHolder helper, ReportItem item, int position) {
            TextView datesTv = (TextView) helper.getView(R.id.datesTv);
            TextView workPlanTv = (TextView) helper.getView(R.id.workPlanTv);
            TextView reachTargetTv = (TextView) helper.getView(R.id.reachTargetTv);
            datesTv.setText("时间段：");
            datesTv.append(item.getIntervalStartTime());
            datesTv.append("-");
            datesTv.append(item.getIntervalEndTime());
            workPlanTv.setText(item.getPlanContent());
            reachTargetTv.setText(item.getCompleteContent());
        }
    }


}
