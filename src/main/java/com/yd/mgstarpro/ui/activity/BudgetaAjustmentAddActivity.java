/*
 * Budget adjustment form. It keeps a three-step chain of first-level subject, second-level subject
 * and executor, where each pick clears the choices below it. In add mode, commonLoadData fetches a
 * BudgetaAjustment holding the subject tree, the user list and the budget figures. In edit mode,
 * all of these arrive as intent extras and nothing is fetched. setBudgetAjustment stores that
 * object, and the pickers and the commit limit check both read it. commitTvOnClick checks the
 * chain, the amount and the memo in turn, posts them, and ends with RESULT_OK so the opener
 * reloads.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.google.gson.Gson;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.BudgetaAjustment;
import com.yd.mgstarpro.beans.EventGroup1;
import com.yd.mgstarpro.beans.EventGroup2;
import com.yd.mgstarpro.beans.EventUser;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adds a budget adjustment (一级科目, 二级科目, 任务执行人, amount, memo), or edits one when opened from
 * BudgetaAjustmentInfoActivity with "BudgetaAjustment", KEY_ID, KEY_EVENT_1, KEY_EVENT_2, KEY_USER,
 * KEY_AMOUNT and KEY_MEMO. The amount may not exceed the available budget Amount1. Executors of a
 * category "3" subject come from the top-level user list, the others from the chosen subject.
 */
@ContentView(R.layout.activity_budgeta_ajustment_add)
public class BudgetaAjustmentAddActivity extends BaseActivity {

    @ViewInject(R.id.budgetaTv)
    private TextView budgetaTv;
    @ViewInject(R.id.dicEventsTv)
    private TextView dicEventsTv;
    @ViewInject(R.id.flowEventTv)
    private TextView flowEventTv;
    @ViewInject(R.id.eventUserTv)
    private TextView eventUserTv;
    @ViewInject(R.id.amountEt)
    private EditText amountEt;
    @ViewInject(R.id.memoEt)
    private EditText memoEt;

    /**
     * Stays null until data is loaded or passed in. The subject picker does nothing until it is
     * set, and the amount cap is skipped while it is null.
     */
    private BudgetaAjustment ba;
    /**
     * Only set in edit mode. Its presence is what makes commit send an id.
     */
    private String id;
    private EventGroup1 eventGroup1;
    private EventGroup2 eventGroup2;
    private EventUser eventUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks emoji and caps the memo at 250 characters.
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this), new InputFilter.LengthFilter(250)});
        Bundle extras = getIntent().getExtras();
        // Edit mode depends on the "BudgetaAjustment" extra alone. The other keys are then read as
        // if present, so callers must supply all of them.
        if (extras != null && extras.getParcelable("BudgetaAjustment") != null) {
            setTitle("修改预算调整");
            id = extras.getString("KEY_ID");
            eventGroup1 = extras.getParcelable("KEY_EVENT_1");
            eventGroup2 = extras.getParcelable("KEY_EVENT_2");
            eventUser = extras.getParcelable("KEY_USER");
            // The stored amount is shown in the same money format that commit sends back.
            amountEt.setText(AppUtil.getMoneyFormated(null, extras.getDouble("KEY_AMOUNT")));
            memoEt.setText(extras.getString("KEY_MEMO"));
            setBudgetAjustment((BudgetaAjustment) extras.getParcelable("BudgetaAjustment"));
            dicEventsTv.setText(eventGroup1.getDicEventsName());
            flowEventTv.setText(eventGroup2.getEventName());
            eventUserTv.setText(eventUser.getExecutorUser());
        } else {
            setTitle("添加预算调整");
            commonLoadData();
        }
    }

    private void setBudgetAjustment(BudgetaAjustment ba) {
        this.ba = ba;
        budgetaTv.setText("预算：");
        // Produces two lines, the total budget and the adjustable amount, each in the shared money
        // format.
        budgetaTv.append(AppUtil.getMoneyFormated(null, ba.getAmount()));
        budgetaTv.append("元\n可调整：");
        budgetaTv.append(AppUtil.getMoneyFormated(null, ba.getAmount1()));
        budgetaTv.append("元");
    }

    @Override
    public void commonLoadData() {
        // Also reached through BaseActivity's onRefreshDataToUi after a 2018 result.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustment_EventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    // Only a "success" of "1" counts. Any other value shows the server's msg, or a
                    // default message when msg is absent.
                    if ("1".equals(jObject.optString("success", ""))) {
                        setBudgetAjustment(new Gson().fromJson(jObject.getString("data"), BudgetaAjustment.class));
                    } else {
                        toast(jObject.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
                // Runs on both the success and the failure branch, so the dialog never stays up
                // after a reply.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Shown after post returns the Cancelable. Cancelling the dialog then stops the request
        // and leaves the page through BaseActivity's default handler.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    @Event(R.id.dicEventsTv)
    private void dicEventsTvOnClick(View view) {
        // Ignores taps until the subject tree has loaded.
        if (ba == null || ba.getEventsList() == null) {
            return;
        }
        AppUtil.showCommOptionsDialog(this, ba.getEventsList(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                EventGroup1 group1 = ba.getEventsList().get(options1);
                // Compared by reference, so picking the same subject again keeps the second-level
                // subject and executor already chosen.
                if (group1 != eventGroup1) {
                    // A new subject clears the second-level subject and the executor chosen under
                    // the old one.
                    eventGroup1 = group1;
                    eventGroup2 = null;
                    eventUser = null;
                    dicEventsTv.setText(group1.getDicEventsName());
                    flowEventTv.setText("");
                    eventUserTv.setText("");
                }
            }
        });
    }

    @Event(R.id.flowEventTv)
    private void flowEventTvOnClick(View view) {
        if (eventGroup1 == null) {
            toast("请选择一级科目！");
            return;
        }
        // A subject with no second-level list shows no picker and no message.
        if (eventGroup1.getFlowEventsList() == null) {
            return;
        }
        AppUtil.showCommOptionsDialog(this, eventGroup1.getFlowEventsList(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                EventGroup2 group2 = eventGroup1.getFlowEventsList().get(options1);
                // Changing the second-level subject drops the executor, because the executor list
                // can depend on its category.
                if (group2 != eventGroup2) {
                    eventGroup2 = group2;
                    eventUser = null;
                    flowEventTv.setText(group2.getEventName());
                    eventUserTv.setText("");
                }
            }
        });
    }

    @Event(R.id.eventUserTv)
    private void eventUserTvOnClick(View view) {
        if (eventGroup2 == null) {
            toast("请选择二级科目！");
            return;
        }
        // The executor list is read fresh on each tap, so changing the category can switch the
        // source list between taps.
        final ArrayList<EventUser> eventUsers = "3".equals(eventGroup2.getCategory()) ? ba.getUserList() : eventGroup1.getUserList();
        if (eventUsers == null) {
            return;
        }
        AppUtil.showCommOptionsDialog(this, eventUsers, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Picking an executor clears nothing, because it is the last step in the chain.
                eventUser = eventUsers.get(options1);
                eventUserTv.setText(eventUser.getExecutorUser());
            }
        });
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        if (eventGroup1 == null) {
            toast("请选择一级科目！");
            return;
        }
        if (eventGroup2 == null) {
            toast("请选择二级科目！");
            return;
        }
        if (eventUser == null) {
            toast("请选择任务执行人！");
            return;
        }
        double amount;
        try {
            // Text that is not a number falls to 0. For example, "abc" and an empty field both end
            // at the "enter a correct amount" message.
            amount = Double.parseDouble(amountEt.getText().toString().trim());
        } catch (Exception e) {
            amount = 0;
        }
        if (amount <= 0) {
            toast("请输入正确的金额！");
            return;
        }
        // Example: with Amount1 of 1000, an input of 1200 is refused and 1000 is accepted. When ba
        // is null no cap applies.
        if (ba != null && amount > ba.getAmount1()) {
            toast("金额不能超过可调整预算！");
            return;
        }
        String memo = memoEt.getText().toString().trim();
        if (TextUtils.isEmpty(memo)) {
            toast("请输入调整说明！");
            return;
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustmentAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Add requests carry no id, and edit requests send the id they were opened with.
        if (id != null) {
            params.addBodyParameter("id", id);
        }
        params.addBodyParameter("dic_events_id", eventGroup1.getDicEventsID());
        params.addBodyParameter("flow_event_id", eventGroup2.getFlowEventID());
        params.addBodyParameter("role_id_list", eventUser.getRoleID_List());
        // The parsed amount is formatted again before sending, so "12.5" is sent in the app's
        // money format.
        params.addBodyParameter("amount", AppUtil.getMoneyFormated(null, amount));
        params.addBodyParameter("memo", memo);
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    if ("1".equals(jObject.optString("success", ""))) {
                        toast("提交成功！");
                        // The result is set before finishing so the opener's onActivityResult sees
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jObject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
                // Also runs after a success that has already called animFinish.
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
