/*
 * Lets the user look up their own approval applications by order number and open the detail screen
 * that matches each result's group. Every edit in the search box clears the list, and once the
 * text reaches ten characters commonLoadData posts the number and fills applyItemList from the
 * server's "CommonItemList5" array. applyItemList is shared by the adapter, the row click handler
 * and the network callbacks, so each load reassigns it and hands it to the adapter before
 * notifying. A row tap dispatches on getGroup(); group "36" first asks the server for a display
 * type before choosing a screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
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

@ContentView(R.layout.activity_my_application)
public class MyApplicationActivity extends BaseActivity {
    /**
     * Bound to lv in onCreate; its rows are replaced through reflushData rather than by editing
     * applyItemList in place.
     */
    private LvAdapter lvAdapter;
    /**
     * Current result rows; click positions index into this list, so it has to be the same list the
     * adapter was last given.
     */
    private ArrayList<ApplyItem> applyItemList;
    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.enptyTipTv)
    private TextView enptyTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
        setTitle("我的申请");
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The empty tip appears as soon as editing starts; afterTextChanged hides it again
                // only when a search is actually sent.
                enptyTipTv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enptyTipTv.setVisibility(View.VISIBLE);
                // A fresh empty list is handed to the adapter on every change, so old rows
                // disappear at once; deleting one digit from a ten-digit number empties the list
                // without sending a request.
                applyItemList = new ArrayList<>();
                lvAdapter.reflushData(applyItemList);
                lvAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length threshold: "123456789" sends nothing, typing a tenth character sends
                // "1234567890", and each further keystroke on longer text sends a new request.
                if (s.toString().length() >= 10) {
                    enptyTipTv.setVisibility(View.GONE);
                    searchOrderNo(s.toString());
                }
            }
        });
        // Starts empty; the adapter created next shows nothing until a search succeeds.
        applyItemList = new ArrayList<>();
        lvAdapter = new LvAdapter(this, applyItemList);
        lv.setAdapter(lvAdapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long RowID) {
                // Groups not matched by any case are ignored, so tapping such a row does nothing.
                switch (applyItemList.get(position).getGroup()) {
                    case "1":
                    case "9":
                        Intent intent = new Intent(MyApplicationActivity.this, EvectionApplyInfoActivity.class);
                        intent.putExtra("ApplyItem", applyItemList.get(position));
                        // The "" + prefix turns getIsEdit() into a string whatever its type, so
                        // the target receives, for example, "1" for an editable item.
                        intent.putExtra("status", "" + applyItemList.get(position).getIsEdit());
                        animStartActivityForResult(intent, 2018);
                        break;
                    case "2":
                    case "10":
                        Intent intent2 = new Intent(MyApplicationActivity.this, EvectionReimbursementApprovalActivity.class);
                        intent2.putExtra("ID", applyItemList.get(position).getID());
                        intent2.putExtra("status", "" + applyItemList.get(position).getIsEdit());
                        // Groups "2" and "10" share one approval screen, so the group is passed
                        // along to let it tell them apart.
                        intent2.putExtra("Group", applyItemList.get(position).getGroup());
                        animStartActivityForResult(intent2, 2018);
                        break;
                    case "3": {
                        Intent intent3 = new Intent(MyApplicationActivity.this, ChapterApplyCheckingActivity.class);
                        intent3.putExtra("ID", applyItemList.get(position).getID());
                        intent3.putExtra("status", "" + applyItemList.get(position).getIsEdit());
                        animStartActivityForResult(intent3, 2018);
                        break;
                    }
                    case "4": {
                        Intent intent4 = new Intent(MyApplicationActivity.this, PersonalLoanApplyCheckingActivity.class);
                        intent4.putExtra("ID", applyItemList.get(position).getID());
                        intent4.putExtra("status", "" + applyItemList.get(position).getIsEdit());
                        animStartActivityForResult(intent4, 2018);
                        break;
                    }
                    case "5": {
                        Intent intent4 = new Intent(MyApplicationActivity.this, CityInsideTrafficCheckActivity.class);
                        intent4.putExtra("ID", applyItemList.get(position).getID());
                        intent4.putExtra("status", "" + applyItemList.get(position).getIsEdit());
                        animStartActivityForResult(intent4, 2018);
                        break;
                    }
                    case "30": {
                        Intent mIntent = new Intent(MyApplicationActivity.this, CommonEventApplyInfoActivity.class);
                        // KEY_TYPE_FLAG is only added when IsEdit is "1"; otherwise the extra is
                        // absent and the target falls back on its own default.
                        if ("1".equals("" + applyItemList.get(position).getIsEdit()))
                            mIntent.putExtra("KEY_TYPE_FLAG", 875);
                        mIntent.putExtra("KEY_EVENT_ID", applyItemList.get(position).getID());
                        mIntent.putExtra("KEY_GROUP", applyItemList.get(position).getGroup());
                        mIntent.putExtra("KEY_EVENT_NAME", applyItemList.get(position).getType());
                        animStartActivityForResult(mIntent, 2018);
                        break;
                    }
                    case "31": {
                        // Group "31" splits on EventID: "0" opens the expense info screen, while
                        // any other value, including null (since "0".equals(null) is false), opens
                        // the reimbursement info screen.
                        if ("0".equals(applyItemList.get(position).getEventID())) {
                            Intent mIntent = new Intent(MyApplicationActivity.this, CommonEventExpenseInfoActivity.class);
                            if ("1".equals("" + applyItemList.get(position).getIsEdit()))
                                mIntent.putExtra("KEY_TYPE_FLAG", 875);
                            mIntent.putExtra("KEY_EVENT_ID", applyItemList.get(position).getID());
                            mIntent.putExtra("KEY_GROUP", applyItemList.get(position).getGroup());
                            mIntent.putExtra("KEY_EVENT_NAME", applyItemList.get(position).getType());
                            animStartActivityForResult(mIntent, 2018);
                        } else {
                            Intent mIntent = new Intent(MyApplicationActivity.this, CommonEventReimInfoActivity.class);
                            if ("1".equals("" + applyItemList.get(position).getIsEdit()))
                                mIntent.putExtra("KEY_TYPE_FLAG", 875);
                            mIntent.putExtra("KEY_EVENT_ID", applyItemList.get(position).getID());
                            mIntent.putExtra("KEY_GROUP", applyItemList.get(position).getGroup());
                            mIntent.putExtra("KEY_EVENT_NAME", applyItemList.get(position).getType());
                            animStartActivityForResult(mIntent, 2018);
                        }
                        break;
                    }
                    case "36":
                        // Group "36" cannot be routed from the row alone, so the display type is
                        // fetched from the server first.
                        getInfoAboutEvent34(applyItemList.get(position));
                        break;
                }
            }
        });
    }

    /**
     * Fetches merge info for the item and opens the screen matching its EventDisplayType; a
     * non-empty InitiateRole marks the item as a new point event, which selects the other endpoint
     * and is forwarded to the opened screen.
     */
    private void getInfoAboutEvent34(final ApplyItem item) {
        int isNewPointEvent;
        if (!TextUtils.isEmpty(item.getInitiateRole()))
            isNewPointEvent = 1;
        else
            isNewPointEvent = 0;
        RequestParams params = new RequestParams(isNewPointEvent == 1
                ? "https://api.example/API_Star/Work_PointEventsMergeInfo.aspx?"
                : "https://api.example/API_Star/Work_EventsMergeInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.getID());
        // The group is sent as 0 whatever the item's own group is.
        params.addBodyParameter("group", 0);
        // The Cancelable returned here is handed to the progress dialog at the end of this method,
        // tying the dialog to this request.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {


            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing "success" field reads as "" and so counts as failure, showing the
                    // server's msg or the default text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        // getString throws JSONException when "data" is absent, which lands in the
                        // catch below.
                        Bean_WorkEventsMergeInfo workEventsMergeInfo = gson.fromJson(jsonObject.getString("data"), Bean_WorkEventsMergeInfo.class);
                        // Display type 3 goes through startNowActivity, 1 opens the apply info
                        // screen and 2 opens the expense screen; any other value opens nothing,
                        // but the dialog is still dismissed below.
                        if (workEventsMergeInfo.EventDisplayType == 3) {
                            CommonEventApplyInfoActivity.startNowActivity(MyApplicationActivity.this, null, item.getID(), item.getGroup(), "0"
                                    , item.getType(), null
                                    , "TRUE", "1".equals("" + item.getIsEdit()) ? 875 : 0
                                    , 0, "TRUE", false, isNewPointEvent);
                        } else if (workEventsMergeInfo.EventDisplayType == 1) {
                            Intent mIntent = new Intent(MyApplicationActivity.this, CommonEventApplyInfoActivity.class);
                            if ("1".equals("" + item.getIsEdit()))
                                mIntent.putExtra("KEY_TYPE_FLAG", 875);
                            mIntent.putExtra("KEY_EVENT_ID", item.getID());
                            mIntent.putExtra("KEY_GROUP", item.getGroup());
                            mIntent.putExtra("KEY_EVENT_NAME", item.getType());
                            mIntent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                            animStartActivityForResult(mIntent, 2018);
                        } else if (workEventsMergeInfo.EventDisplayType == 2) {
                            Intent mIntent = new Intent(MyApplicationActivity.this, CommonEventExpenseInfoActivity.class);
                            if ("1".equals("" + item.getIsEdit()))
                                mIntent.putExtra("KEY_TYPE_FLAG", 875);
                            mIntent.putExtra("KEY_EVENT_ID", item.getID());
                            mIntent.putExtra("KEY_GROUP", item.getGroup());
                            mIntent.putExtra("KEY_EVENT_NAME", item.getType());
                            mIntent.putExtra("KEY_IS_NEW_POINT_EVENT", isNewPointEvent);
                            animStartActivityForResult(mIntent, 2018);
                        }
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the parsed and the JSONException paths; onError dismisses the
                // dialog on its own.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network failure only shows a message and closes the dialog; no screen is opened.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", throwable);
            }
        });
        // Shown after the request has started; the callbacks above are what dismiss it.
        showProgressDialog("正在加载数据...", null, cancelable);
    }


    private void searchOrderNo(String string) {
        // The keyboard is hidden before loading so the result list is not covered.
        AppUtil.hideSoftInput(this, searchEt);
        commonLoadData(string);
    }

    @ResId(R.layout.listview_my_application_activity)
    private class LvAdapter extends BaseListViewAdapter<ApplyItem> {

        public LvAdapter(Context context, List<ApplyItem> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, ApplyItem item, int position) {
            TextView applyDateTv = holder.getView(R.id.applyDateTv);
            TextView applyPerTv = holder.getView(R.id.applyPerTv);
            TextView applyCompanyTv = holder.getView(R.id.applyCompanyTv);
            TextView applyEventTv = holder.getView(R.id.applyEventTv);
            TextView moneyTv = holder.getView(R.id.moneyTv);
            TextView oderNoTv = holder.getView(R.id.orderNO);
            moneyTv.setVisibility(View.GONE);
            applyDateTv.setText("申请时间：");
            // AddTime is turned into a string and parsed as a long, so it must be all digits
            // (Long.parseLong throws otherwise); the value is formatted as a Unix time in
            // yyyy/MM/dd.
            applyDateTv.append(AppUtil.getUnixTimeToString(Long.parseLong(String.valueOf(item.getAddTime())), "yyyy/MM/dd"));
            applyPerTv.setText("申请人：");
            String applyPer = item.getTrueName();
            // An empty or null name is shown as a single space after the label.
            applyPerTv.append(TextUtils.isEmpty(applyPer) ? " " : applyPer);
            applyCompanyTv.setText("申请公司：");
            String applyCompany = item.getCompanyName();
            applyCompanyTv.append(TextUtils.isEmpty(applyCompany) ? " " : applyCompany);
            applyEventTv.setText(item.getType());
            oderNoTv.setText("单号：" + item.getOrderNO());
            // Stays null unless Amount is non-empty; Amount "120" gives "金额：120元" and makes the
            // line visible.
            String moneyStr = null;
            if (!TextUtils.isEmpty(item.getAmount())) {
                moneyStr = "金额：" + item.getAmount() + "元";
            }
            if (!TextUtils.isEmpty(moneyStr)) {
                moneyTv.setText(moneyStr);
                moneyTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts the order number and fills the list from the response, dropping any response whose
     * number no longer matches the search box.
     */
    public void commonLoadData(String orderNo) {
        applyItemList = new ArrayList<>();
        // The field is reset before the request; the adapter is only handed a new list in the
        // success branch below.
        lvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_FlowApply_HistoryList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("order_no", orderNo);
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                // Stale-response guard: if "1234567890" is sent and the user then types
                // "12345678901", the first response no longer matches the box text and is
                // discarded, so only the latest search fills the list.
                if (!orderNo.equals(searchEt.getText().toString())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        // The TypeToken keeps the element type, so Gson builds ApplyItem objects
                        // rather than generic maps.
                        Type type = new TypeToken<ArrayList<ApplyItem>>() {
                        }.getType();
                        ArrayList<ApplyItem> applyItems = gson.fromJson(jsonObject1.getString("CommonItemList5"), type);
                        applyItemList = applyItems;
                        lvAdapter.reflushData(applyItemList);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // Parse errors only show a message; the list stays as it was reset above.
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Network errors only show a message, leaving the list empty.
                toast("数据加载失败，请检查您的网络连接是否正常！");
            }
        });
    }
}
