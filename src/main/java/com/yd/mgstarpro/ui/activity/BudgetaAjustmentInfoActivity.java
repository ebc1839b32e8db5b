/*
 * Shows one budget-adjustment request loaded from the server and, depending on the flag in the
 * launching intent, offers approve/reject or edit/revoke actions in a bottom bar. onCreate reads
 * the id and flag, then posts commonLoadData. The load fills the text views and keeps the subject
 * ids, role list, amount, memo and second-level name in fields. loadBudgetAjustment and the
 * log-list click handler read those fields, so they depend on a successful load having run first.
 * Approve, reject and revoke each post to the server and, on success, set RESULT_OK and finish;
 * edit and log entries open child screens under request code 2018.
 */
package com.yd.mgstarpro.ui.activity;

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
import com.yd.mgstarpro.beans.BudgetaAjustment;
import com.yd.mgstarpro.beans.BudgetaAjustmentLog;
import com.yd.mgstarpro.beans.EventGroup1;
import com.yd.mgstarpro.beans.EventGroup2;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.EventUser;
import com.yd.mgstarpro.ui.adapter.BudgetaAjustmentLogLvAdapter;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Every injected view below is used right after super.onCreate, so this class relies on the
 * binding these annotations request having been done by the time that call returns.
 */
@ContentView(R.layout.activity_budgeta_ajustment_info)
public class BudgetaAjustmentInfoActivity extends BaseActivity {

    /**
     * Intent extra keys. KEY_ID is the request id posted to the detail, revoke and audit calls and
     * forwarded to the editor. KEY_TYPE_FLAG chooses between the two flags below.
     */
    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_TYPE_FLAG = "KEY_TYPE_FLAG";
    /**
     * Any flag other than these two keeps the bottom bar hidden after loading, which leaves the
     * screen read-only.
     */
    public static final int FLAG_TYPE_EDIT = 0X36B;// 编辑
    public static final int FLAG_TYPE_APPROVAL = 0X36C;// 审批
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.contentView)
    private LinearLayout contentView;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.dicEventsTv)
    private TextView dicEventsTv;
    @ViewInject(R.id.flowEventTv)
    private TextView flowEventTv;
    @ViewInject(R.id.eventUserTv)
    private TextView eventUserTv;
    @ViewInject(R.id.budgetaTv)
    private TextView budgetaTv;
    @ViewInject(R.id.amountTv)
    private TextView amountTv;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.logView1)
    private View logView1;
    @ViewInject(R.id.logLv)
    private MyListView logLv;
    @ViewInject(R.id.bottomFl)
    private FrameLayout bottomFl;
    @ViewInject(R.id.approvalLl)
    private LinearLayout approvalLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    /**
     * Renders the generic event log whenever the loaded status is neither "2" nor "9".
     */
    private LogViewUtil logViewUtil;

    /**
     * Stays null if KEY_ID is absent, and is then still posted as the id parameter.
     */
    private String id;
    private int typeFlag = 0;// 0.默认 875:编辑 876:审批
    /**
     * DicEventsID, FlowEventID and RoleID_List are filled by commonLoadData and matched in
     * loadBudgetAjustment against freshly fetched lists. They are null until the first successful
     * load.
     */
    private String DicEventsID;
    private String FlowEventID;
    private String RoleID_List;
    /**
     * Amount is kept as a double so loadBudgetAjustment can add it back to the available budget
     * and forward it to the editor.
     */
    private double Amount;
    private String Memo;
    private String FlowEventName;

    /**
     * Only assigned when the status is "2" or "9", which is also the only case where logLv is
     * visible. Item clicks index into it by position.
     */
    private ArrayList<BudgetaAjustmentLog> baLogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras. A missing type flag defaults to 0, the read-only
        // mode.
        id = getIntent().getExtras().getString(KEY_ID);
        typeFlag = getIntent().getExtras().getInt(KEY_TYPE_FLAG, 0);
        if (FLAG_TYPE_APPROVAL == typeFlag) {
            setTitle("任务审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("预算调整");
        } else
            setTitle("查看任务");
        // Callers can show the same hint label in any mode by passing the string extra
        // "showApplyHintTv" with that exact value.
        if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("预算调整");
        }
        logViewUtil = new LogViewUtil(this, "查看任务", 0);
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Pull-to-refresh is switched off, so the spinner only acts as a loading indicator while
        // commonLoadData runs.
        srl.setEnabled(false);
        // Posting defers the first load until the layout is attached, so setRefreshing(true)
        // inside commonLoadData actually draws the spinner.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    @Override
    public void commonLoadData() {
        srl.setRefreshing(true);
        // Both the content and the action bar are hidden first. A failed or partly parsed response
        // therefore never exposes stale data or buttons, because only the success path shows them
        // again.
        bottomFl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustmentInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", id);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.optString("success", "");
                    if ("1".equals(success)) {
                        // getString and getDouble throw JSONException for any missing key, which
                        // jumps to the catch. Fields set before the missing key keep their new
                        // values, but contentView stays hidden.
                        jObject = jObject.getJSONObject("data");
                        orderNoTv.setText("单号：" + jObject.getString("OrderNO"));
                        DicEventsID = jObject.getString("DicEventsID");
                        FlowEventID = jObject.getString("FlowEventID");
                        RoleID_List = jObject.getString("RoleID_List");
                        dicEventsTv.setText("一级科目：");
                        dicEventsTv.append(jObject.getString("DicEventsName"));
                        FlowEventName = jObject.getString("FlowEventName");
                        flowEventTv.setText("二级科目：");
                        flowEventTv.append(FlowEventName);
                        eventUserTv.setText("任务执行人：");
                        eventUserTv.append(jObject.getString("ExecutorUser"));
                        Amount = jObject.getDouble("Amount");
                        amountTv.setText("金额：");
                        amountTv.append(AppUtil.getMoneyFormated(null, Amount));
                        amountTv.append("元");
                        // Two lines are shown here: BudgetAmount, then BudgetAmount1, each with
                        // the yuan suffix.
                        budgetaTv.setText(AppUtil.getMoneyFormated(null, jObject.getDouble("BudgetAmount")));
                        budgetaTv.append("元\n");
                        budgetaTv.append(AppUtil.getMoneyFormated(null, jObject.getDouble("BudgetAmount1")));
                        budgetaTv.append("元");
                        Memo = jObject.getString("Memo");
                        remarkTv.setText(Memo);

                        // Only one of the two button groups is shown inside the bar, chosen by the
                        // flag read in onCreate.
                        if (FLAG_TYPE_APPROVAL == typeFlag) {
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.VISIBLE);
                            editLl.setVisibility(View.GONE);
                        } else if (FLAG_TYPE_EDIT == typeFlag) {
                            bottomFl.setVisibility(View.VISIBLE);
                            approvalLl.setVisibility(View.GONE);
                            editLl.setVisibility(View.VISIBLE);
                        }
                        Gson gson = new Gson();
                        String status = jObject.getString("Status");
                        // Status "2" or "9" shows the clickable adjustment list parsed from
                        // EventsLogList1. Any other value, for example "5", hides that list and
                        // hands EventsLogList to logViewUtil instead.
                        if ("2".equals(status) || "9".equals(status)) {
                            logLv.setVisibility(View.VISIBLE);
                            logView1.setVisibility(View.GONE);
                            Type type = new TypeToken<ArrayList<BudgetaAjustmentLog>>() {
                            }.getType();
                            baLogs = gson.fromJson(jObject.getString("EventsLogList1"), type);
                            logLv.setAdapter(new BudgetaAjustmentLogLvAdapter(BudgetaAjustmentInfoActivity.this, baLogs));
                        } else {
                            logLv.setVisibility(View.GONE);
                            logView1.setVisibility(View.VISIBLE);
                            Type type = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            ArrayList<EventLog> logs = gson.fromJson(jObject.getString("EventsLogList"), type);
                            // Status is re-read with a "0" default here, but getString above has
                            // already required the key to be present.
                            logViewUtil.setViewData(logs, jObject.optString("Status", "0"));
                        }
                        contentView.setVisibility(View.VISIBLE);
                    } else
                        toast(jObject.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both the success path and the parse-failure path, so the spinner
                // always stops once a response arrives.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // A login failure only stops the spinner here; the rest is left to the base
                // callback.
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

    /**
     * Group "30" opens the apply-info screen; every other group opens the expense-info screen.
     * Both get the entry's object id, its group and the second-level subject name, and both use
     * request code 2018.
     */
    @Event(value = R.id.logLv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("30".equals(baLogs.get(position).getGroup())) {
            Intent intent = new Intent(this, CommonEventApplyInfoActivity.class);
            intent.putExtra("KEY_EVENT_ID", baLogs.get(position).getObjID());
            intent.putExtra("KEY_GROUP", baLogs.get(position).getGroup());
            intent.putExtra("KEY_EVENT_NAME", FlowEventName);
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(this, CommonEventExpenseInfoActivity.class);
            intent.putExtra("KEY_EVENT_ID", baLogs.get(position).getObjID());
            intent.putExtra("KEY_GROUP", baLogs.get(position).getGroup());
            intent.putExtra("KEY_EVENT_NAME", FlowEventName);
            animStartActivityForResult(intent, 2018);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 2018 request that returns OK comes from a log-entry screen or the editor. That result
        // is passed on to this screen's caller and this screen closes. Other results go to the
        // base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK);
            animFinish();
        } else
            super.onActivityResult(requestCode, resultCode, data);

    }

    @Event(R.id.approvalOkTv)
    private void approvalOkTvOnClick(View v) {
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "2" is sent with an empty memo, which commitData drops because it
                // attaches a memo only for "20".
                commitData("2", "");
            }
        });
    }

    @Event(R.id.approvalNoTv)
    private void approvalNoTvOnClick(View v) {
        showRejectApplyDialog();
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View v) {
        // After confirmation, editing first re-fetches the budget structure rather than opening
        // the editor directly, because the editor needs the matching group and user objects.
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "",
                "修改后将会重新走审批流程确定要修改吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadBudgetAjustment();
                    }
                });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "",
                "撤回后本单将会消失，你确定要撤回吗？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only after the user confirms in the dialog above.
                        revokeApply();
                    }
                });
    }

    // 用户手动撤销申请
    public void revokeApply() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The delete call sends type "7" together with this request's id. On success the screen
        // finishes with RESULT_OK.
        params.addBodyParameter("type", "7");
        params.addBodyParameter("id", id);
        // The Cancelable returned by the post is handed to the progress dialog, which is why the
        // dialog is shown only after the request starts. Both callbacks dismiss it.
        org.xutils.common.Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else
                        toast(jObject.optString("msg", "数据提交失败，请重试！"));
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
        });
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    public void loadBudgetAjustment() {
        // Fetches the current budget tree: first-level groups, each holding second-level subjects
        // and a user list, plus a top-level user list and available amount. Only the token is
        // sent.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustment_EventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        org.xutils.common.Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String succsess = jObject.optString("success", "");
                    if ("1".equals(succsess)) {
                        Gson gson = new Gson();
                        BudgetaAjustment ba = gson.fromJson(jObject.getString("data"), BudgetaAjustment.class);

                        //核实一级、二级、责任人组合是否存在，并取出责任人信息
                        EventGroup1 eventGroup1 = null;
                        // The stored selection is re-resolved level by level: first-level by
                        // DicEventsID, then second-level within that group by FlowEventID, then
                        // the user by RoleID_List. The first match at each level wins.
                        for (EventGroup1 group1 : ba.getEventsList()) {
                            if (DicEventsID.equals(group1.getDicEventsID())) {
                                eventGroup1 = group1;
                                break;
                            }
                        }
                        // When a level has no match, the code toasts, dismisses the dialog and
                        // returns, which also skips the dismiss at the end of the method.
                        if (eventGroup1 == null) {
                            toast("数据错误，无法进行修改，请重试！");
                            dismissProgressDialog();
                            return;
                        }

                        EventGroup2 eventGroup2 = null;
                        for (EventGroup2 group2 : eventGroup1.getFlowEventsList()) {
                            if (FlowEventID.equals(group2.getFlowEventID())) {
                                eventGroup2 = group2;
                                break;
                            }
                        }
                        if (eventGroup2 == null) {
                            toast("数据错误，无法进行修改，请重试！");
                            dismissProgressDialog();
                            return;
                        }

                        EventUser eventUser = null;
                        ArrayList<EventUser> eventUsers = null;
                        // Second-level subjects of category "3" take their executors from the
                        // top-level user list. All others use the matched first-level group's own
                        // list.
                        if ("3".equals(eventGroup2.getCategory()))
                            eventUsers = ba.getUserList();
                        else
                            eventUsers = eventGroup1.getUserList();
                        for (EventUser eventUser1 : eventUsers) {
                            if (RoleID_List.equals(eventUser1.getRoleID_List())) {
                                eventUser = eventUser1;
                                break;
                            }
                        }
                        if (eventUser == null) {
                            toast("数据错误，无法进行修改，请重试！");
                            dismissProgressDialog();
                            return;
                        }
                        // For example, an available Amount1 of 800.50 with a request Amount of 200
                        // becomes 1000.50. The editor then counts the money this request already
                        // holds as usable.
                        ba.setAmount1(ba.getAmount1() + Amount);// 加回当前申请的金额

                        // The editor receives the refreshed tree, the matched objects, and the
                        // current amount and memo so it can pre-fill the form. It uses request
                        // code 2018, so a successful save also closes this screen through
                        // onActivityResult.
                        Intent intent = new Intent(BudgetaAjustmentInfoActivity.this, BudgetaAjustmentAddActivity.class);
                        intent.putExtra("BudgetaAjustment", ba);
                        intent.putExtra("KEY_ID", id);
                        intent.putExtra("KEY_EVENT_1", eventGroup1);
                        intent.putExtra("KEY_EVENT_2", eventGroup2);
                        intent.putExtra("KEY_USER", eventUser);
                        intent.putExtra("KEY_AMOUNT", Amount);
                        intent.putExtra("KEY_MEMO", Memo);
                        animStartActivityForResult(intent, 2018);
                    } else
                        toast(jObject.optString("msg", "数据加载失败，请重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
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
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    private void showRejectApplyDialog() {
        // Builds the reject-reason dialog. Emoji are filtered out of the reason and its length is
        // capped at 250 characters.
        final Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);

        final EditText memoEt = dialog.findViewById(R.id.memoEt);
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});

        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = memoEt.getText().toString().trim();
                // A blank reason, after trimming, blocks the submit and keeps the dialog open for
                // correction.
                if (TextUtils.isEmpty(remark)) {
                    toast("请输入驳回理由！");
                    return;
                }
                dialog.dismiss();
                // A reject is sent as status "20" with the trimmed reason as the memo.
                commitData("20", remark);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The back key closes the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shared by approve ("2") and reject ("20"). Each posts the audit call for this id with type
     * "33", and finishes with RESULT_OK on success.
     */
    public void commitData(String status, String memo) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Events_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", id);
        params.addBodyParameter("type", "33");
        // document_id, tel and code are always sent as empty strings.
        params.addBodyParameter("document_id", "");
        params.addBodyParameter("status", status);
        params.addBodyParameter("tel", "");
        params.addBodyParameter("code", "");
        // The memo parameter is only attached for a reject, so an approve never sends one.
        if ("20".equals(status))
            params.addBodyParameter("memo", memo);
        org.xutils.common.Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    String success = jObject.optString("success", "");
                    if ("1".equals(success)) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else
                        toast(jObject.optString("msg", "数据提交失败，请重试！"));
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
        });
        // As with revoke, the dialog takes the Cancelable, and every callback path dismisses it.
        showProgressDialog("正在提交数据...", null, cancelable);
    }
}
