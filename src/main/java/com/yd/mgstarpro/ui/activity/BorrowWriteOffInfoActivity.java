/*
 * Shows one borrowing write-off record fetched by id and, depending on the flag passed in the
 * intent, lets the user approve or reject it, edit it, or revoke it. onCreate reads the id and
 * flag, sets up the photo grid, and posts commonLoadData. That load fills the views and the fields
 * that editing later passes on, then decides which bottom button bar to show. Approve, reject,
 * revoke and a saved edit all end by setting RESULT_OK and finishing the page. Rejection goes
 * through a dialog that commitData dismisses only after the server accepts it.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.ui.adapter.PicProviewGvAdapter;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 项目名称：mgstarpro
 * 类描述：借支冲销通用信息页面
 */
@ContentView(R.layout.activity_borrow_write_off_info)
public class BorrowWriteOffInfoActivity extends BaseActivity {

    /**
     * Intent extra key for the record id; the same id is sent with the load, approval and revoke
     * requests.
     */
    public static final String KEY_ID = "KEY_ID";         // 当前页使用的id
    private String ID;                                    // 当前页使用的id

    public static final String KEY_TYPE_FLAG = "KEY_TYPE_FLAG";
    /**
     * Compared against typeFlag to choose the title and the bottom bar; any other value, including
     * the default 0, gives the read-only view with no bottom bar.
     */
    public static final int FLAG_TYPE_EDIT = 875;         // 编辑流程
    public static final int FLAG_TYPE_APPROVAL = 876;     // 审批流程
    private int typeFlag = 0;                            // 页面正常流程的标识

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;

    @ViewInject(R.id.headerMoneyTv)
    private TextView headerMoneyTv;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.amountTv1)
    private TextView amountTv1;

    @ViewInject(R.id.picGv)
    private MyGridView picGv;
    /**
     * File names from the server's PicList; the same list instance is shared with the grid
     * adapter, the preview screen and the edit screen, so it is cleared and refilled in place
     * rather than replaced.
     */
    private ArrayList<String> pics;
    private PicProviewGvAdapter photoAdapter;

    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;           // 流程信息

    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;

    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;

    private LogViewUtil logViewUtil;        // 审核日志

    /**
     * Holds the most recently created reject dialog so that a successful commitData can close it.
     */
    private Dialog rejectDialog;            // 拒绝理由dialog

    // 编辑时用到的数据
    private String EventsPayID, amount, amount1, addMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the caller receives RESULT_OK however this page is closed,
        // including by the back key.
        setResult(Activity.RESULT_OK);

        // getExtras() is dereferenced directly, so callers must start this page with extras.
        typeFlag = getIntent().getExtras().getInt(KEY_TYPE_FLAG, 0);
        ID = getIntent().getExtras().getString(KEY_ID);
        if (FLAG_TYPE_APPROVAL == typeFlag) {
            setTitle("借支冲销审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_green_1));
            applyHintTv.setText("借支冲销");             // 流程信息

        } else if (FLAG_TYPE_EDIT == typeFlag) {
            setTitle("借支冲销审批信息");
        } else {
            setTitle("借支冲销审批信息");
        }
        logViewUtil = new LogViewUtil(this, "借支冲销", 0);

        // Independent of the flag: a caller can turn the flow hint on by passing the literal
        // string "showApplyHintTv" under this key.
        String isShowApplyHintTv = getIntent().getExtras().getString("showApplyHintTv");
        if ("showApplyHintTv".equals(isShowApplyHintTv)) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_green_1));
            applyHintTv.setText("借支冲销");
        }

        pics = new ArrayList<>();
        picGv.setFocusable(false);
        photoAdapter = new PicProviewGvAdapter(this, pics);
        picGv.setAdapter(photoAdapter);

        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Pull-to-refresh is switched off; the layout serves only as a loading spinner driven by
        // setRefreshing.
        srl.setEnabled(false);
        // Posting defers the first load until the view is attached, so setRefreshing(true) inside
        // commonLoadData is displayed.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.picGv)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the full list and the tapped index, so the preview opens on that picture and can
        // page through the rest.
        PicPreviewActivity.startPicPreview(this, pics, position);
    }

    // 审核拒绝
    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View view) {
        // Only opens the reason dialog; the rejection request is sent from the dialog's confirm
        // button.
        showRejectApplyDialog();
    }

    // 审核通过
    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View view) {
        // Status "2" is sent only after the user confirms in the dialog; no memo goes with it.
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData("2", "");
            }
        });
    }

    // 编辑按钮
    @Event(R.id.editTv)
    private void editTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run only after a successful load, because amount, amount1 and addMoney are
                // null until commonLoadData sets them and parseDouble would then throw. The
                // formatted strings are parsed back to doubles for the edit page.
                Intent intent = new Intent(BorrowWriteOffInfoActivity.this, BorrowWriteOffAddActivity.class);
                intent.putExtra("EventsPayID", EventsPayID);

                intent.putExtra("amount", Double.parseDouble(amount));
                intent.putExtra("amount1", Double.parseDouble(amount1));
                intent.putExtra("addMoney", Double.parseDouble(addMoney));

                intent.putExtra("ID", ID);

                intent.putStringArrayListExtra("pics", pics);
                // Request code 2018 is matched in onActivityResult to close this page once the
                // edit is saved.
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    // 撤回按钮
    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revokeApply();
            }
        });
    }

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        // Hiding the content and bottom bar first means a failed or partial load leaves nothing
        // stale on screen; they are shown again only along the success path.
        bottomFl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_EventsWriteOffInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {

                        // getJSONObject and getString throw JSONException when a key is missing,
                        // which lands in the catch below and leaves the content hidden.
                        JSONObject dataObject = jsonObject.getJSONObject("data");

                        orderNoTv.setText("单号：" + dataObject.getString("OrderNO"));

                        // 编辑时用的
                        EventsPayID = dataObject.getString("EventsPayID");

                        // Kept as formatted strings because they are both displayed here and
                        // parsed back in editTvOnClick.
                        amount = AppUtil.formatDouble(dataObject.getDouble("EventsPayAmount"));
                        amount1 = AppUtil.formatDouble(dataObject.getDouble("SurplusAmount"));
                        addMoney = AppUtil.formatDouble(dataObject.getDouble("Amount"));

                        amountTv.setText("借支金额：¥" + amount);
                        amountTv1.setText("剩余借支金额：¥" + amount1);

                        headerMoneyTv.setText("金额：¥" + addMoney);

                        // Cleared first so a reload does not append duplicate picture names.
                        pics.clear();
                        JSONArray jsonArray1 = dataObject.getJSONArray("PicList");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            pics.add(jsonArray1.getJSONObject(i).getString("Name"));
                        }
                        photoAdapter.notifyDataSetChanged();

                        // 底部显示规则
                        if (FLAG_TYPE_APPROVAL == typeFlag) {
                            // The approval flow shows the approve and reject buttons without any
                            // IsEdit check.
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.VISIBLE);
                            editLl.setVisibility(View.GONE);

                        } else if (FLAG_TYPE_EDIT == typeFlag) {
                            // 开放审核编辑功能
                            if ("1".equals(dataObject.getString("IsEdit"))) {
                                // In the edit flow the edit and revoke bar appears only when the
                                // server reports IsEdit as "1"; otherwise the bottom bar stays
                                // hidden from the start of the load.
                                bottomFl.setVisibility(View.VISIBLE);
                                approvalLl.setVisibility(View.GONE);
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }

                        // 审核日志
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        // EventsLogList is read as a string and parsed by Gson into EventLog
                        // objects; a missing Status falls back to "0" for the log view.
                        ArrayList<EventLog> list = gson.fromJson(dataObject.getString("EventsLogList"), type);
                        logViewUtil.setViewData(list, dataObject.optString("Status", "0"));

                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after server failure and parse failure as well as success, so the
                // spinner stops whenever onResultSuccess runs.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2018:
                    // A saved edit sends the record back into approval, so this page closes with
                    // RESULT_OK rather than keep showing old data; other results fall through to
                    // the superclass.
                    setResult(Activity.RESULT_OK);
                    animFinish();
                    return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 撤回接口
    public void revokeApply() {
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Same type value as commitData; both requests identify the record by this type and ID.
        params.addBodyParameter("type", "32");
        params.addBodyParameter("id", ID);

        // The request handle returned by post is passed to showProgressDialog along with the
        // message.
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("撤回成功！");
                        BorrowWriteOffInfoActivity.this.setResult(Activity.RESULT_OK);
                        BorrowWriteOffInfoActivity.this.animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // Runs after both outcomes of onResultSuccess; on failure the page stays open so
                // the user can retry.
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

    /**
     * 拒绝理由dialog
     */
    private void showRejectApplyDialog() {
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        // A new dialog is built on each tap, and only the newest is remembered in rejectDialog.
        rejectDialog = dialog;
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        // Blocks emoji and caps the reason at 250 characters before it is sent as memo.
        InputFilter[] filters = {new InputFilterEmoji(this),
                new InputFilter.LengthFilter(250)};
        memoEt.setFilters(filters);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                // Trimmed first, so a reason of only spaces is also refused and no request is
                // made.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                // The dialog is left open here; commitData closes it only on success, so after a
                // failed submit the typed reason is still there for another try.
                commitData("20", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The back key closes the dialog but a tap outside does not, so a stray touch cannot
        // discard a typed reason.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // 审批提交接口（通过或驳回）
    public void commitData(String status, String memo) {
        // 提交审核
        RequestParams params = new RequestParams("https://star.example/API_Star/Work_Events_AuditorStatus.aspx?");
        // Shared by approve ("2") and reject ("20"); tel and code are always sent empty.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", ID);
        params.addBodyParameter("type", "32");
        params.addBodyParameter("status", status);
        params.addBodyParameter("tel", "");
        params.addBodyParameter("code", "");
        // Only rejection carries a memo; approval sends none.
        if ("20".equals(status)) {
            params.addBodyParameter("memo", memo);
        }
        showProgressDialog("正在提交数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // Both checks are needed: an approval never creates the reject dialog, and
                        // one the user already cancelled is no longer showing.
                        if (rejectDialog != null && rejectDialog.isShowing()) {
                            rejectDialog.dismiss();
                        }
                        BorrowWriteOffInfoActivity.this.setResult(Activity.RESULT_OK);
                        BorrowWriteOffInfoActivity.this.animFinish();
                    } else {
                        toast(jsonObject.optString("msg", "数据提交失败，请重试！"));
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
