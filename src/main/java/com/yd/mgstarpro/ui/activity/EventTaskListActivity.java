/*
 * Lists the budget adjustments returned for the logged-in user's token and, when one is tapped,
 * fetches the event attributes of its flow event and opens EventCommonAddActivity with them.
 * commonLoadData clears baiList, posts the list request, and its callback refills the same list
 * that LvAdapter draws, so the list and the adapter share one backing ArrayList. loadEventInfo
 * starts its request first and then shows a progress dialog holding the request's Cancelable, and
 * both of its callbacks dismiss that dialog. A RESULT_OK return under request code 2018 reloads
 * the list and also sets RESULT_OK for the screen that opened this one.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.BudgetaAjustmentItem;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 事件任务: the budget adjustments the user is the executor of. Opening one starts its event form
 * (EventCommonAddActivity) with the adjustment's ID as BudgetAdjustmentID.
 */
@ContentView(R.layout.activity_event_task_list)
public class EventTaskListActivity extends BaseActivity {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Backing list of lvAdapter; it is cleared and refilled in place and never replaced, so the
     * adapter built in onCreate always reads the current items.
     */
    private ArrayList<BudgetaAjustmentItem> baiList = new ArrayList<>();
    private LvAdapter lvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("事件任务");
        lv.setAdapter(lvAdapter = new LvAdapter(baiList));
        // No header view is added to lv, so position indexes baiList directly.
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long tag) {
                loadEventInfo(baiList.get(position));
            }
        });
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Posted so the first load runs after srl is attached and laid out, where the refreshing
        // indicator that commonLoadData turns on can be drawn.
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
        // The list is emptied before the request is sent, so if the request fails or the server
        // rejects it the screen stays empty and only a toast explains why.
        baiList.clear();
        lvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_BudgetaAjustmentList_ExecutorUser.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jObject = new JSONObject(result);
                    // The success flag is compared as a string; a missing flag reads as "" and
                    // falls to the else branch, which shows the server's msg or the default text.
                    if ("1".equals(jObject.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<BudgetaAjustmentItem>>() {
                        }.getType();
                        ArrayList<BudgetaAjustmentItem> list = new Gson().fromJson(jObject.getString("data"), type);
                        baiList.addAll(list);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Placed after the try/catch so the indicator stops both on success and on a parse
                // failure.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // Only the indicator is stopped here; all other handling of an invalid login is
                // left to StringCallback.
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

    /**
     * Fetches the task's event attributes as FlowPathApplyActivity does for a listed event, then
     * opens the event form for this task.
     */
    private void loadEventInfo(final BudgetaAjustmentItem bai) {
        RequestParams params = new RequestParams("https://server.example/api/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Keyed by the item's flow event ID; type "3" here matches the "Type" extra put on the
        // form below.
        params.addBodyParameter("flow_event_id", bai.getFlowEventID());
        params.addBodyParameter("type", "3");
        params.addBodyParameter("point_events", 2);
        // The request is started first so its Cancelable can be handed to the progress dialog
        // shown at the end of this method; the callbacks run later and dismiss it.
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                // Dismissed before parsing, so the dialog closes for server rejections and parse
                // failures as well.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        EventTypeInfo eti = new Gson().fromJson(jsonObject.getString("data"), EventTypeInfo.class);
                        eti.setFlowEventID(bai.getFlowEventID());
                        // Joins the item's subject name and the fetched event name, e.g. "A" and
                        // "B" give "A-B".
                        eti.setFlowEventNameAll(bai.getDicEventsName() + "-" + eti.getEventName());
                        // Without a flow document list the form cannot be opened, so a toast is
                        // shown instead.
                        if (null != eti.getFlowDocumentList()) {
                            Intent intent = new Intent(EventTaskListActivity.this, EventCommonAddActivity.class);
                            intent.putExtra("EventTypeInfo", eti);
                            intent.putExtra("Type", "3");
                            // Passing the adjustment's ID ties the event started in the form to
                            // this task.
                            intent.putExtra(EventCommonAddActivity.KEY_BUDGET_ADJUSTMENT_ID, bai.getID());
                            // 2018 must match the check in onActivityResult, which reloads the
                            // list.
                            animStartActivityForResult(intent, 2018);
                        } else {
                            toast("该科目事件流程配置有问题，无法发起事件流程！");
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("onSuccess", e);
                }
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the form reloads the list and reports RESULT_OK to the
        // screen that opened this one.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK);
            commonLoadData();
        }
    }

    @ResId(R.layout.listview_budgeta_ajustment_item)
    private class LvAdapter extends BaseListViewAdapter<BudgetaAjustmentItem> {

        public LvAdapter(List<BudgetaAjustmentItem> mDatas) {
            super(EventTaskListActivity.this, mDatas);
        }

        @Override
        public void convert(BaseViewHolder holder, BudgetaAjustmentItem data, int position) {
            TextView applyDateTv = (TextView) holder.getView(R.id.applyDateTv);
            TextView eventNameTv = (TextView) holder.getView(R.id.eventNameTv);
            TextView amountTv = (TextView) holder.getView(R.id.amountTv);
            TextView eventUserTv = (TextView) holder.getView(R.id.eventUserTv);
            // Each label is set with setText before its value is appended, which replaces the old
            // text of a reused row view, so values never pile up.
            applyDateTv.setText("发起时间：");
            applyDateTv.append(AppUtil.getUnixTimeToString(data.getAddTime(), "yyyy/MM/dd HH:mm"));
            eventNameTv.setText("科目：");
            eventNameTv.append(data.getDicEventsName());
            eventNameTv.append("-");
            eventNameTv.append(data.getFlowEventName());
            amountTv.setText("金额：");
            // The amount is formatted and then followed by the 元 unit.
            amountTv.append(AppUtil.getMoneyFormated(null, data.getAmount()));
            amountTv.append("元");
            eventUserTv.setText("事件执行人：");
            eventUserTv.append(data.getExecutorUser());
        }
    }
}
