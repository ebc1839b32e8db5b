/*
 * Lets the user answer one task. It shows the task's time, text and expiry flag taken from the
 * launching Intent, then collects a completed or not-completed choice and a remark. These are
 * passed in a TaskReplyInfo to TaskContentAddActivity for confirmation. Nothing is sent from this
 * screen, and it closes itself once the confirmation screen reports RESULT_OK.
 */
package com.yd.mgstarpro.ui.modular.personal_task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.personal_task.beans.TaskReplyInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_task_content)
public class TaskContentActivity extends BaseActivity {
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.remarkEt)
    private EditText remarkEt;
    @ViewInject(R.id.statusTv)
    private TextView statusTv;
    @ViewInject(R.id.timeTv)
    private TextView timeTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    private TaskReplyInfo tri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so however this screen closes, its caller receives
        // RESULT_OK.
        setResult(RESULT_OK);
        long taskId = getIntent().getExtras().getLong("taskId");
        long addTime = getIntent().getExtras().getLong("addTime");
        String content = getIntent().getExtras().getString("content");
        int isWillExpired = getIntent().getExtras().getInt("isWillExpired");
        tri = new TaskReplyInfo(taskId, addTime, content, isWillExpired);
        setTitle("回复任务");

        // Emoji input is filtered out and the remark is capped at 250 characters.
        remarkEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        timeTv.setText(AppUtil.getUnixTimeToString(tri.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
        if (tri.getIsWillExpired() == 1) {
            statusTv.setText("即将到期");
            statusTv.setTextColor(0xFFFF6459);
        } else statusTv.setText("");

        memoTv.setText(tri.getContent());
    }


    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        // -1 means no radio button is checked.
        if (rg.getCheckedRadioButtonId() == -1) {
            toast("请选择任务完成情况");
            return;
        }
        if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
            toast("请填写说明");
            return;
        }
        // rb1 maps to status 1 and any other checked button to 2; memo keeps the untrimmed text
        // even though the emptiness check trims it.
        tri.setStatus(rg.getCheckedRadioButtonId() == R.id.rb1 ? 1 : 2);
        tri.setMemo(remarkEt.getText().toString());

        Intent intent = new Intent(TaskContentActivity.this, TaskContentAddActivity.class);
        intent.putExtra("TaskReplyInfo", tri);

        animStartActivityForResult(intent, 2018);
    }


    /**
     * Only an OK from the confirmation screen (request 2018) closes this one; coming back through
     * its return option leaves the form open for editing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { if (resultCode == RESULT_OK && requestCode == 2018) finish(); else super.onActivityResult(requestCode, resultCode, data); }

}
