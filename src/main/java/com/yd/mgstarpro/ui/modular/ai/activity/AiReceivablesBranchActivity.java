/*
 * Shows one company's receivables for a chosen month: a summary header (total, stock,
 * current-month and bond amounts) and a paged list of its stores that can be searched by name. A
 * pull-to-refresh, a month change or a return from a store screen runs commonLoadData, which
 * fetches the summary and, on success, resets paging and calls loadPointData(false) to fetch the
 * first page of stores. The refresh indicator and date picker are released only when that second
 * request finishes, so the two requests always run in sequence. Searching calls
 * loadPointData(true) directly, behind a cancelable progress dialog instead of the refresh
 * indicator.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Describe ：应收款-门店
 */
@ContentView(R.layout.activity_ai_receivables_branch)
public class AiReceivablesBranchActivity extends BaseActivity implements OnRefreshLoadMoreListener,
        SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.yszeTv)
    private TextView yszeTv;
    @ViewInject(R.id.clTv)
    private TextView clTv;
    @ViewInject(R.id.dyTv)
    private TextView dyTv;
    @ViewInject(R.id.bzjTv)
    private TextView bzjTv;
    @ViewInject(R.id.pointNameEt)
    private EditText pointNameEt;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Backing list handed to the adapter; it is mutated in place and followed by
     * notifyDataSetChanged, and item clicks read store data from it by position.
     */
    private List<PointReceivables> pointReceivables;
    private RvAdapter rvAdapter;

    /**
     * Company and optional brand come from the launching intent; when brandId is non-null it is
     * sent with both requests and the brand name is shown before the company name.
     */
    private String companyName;
    private String companyNo;
    private String brandId;
    private String brandName;

    // 总金额
    private String totalAmount;
    // 存量应收
    private String clAmount;
    // 当月应收
    private String dyAmount;
    // 从上一界面传过来的时间
    private long selTime;
    // 初始月份（传入的时间或当前时间）
    private String nowMonth;

    /**
     * Page size sent as "limit"; paging stops on an empty page, not on a short one.
     */
    private int POINT_LIMIT = 30;
    /**
     * Next page to request, 1-based; reset to 1 by a search and by each successful summary load.
     */
    private int pointPage = 1;

    /**
     * Month display pattern, shared by the date picker and by the nowMonth comparison, so both
     * sides format the same way.
     */
    private String showPattern = "yyyy 年 M月";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_OK whenever this screen finishes, since nothing shown changes
        // the result afterwards.
        setResult(RESULT_OK);
        // getExtras() is dereferenced without a check, so the launching intent must carry extras;
        // selTime falls back to -1 and the amounts to null when absent.
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        brandId = getIntent().getExtras().getString("brandId", null);
        brandName = getIntent().getExtras().getString("brandName", null);
        totalAmount = getIntent().getExtras().getString("totalAmount", null);
        clAmount = getIntent().getExtras().getString("clAmount", null);
        dyAmount = getIntent().getExtras().getString("dyAmount", null);
        selTime = getIntent().getExtras().getLong("selTime", -1);

        setTitle("应收任务");
        if (brandId != null) {
            companyNameTv.setText(brandName);
            companyNameTv.append(" ");
            companyNameTv.append(companyName);
        } else {
            companyNameTv.setText(companyName);
        }
        initView();
    }

    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshLoadMoreListener(this);
        selDateLayout.setOnDateChangerListener(this);
        // The picker steps by month and shows months with showPattern.
        selDateLayout.setSelMode(2, showPattern);
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startDate = Calendar.getInstance();
        // Earliest selectable month is January 2000; the latest is the current moment from
        // endDate.
        startDate.set(2000, 0, 1, 0, 0, 0);
        Calendar endDate = Calendar.getInstance();
        // A passed-in time positions the picker and fixes nowMonth; otherwise nowMonth is the
        // current month. nowMonth later decides whether the passed-in amounts may be shown.
        if (selTime != -1) {
            nowMonth = AppUtil.getTimeToString(selTime, showPattern);
            selDateLayout.setTime(selTime);
        } else {
            nowMonth = AppUtil.getTimeToString(new Date().getTime(), showPattern);
        }
        selDateLayout.setRangDate(startDate, endDate);
        rv.setLayoutManager(new LinearLayoutManager(this));
        pointReceivables = new ArrayList<>();
        rvAdapter = new RvAdapter(pointReceivables);
        rv.setAdapter(rvAdapter);
        // Opens the store screen with request code 2018, which onActivityResult matches to trigger
        // a full refresh.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent intent = new Intent(AiReceivablesBranchActivity.this, AiReceivablesPointActivity.class);
                intent.putExtra("companyNo", companyNo);
                intent.putExtra("pointNo", pointReceivables.get(position).pointNo);
                intent.putExtra("pointName", pointReceivables.get(position).pointName);
                animStartActivityForResult(intent, 2018);
            }
        });
        // The keyboard search action behaves like the search icon: it restarts at page 1 and loads
        // with a progress dialog.
        pointNameEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideSoftInput(this, v);
                pointPage = 1;
                loadPointData(true);
                return true;
            }
            return false;
        });
        // Triggers onRefresh, which makes the first loads.
        srl.autoRefresh();
    }

    @Event({R.id.searchIv})
    private void searchIvOnClick(View v) {
        AppUtil.hideSoftInput(this, pointNameEt);
        pointPage = 1;
        loadPointData(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh reloads the summary first; the store list follows from its success path.
        commonLoadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more fetches pointPage as it stands, because it was already advanced after the last
        // non-empty page.
        loadPointData(false);
    }

    @Override
    public void onDateChanger(Date nowDate) {
        // A month change reloads everything through the refresh indicator, so the summary and list
        // both use the new month.
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        AppUtil.hideSoftInput(this, pointNameEt);
        // The picker is disabled and the content hidden until the request chain ends, so the month
        // cannot change between the summary and list requests. Each failure branch below
        // re-enables it.
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://api.example/rel/api/receivable/receivableForCompany");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The month is sent as a four-digit year, a dash and a two-digit month, separate from the
        // display pattern.
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        params.addBodyParameter("companyNo", companyNo);
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        x.http().get(params, new StringCallback(AiReceivablesBranchActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only the string "1" in "success" counts as success; a missing field defaults
                    // to empty and goes to the failure toast.
                    if ("1".equals(object.optString("success", ""))) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        // 所选月份与传入月份一致时，使用上个界面传过来的金额
                        if (totalAmount != null && nowMonth.equals(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), showPattern))) {
                            yszeTv.setText("应收任务总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(totalAmount));
                            if (clAmount != null && dyAmount != null) {
                                clTv.setText("存量应收：");
                                clTv.append(AiUtil.getDecimalTextSpanner(clAmount));
                                dyTv.setText("当月应收：");
                                dyTv.append(AiUtil.getDecimalTextSpanner(dyAmount));
                            } else {
                                clTv.setText("存量应收：");
                                clTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("stock")));
                                dyTv.setText("当月应收：");
                                dyTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("receivableByMonth")));
                            }
                        } else {
                            yszeTv.setText("应收任务总额：");
                            yszeTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("receivableTotal")));
                            clTv.setText("存量应收：");
                            clTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("stock")));
                            dyTv.setText("当月应收：");
                            dyTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("receivableByMonth")));
                        }
                        // The bond amount always comes from the server response.
                        bzjTv.setText("保证金：");
                        bzjTv.append(AiUtil.getDecimalTextSpanner(jsonObject.getString("bond")));
                        // The search text is cleared and paging restarted so the list matches the
                        // new summary. Passing false lets the list callback finish the refresh and
                        // restore the picker and content.
                        pointPage = 1;
                        pointNameEt.setText("");
                        loadPointData(false);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                        // On failure the chain stops here, so the refresh and picker are released
                        // in this branch, and the content stays hidden.
                        srl.finishRefresh();
                        selDateLayout.setSelDateEnable(true);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    srl.finishRefresh();
                    selDateLayout.setSelDateEnable(true);
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", throwable);
            }
        });
    }

    public void loadPointData(boolean showDialog) {
        // Page 1 means a new query, so old rows are cleared before the request rather than when it
        // returns.
        if (pointPage == 1) {
            pointReceivables.clear();
            rvAdapter.notifyDataSetChanged();
        }
        RequestParams params = new RequestParams("https://api.example/rel/api/receivable/receivableForCompanyPointList");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        params.addBodyParameter("companyNo", companyNo);
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        // The current search text is always sent; an empty box sends an empty filter.
        params.addBodyParameter("pointNameLike", pointNameEt.getText().toString());
        params.addBodyParameter("page", String.valueOf(pointPage));
        params.addBodyParameter("limit", String.valueOf(POINT_LIMIT));
        // The request is started before the dialog is shown because the dialog needs the request's
        // Cancelable.
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(AiReceivablesBranchActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<PointReceivables>>() {
                        }.getType();
                        List<PointReceivables> tempPointReceivables = gson.fromJson(object.getString("data"), type);
                        // The page advances only when rows arrive. With a limit of 30, page 1
                        // returning 30 rows moves to page 2; if page 2 returns none, the "no more
                        // data" toast shows and the page stays at 2. An empty first page shows no
                        // toast.
                        if (tempPointReceivables.size() > 0) {
                            pointPage++;
                        } else if (pointPage != 1) {
                            toast("没有更多数据了！");
                        }
                        pointReceivables.addAll(tempPointReceivables);
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The finishing step matches how the load started: the dialog for a search, or the
                // refresh and load-more indicators plus restoring the picker and content for a
                // refresh or load-more. This runs after both the success and the JSON-error
                // outcomes.
                if (showDialog) {
                    dismissProgressDialog();
                } else {
                    selDateLayout.setSelDateEnable(true);
                    contentLayout.setVisibility(View.VISIBLE);
                    srl.finishRefresh();
                    srl.finishLoadMore();
                }
            }

            // Login-invalid and network errors release the same UI the request locked, but unlike
            // success they leave contentLayout as it was.
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                if (showDialog) {
                    dismissProgressDialog();
                } else {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    selDateLayout.setSelDateEnable(true);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                if (showDialog) {
                    dismissProgressDialog();
                } else {
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    selDateLayout.setSelDateEnable(true);
                }
                LogUtil.e("onError", throwable);
            }
        });
        if (showDialog) {
            showProgressDialog("正在加载数据...", null, cancelable);
        }
    }

    /**
     * Binds one store row: its name, a new-message marker and its two amounts.
     */
    private class RvAdapter extends BaseQuickAdapter<PointReceivables, BaseViewHolder> {

        public RvAdapter(List<PointReceivables> data) {
            super(R.layout.rv_ai_receivables_branch, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PointReceivables item) {
            TextView pointTv = holder.getView(R.id.pointTv);
            ImageView newMsgIv = holder.getView(R.id.newMsgIv);
            TextView clTv = holder.getView(R.id.clTv);
            TextView dyTv = holder.getView(R.id.dyTv);
            pointTv.setText(item.pointName);
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the marker
            // shows.
            if (item.hasMessage) {
                newMsgIv.setVisibility(View.VISIBLE);
            } else {
                newMsgIv.setVisibility(View.INVISIBLE);
            }

            clTv.setText("存量应收：");
            // Both amounts are styled with the same fixed color value passed to getTextSpanner.
            clTv.append(AppUtil.getTextSpanner(-15385463, item.stock));

            dyTv.setText("当月应收：");
            dyTv.append(AppUtil.getTextSpanner(-15385463, item.receivableByMonth));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the store screen (code 2018) refreshes the summary and
        // list; any other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One element of the store list's "data" array, filled by Gson, which matches JSON keys to
     * these field names and sets the private fields directly. The amounts stay strings and are
     * shown as received.
     */
    private static class PointReceivables {
        // 门店编号
        private String pointNo;
        // 门店名称
        private String pointName;
        // 存量
        private String stock;
        // 当月应收
        private String receivableByMonth;
        // 是否有新消息
        private boolean hasMessage;

        public String getPointNo() {
            return pointNo;
        }

        public void setPointNo(String pointNo) {
            this.pointNo = pointNo;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getReceivableByMonth() {
            return receivableByMonth;
        }

        public void setReceivableByMonth(String receivableByMonth) {
            this.receivableByMonth = receivableByMonth;
        }

        public boolean isHasMessage() {
            return hasMessage;
        }

        public void setHasMessage(boolean hasMessage) {
            this.hasMessage = hasMessage;
        }
    }
}
