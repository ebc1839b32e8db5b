/*
 * Shows a searchable, paged history of application orders and lets the user open one to bind a
 * point to it. A pull-to-refresh or search resets the page counter and list, then commonLoadData
 * posts the page number and order-number filter and appends the parsed rows to the list the
 * adapter shares. Load-more reuses the filter text saved at the last refresh, so every page of one
 * list is fetched with the same filter. Tapping a row opens a detail screen chosen from its
 * EventGroup; group 36 first asks the server how the event is displayed. Closing a detail screen
 * with RESULT_OK under request code 2018 reloads the list from page one.
 */
package com.yd.mgstarpro.ui.modular.event_point.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Bean_WorkEventsMergeInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.CommonEventApplyInfoActivity;
import com.yd.mgstarpro.ui.activity.CommonEventExpenseInfoActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_event_bind_point_record)
public class EventBindPointRecordActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchIconTv)
    private TextView searchIconTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    /**
     * Wraps the same eventInfos list object, so every change to eventInfos must be followed by a
     * notify call before the RecyclerView sees it.
     */
    private RvAdapter rvAdapter;
    /**
     * Next page to request. It is set to 1 on refresh and moves up only when a request returns at
     * least one row.
     */
    private int page;
    private List<EventInfo> eventInfos;
    /**
     * Filter text captured at the last refresh; load-more writes it back into the search box
     * because commonLoadData reads the filter from that box.
     */
    private String searchStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so unless a later call replaces it, the calling screen
        // receives RESULT_OK when this one closes.
        setResult(Activity.RESULT_OK);
        setTitle("申请单绑定驻点历史记录");
        init();
    }

    private void init() {

        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));

        eventInfos = new ArrayList<>();

        rvAdapter = new RvAdapter(eventInfos);
        rv.setAdapter(rvAdapter);

        // Routes by EventGroup: 30 opens the apply-info screen, 31 the expense-info screen, 36
        // goes through a server lookup, and any other group only shows a toast. All three screens
        // are started with request code 2018, which onActivityResult watches.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {

                // position indexes eventInfos directly, which holds because the adapter was built
                // on this same list.
                EventInfo item = eventInfos.get(position);

                if (item.EventGroup == 30) {

                    Intent intent = new Intent(EventBindPointRecordActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra("KEY_TYPE_FLAG", 879);
                    intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                    intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                    intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                    animStartActivityForResult(intent, 2018);

                } else if (item.EventGroup == 31) {

                    Intent intent = new Intent(EventBindPointRecordActivity.this, CommonEventExpenseInfoActivity.class);
                    intent.putExtra("KEY_TYPE_FLAG", 879);
                    intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                    intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                    intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                    animStartActivityForResult(intent, 2018);

                } else if (item.EventGroup == 36) {
                    getInfoAboutEvent34(item);
                } else {
                    toast("该事件暂不支持绑定驻点！");
                }
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The search icon is shown only while the box is empty.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    searchIconTv.setVisibility(View.INVISIBLE);
                else
                    searchIconTv.setVisibility(View.VISIBLE);
            }
        });

        // Only the keyboard's search action is consumed: it hides the keyboard and triggers a
        // refresh, which then reads the box text in onRefresh; any other action returns false and
        // keeps its default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(EventBindPointRecordActivity.this, searchEt);
                srl.autoRefresh();
                return true;
            }
            return false;
        });

        // Starts the first load; autoRefresh leads to onRefresh, which sets page to 1 before
        // anything is fetched.
        srl.autoRefresh();
    }

    /**
     * Fetches the merged-event info for a group-36 row and picks a screen from EventDisplayType: 3
     * opens the apply-info screen with the FinishNow and KEY_IS_MERGE flags, 1 opens it without
     * them, and 2 opens the expense-info screen. Any other value opens nothing.
     */
    private void getInfoAboutEvent34(EventInfo item) {
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_EventsMergeInfo.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("events_id", item.ID);
        // group is sent as 0 here, not the row's EventGroup.
        requestParams.addBodyParameter("group", 0);

        // The request handle is passed to the progress dialog together with the message.
        showProgressDialog("正在加载数据...", null, x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    // A success field equal to "1" marks a good reply; anything else, including a
                    // missing field, shows the server's msg or a default message.
                    if ("1".equals(resultObj.optString("success", ""))) {
                        Bean_WorkEventsMergeInfo info = new Gson().fromJson(resultObj.getString("data"), Bean_WorkEventsMergeInfo.class);
                        if (info.EventDisplayType == 3) {

                            Intent intent = new Intent(EventBindPointRecordActivity.this, CommonEventApplyInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 879);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            intent.putExtra("FinishNow", "TRUE");
                            intent.putExtra("KEY_IS_MERGE", "TRUE");
                            animStartActivityForResult(intent, 2018);

                        } else if (info.EventDisplayType == 1) {
                            Intent intent = new Intent(EventBindPointRecordActivity.this, CommonEventApplyInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 879);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            animStartActivityForResult(intent, 2018);

                        } else if (info.EventDisplayType == 2) {
                            Intent intent = new Intent(EventBindPointRecordActivity.this, CommonEventExpenseInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 879);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            animStartActivityForResult(intent, 2018);

                        }

                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both the success and the parse-failure path, so the dialog closes
                // either way.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // If the user edited the box without searching, the text is put back to the filter of the
        // current list, so the next page does not mix two filters.
        if (!searchEt.getText().toString().equals(searchStr)) {
            searchEt.setText(searchStr);
            searchEt.setSelection(searchEt.length());
        }
        commonLoadData();
    }

    /**
     * Clears the list and redraws it before the request goes out, so the old rows vanish at once
     * and stay gone if the request fails.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        searchStr = searchEt.getText().toString();
        page = 1;
        eventInfos.clear();
        rvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Sends the current page and the trimmed box text as order_no. Each of the three callback
        // paths finishes both the refresh and the load-more spinner, since this one method serves
        // both gestures.
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Work_EventPointRelationList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("page", page);
        requestParams.addBodyParameter("order_no", searchEt.getText().toString().trim());
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultObj = new JSONObject(result);
                    if ("1".equals(resultObj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<EventInfo>>() {
                        }.getType();
                        List<EventInfo> data = gson.fromJson(resultObj.getString("data"), type);
                        // Example: after a refresh page is 1; a reply with 10 rows appends them
                        // and makes page 2, so the next load-more asks for page 2. An empty reply
                        // leaves page as it is.
                        if (data.size() > 0) {
                            page++;

                            eventInfos.addAll(data);
                            rvAdapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows no toast; only an empty later page reports
                            // that nothing more is left.
                            if (page != 1)
                                toast("没有更多数据啦");
                        }
                    } else {
                        toast(resultObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    private class RvAdapter extends BaseQuickAdapter<EventInfo, BaseViewHolder> {

        public RvAdapter(List<EventInfo> data) {
            super(R.layout.rv_event_bind_point_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, EventInfo item) {
            // Amount arrives as a string and is passed to formatDouble; AddTime is a Unix time
            // shown as a year/month/day date.
            viewHolder.setText(R.id.orderNOTv, "单号：" + item.OrderNO);
            viewHolder.setText(R.id.moneyTv, "金额：" + AppUtil.formatDouble(item.Amount) + "元");
            viewHolder.setText(R.id.timeTv, "申请时间：" + AppUtil.getUnixTimeToString(item.AddTime, "yyyy/MM/dd"));
            viewHolder.setText(R.id.trueNameTv, "申请人：" + item.TrueName);
            viewHolder.setText(R.id.companyTv, "申请公司：" + item.CompanyName);
            viewHolder.setText(R.id.eventNameTv, "申请事件：" + item.Dickey + "-" + item.FlowEventName);
            viewHolder.setText(R.id.eventMemoTv, "申请理由：" + item.Memo);
        }
    }

    /**
     * Gson fills these fields by matching their names to the keys in the reply's data array, so
     * renaming a field stops it from being filled.
     */
    private static class EventInfo {

        long ID;
        String OrderNO;
        String Amount;
        int EventGroup;
        long AddTime;
        String Memo;
        String TrueName;
        String CompanyName;
        String Dickey;
        String FlowEventName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A detail screen closed with RESULT_OK reloads the list from page one; any other result
        // goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }
}
