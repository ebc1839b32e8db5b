/*
 * Shows the application forms that still need a stationed point bound, loaded page by page from
 * the server and filterable by order number, and opens a detail screen when a row is tapped. A
 * refresh resets the page counter, the list and the pending count, then commonLoadData posts the
 * token, page and trimmed search text. Each non-empty reply appends its rows and advances the
 * page, and load-more reuses the same method for the next page. Taps are routed by EventGroup, and
 * group 36 needs a server lookup before a screen can be chosen. Any screen started with request
 * code 2018 that returns RESULT_OK triggers a fresh refresh.
 */
package com.yd.mgstarpro.ui.modular.event_point.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_event_bind_point_list)
public class EventBindPointListActivity extends BaseActivity
        implements OnRefreshLoadMoreListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    //datas
    private List<EventInfo> eventInfos;
    /**
     * The adapter is built on eventInfos itself, so changes to that list appear once
     * notifyDataSetChanged is called.
     */
    private RvAdapter rvAdapter;
    /**
     * Next page to request: onRefresh sets it to 1 and each non-empty reply increments it, so
     * after two loaded pages it holds 3.
     */
    private int page;
    /**
     * Search text captured at the last refresh, so that load-more keeps requesting with the same
     * filter as the rows already shown.
     */
    private String searchStr;

    //content
    @ViewInject(R.id.unBindNumTv)
    private TextView unBindNumTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.searchIconTv)
    private TextView searchIconTv;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set to OK before anything else, so the caller receives RESULT_OK however
        // this screen is closed.
        setResult(RESULT_OK);

        setTitle("申请单绑定驻点");
        setToolsTvEnabled(true);
        setToolsTvText("历史记录");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                // The history screen uses the same request code 2018 as the detail screens, so
                // returning from it with OK also reloads this list.
                animStartActivityForResult(new Intent(EventBindPointListActivity.this, EventBindPointRecordActivity.class), 2018);
            }
        });

        init();
    }

    private void init() {
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        eventInfos = new ArrayList<>();
        rvAdapter = new RvAdapter(eventInfos);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position, long id) {
                EventInfo item = eventInfos.get(position);
                // Groups 30 and 31 open the apply and expense detail screens directly, each with
                // type flag 878 and the ID and group passed as strings; group 36 must first ask
                // the server which screen fits; any other group only shows a toast.
                if (item.EventGroup == 30) {
                    Intent intent = new Intent(EventBindPointListActivity.this, CommonEventApplyInfoActivity.class);
                    intent.putExtra("KEY_TYPE_FLAG", 878);
                    intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                    intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                    intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                    animStartActivityForResult(intent, 2018);
                } else if (item.EventGroup == 31) {
                    Intent intent = new Intent(EventBindPointListActivity.this, CommonEventExpenseInfoActivity.class);
                    intent.putExtra("KEY_TYPE_FLAG", 878);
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

            @Override
            public void afterTextChanged(Editable s) {
                // The search icon acts as a placeholder: it is hidden as soon as the box holds
                // text and shown again once the box is empty.
                if (s.length() > 0) {
                    searchIconTv.setVisibility(View.INVISIBLE);
                } else {
                    searchIconTv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only the keyboard's search action starts a refresh and returning true consumes it; other
        // actions return false and are left to the default handling.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(this, searchEt);
                srl.autoRefresh();
                return true;
            }
            return false;
        });

        // The first load goes through autoRefresh, so it runs onRefresh with page 1 and shows the
        // header animation.
        srl.autoRefresh();
    }


    private void setUnBindNumText(int num) {
        // Locale.US keeps the digits plain ASCII whatever the device locale; for example, 5 yields
        // "有 5 份申请单需要绑定驻点".
        unBindNumTv.setText(String.format(Locale.US, "有 %d 份申请单需要绑定驻点", num));
    }


    /**
     * Fetches merge info for a group-36 event with group 0, then picks a screen by
     * EventDisplayType: 3 opens the apply screen with FinishNow and KEY_IS_MERGE set to "TRUE", 1
     * opens the apply screen without them, and 2 opens the expense screen. Any other display type
     * opens nothing.
     */
    private void getInfoAboutEvent34(EventInfo item) {
        String url = "https://api.example/API_Star/Work_EventsMergeInfo.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("events_id", item.ID);
        params.addBodyParameter("group", 0);

        // The Cancelable is kept so that the progress dialog shown below can cancel this request.
        final Cancelable d = x.http().get(params, new StringCallback(EventBindPointListActivity.this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject allData = new JSONObject(result);
                    // success is compared as the string "1"; a missing key gives "", which counts
                    // as a failure and shows the server's msg or a default message.
                    if ("1".equals(allData.optString("success", ""))) {
                        Gson gson = new Gson();
                        Bean_WorkEventsMergeInfo workEventsMergeInfo = gson.fromJson(allData.getString("data"), Bean_WorkEventsMergeInfo.class);
                        if (workEventsMergeInfo.EventDisplayType == 3) {
                            Intent intent = new Intent(EventBindPointListActivity.this, CommonEventApplyInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 878);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            intent.putExtra("FinishNow", "TRUE");
                            intent.putExtra("KEY_IS_MERGE", "TRUE");
                            animStartActivityForResult(intent, 2018);
                        } else if (workEventsMergeInfo.EventDisplayType == 1) {
                            Intent intent = new Intent(EventBindPointListActivity.this, CommonEventApplyInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 878);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            animStartActivityForResult(intent, 2018);
                        } else if (workEventsMergeInfo.EventDisplayType == 2) {
                            Intent intent = new Intent(EventBindPointListActivity.this, CommonEventExpenseInfoActivity.class);
                            intent.putExtra("KEY_TYPE_FLAG", 878);
                            intent.putExtra("KEY_EVENT_ID", String.valueOf(item.ID));
                            intent.putExtra("KEY_GROUP", String.valueOf(item.EventGroup));
                            intent.putExtra("KEY_EVENT_NAME", item.FlowEventName);
                            animStartActivityForResult(intent, 2018);
                        }
                    } else
                        toast(allData.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both a normal reply and a JSON parse failure, so the dialog is
                // closed in either case; onError closes it separately.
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
        });
        // The dialog is shown only after the request starts, because it needs the Cancelable d
        // returned by get.
        showProgressDialog("正在加载数据...", null, d);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // If the box was edited since the last refresh without pressing search, the box is put
        // back to searchStr before loading, because commonLoadData reads the filter from the box;
        // this keeps the appended page on the same filter as the rows already shown.
        if (!searchEt.getText().toString().equals(searchStr)) {//当前数据不是最新的数据
            searchEt.setText(searchStr);
            searchEt.setSelection(searchEt.length());
        }
        // page is not reset here, so this fetches the page after the last non-empty one.
        commonLoadData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The filter is saved, then the count, page and list are reset and the adapter is notified
        // before the request goes out, so stale rows disappear at once.
        searchStr = searchEt.getText().toString();
        setUnBindNumText(0);
        page = 1;
        eventInfos.clear();
        rvAdapter.notifyDataSetChanged();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        String url = "https://api.example/API_Star/Work_EventPointUnRelationList.aspx?";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("page", page);
        params.addBodyParameter("order_no", searchEt.getText().toString().trim());

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject allData = new JSONObject(result);
                    if ("1".equals(allData.optString("success", ""))) {
                        JSONObject dataOBJ = allData.getJSONObject("data");
                        // UnRelationCount is the total the server reports, not the number of rows
                        // loaded so far.
                        setUnBindNumText(dataOBJ.getInt("UnRelationCount"));
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<EventInfo>>() {
                        }.getType();
                        List<EventInfo> tempList = gson.fromJson(dataOBJ.getString("EventsInfos"), type);
                        // On an empty page, page stays as it is; the toast says "no more data"
                        // when page is past 1 and "no data" when the very first page is empty.
                        if (tempList.size() > 0) {
                            page++;
                            eventInfos.addAll(tempList);
                            rvAdapter.notifyDataSetChanged();
                        } else if (page != 1) {
                            toast("没有更多数据啦");
                        } else {
                            toast("没有数据");
                        }
                    } else
                        toast(allData.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both finish calls run whichever gesture started the load, so any running refresh
                // or load-more animation stops.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // The indicators are stopped here as well, so a rejected token does not leave the
                // spinner running.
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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2018 with RESULT_OK triggers a reload; every other result is passed to
        // the superclass.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //    ---------------------------------------------------------------------------------------------------------
//    -------------------------------------------------model class-----------------------------------------------
//    ---------------------------------------------------------------------------------------------------------
    private static class EventInfo {
        /**
         * Gson fills these fields from the server's EventsInfos JSON by exact field name, so
         * renaming a field breaks parsing of that value.
         */
        private long ID;
        private int EventGroup;
        private String OrderNO;
        /**
         * Read as a Unix timestamp by AppUtil.getUnixTimeToString and shown with the yyyy/MM/dd
         * pattern.
         */
        private long AddTime;
        private String Amount;
        private String TrueName;
        private String CompanyName;
        private String Dickey;
        private String FlowEventName;
        private String Memo;
    }

    /**
     * Binds each EventInfo to a rv_event_bind_point_list row, prefixing every value with its
     * Chinese label.
     */
    private class RvAdapter extends BaseQuickAdapter<EventInfo, BaseViewHolder> {

        public RvAdapter(@Nullable List<EventInfo> data) {
            super(R.layout.rv_event_bind_point_list, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, EventInfo item) {
            helper.setText(R.id.orderNOTv, "单号：" + item.OrderNO);

            // Amount is kept as a string and passed through AppUtil.formatDouble before the yuan
            // suffix is added.
            helper.setText(R.id.moneyTv, "金额：" + AppUtil.formatDouble(item.Amount) + "元");
            helper.setText(R.id.timeTv, "申请时间：" + AppUtil.getUnixTimeToString(item.AddTime, "yyyy/MM/dd"));

            helper.setText(R.id.trueNameTv, "申请人：" + item.TrueName);
            helper.setText(R.id.companyTv, "申请公司：" + item.CompanyName);

            // The event text joins Dickey and FlowEventName with a hyphen; a null field appears as
            // the text "null".
            helper.setText(R.id.eventNameTv, "申请事件：" + (item.Dickey + "-" + item.FlowEventName));
            helper.setText(R.id.eventMemoTv, "申请理由：" + item.Memo);
        }
    }

}
