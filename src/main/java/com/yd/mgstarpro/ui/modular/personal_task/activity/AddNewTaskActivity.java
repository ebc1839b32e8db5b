/*
 * Screen for either sending a new personal task or reactivating an existing one, chosen by whether
 * the intent carries a "taskInfo" extra. In new-task mode the recipient comes back from
 * TaskPerSelActivity into tpr. In both modes the deadline comes from a date dialog into selCal.
 * The submit button checks these fields and then posts JSON to the add or approve endpoint. Both
 * requests send the user token, show a cancelable progress dialog, and on a "1" success flag set
 * RESULT_OK and close the screen.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskInfo;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerResult;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskPerType;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发布新任务
 */
@ContentView(R.layout.activity_add_new_task)
public class AddNewTaskActivity extends BaseActivity {

    @ViewInject(R.id.selEndTimeTv)
    private TextView selEndTimeTv;

    @ViewInject(R.id.taskPerTv)
    private TextView taskPerTv;

    @ViewInject(R.id.memoEt)
    private EditText memoEt;

    @ViewInject(R.id.selPerTv)
    private TextView selPerTv;

    /**
     * startCal is taken once in onCreate and passed to the date dialog. selCal stays null until
     * the user picks a date, and submit relies on that null to demand a choice.
     */
    private Calendar startCal, selCal;
    /**
     * Filled only by the recipient picker result and read only in new-task mode, so it stays null
     * when reactivating.
     */
    private TaskPerResult tpr;

    /**
     * A non-null value switches the whole screen into reactivation mode: the title, the recipient
     * display, the validation and the endpoint all change.
     */
    private TaskInfo taskInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the intent and its extras are checked, so a plain launch with no extras falls
        // through to new-task mode.
        if (getIntent() != null && getIntent().getExtras() != null) {
            taskInfo = getIntent().getExtras().getParcelable("taskInfo");
        }

        // The recipient is fixed when reactivating, so the picker is hidden and a read-only label
        // shows the name and company. The old content is prefilled with the cursor placed at its
        // end.
        if (taskInfo != null) {
            setTitle("重新激活任务");
            selPerTv.setVisibility(View.GONE);
            taskPerTv.setVisibility(View.VISIBLE);
            taskPerTv.setText(taskInfo.getTrueName());
            taskPerTv.append("（" + taskInfo.getCompanyName() + "）");
            memoEt.setText(taskInfo.getContent());
            memoEt.setSelection(memoEt.length());
        } else {
            setTitle("发送任务");
        }

        // setFilters replaces any filters declared in the layout, so the emoji filter and the
        // 250-character cap are the only input limits.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        startCal = Calendar.getInstance();
    }

    private void setSelEndTimeText() {
        selEndTimeTv.setText(AppUtil.getTimeToString(selCal.getTimeInMillis(), "yyyy/MM/dd"));
    }

    /**
     * The label joins the parts with dashes: company, then point name only for point-type
     * recipients, then person. For example, company A, point B, person C gives "A-B-C", while a
     * company-type recipient gives "A-C".
     */
    private void setTaskPerSelText() {
        if (tpr == null) {
            selPerTv.setText("");
            return;
        }

        selPerTv.setText(tpr.getCompanyName());
        if (tpr.getTpt() == TaskPerType.PERSON_TYPE_POINT) {
            selPerTv.append("-");
            selPerTv.append(tpr.getPointName());
        }
        selPerTv.append("-");
        selPerTv.append(tpr.getTrueName());
    }

    @Event(R.id.selPerTv)
    private void selPerTvOnClick(View v) {
        Intent it = new Intent(this, TaskPerSelActivity.class);
        // Request code 2018 must match the check in onActivityResult, or the picked recipient is
        // ignored.
        animStartActivityForResult(it, 2018);
    }

    @Event(R.id.selEndTimeTv)
    private void selEndTimeTvOnClick(View v) {
        // The keyboard is closed first so it does not cover the date dialog.
        AppUtil.hideSoftInput(this, memoEt);
        AppUtil.showCommTimeDialog(this, selCal, startCal, null,
                new boolean[]{true, true, true, false, false, false}, false,
                (date, view) -> {
                    // The first pick creates selCal lazily. Later picks overwrite the same
                    // instance, which is also handed back to the dialog on the next open.
                    if (selCal == null) {
                        selCal = Calendar.getInstance();
                    }
                    selCal.setTimeInMillis(date.getTime());
                    setSelEndTimeText();
                });
    }

    @Event(R.id.addTaskTv)
    private void addTaskTvOnClick(View v) {
        // Reactivation skips the recipient check because the recipient comes from taskInfo. The
        // remaining checks run in the same order as the else branch, so the first missing field is
        // the only one reported.
        if (taskInfo != null) {
            if (TextUtils.isEmpty(memoEt.getText().toString().trim())) {
                toast("请输入任务内容");
                return;
            }

            if (selCal == null) {
                toast("请选择任务截止时间");
                return;
            }

            activateTask();
        } else {
            if (tpr == null) {
                toast("请选择任务接收人");
                return;
            }

            if (TextUtils.isEmpty(memoEt.getText().toString().trim())) {
                toast("请输入任务内容");
                return;
            }

            if (selCal == null) {
                toast("请选择任务截止时间");
                return;
            }

            commitData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result or request code goes to the superclass, so a cancelled picker leaves
        // tpr unchanged.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            // On RESULT_OK the result intent must carry extras, since getExtras() is dereferenced
            // without a check.
            tpr = data.getExtras().getParcelable("TASK_PER_SEL_RESULT");
            setTaskPerSelText();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void activateTask() {
        RequestParams rp = new RequestParams("https://api.example/go-rel/api/personalTask/manage/approve");
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.setAsJsonContent(true);
        rp.addBodyParameter("taskId", taskInfo.getTaskId());
        // The status is sent as the fixed value 3, together with the new expiry and content for
        // the existing task id.
        rp.addBodyParameter("status", 3);
        rp.addBodyParameter("expireTime", AppUtil.getUnixTime(selCal.getTimeInMillis()));
        // The raw text is sent untrimmed; trim is used only to reject blank input.
        rp.addBodyParameter("content", memoEt.getText().toString());

        Callback.Cancelable cancelable = x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optString returns an empty string when "success" is missing, so a missing
                    // flag counts as failure and shows the server's "msg" or the default text.
                    if ("1".equals(json.optString("success", ""))) {
                        toast("提交成功");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The dialog is dismissed after either branch, including the JSON parse failure.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The dialog is shown after the post starts and gets its Cancelable handle, tying the
        // dialog to the running request.
        showProgressDialog("正在提交数据...", null, cancelable);

    }

    private void commitData() {
        // Same flow as activateTask, but it posts to the add endpoint with the picked recipient's
        // card id instead of a task id.
        RequestParams rp = new RequestParams("https://api.example/go-rel/api/personalTask/manage/add");
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.setAsJsonContent(true);
        rp.addBodyParameter("recvCardId", tpr.getCardId());
        rp.addBodyParameter("content", memoEt.getText().toString());
        rp.addBodyParameter("expireTime", AppUtil.getUnixTime(selCal.getTimeInMillis()));
        // Company-type recipients send appType 1; every other type, including point, sends 2.
        rp.addBodyParameter("appType", tpr.getTpt() == TaskPerType.PERSON_TYPE_COMPANY ? 1 : 2);

        Callback.Cancelable cancelable = x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        toast("提交成功");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // As in activateTask, the dialog is closed after success, server failure and parse
                // failure alike.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在提交数据...", null, cancelable);

    }

}
