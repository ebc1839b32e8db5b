/*
 * Shows one leave request passed in the intent and lets the approver approve or reject it.
 * onCreate fills the labels from the LeaveInfo parcelable and calls loadInfo. loadInfo posts the
 * record ID with the user's token and makes the content layout visible only when the server
 * answers success "1". Approve goes through a confirmation dialog, and reject goes through a
 * dialog that requires a reason. Both end in submitData, which posts the status and memo and, on
 * success, sets RESULT_OK and closes the screen.
 */
package com.yd.mgstarpro.ui.activity.leave;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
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

/**
 * 请（销）假审批
 */
@ContentView(R.layout.activity_member_leave_info)
public class MemberLeaveInfoActivity extends BaseActivity {
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.nameTv)
    private TextView nameTv;
    @ViewInject(R.id.daysTv)
    private TextView daysTv;
    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    @ViewInject(R.id.endTimeTv)
    private TextView endTimeTv;
    @ViewInject(R.id.daysTv1)
    private TextView daysTv1;
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    private LeaveInfo leaveInfo; //请假信息对象
    private Dialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must be present and hold a LeaveInfo. An isCaptain value of 1 labels a
        // captain; any other value, including a missing one, labels a member.
        int isCaptain = getIntent().getExtras().getInt("isCaptain", 0);
        leaveInfo = getIntent().getExtras().getParcelable("LeaveInfo");
        setTitle("请假审批");
        if (isCaptain == 1)
            nameTv.setText("队长：");
        else
            nameTv.setText("队员：");
        nameTv.append(leaveInfo.getTrueName());
        daysTv.setText("请假");
        daysTv.append(leaveInfo.getDays());
        daysTv.append("天");
        // Both times are formatted by AppUtil as year/month/day hour:minute followed by the
        // weekday in parentheses.
        startTimeTv.setText(AppUtil.getUnixTimeToString(leaveInfo.getStartTime(), "yyyy/MM/dd HH:mm(E)"));
        endTimeTv.setText(AppUtil.getUnixTimeToString(leaveInfo.getEndTime(), "yyyy/MM/dd HH:mm(E)"));
        daysTv1.setText("近3个月累计请假：");
        daysTv1.append(leaveInfo.getTotalDays());
        daysTv1.append("天");
        memoTv.setText(leaveInfo.getMemo());
        // loadInfo is the step that makes contentLayout visible. The labels above are filled from
        // the intent whatever its answer.
        loadInfo();
    }

    /**
     * 批准按钮点击事件
     *
     * @param view
     */
    @Event(R.id.okTv)
    private void okTvOnClick(View view) {
        AppUtil.showUserDialog(this,
                "",
                "确认批准 " + leaveInfo.getTrueName() + " 的请假？",
                ContextCompat.getColor(this, R.color.text_black),
                Gravity.CENTER, null,
                true,
                null,
                true,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Approval sends status 2 with an empty memo, because only a rejection
                        // carries a reason.
                        submitData("2", "");
                    }
                }, null);
    }

    /**
     * 驳回按钮点击事件
     *
     * @param view
     */
    @Event(R.id.noTv)
    private void noTvOnClick(View view) {
        showRejectDialog();     //显示拒绝申请对话框
    }

    /**
     * 显示拒绝申请对话框
     */
    private void showRejectDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        // Kept in a field so submitData can close this dialog once a rejection succeeds. Each tap
        // on reject builds a new dialog and replaces the reference.
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String memo = memoEt.getText().toString().trim();
                // A blank or whitespace-only reason is refused here, and the dialog stays open for
                // input.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                submitData("3", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        // Back can close the dialog, but a touch outside it cannot, so a typed reason is not lost
        // to a stray tap.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 加载请假信息数据
     */
    private void loadInfo() {
        RequestParams entity = new RequestParams("https://api.example/API_Star/LeaveAuditor_LeaveItem.aspx?");
        entity.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());    //令牌号
        entity.addBodyParameter("id", leaveInfo.getID()); //ID
        // The progress dialog stays up for the request and is dismissed in both callbacks.
        showProgressDialog("正在加载数据...", null, x.http().post(entity, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value equal to "1" counts. Any other value shows the server's
                    // msg, or a default text, and the details stay as they were.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        //显示内容
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs after the success, failure and parse-error paths alike, so the progress
                // dialog closes for every received response.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", throwable);
            }
        }));
    }

    /**
     * 提交数据
     *
     * @param status 状态：2为批准，3为拒绝
     * @param memo   驳回理由
     */
    private void submitData(String status, String memo) {
        RequestParams entity = new RequestParams("https://api.example/API_Star/LeaveAuditor_AuditorStatus.aspx?");
        entity.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());    //令牌号
        entity.addBodyParameter("id", leaveInfo.getID()); //ID
        entity.addBodyParameter("status", status); //状态：2为批准，3为拒绝
        entity.addBodyParameter("auditor_memo", memo); //驳回理由
        showProgressDialog("正在提交数据...", null, x.http().post(entity, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    //提交成功后提示，并关闭当前界面
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // Set before animFinish so the caller receives RESULT_OK. The open reject
                        // dialog is closed first rather than left on a finishing activity.
                        setResult(RESULT_OK);
                        if (rejectDialog != null && rejectDialog.isShowing())
                            rejectDialog.dismiss();
                        animFinish();
                    } else {
                        // On a failed submit the screen and any reject dialog stay open, so the
                        // user can retry with the same input.
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request leaves the screen and any open dialog unchanged apart from this
                // toast.
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", throwable);
            }
        }));
    }
}
