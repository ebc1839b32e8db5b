/*
 * Shows one captain-change application, fetched by its ID, and offers actions that depend on who
 * opened it and on its status. onCreate reads the "applyID" and "type" extras. loadData then posts
 * the user's token and the ID, fills the text fields, and uses type plus the returned Status to
 * decide which controls appear. Approval and rejection pass through dialogs into commit, and
 * withdrawal passes through a dialog into revokeApply. On success both finish with RESULT_OK so
 * the opener can refresh.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.dialog.EditMessageDialog;
import com.yd.mgstarpro.ui.dialog.YesAndNoNewStyleDialog;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 队长变动
 */
@ContentView(R.layout.activity_captain_adjustment_info)
public class CaptainAdjustmentInfoActivity extends BaseActivity {

    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;//内容面板

    @ViewInject(R.id.takeEffectTimeTv)
    private TextView takeEffectTimeTv;//生效时间
    @ViewInject(R.id.applyTimeTv)
    private TextView applyTimeTv;//申报时间
    @ViewInject(R.id.selPointTv)
    private TextView selPointTv;//所属节点
    @ViewInject(R.id.trueUserTv)
    private TextView trueUserTv;//真实姓名
    @ViewInject(R.id.telTv)
    private TextView telTv;//电话
    @ViewInject(R.id.pointUserEditTv)
    private TextView pointUserEditTv;//拟定队长
    @ViewInject(R.id.memo)
    private TextView memoTv;//备注信息
    @ViewInject(R.id.containerRejectAndPass)
    private LinearLayout containerRejectAndPass;//驳回和通过按钮面板
    @ViewInject(R.id.reject)
    private TextView reject;//驳回
    @ViewInject(R.id.pass)
    private TextView pass;//通过
    @ViewInject(R.id.rejectTitle)
    private TextView rejectTitle;//驳回原因标题
    @ViewInject(R.id.rejectReason)
    private TextView rejectReason;//驳回原因

    /**
     * Only "1" and "2" are handled. Any other value keeps the default title, and after loading no
     * action controls are shown, because the switch in onSuccess has no default branch.
     */
    private String type;//1我的申请，2审批
    private String applyID;
    /**
     * This is set only from the loaded data. commit takes its own status argument instead of
     * reading this field.
     */
    private int status;//审批状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.applyID = getIntent().getStringExtra("applyID");
        this.type = getIntent().getStringExtra("type");
        switch (type) {
            case "1"://我的申请
                setTitle("队长变动详情");
                break;
            case "2"://审批
                setTitle("队长变动审批详细");
                break;
        }

        // post defers the request until the view is attached and onCreate has returned, so the
        // progress dialog is shown from the UI thread after the content exists.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_PointChangeCaptainItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("Id", applyID);


        // The handle returned by post is given to showProgressDialog with the message. Every
        // callback path below ends by dismissing that dialog.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    // The flag is compared as a string. A missing "success" key yields the default
                    // "", so it takes the failure branch instead of throwing.
                    if ("1".equals(state)) {//成功
                        JSONObject jsonData = json.getJSONObject("data");
                        // The results are discarded, but getString throws JSONException when a key
                        // is absent. That makes each of these keys required: if one is missing,
                        // control jumps to the catch and no field is filled.
                        jsonData.getString("ID");
                        jsonData.getString("PointNO");
                        String pointName = jsonData.getString("PointName");
                        jsonData.getString("PointUserNO");
                        String pointUserName = jsonData.getString("PointUserName");
                        String pointUserTel = jsonData.getString("PointUserTel");
                        jsonData.getString("PointUserNOEdit");
                        String pointUserNameEdit = jsonData.getString("PointUserNameEdit");
                        jsonData.getString("TakeEffectTime");
                        String memo = jsonData.getString("Memo");
                        jsonData.getString("AddTime");
                        // AddTime and TakeEffectTime are read as Unix time longs. The apply time
                        // keeps seconds, while the effective time shows only the date.
                        applyTimeTv.setText(AppUtil.getUnixTimeToString(jsonData.getLong("AddTime"), "yyyy/MM/dd HH:mm:ss"));
                        takeEffectTimeTv.setText(AppUtil.getUnixTimeToString(jsonData.getLong("TakeEffectTime"), "yyyy/MM/dd"));
                        selPointTv.setText(pointName);
                        trueUserTv.setText(pointUserName);
                        telTv.setText(pointUserTel);
                        pointUserEditTv.setText(pointUserNameEdit);
                        memoTv.setText(memo);
                        // Status is read after the text fields are set. If it is missing, the
                        // details stay visible but the catch shows the failure toast and no
                        // controls appear.
                        status = jsonData.getInt("Status");
                        //审批状态(1:待审核 2:已通过 10:无效 20:被驳回)
                        switch (type) {
                            case "1"://我的申请
                                switch (status) {
                                    case 1://待审批
                                        // Only a pending application seen by its applicant gets
                                        // the toolbar withdraw button.
                                        setToolsTvEnabled(true);
                                        setToolsTvText("撤销");
                                        setToolsTvOnClick(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showRevocationDialog();
                                            }
                                        });
                                        break;
                                    case 2://已通过
                                        // A finished application still reports RESULT_OK, so the
                                        // opener receives OK even when the user just backs out.
                                        setResult(RESULT_OK);
                                        break;
                                    case 10://已撤销
                                        setResult(RESULT_OK);
                                        break;
                                    case 20://已驳回
                                        setResult(RESULT_OK);
                                        //驳回原因
                                        String logMemo = jsonData.getString("LogMemo");
                                        rejectTitle.setVisibility(View.VISIBLE);
                                        rejectReason.setVisibility(View.VISIBLE);
                                        rejectReason.setText(logMemo);
                                        break;
                                }
                                break;
                            case "2"://审批
                                switch (status) {
                                    case 1:
                                        // The reject/pass panel and its listeners are set up only
                                        // for a pending item seen by an approver. In every other
                                        // case the panel keeps its layout visibility.
                                        containerRejectAndPass.setVisibility(View.VISIBLE);
                                        reject.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showRejectDialog();
                                            }
                                        });

                                        pass.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                showConfirmDialog();
                                            }
                                        });
                                        break;
                                    case 2://已通过
                                        setResult(RESULT_OK);
                                        break;
                                    case 10://已撤销
                                        setResult(RESULT_OK);
                                        break;
                                    case 20://已驳回
                                        setResult(RESULT_OK);
                                        //驳回原因
                                        String logMemo = jsonData.getString("LogMemo");
                                        rejectTitle.setVisibility(View.VISIBLE);
                                        rejectReason.setVisibility(View.VISIBLE);
                                        rejectReason.setText(logMemo);
                                        break;
                                }
                                break;
                        }

                    } else {//失败
                        toast("加载失败，请重试！");
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("加载失败，请重试！");
                }
                // The dialog is dismissed after both the parsed and the JSON-error paths, so
                // neither path leaves it showing.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("加载失败，网络连接错误，请重试！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    //审批通过确认
    private void showConfirmDialog() {
        // The dialog is final so the listener can dismiss it before commit(2, null) runs. 2 is the
        // approved status, and the null memo is never sent because commit adds memo only for 20.
        final YesAndNoNewStyleDialog dialog = new YesAndNoNewStyleDialog(CaptainAdjustmentInfoActivity.this, "请确认审批通过本次队长变动");
        dialog.setOnClickListener(new YesAndNoNewStyleDialog.onClickListener() {
            @Override
            public void onSure() {
                dialog.dismiss();
                commit(2, null);
            }
        });
        dialog.show();
    }

    //撤销确认
    private void showRevocationDialog() {
        final YesAndNoNewStyleDialog dialog = new YesAndNoNewStyleDialog(CaptainAdjustmentInfoActivity.this, "请确认是否撤销本次队长变动");
        dialog.setOnClickListener(new YesAndNoNewStyleDialog.onClickListener() {
            @Override
            public void onSure() {
                dialog.dismiss();
                revokeApply();
            }
        });
        dialog.show();
    }

    /**
     * 驳回原因
     */
    private void showRejectDialog() {
        final EditMessageDialog dialog = new EditMessageDialog(CaptainAdjustmentInfoActivity.this, "驳回原因");
        dialog.setOnClickListener(new EditMessageDialog.onClickListener() {
            @Override
            public void onSure() {
                // Spaces and newlines are removed only to check that something real was typed. For
                // example, " \n " becomes "" and is refused with a toast, keeping the dialog open,
                // while "no " is sent exactly as typed, trailing space included.
                String replace = dialog.getEt().getText().toString().replaceAll(" ", "").replaceAll("\n", "");
                if (TextUtils.isEmpty(replace) || replace.length() <= 0) {
                    toast("请填写驳回原因！");
                } else {
                    commit(20, dialog.getEt().getText().toString());
                }
            }
        });
        dialog.show();
    }

    /**
     * 提交审核
     */
    private void commit(int status, String memo) {
        // The "type" value sent here is the same one revokeApply sends for this kind of
        // application.
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", applyID);
        params.addBodyParameter("type", "34");
        params.addBodyParameter("status", String.valueOf(status));
        // A memo is attached only for the rejected status 20, the value showRejectDialog passes.
        if (status == 20) {
            params.addBodyParameter("memo", memo);

        }

        showProgressDialog("正在提交数据...", null, x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    if ("1".equals(state)) {//成功
                        // On success the screen closes with RESULT_OK. On failure it stays open
                        // and shows the server's "msg" or a fallback text.
                        setResult(RESULT_OK);
                        finish();
                    } else {//失败
                        toast(json.optString("msg", "提交失败！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("加载失败，网络连接错误，请重试！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }


    /**
     * 撤销队长变动申请
     */
    public void revokeApply() {
        // Reached from showRevocationDialog after the user confirms. It posts the token, type and
        // ID to a separate endpoint from commit.
        RequestParams params = new RequestParams("https://app-server.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", "34");
        params.addBodyParameter("id", applyID);
        // This request uses StringCallback, built with the activity, and overrides onResultSuccess
        // instead of onSuccess. Parsing and dialog dismissal mirror commit.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(CaptainAdjustmentInfoActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    String state = json.optString("success", "");
                    if ("1".equals(state)) {//成功
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        finish();
                    } else {//失败
                        toast(json.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

}
