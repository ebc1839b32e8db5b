/*
 * Shows one personal task, or one log entry of it, fetched from the task detail endpoint, and lets
 * the user close it in one of two ways. onCreate reads the task id, log id, page state, the "all
 * tasks" flag and the log type from the extras, then calls commonLoadData. That request's callback
 * fills the views and stores the parsed TaskInfo, which the close and re-act handlers then depend
 * on. Closing runs commitData, which posts the chosen status and finishes on success. A RESULT_OK
 * from the re-act screen also ends this screen.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_check_task)
public class CheckTaskActivity extends BaseActivity {
    /**
     * Extra name for the page mode. Its value is the literal that historyTaskTvOnClick passes to
     * the history screen.
     */
    public static final String PAGE_STATE_KEY = "PAGE_STATE_EDIT";
    public static final String PAGE_STATE_KEY_ALL = "PAGE_STATE_KEY_ALL";
    /**
     * Extra name for the log type. The value decides which branch fills the completion row in the
     * load callback, with -1 meaning absent.
     */
    public static final String LOG_TYPE_KEY = "LOG_TYPE_KEY";

    /**
     * The page mode picks the "type" and "detailType" pair sent to the detail request. Edit mode
     * alone shows the bottom action bar.
     */
    public static final int PAGE_STATE_EDIT = 1;
    public static final int PAGE_STATE_CHECK = 2;

    /**
     * Log modes also send logId, and they hide the task history link.
     */
    public static final int PAGE_STATE_EDIT_LOG = 3;
    public static final int PAGE_STATE_CHECK_LOG = 4;

    /**
     * Matched against the PAGE_STATE_KEY_ALL extra, not the page mode, so sharing the value 1 with
     * PAGE_STATE_EDIT does not clash.
     */
    public static final int PAGE_STATE_CHECK_ALL = 1;

    /**
     * A RESULT_OK coming back under this code finishes this screen (see onActivityResult).
     */
    private final int REQUEST_CODE_RE_ACT = 8930;

    @ViewInject(R.id.contentView)
    private View contentView;

    @ViewInject(R.id.historyTaskFl)
    private View historyTaskFl;

    @ViewInject(R.id.historyTaskTv)
    private TextView historyTaskTv;

    @ViewInject(R.id.taskPerTv)
    private TextView taskPerTv;

    @ViewInject(R.id.addTimeTv)
    private TextView addTimeTv;

    @ViewInject(R.id.taskContentTv)
    private TextView taskContentTv;

    @ViewInject(R.id.expireTimeTv)
    private TextView expireTimeTv;

    @ViewInject(R.id.taskStatusLl)
    private View taskStatusLl;

    @ViewInject(R.id.taskCloseTv)
    private TextView taskCloseTv;

    @ViewInject(R.id.bottomView)
    private View bottomView;

    @ViewInject(R.id.butCloseTv)
    private TextView butCloseTv;

    @Event(R.id.butReActTv)
    private void reActTvOnClick(View view) {
        // Hands the loaded TaskInfo to the add screen. It is null until the detail request has
        // succeeded.
        Intent intent = new Intent(this, AddNewTaskActivity.class);
        intent.putExtra("taskInfo", taskInfo);
        animStartActivityForResult(intent, REQUEST_CODE_RE_ACT);
    }

    @Event(value = R.id.butCloseTv)
    private void butCloseTvOnClick(View view) {
        // The colour span from 4 to 9 covers the five characters between the two spaces. Its end
        // index must change if the text is edited.
        SpannableStringBuilder ssb = new SpannableStringBuilder("确定要 无奈的关闭 吗");
        ssb.setSpan(new ForegroundColorSpan(0xFFFF6459), 4, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold covers the whole text, including the coloured part.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppUtil.showUserDialog(this, "", ssb, new OnSingleClickListener() {
            @Override
            public void onClick(View view, long UID) {
                // Sends 2 to the approve endpoint, while the smile button below sends 1.
                commitData(2);
            }
        });
    }

    @ViewInject(R.id.smileCloseTv)
    private TextView smileCloseTv;

    @Event(value = R.id.smileCloseTv)
    private void smileCloseTvOnClick(View view) {
        SpannableStringBuilder ssb = new SpannableStringBuilder("确定要 笑着关闭 吗");
        // Here the middle word has four characters, so the span ends at 8, the index of the second
        // space.
        ssb.setSpan(new ForegroundColorSpan(0xFFFF6459), 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AppUtil.showUserDialog(this, "", ssb, new OnSingleClickListener() {
            @Override
            public void onClick(View view, long UID) {
                // Posts status 1. Note that the detail view renders status 2 as the smiling result
                // and 3 as the reluctant one.
                commitData(1);
            }
        });
    }

    @Event(value = R.id.historyTaskTv)
    private void historyTaskTvOnClick(View view) {
        Intent intent = new Intent(this, HistoryTaskItemActivity.class);
        // Passes the current page mode on under the same key this screen reads it from.
        intent.putExtra("taskId", taskId);
        intent.putExtra("PAGE_STATE_EDIT", pageState);

        // Request code 2018 falls through to the superclass in onActivityResult, so this screen
        // does nothing when the history screen returns.
        animStartActivityForResult(intent, 2018);
    }

    @ViewInject(R.id.taskStateLl)
    private View taskStateLl;

    @ViewInject(R.id.taskStatusTv)
    private TextView taskStatusTv;

    @ViewInject(R.id.memoTv)
    private TextView memoTv;

    /**
     * These three are filled only when the "all tasks" flag is set. They are forwarded unchanged
     * to the per-person task list.
     */
    private String trueName;
    private String cardId;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything loads, so the caller receives RESULT_OK even when the user just
        // backs out.
        setResult(RESULT_OK);
        // getLong gives 0 when "taskId" is missing. logId falls back to the same 0 and is sent
        // only in the two log modes.
        taskId = getIntent().getExtras().getLong("taskId");
        logId = getIntent().getExtras().getLong("logId", 0);
        // -1 stands for "not given": then no branch in commonLoadData matches and only taskId is
        // sent.
        pageState = getIntent().getExtras().getInt(PAGE_STATE_KEY, -1);
        pageStateAll = getIntent().getExtras().getInt(PAGE_STATE_KEY_ALL, -1);
        logType = getIntent().getExtras().getInt(LOG_TYPE_KEY, -1);
        setTitle("查看任务");

        // Only in this mode does the toolbar action open the task list for the same person.
        if (pageStateAll == PAGE_STATE_CHECK_ALL) {
            cardId = getIntent().getExtras().getString("cardId");
            trueName = getIntent().getExtras().getString("trueName");
            companyName = getIntent().getExtras().getString("companyName");

            setToolsTvEnabled(true);
            setToolsTvText("ta的全部任务");
            setToolsTvOnClick(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long UID) {
                    Intent intent = new Intent(CheckTaskActivity.this, PerTaskListActivity.class);
                    intent.putExtra("cardId", cardId);
                    intent.putExtra("trueName", trueName);
                    intent.putExtra("companyName", companyName);
                    animStartActivityForResult(intent, 2018);
                }
            });
        }

        // The first load happens here. Every view that depends on data waits for the callback in
        // commonLoadData.
        commonLoadData();
    }

    private long taskId;
    private long logId;
    /**
     * Set only by a successful detail response. Both commitData and reActTvOnClick read it.
     */
    private TaskInfo taskInfo;

    private int pageState = -1;

    private int pageStateAll = -1;

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/go-rel/api/personalTask/detail");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // Edit mode, for example, sends type 1 and detailType 1. The check-log mode sends type 2,
        // detailType 2 and logId.
        params.addBodyParameter("taskId", taskId);

        if (pageState == PAGE_STATE_EDIT) {
            params.addBodyParameter("type", "1");
            params.addBodyParameter("detailType", "1");
        } else if (pageState == PAGE_STATE_CHECK) {
            params.addBodyParameter("type", "2");
            params.addBodyParameter("detailType", "1");
        } else if (pageState == PAGE_STATE_EDIT_LOG) {
            params.addBodyParameter("type", "1");
            params.addBodyParameter("detailType", "2");
            params.addBodyParameter("logId", logId);
        } else if (pageState == PAGE_STATE_CHECK_LOG) {
            params.addBodyParameter("type", "2");
            params.addBodyParameter("detailType", "2");
            params.addBodyParameter("logId", logId);
        }

        LogUtil.d(params.toString());

        // The handle returned by the GET is passed to the progress dialog, together with the
        // callback that fills the views.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1" too, so both a number and a string
                    // pass. Any other value, or a missing field, goes to the message toast.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // Replaces any earlier TaskInfo. A reload therefore refreshes what the
                        // close and re-act actions send.
                        taskInfo = gson.fromJson(jsonObject.getString("data"), TaskInfo.class);

                        // The history link shows only for task views, not log views. Its text ends
                        // with the log count in brackets, e.g. "(3)".
                        if ((pageState == PAGE_STATE_EDIT || pageState == PAGE_STATE_CHECK)) {
                            historyTaskFl.setVisibility(View.VISIBLE);
                            historyTaskTv.setText("任务足迹》\n(");
                            historyTaskTv.append(String.valueOf(taskInfo.getTaskLogCount()));
                            historyTaskTv.append(")");
                        }

                        taskPerTv.setText("任务接收人：");
                        taskPerTv.append(taskInfo.getTrueName());
                        taskPerTv.append("（" + taskInfo.getCompanyName() + "）");

                        // The add time is formatted to the second and the expiry only to the day.
                        // Both go through AppUtil.getUnixTimeToString.
                        addTimeTv.setText(AppUtil.getUnixTimeToString(taskInfo.getAddTime(), "yyyy/MM/dd HH:mm:ss"));

                        taskContentTv.setText("任务内容：");
                        taskContentTv.append(taskInfo.getContent());

                        expireTimeTv.setText("任务截止时间：");
                        expireTimeTv.append(AppUtil.getUnixTimeToString(taskInfo.getExpireTime(), "yyyy/MM/dd"));

                        // Log types 4 and 5 follow the same rules as when no log type is given
                        // (the final else). Type 2 always shows the completion row, and any other
                        // log type hides it.
                        if (logType != -1 && (logType == 4 || logType == 5)) {
                            // An expired task is always shown as not completed, with the fixed
                            // auto-end reply, whatever its completeStatus.
                            if (taskInfo.getIsExpired() == 1) {
                                taskStateLl.setVisibility(View.VISIBLE);
                                taskStatusTv.setText("任务完成情况：");
                                taskStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未完成"));

                                memoTv.setText("回复内容：任务超期未完成，系统自动结束");
                            } else {
                                // completeStatus 0 hides the row. 1 shows a green "done" and any
                                // other value a red "not done", and in both cases the memo is
                                // appended.
                                if (taskInfo.getCompleteStatus() == 0) {
                                    taskStateLl.setVisibility(View.GONE);
                                } else {
                                    taskStateLl.setVisibility(View.VISIBLE);
                                    taskStatusTv.setText("任务完成情况：");
                                    if (taskInfo.getCompleteStatus() == 1) {
                                        taskStatusTv.append(AppUtil.getTextSpanner(0xFF25DA4F, "已完成"));
                                    } else {
                                        taskStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未完成"));
                                    }
                                    memoTv.setText("回复内容：");
                                    memoTv.append(taskInfo.getMemo());
                                }
                            }
                        } else if (logType != -1 && logType == 2) {
                            // Unlike types 4 and 5, this skips the expiry check and shows the row
                            // even when completeStatus is 0, labelling it "not done".
                            taskStateLl.setVisibility(View.VISIBLE);
                            taskStatusTv.setText("任务完成情况：");
                            if (taskInfo.getCompleteStatus() == 1) {
                                taskStatusTv.append(AppUtil.getTextSpanner(0xFF25DA4F, "已完成"));
                            } else {
                                taskStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未完成"));
                            }

                            memoTv.setText("回复内容：");
                            memoTv.append(taskInfo.getMemo());
                        } else if (logType != -1) {
                            // Any log type other than 2, 4 or 5 hides the completion row.
                            taskStateLl.setVisibility(View.GONE);
                        } else {
                            // Same logic as the log types 4 and 5 branch above.
                            if (taskInfo.getIsExpired() == 1) {
                                taskStateLl.setVisibility(View.VISIBLE);
                                taskStatusTv.setText("任务完成情况：");
                                taskStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未完成"));

                                memoTv.setText("回复内容：任务超期未完成，系统自动结束");
                            } else {
                                if (taskInfo.getCompleteStatus() == 0) {
                                    taskStateLl.setVisibility(View.GONE);
                                } else {
                                    taskStateLl.setVisibility(View.VISIBLE);
                                    taskStatusTv.setText("任务完成情况：");
                                    if (taskInfo.getCompleteStatus() == 1) {
                                        taskStatusTv.append(AppUtil.getTextSpanner(0xFF25DA4F, "已完成"));
                                    } else {
                                        taskStatusTv.append(AppUtil.getTextSpanner(0xFFFF6459, "未完成"));
                                    }
                                    memoTv.setText("回复内容：");
                                    memoTv.append(taskInfo.getMemo());
                                }
                            }
                        }

                        int status = taskInfo.getStatus();

                        // Edit mode always shows the status block and the bottom bar. Status 2 or
                        // 3 means the task is already closed, so the result label appears and both
                        // close buttons are hidden.
                        if (pageState == PAGE_STATE_EDIT) {
                            taskStatusLl.setVisibility(View.VISIBLE);
                            bottomView.setVisibility(View.VISIBLE);

                            if (status == 2 || status == 3) {
                                taskCloseTv.setVisibility(View.VISIBLE);

                                if (status == 2) {
                                    taskCloseTv.setText("当前任务结果：笑着关闭");
                                    taskCloseTv.setTextColor(0xFFFF6459);
                                    taskCloseTv.setBackgroundColor(0xFFFFF7EC);
                                } else {
                                    taskCloseTv.setText("当前任务结果：无奈关闭");
                                    taskCloseTv.setTextColor(0xFFFF6459);
                                    taskCloseTv.setBackgroundColor(0xFFF1F1F1);
                                }

                                butCloseTv.setVisibility(View.GONE);
                                smileCloseTv.setVisibility(View.GONE);
                            }
                        } else if (status == 2 || status == 3) {
                            // Other modes show the status block only for a closed task (status 2
                            // or 3), and never the bottom bar.
                            taskStatusLl.setVisibility(View.VISIBLE);
                            taskCloseTv.setVisibility(View.VISIBLE);

                            if (status == 2) {
                                taskCloseTv.setText("当前任务结果：笑着关闭");
                                taskCloseTv.setTextColor(0xFFFF6459);
                                taskCloseTv.setBackgroundColor(0xFFFFF7EC);
                            } else {
                                taskCloseTv.setText("当前任务结果：无奈关闭");
                                taskCloseTv.setTextColor(0xFFFF6459);
                                taskCloseTv.setBackgroundColor(0xFFF1F1F1);
                            }
                        }

                        // The content is made visible only after a successful parse, so failures
                        // leave the page empty behind a toast.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs on every path through onResultSuccess, after success, an error message or a
                // JSON exception.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or HTTP failures only toast and log. The views keep whatever state they
                // had before.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /*
    status 状态 int | 1=笑着关闭 2=不情愿被关闭
     */
    private void commitData(final int status) {
        RequestParams params = new RequestParams("https://api.example/go-rel/api/personalTask/manage/approve");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The body goes out as JSON, unlike the form-style GET used for loading details.
        params.setAsJsonContent(true);
        // Uses the task id from the loaded TaskInfo, not the one from the intent extras.
        params.addBodyParameter("taskId", taskInfo.getTaskId());
        params.addBodyParameter("status", status);

        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the result is set to OK before finishing, so the caller can
                    // refresh its list.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功");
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
                // A failed post leaves the screen open, so the user can try the close again.
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Read from LOG_TYPE_KEY in onCreate and used only to choose the completion row branch.
     */
    private int logType = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the re-act screen closes this one. The OK result set in
        // onCreate still stands.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RE_ACT) {
            finish();
        } else {
            // Results under request code 2018 and any non-OK results go to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
