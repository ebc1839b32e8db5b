/*
 * Shows the receivables detail for one point: summary totals, a yearly chart of contract and
 * reconciliation amounts, a list of years whose monthly rows expand on demand, and a list of left
 * messages. A pull-to-refresh runs `commonLoadData`, which fills the totals and rebuilds
 * `rvGroups`, then chains to `loadContract` for the chart, which chains to `loadInvoice` to expand
 * the first year. Changing the year in the date selector reloads only the chart. Tapping a year
 * header toggles expansion and fetches that year's months on first use. The fields `rvGroups` and
 * `checkYearIndex` are shared by the loaders, the header click listener and the adapter, so every
 * change to them is followed by adapter notifications.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.AiLineChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_receivables_point)
public class AiReceivablesPointActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener{
    /** 公司代号 */
    private String companyNo;
    /** 点位代号 */
    private String pointNo;
    /** 点位名称 */
    private String pointName;

    @ViewInject(R.id.pointNameTv)
    private TextView pointNameTv;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;


    /** 未收款 */
    @ViewInject(R.id.yszeTv)
    private TextView yszeTv;
    /** 合同金额 */
    @ViewInject(R.id.htjeTv)
    private TextView htjeTv;
    /** 本月对账金额 */
    @ViewInject(R.id.bydzjeTv)
    private TextView bydzjeTv;
    /** 当月未收款 */
    @ViewInject(R.id.dyclTv)
    private TextView dyclTv;
    /** 存量未收款 */
    @ViewInject(R.id.clTv)
    private TextView clTv;


    @ViewInject(R.id.alcv)
    private AiLineChartView alcv;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    private RvAdapter rvAdapter;
    private List<RvGroup> rvGroups;


    /**
     * Index into `rvGroups` of the single expanded year group, or -1 when none is expanded.
     * `getChildrenCount` gives month rows only to this group, so at most one year is open at a
     * time.
     */
    private int checkYearIndex = -1;

    /** 线条粗细 */
    private int lineWidth;
    /** 坐标字体大小 */
    private int textSizeL;
    /** 当前选择日期 */
    private Calendar selCal;
    /** 红色字体 */
    private int textColorRed;
    /** 蓝色字体 */
    private int textColorBlue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set before anything else, so the caller receives RESULT_OK however this
        // screen is closed.
        setResult(Activity.RESULT_OK);
        /** 公司代号 */
        companyNo = getIntent().getExtras().getString("companyNo");
        /** 点位代号 */
        pointNo = getIntent().getExtras().getString("pointNo");
        /** 点位名称 */
        pointName = getIntent().getExtras().getString("pointName");
        setTitle("应收明细");

        pointNameTv.setText(pointName);
        selCal = Calendar.getInstance();
        // ARGB values: loadContract draws the contract line in red and the reconciliation line in
        // blue.
        textColorRed = 0xfff43c3c;
        textColorBlue = 0xff3e97f9;

        initView();
    }

    private void initView() {
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        selDateLayout.setOnDateChangerListener(this);
        // The pattern makes the selector display only a year, and `loadContract` reads just the
        // year from the selected date.
        selDateLayout.setSelMode(1, "yyyy 年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar calLeft, calRight;
        calLeft = Calendar.getInstance();
        // The lower bound is fixed, and the upper bound is one month before now. In January that
        // lands in December of the prior year, so the year shown by default is the previous one
        // until February.
        calLeft.set(2000, 0, 1, 0, 0, 0);
        calRight = Calendar.getInstance();
        calRight.add(Calendar.MONTH, -1);
        // The current time is set before the range, and both come from `calRight`, so the initial
        // selection sits exactly on the upper bound.
        selDateLayout.setTime(calRight.getTimeInMillis());
        selDateLayout.setRangDate(calLeft, calRight);



        rv.setLayoutManager(new LinearLayoutManager(this));
        rvGroups = new ArrayList<>();
        rvAdapter = new RvAdapter(this, rvGroups);
        rv.setAdapter(rvAdapter);
        // Only month groups react. Tapping the expanded header collapses it. Tapping another
        // header with cached months moves the expansion there. Otherwise `loadInvoice` fetches the
        // months with a dialog and expands the group on success.
        rvAdapter.setOnHeaderClickListener((groupedAdapter, holder, yearIndex) -> {
            RvGroup rvGroup = rvGroups.get(yearIndex);
            if (rvGroup.viewType == RvGroup.VIEW_TYPE_MONTH) {
                if (checkYearIndex == yearIndex) {
                    checkYearIndex = -1;
                    // `checkYearIndex` is changed before notifying, because
                    // `onBindHeaderViewHolder` and `getChildrenCount` both read it to pick the
                    // label and the row count.
                    rvAdapter.notifyHeaderChanged(yearIndex);
                    rvAdapter.notifyChildrenRemoved(yearIndex);
                }  else {
                    // `childMonths` is allocated in the `RvGroup` constructor, so it is never null
                    // here; being non-empty means the months were fetched earlier. A year whose
                    // fetch returned no months is fetched again on every tap.
                    if (rvGroup.childMonths != null && rvGroup.childMonths.size() > 0) {
                        int oldCheckYearIndex = checkYearIndex;
                        checkYearIndex = yearIndex;
                        // The previously open year, if any, is collapsed first so that only one
                        // group shows children.
                        if (oldCheckYearIndex >= 0) {
                            rvAdapter.notifyHeaderChanged(oldCheckYearIndex);
                            rvAdapter.notifyChildrenRemoved(oldCheckYearIndex);
                        }
                        rvAdapter.notifyHeaderChanged(checkYearIndex);
                        rvAdapter.notifyChildrenInserted(checkYearIndex);
                    } else {
                        loadInvoice(true, yearIndex);
                    }

                }
            }
        });


        // 2dp converted to pixels; `getLineData` copies it into each series.
        lineWidth = DensityUtil.dip2px(2);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);
        alcv.getLAxisInfo().title = "单位：元";
        alcv.getLAxisInfo().titleSize = textSizeL;
        alcv.setYAxisCount(5);
        // Twelve x-axis labels, one per month of the selected year.
        alcv.setXAxisItems(Arrays.asList(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"}));
        alcv.setFormatChartText(new AiLineChartView.FormatChartText() {
            @Override
            public String formatMsgBox(int type, int index, double progress) {
                // Type 0 gets the reconciliation-amount label and any other type the
                // contract-amount label; `loadContract` adds the reconciliation series first.
                return type == 0 ? String.format("对账金额：%s", AppUtil.formatDouble(progress)) : String.format("合同金额：%s", AppUtil.formatDouble(progress));
            }

            @Override
            public boolean isReverseFormatMsg() {
                return true;
            }
        });

        // The first load goes through the refresh header, `onRefresh` and `commonLoadData`, not
        // through a progress dialog.
        srl.autoRefresh();
    }


    /**
     * Opens the add-message screen with request code 2018; `onActivityResult` reloads the whole
     * page when it returns RESULT_OK, so a new message shows up.
     */
    @Event(R.id.addMsgTv)
    private void addMsgTvOnClick(View view) {
        Intent intent = new Intent(this, AiReceivablesPointAddMsgActivity.class);
        intent.putExtra("companyNo", companyNo);
        intent.putExtra("pointNo", pointNo);
        intent.putExtra("pointName", pointName);
        animStartActivityForResult(intent, 2018);
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }
    @Override
    public void onDateChanger(Date date) {
        // A date change passes -1, so only the chart is reloaded with a dialog, and the year list
        // and content visibility stay untouched.
        loadContract(true, -1);
    }

    @Override
    public void commonLoadData() {
        // `rvGroups` is about to be rebuilt, so an old expanded index would point at an unrelated
        // group.
        checkYearIndex = -1;
        // The content stays hidden until the last load of this non-dialog chain succeeds.
        contentLayout.setVisibility(View.INVISIBLE);

        RequestParams params = new RequestParams("https://api.example/rel/api/receivable/receivableForPoint");
        // The user token travels as a header; if `user` is null this line throws.
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("pointNo", pointNo);
        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // The success flag is compared as the string "1"; any other value shows the
                    // server's `msg`, or a default text, and stops the refresh.
                    if ("1".equals(json.optString("success", ""))) {
                        json = json.getJSONObject("data");
                        yszeTv.setText("未收款总额：");
                        // Each summary line is reset to its label, then the amount is appended as
                        // the span built by `AiUtil`, so a repeated refresh never doubles the
                        // text.
                        yszeTv.append(AiUtil.getDecimalTextSpanner(json.getString("receivableTotal")));

                        htjeTv.setText("合同金额：");
                        htjeTv.append(AiUtil.getDecimalTextSpanner(json.getString("contractTotal")));

                        bydzjeTv.setText("本月对账金额：");
                        bydzjeTv.append(AiUtil.getDecimalTextSpanner(json.getString("serviceFeeTotal")));

                        clTv.setText("存量未收款：");
                        clTv.append(AiUtil.getDecimalTextSpanner(json.getString("stock")));

                        dyclTv.setText("当月未收款：");
                        dyclTv.append(AiUtil.getDecimalTextSpanner(json.getString("receivableByMonth")));

                        // Rebuilt in server order: one month group per entry of `invoiceYears`,
                        // then a single message group last. For example, three years give indexes
                        // 0 to 2 for years and 3 for messages.
                        rvGroups.clear();
                        JSONArray arr = json.getJSONArray("invoiceYears");
                        for (int i = 0; i < arr.length(); i++) {
                            RvGroup group = new RvGroup(
                                    RvGroup.VIEW_TYPE_MONTH, RvGroup.VIEW_TYPE_MONTH_CHILD,
                                    arr.getJSONObject(i).getString("year"),
                                    arr.getJSONObject(i).getString("amountTotal"));
                            rvGroups.add(group);
                        }
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ChildMsg>>(){}.getType();
                        // Gson maps each message object onto `ChildMsg` by field name. If the key
                        // is missing, `getString` throws and the catch below reports the failure.
                        List<ChildMsg> list = gson.fromJson(json.getString("receivableMessages"), type);
                        RvGroup group = new RvGroup(
                                RvGroup.VIEW_TYPE_MSG, RvGroup.VIEW_TYPE_MSG_CHILD,
                                "留言", null);
                        group.childMsgs.addAll(list);
                        rvGroups.add(group);
                        rvAdapter.notifyDataSetChanged();

                        // The chain continues without a dialog, since the refresh header is
                        // already showing. It passes 0 to expand the first year afterwards, or -1
                        // when there are no years, which ends the chain in `loadContract`.
                        loadContract(false, arr.length() > 0 ? 0 : -1);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                        // On any failure the refresh header is stopped while `contentLayout` stays
                        // invisible.
                        srl.finishRefresh();
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    srl.finishRefresh();
                }
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Grouped adapter over the activity's `rvGroups` list. Month groups show children only when
     * expanded, and the message group always shows all its messages. Its own `textColorBlue` hides
     * the activity field and is used for mentioned user names.
     */
    private class RvAdapter extends GroupedRecyclerViewAdapter {
        private List<RvGroup> rvGroups;
        private int textColorBlue;

        public RvAdapter(Context context, List<RvGroup> rvGroups) {
            super(context);
            this.rvGroups = rvGroups;
            textColorBlue = Color.parseColor("#0099FF");
        }
        @Override
        public int getGroupCount() {
            return rvGroups.size();
        }
        @Override
        public int getChildrenCount(int groupPosition) {
            RvGroup group = rvGroups.get(groupPosition);
            if (group.viewType == RvGroup.VIEW_TYPE_MONTH) {
                // A collapsed year, or any year not equal to `checkYearIndex`, reports zero rows,
                // which is how expansion is expressed.
                if (checkYearIndex == groupPosition && group.childMonths != null)
                    return group.childMonths.size();
                else
                    return 0;
            } else if (group.viewType == RvGroup.VIEW_TYPE_MSG) {
                return group.childMsgs.size();
            }

            return 0;
        }
        @Override
        public boolean hasHeader(int groupPosition) {
            return true;
        }
        @Override
        public boolean hasFooter(int groupPosition) {
            return false;
        }
        @Override
        public int getHeaderViewType(int groupPosition) {
            return rvGroups.get(groupPosition).viewType;
        }
        @Override
        public int getChildViewType(int groupPosition, int childPosition) {
            return rvGroups.get(groupPosition).childViewType;
        }
        @Override
        public int getHeaderLayout(int viewType) {
            // Any header type other than the month type gets the message header layout.
            return viewType == RvGroup.VIEW_TYPE_MONTH ? R.layout.rv_ai_receivables_point_header_month : R.layout.rv_ai_receivables_point_header_msg;
        }
        @Override
        public int getFooterLayout(int viewType) {
            return R.layout.rv_ai_receivables_point_footer;
        }
        @Override
        public int getChildLayout(int viewType) {
            return viewType == RvGroup.VIEW_TYPE_MONTH_CHILD ? R.layout.rv_ai_receivables_point_child_month : R.layout.rv_ai_receivables_point_child_msg;
        }
        @Override
        public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
            RvGroup rvGroup = rvGroups.get(groupPosition);
            if (rvGroup.viewType == RvGroup.VIEW_TYPE_MONTH) {
                holder.setText(R.id.yearTv, rvGroup.groupName + " 年");
                // `amountTotal` is shown as the server sent it, without formatting.
                holder.setText(R.id.amountTotalTv, "累计未收款：" + rvGroup.amountTotal);

                TextView tv = (TextView) holder.get(R.id.expandTv);
                // The label and arrow follow `checkYearIndex`, which is why callers notify the
                // header after changing it.
                if (checkYearIndex == groupPosition) {
                    tv.setText("收起");
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_gray_up, 0);

                } else {
                    tv.setText("展开");
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.go_gray_down, 0);
                }
            }
        }
        @Override
        public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        }
        @Override
        public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
            RvGroup rvGroup = rvGroups.get(groupPosition);
            if (rvGroup.childViewType == RvGroup.VIEW_TYPE_MONTH_CHILD) {
                ChildMonth monthMsg = rvGroup.childMonths.get(childPosition);
                holder.setText(R.id.monthTv, monthMsg.month + "月");
                // Month "-1" is the marker row that `loadInvoice` prepends when the first month's
                // `pointStatus` is "2". It shows `tvYichedian` and hides the normal row.
                if(monthMsg.month.equals("-1")){
                    holder.setVisible(R.id.tvYichedian,View.VISIBLE);
                    holder.setVisible(R.id.rootLl,View.GONE);
                }else {
                    holder.setVisible(R.id.tvYichedian,View.GONE);
                    holder.setVisible(R.id.rootLl,View.VISIBLE);
                    TextView pointStateTv = (TextView) holder.get(R.id.pointStateTv);
                    View infoLl = holder.get(R.id.infoLl);
                    // Month status "2" hides the amounts with INVISIBLE, so the row keeps its
                    // height, and shows the point-state text instead.
                    if ("2".equals(monthMsg.monthStatus)) {
                        infoLl.setVisibility(View.INVISIBLE);
                        pointStateTv.setVisibility(View.VISIBLE);
                    } else {
                        infoLl.setVisibility(View.VISIBLE);
                        pointStateTv.setVisibility(View.GONE);
                        TextView stateTv = (TextView) holder.get(R.id.amountStateTv);
                        // The server sends the literal text "未对账" in `amount` for an unreconciled
                        // month; this gives a red state and an empty amount.
                        if ("未对账".equals(monthMsg.amount)) {
                            stateTv.setText("未对账");
                            stateTv.setTextColor(0xfff43c3c);
                            holder.setText(R.id.amountTv, "");
                        } else {
                            stateTv.setText("对账金额");
                            stateTv.setTextColor(0xff000000);
                            holder.setText(R.id.amountTv, monthMsg.amount);
                        }

                        stateTv = (TextView) holder.get(R.id.invoiceStateTv);
                        // Only "0" and "0.00" count as no invoice. For example, "0.0" would
                        // display as invoiced with amount "0.0".
                        if ("0".equals(monthMsg.invoice) || "0.00".equals(monthMsg.invoice)) {
                            stateTv.setText("未开票");
                            stateTv.setTextColor(0xfff43c3c);
                            holder.setText(R.id.invoiceTv, "");
                        } else {
                            stateTv.setText("已开票");
                            stateTv.setTextColor(0xff0fbd4a);
                            holder.setText(R.id.invoiceTv, monthMsg.invoice);
                        }

                        stateTv = (TextView) holder.get(R.id.collectionStateTv);
                        // The same two zero spellings decide whether the collection is shown as
                        // unreceived.
                        if ("0".equals(monthMsg.collection) || "0.00".equals(monthMsg.collection)) {
                            stateTv.setText("未收款");
                            stateTv.setTextColor(0xfff43c3c);
                            holder.setText(R.id.collectionTv, "");
                        } else {
                            stateTv.setText("已收款");
                            stateTv.setTextColor(0xff000000);
                            holder.setText(R.id.collectionTv, monthMsg.collection);
                        }
                    }
                }

            } else {
                holder.setText(R.id.nameTv, rvGroup.childMsgs.get(childPosition).addUserName);
                // `addTime` is handed to `AppUtil` as a Unix time and formatted with the given
                // pattern.
                holder.setText(R.id.timeTv, AppUtil.getUnixTimeToString(rvGroup.childMsgs.get(childPosition).addTime, "yyyy/MM/dd   HH:mm"));
                holder.setText(R.id.postTv, rvGroup.childMsgs.get(childPosition).addUserPost);

                TextView tv = (TextView) holder.get(R.id.memoTv);
                SpannableStringBuilder msgSsb = new SpannableStringBuilder(rvGroup.childMsgs.get(childPosition).memo);
                // Mention names are inserted into the memo in list order, so each insertion shifts
                // the text after it, and later positions are measured against the already-grown
                // builder. A position outside 0 to length, such as 5 for a 3-character memo,
                // appends the name at the end instead.
                for (ForUser forUser : rvGroup.childMsgs.get(childPosition).forUserNames) {
                    if (forUser.position >= 0 && forUser.position <= msgSsb.length()) {
                        msgSsb.insert(forUser.position, AppUtil.getTextSpanner(textColorBlue, AppUtil.getWarnUserName(forUser.userName)));
                    } else {
                        msgSsb.append(AppUtil.getTextSpanner(textColorBlue, AppUtil.getWarnUserName(forUser.userName)));
                    }
                }
                tv.setText(msgSsb);
            }
        }
    }

    /**
     * Holds one list row group. Month groups use `childMonths`, and the message group uses
     * `childMsgs`. Both lists are created in the constructor, so neither is null. The four type
     * numbers are distinct so that headers and children of both kinds resolve to different
     * layouts.
     */
    private static class RvGroup {
        public static int VIEW_TYPE_MONTH = 161;
        public static int VIEW_TYPE_MONTH_CHILD = 163;
        public static int VIEW_TYPE_MSG = 162;
        public static int VIEW_TYPE_MSG_CHILD = 164;

        int viewType;
        int childViewType;
        String groupName;
        String amountTotal;
        List<ChildMonth> childMonths;
        List<ChildMsg> childMsgs;
        public RvGroup(int viewType, int childViewType, String groupName, String amountTotal) {
            this.childMonths = new ArrayList<>();
            this.childMsgs = new ArrayList<>();
            this.viewType = viewType;
            this.childViewType = childViewType;
            this.groupName = groupName;
            this.amountTotal = amountTotal;
        }
    }
    /**
     * Gson fills these fields from the invoice response by name. The constructor is used here only
     * to build the "-1" marker row.
     */
    private static class ChildMonth {
        private String month;
        private String amount;
        private String invoice;
        private String collection;
        private String pointStatus; // 点位状态
        private String monthStatus; // 月份状态
        public ChildMonth(String month, String amount, String invoice, String collection, String pointStatus, String monthStatus) {
            this.month = month;
            this.amount = amount;
            this.invoice = invoice;
            this.collection = collection;
            this.pointStatus = pointStatus;
            this.monthStatus = monthStatus;
        }

    }
    /**
     * Gson fills these from `receivableMessages`; `forUserNames` is iterated directly when
     * binding.
     */
    private static class ChildMsg {
        private String addUserName;
        private String memo;
        private String addUserPost;
        private long addTime;
        private List<ForUser> forUserNames;
    }
    /**
     * `position` is a character offset into the memo where the mention is inserted.
     */
    private static class ForUser {
        private String userName;
        private int position;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the add-message screen's code 2018 with RESULT_OK triggers a full reload, so the
        // new message appears; everything else goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** 加载应收合同数据 */
    public void loadContract(boolean showDialog, final int posYearIndex) {
        RequestParams params = new RequestParams("https://api.example/rel/api/receivable/receivableForContract");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // `selCal` is reused only to pull the year out of the selector's date.
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        params.addBodyParameter("year", selCal.get(Calendar.YEAR));
        params.addBodyParameter("pointNo", pointNo);
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        List<AiLineChartView.ChartLineData> chartLineDatas = new ArrayList<>();
                        List<Double> htLineDatas = new ArrayList<>();
                        List<Double> dzLineDatas = new ArrayList<>();
                        JSONArray arr = json.getJSONArray("data");
                        JSONObject jsonItem;
                        for (int i = 0; i < arr.length(); i++) {
                            jsonItem = arr.getJSONObject(i);
                            // Each array entry adds one point to both series, in array order.
                            htLineDatas.add(jsonItem.getDouble("contract"));
                            dzLineDatas.add(jsonItem.getDouble("serviceFee"));
                        }

                        // The reconciliation series goes first in blue and the contract series
                        // second in red; the message-box formatter above labels type 0 as
                        // reconciliation.
                        chartLineDatas.add(getLineData(100, textColorBlue, dzLineDatas, null));
                        chartLineDatas.add(getLineData(100, textColorRed, htLineDatas, null));

                        alcv.setChartLineDatas(chartLineDatas, 10);
                        // 默认选中最后一个数据点
                        alcv.setTapIndex(htLineDatas.size() - 1);
                        alcv.refreshChart();

                        // A year to expand keeps the refresh header running until `loadInvoice`
                        // finishes. Otherwise the header stops here, and the initial chain, the
                        // one without a dialog, reveals the content.
                        if (posYearIndex >= 0) {
                            loadInvoice(showDialog, posYearIndex);
                        } else {
                            srl.finishRefresh();
                            if (!showDialog)
                                contentLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                        srl.finishRefresh();
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    srl.finishRefresh();
                }
                // Runs after every outcome of a received response, including the failure branches,
                // so the dialog opened below is closed.
                dismissProgressDialog();
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts, because it needs the `Cancelable` to abort
        // the request.
        if (showDialog)
            showProgressDialog("正在加载数据...", null, cancelable);
    }

    /** 获取ChartLineData */
    private AiLineChartView.ChartLineData getLineData(int axisType, int lineColor, List<Double> lineDatas, int[] barColors) {
        AiLineChartView.ChartLineData chartLineData = new AiLineChartView.ChartLineData();
        chartLineData.axisType = axisType;
        chartLineData.lineColor = lineColor;
        chartLineData.lineWidth = lineWidth;
        chartLineData.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        chartLineData.lineDatas = lineDatas;
        chartLineData.bgColors = barColors;
        return chartLineData;
    }

    /**
     * Fetches the months for the year group at `posYearIndex`, which must be a valid month-group
     * index, and then expands that group in place of any other.
     */
    public void loadInvoice(boolean showDialog, final int posYearIndex) {
        RequestParams params = new RequestParams("https://api.example/rel/api/receivable/receivableForInvoice");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // The year sent is the group's `groupName`, taken from the summary response, not from the
        // date selector.
        params.addBodyParameter("year", rvGroups.get(posYearIndex).groupName);
        params.addBodyParameter("pointNo", pointNo);
        LogUtil.d(params.toString());
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ChildMonth>>(){}.getType();
                        List<ChildMonth> list = gson.fromJson(json.getString("data"), type);
                        if (list != null && list.size() > 0) {
                            // Only the first month's `pointStatus` is checked; when it is "2" a
                            // marker row with month "-1" is put in front and shown as the first
                            // row.
                            if(list.get(0).pointStatus.equals("2")){
                                list.add(0,new ChildMonth("-1","","","","",""));
                            }
                        }
                        // The cached months are replaced, not appended, so reloading a year does
                        // not duplicate rows.
                        rvGroups.get(posYearIndex).childMonths.clear();
                        rvGroups.get(posYearIndex).childMonths.addAll(list);

                        // Same collapse-then-expand sequence as the header click, which runs it
                        // after the index has been updated.
                        int oldCheckYearIndex = checkYearIndex;
                        checkYearIndex = posYearIndex;
                        if (oldCheckYearIndex >= 0) {
                            rvAdapter.notifyHeaderChanged(oldCheckYearIndex);
                            rvAdapter.notifyChildrenRemoved(oldCheckYearIndex);
                        }
                        rvAdapter.notifyHeaderChanged(checkYearIndex);
                        rvAdapter.notifyChildrenInserted(checkYearIndex);
                        // Only the initial chain, the one without a dialog, reveals the content; a
                        // load started by a header tap leaves visibility as it is.
                        if (!showDialog)
                            contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success and after handled failures, so the refresh header stops
                // whichever path started this request.
                srl.finishRefresh();
                dismissProgressDialog();
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        if (showDialog)
            showProgressDialog("正在加载数据...", null, cancelable);
    }


}
