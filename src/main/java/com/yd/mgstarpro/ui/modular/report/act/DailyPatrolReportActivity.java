/*
 * Shows one patrol point's inspection results: a month calendar marked with each day's completion
 * rate, and an expandable list of the selected day's time slots, check plans and positions.
 * onMonthChange reloads the month's marks through loadMonthData. On the first month change after
 * opening, or after a month is picked in the dialog, it also chains into loadDayData so the list
 * follows. A tap on a day reloads only the list, and when the two requests are chained they share
 * one progress dialog. The list is a node tree parsed from the day response and drawn by four
 * providers, whose view types must match RvAdapter.getItemType.
 */
package com.yd.mgstarpro.ui.modular.report.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 每日巡逻报告
@ContentView(R.layout.activity_daily_patrol_report)
public class DailyPatrolReportActivity extends BaseActivity implements CalendarView.OnMonthChangeListener, CalendarView.OnCalendarSelectListener {
    @ViewInject(R.id.selDateTv)
    private TextView selDateTv;
    @ViewInject(R.id.theCompletionRateTV)
    private TextView theCompletionRateTV;
    @ViewInject(R.id.calendarView)
    private CalendarView calendarView;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Year and month shown in the header, and the dialog's starting value. It is cleared first so
     * that only the fields set by setDateText carry meaning.
     */
    private Calendar nowSelCal;
    /**
     * Lower bound of both the calendar range and the month dialog, fixed in onCreate.
     */
    private Calendar startCal;
    /**
     * Upper bound, taken as the moment the screen is created, so days after today fall outside the
     * calendar range.
     */
    private Calendar endCal;

    private PointItem pointItem;
    private RvAdapter rvAdapter; // rv适配器
    /**
     * True when the next onMonthChange must also load the day list. It is set at start and again
     * after a dialog pick, and onMonthChange clears it.
     */
    private boolean isFirstLoad=true;
    private long dayDataDate; // unix time of the day the list was last loaded for

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a PointItem parcel under this key; with no extras at all
        // this line throws.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle(pointItem.getPointName() + " 巡逻记录");

        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter(this);
        rv.setAdapter(rvAdapter);

        nowSelCal = Calendar.getInstance();
        nowSelCal.clear();
        startCal = Calendar.getInstance();
        startCal.clear();
        // java.util.Calendar months are zero-based (0 is January), while the CalendarView calls
        // below take one-based months, hence the +1 on each month argument.
        startCal.set(2000,0,1);
        endCal = Calendar.getInstance();
        calendarView.setRange(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1, startCal.get(Calendar.DAY_OF_MONTH),
                endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1, endCal.get(Calendar.DAY_OF_MONTH));
        calendarView.setOnMonthChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        // Scrolls to today. If this scroll reports a month change, isFirstLoad is still true, so
        // that change also loads today's list.
        calendarView.scrollToCalendar(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1, endCal.get(Calendar.DAY_OF_MONTH));
    }

    // 设置日期文本
    private void setDateText(int year, int month) {
        // Converts the one-based month from CalendarView to Calendar's zero-based field. The
        // header pads the month to two digits, so month 3 shows as 03.
        nowSelCal.set(Calendar.YEAR, year);
        nowSelCal.set(Calendar.MONTH, month - 1);
        selDateTv.setText(String.format(Locale.CHINESE, "%d 年 %02d月", year, month));
    }

    // 上一月
    @Event(R.id.upIv)
    private void upIvOnClick(View view) {
        calendarView.scrollToPre(true);
    }

    // 下一月
    @Event(R.id.nextIv)
    private void nextIvOnClick(View view) {
        calendarView.scrollToNext(true);
    }

    // 选择日期
    @Event(R.id.selDateTv)
    private void selDateTvOnClick(View view) {
        // Opens a picker bounded by startCal and endCal and starting at the header's current
        // month.
        AppUtil.showCommTimeDialog(
                this,
                nowSelCal,
                startCal,
                endCal,
                new boolean[]{true, true, false, false, false, false},
                false, (date, v) -> {
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(date.getTime());
                    // Set before scrolling so the month change that follows reloads the day list
                    // too, not just the marks. The calendar lands on day 1 of the picked month.
                    isFirstLoad = true;
                    calendarView.scrollToCalendar(
                            cal.get(Calendar.YEAR),
                            cal.get(Calendar.MONTH) + 1,
                            1,
                            true);
                }
        );
    }

    @Override
    public void onMonthChange(int year, int month) {
        setDateText(year, month);
        LogUtil.d("月份改变：" + year + "年" + month + "月");
        // Reads and clears the flag in one step, so only one month change loads the day list.
        // Later swipes refresh only the calendar marks and leave the list on the day it was last
        // loaded for.
        final boolean isLoadDayData = isFirstLoad;
        isFirstLoad = false;
        loadMonthData(year,month, isLoadDayData);
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Programmatic selections are ignored; only a user tap reloads the list, and that reload
        // shows its own progress dialog.
        if (isClick) {
            LogUtil.d("选中日期：" + calendar);
            loadDayData(true);
        }
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        // Out-of-range taps in year 2000 or earlier, which lie before startCal, stay silent. Later
        // out-of-range taps can only be after today, and they get the message.
        if (calendar.getYear() > 2000)
            toast("只能查看今天和今天之前的报告");
    }

    // 加载月数据
    public void loadMonthData(int year, int month, boolean isLoadDayData){
        // Requests per-day completion rates for the given year and one-based month, sending the
        // user's token as a header.
        RequestParams params = new RequestParams("https://api.example/go-rel/api/pointCheck/statusCalendar");
        params.addHeader("token",((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("pointNo",pointItem.getPointNO());
        params.addBodyParameter("year",year);
        params.addBodyParameter("month",month);

        Callback.Cancelable cancelable = x.http().get(params,
                new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtil.d(result);
                            // The flag is compared as text, so success must be the string or
                            // number 1. Any other value shows the server's msg, or a default
                            // message.
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                JSONArray dataTree = jsonObject.getJSONArray("data");
                                Map<String, com.haibin.calendarview.Calendar> schemeDateMap = new HashMap<>();
                                Calendar calendar = Calendar.getInstance();
                                for (int i = 0; i < dataTree.length(); i++) {
                                    JSONObject jo = dataTree.getJSONObject(i);
                                    // Each entry's unixTime is converted to milliseconds and split
                                    // into year, one-based month and day for one CalendarView
                                    // mark.
                                    calendar.setTimeInMillis(
                                            AppUtil.getUnixTimeToMillisecond(
                                                    jo.getLong("unixTime")));
                                    com.haibin.calendarview.Calendar sdc = new com.haibin.calendarview.Calendar();
                                    sdc.setYear(calendar.get(Calendar.YEAR));
                                    sdc.setMonth(calendar.get(Calendar.MONTH) + 1);
                                    sdc.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                                    String completePercent = jo.getString("percent");
                                    // A rate of "--" is shown as is, in 0xffff6459. Any other rate
                                    // gets a percent sign, and it gets 0xff25da4f only when its
                                    // text contains 100. For example, "100" becomes "100%" in
                                    // 0xff25da4f, while "85" becomes "85%" in 0xffff6459.
                                    if (completePercent.equals("--")){
                                        sdc.setScheme(completePercent);
                                        sdc.setSchemeColor(0xffff6459);
                                    }else {
                                        sdc.setScheme(completePercent + "%");
                                        if (completePercent.contains("100")){
                                            sdc.setSchemeColor(0xff25da4f);
                                        }else {
                                            sdc.setSchemeColor(0xffff6459);
                                        }
                                    }
                                    // Keyed by the mark's toString, so a second entry for the same
                                    // day replaces the first.
                                    schemeDateMap.put(sdc.toString(), sdc);
                                }
                                calendarView.setSchemeDate(schemeDateMap);
                                // When chained, the dialog shown at the end of this method stays
                                // open and loadDayData(false) closes it once the list arrives.
                                // Otherwise it is closed here, and every error path below also
                                // closes it.
                                if (isLoadDayData){
                                    loadDayData(false);
                                }else {
                                    dismissProgressDialog();
                                }
                            }else {
                                toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                                dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                    }
                });
        showProgressDialog("正在加载数据...", null, cancelable);
    }
    // 加载日数据
    public void loadDayData(boolean isShowDialog) {
        // Clears the rate and the list before requesting, so a failed load leaves an empty list
        // rather than the previous day's data.
        theCompletionRateTV.setText("--");
        rvAdapter.setNewData(null);
        RequestParams params = new RequestParams("https://api.example/go-rel/api/pointCheck/status");
        params.addHeader("token",((MyApplication)getApplication()).user.getToken());
        params.addBodyParameter("pointNo",pointItem.getPointNO());
        // Stored in the field so that position clicks use the day of the list actually shown.
        dayDataDate = AppUtil.getUnixTime(calendarView.getSelectedCalendar().getTimeInMillis());
        params.addBodyParameter("date", dayDataDate);

        Callback.Cancelable cancelable = x.http().get(params,
                new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            LogUtil.d(result);
                            if ("1".equals(jsonObject.optString("success", ""))) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                String completePercent = dataObj.getString("completePercent");
                                theCompletionRateTV.setText("当日巡逻已完成：");
                                theCompletionRateTV.append(completePercent);

                                // Gson fills each node's fields by name. The child lists are
                                // filled by hand because the JSON keys checkPlanList and
                                // checkPositionList differ from the checkPlans and checkPositions
                                // fields. Each child array is matched to its parent node by index,
                                // which works because Gson keeps array order.
                                Gson gson = new Gson();
                                Type tlType = new TypeToken<List<TimeLineNode>>(){}.getType();
                                Type cpType = new TypeToken<List<CheckPlanNode>>(){}.getType();
                                Type cpsType = new TypeToken<List<CheckPositionNode>>(){}.getType();
                                // getString on an array yields its JSON text for Gson. Gson builds
                                // the nodes through their no-argument constructor, so each starts
                                // collapsed and with its own footer.
                                List<BaseNode> timeLineNodes = gson.fromJson(
                                        dataObj.getString("timeLineList"),
                                        tlType);
                                JSONArray tlnJa = dataObj.getJSONArray("timeLineList");
                                JSONObject tlnJo, cpnJo;
                                TimeLineNode timeLineNode;
                                CheckPlanNode checkPlanNode;
                                JSONArray cpnJa;
                                for (int i = 0; i < tlnJa.length(); i++){
                                    tlnJo = tlnJa.getJSONObject(i);
                                    timeLineNode = (TimeLineNode)timeLineNodes.get(i);
                                    timeLineNode.checkPlans = gson.fromJson(
                                            tlnJo.getString("checkPlanList"),
                                            cpType
                                    );
                                    cpnJa = tlnJo.getJSONArray("checkPlanList");
                                    for (int j = 0; j < cpnJa.length(); j++){
                                        cpnJo = cpnJa.getJSONObject(j);
                                        checkPlanNode = (CheckPlanNode)timeLineNode.checkPlans.get(j);
                                        checkPlanNode.checkPositions = gson.fromJson(
                                                cpnJo.getString("checkPositionList"),
                                                cpsType
                                        );
                                        // Flags the last position of each plan so that its row
                                        // draws the closing background and hides the connector
                                        // line. An empty plan has nothing to flag.
                                        if (checkPlanNode.checkPositions.size() > 0){
                                            ((CheckPositionNode) checkPlanNode.checkPositions.get(checkPlanNode.checkPositions.size() - 1))
                                                    .isLastNode = true;
                                        }
                                    }
                                }

                                rvAdapter.setNewData(timeLineNodes);
                                // Opens the first time slot so its plans show without a tap. A day
                                // with no slots just shows an empty list.
                                if (timeLineNodes.size() > 0){
                                    rvAdapter.expand(0);
                                }
                            } else {
                                toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // Closes the dialog whether or not parsing succeeded, including the one
                        // left open by loadMonthData.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                    }
                });
        // When chained from loadMonthData, the month request's dialog is still open, so no second
        // one is shown.
        if (isShowDialog)
            showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Routes each node to a provider by its class. The returned numbers must equal the providers'
     * getItemViewType values; -1 is returned for any other node type.
     */
    private static class RvAdapter extends BaseNodeAdapter {
        public RvAdapter(DailyPatrolReportActivity context){
            addNodeProvider(new TimeLineProvider());
            addNodeProvider(new TimeLineFooterProvider());
            addNodeProvider(new CheckPlanProvider());
            // Only the position provider needs the activity, which it uses to read dayDataDate and
            // to start the detail page.
            addNodeProvider(new CheckPositionProvider(context));
        }

        @Override
        protected int getItemType(List<? extends BaseNode> data, int position) {
            BaseNode baseNode = data.get(position);
            if (baseNode instanceof TimeLineNode){
                return 0;
            }else if (baseNode instanceof CheckPlanNode){
                return 1;
            }else if (baseNode instanceof CheckPositionNode){
                return 2;
            }else if (baseNode instanceof TimeLineFooterNode) {
                return 3;
            }
            return -1;
        }
    }

    /**
     * Draws a time-slot header row; a tap on the row expands or collapses its children.
     */
    private static class TimeLineProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_of_the_adapter_of_activity_daily_patrol_report;
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            getAdapter().expandOrCollapse(position);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            TimeLineNode entity = (TimeLineNode)item;
            // Shows the slot as start-end in hours and minutes, taken from its two unix times.
            helper.setText(R.id.periodTV,
                    AppUtil.getUnixTimeToString(entity.startInterval, "HH:mm") +
                            "-" +
                            AppUtil.getUnixTimeToString(entity.endInterval, "HH:mm"));
            // The rate may arrive with or without a percent sign, and one is appended only when
            // missing, so "80" and "80%" both display as 80%.
            if (entity.completePercent.endsWith("%")){
                helper.setText(R.id.completePercentTv,"完成度：" + entity.completePercent);
            }else {
                helper.setText(R.id.completePercentTv,"完成度：" + entity.completePercent + "%");
            }

            TextView showOrHideTv = helper.getView(R.id.showOrHideTv);
            // Expanded headers hide bottomView and show the collapse label with a down arrow,
            // while collapsed ones show bottomView with the expand label and a right arrow. Both
            // branches set every view they touch, so recycled rows do not keep the other state.
            if (entity.isExpanded()) {
                helper.setGone(R.id.bottomView, true);
                showOrHideTv.setText("收起");
                showOrHideTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_down,0);
            }else {
                helper.setGone(R.id.bottomView, false);
                showOrHideTv.setText("展开");
                showOrHideTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_right,0);
            }
        }
    }

    /**
     * Draws one check plan row under its time slot.
     */
    private static class CheckPlanProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_of_the_adapter_second_of_activity_daily_patrol_report;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            CheckPlanNode entity = (CheckPlanNode) item;
            helper.setText(R.id.nameTv,entity.checkName);
            // A null or empty memo hides the memo line; otherwise the memo is shown with its
            // label.
            if (TextUtils.isEmpty((entity).memo)){
                helper.setGone(R.id.memoTv,true);
            }else {
                helper.setGone(R.id.memoTv,false);
                helper.setText(R.id.memoTv, "备注：" + (entity).memo);
            }
            // Same percent-sign rule as the time-slot header.
            if (entity.completePercent.endsWith("%")){
                helper.setText(R.id.completePercentTv,"完成度：" + entity.completePercent);
            }else {
                helper.setText(R.id.completePercentTv,"完成度：" + entity.completePercent + "%");
            }
        }
    }

    /**
     * Draws one position row and opens its inspection detail on click.
     */
    private static class CheckPositionProvider extends BaseNodeProvider {
        private DailyPatrolReportActivity context;
        public CheckPositionProvider(DailyPatrolReportActivity context){
            this.context = context;
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_of_the_adapter_third_of_activity_daily_patrol_report;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
            CheckPositionNode entity = (CheckPositionNode) item;
            // The last position of a plan uses a shaped background on lineView1 and hides
            // lineView2. Other rows reset both views, which recycled rows need.
            if (entity.isLastNode){
                helper.setBackgroundResource(R.id.lineView1,R.drawable.div_bg_ffffff_bottom_shape);
                helper.setVisible(R.id.lineView2,false);
            }else {
                helper.setBackgroundColor(R.id.lineView1,0xffffffff);
                helper.setVisible(R.id.lineView2,true);
            }

            helper.setText(R.id.nameTv,entity.positionName);

            TextView locationTv = helper.getView(R.id.locationTv);
            locationTv.setText(entity.buildName);
            locationTv.append("-");
            locationTv.append(entity.floorName);

            TextView CheckStateTv = helper.getView(R.id.checkStateTv);
            // A value of 1 shows the view link with an arrow, and the location icon depends on
            // whether checkStatus is 1. A value of 2 shows the in-progress label. Any other value
            // shows the not-checked label. Both of the latter cases clear the drawables on both
            // views.
            switch (entity.isChecked) {
                case 1:
                    CheckStateTv.setText("查看");
                    CheckStateTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_arrow_right,0);
                    if (entity.checkStatus == 1){
                        locationTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.duihao,0);
                    }else {
                        locationTv.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.gantanhao,0);
                    }
                    break;
                case 2:
                    CheckStateTv.setText("进行中");
                    CheckStateTv.setTextColor(0xff437dff);
                    CheckStateTv.setCompoundDrawables(null, null, null, null);
                    locationTv.setCompoundDrawables(null, null, null, null);
                    break;
                default:
                    CheckStateTv.setText("未检查");
                    CheckStateTv.setTextColor(0xffff6459);
                    CheckStateTv.setCompoundDrawables(null, null, null, null);
                    locationTv.setCompoundDrawables(null, null, null, null);
                    break;
            }
        }

        @Override
        public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
            CheckPositionNode entity = (CheckPositionNode)data;
            // Only checked positions open the detail page. The date is passed as a string of the
            // unix time of the day the list was loaded for, which a month swipe does not change.
            if (entity.isChecked == 1){
                Intent intent = new Intent(context, InspectionDetailsActivity.class);
                intent.putExtra("date", String.valueOf(context.dayDataDate));
                intent.putExtra("positionId", entity.positionId);
                intent.putExtra("checkPlanId", entity.checkPlanId);
                context.animStartActivity(intent);
            }
        }
    }

    /**
     * Footer row placed after each time slot's children. Its layout is static, so convert binds
     * nothing.
     */
    private static class TimeLineFooterProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 3;
        }

        @Override
        public int getLayoutId() {
            return R.layout.rv_report_time_line_footer;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, BaseNode item) {

        }
    }

    /**
     * Top-level node for one time slot. Gson fills the scalar fields by name, loadDayData fills
     * checkPlans, and each instance owns one footer node.
     */
    private static class TimeLineNode extends BaseExpandNode implements NodeFooterImp {
        long startInterval;
        long endInterval;
        String completePercent;
        int isActive;

        List<BaseNode> checkPlans;
        TimeLineFooterNode timeLineFooterNode;

        TimeLineNode(){
            setExpanded(false);
            timeLineFooterNode = new TimeLineFooterNode();
        }

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return checkPlans;
        }

        @Nullable
        @Override
        public BaseNode getFooterNode() {
            return timeLineFooterNode;
        }
    }

    /**
     * Second-level node for one plan. loadDayData fills checkPositions, not Gson.
     */
    private static class CheckPlanNode extends BaseNode {
        String checkName;
        String checkId;
        String completePercent;
        String memo;

        List<BaseNode> checkPositions;

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return checkPositions;
        }
    }

    /**
     * Leaf node for one position. isLastNode never comes from the JSON; only loadDayData sets it.
     */
    private static class CheckPositionNode extends BaseNode {
        String checkPlanId;
        String positionId;
        String positionName;
        String buildName;
        String floorName;
        int isChecked;
        int checkStatus;
        boolean isLastNode;

        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /**
     * Leaf marker returned by TimeLineNode.getFooterNode so the footer layout follows a slot's
     * children.
     */
    private static class TimeLineFooterNode extends BaseNode {
        @Nullable
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }
}
