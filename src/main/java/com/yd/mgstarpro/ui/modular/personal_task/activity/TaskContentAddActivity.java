/*
 * Shows a read-only summary of the reply built in TaskContentActivity and, on confirm, posts
 * taskId, status and memo as JSON with the user's token. On a success response it sets RESULT_OK
 * and closes, which makes the previous screen close as well. The return option closes without
 * setting a result, so the previous form stays open for changes.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskReplyInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_task_content_add)
public class TaskContentAddActivity extends BaseActivity {
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.stateTv)
    private TextView stateTv;
    @ViewInject(R.id.statusTv)
    private TextView statusTv;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;

    private TaskReplyInfo tri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The TaskReplyInfo Parcelable must be present in the extras, because every view below is
        // filled from it.
        tri = getIntent().getExtras().getParcelable("TaskReplyInfo");
        setTitle("回复任务");

        timeTv.setText(AppUtil.getUnixTimeToString(tri.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
        if (tri.getIsWillExpired() == 1) {
            statusTv.setText("即将到期");
            statusTv.setTextColor(0xFFFF6459);
        } else statusTv.setText("");

        memoTv.setText(tri.getContent());

        // Status 1 shows as completed, and every other value, including 2, shows as not completed.
        if (tri.getStatus() == 1) {
            stateTv.setText("已完成");
            stateTv.setTextColor(0xFF25DA4F);
        } else {
            stateTv.setText("未完成");
            stateTv.setTextColor(0xFFFF6459);
        }

        remarkTv.setText(tri.getMemo());
    }


    /**
     * Closes without calling setResult, so the caller does not get RESULT_OK and keeps its form
     * open.
     */
    @Event(R.id.returnUpdateTv)
    private void returnUpdateTvOnClick(View v) { animFinish(); }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        commitData();
    }

    private void commitData() {
        RequestParams rp = new RequestParams("https://star-v2.example/go-rel/api/personalTask/feedBack");
        //请求头 内容为json格式
        rp.addHeader("token", ((MyApplication) (getApplication())).user.getToken());
        // The body parameters below are sent as one JSON object instead of form fields.
        rp.setAsJsonContent(true);

        rp.addBodyParameter("taskId", tri.getTaskId());
        rp.addBodyParameter("status", tri.getStatus());
        rp.addBodyParameter("memo", tri.getMemo());

        showProgressDialog("正在提交数据...", null, x.http().post(rp, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if ("1".equals(object.optString("success", ""))) {
                                toast("提交成功");

                                // setResult comes before animFinish so that the result is attached
                                // when the activity closes.
                                TaskContentAddActivity.this.setResult(RESULT_OK);
                                animFinish();
                            } else toast(object.optString("msg", "数据提交失败，请稍后重试！"));
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据提交失败，请稍后重试！");
                        }
                        // The dialog is dismissed after every response, parsed or not; network
                        // failures dismiss it in onError instead.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {
                        toast("数据提交失败，请检查您的网络连接是否正常！");

                        dismissProgressDialog();
                        LogUtil.e("onError", throwable);
                    }
                }));
    }

}
