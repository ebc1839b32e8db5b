/*
 * Runs the screen from which a user starts workflow requests. The screen has a four-column
 * sectioned grid and two banners that count pending reimbursements and event tasks. The grid's
 * first section is a personal group built locally, and the later sections come from the server.
 * commonLoadData runs on creation and on each pull-to-refresh: it clears the grid, fills the
 * banners, the red-dot hint and four lock statuses, then rebuilds the sections and pads each one
 * to a multiple of four. Taps on personal items go by fixed negative IDs to their own screens or
 * to loadBudget. Taps on server events go through loadEventInfo, and for point events also
 * loadXgRoleList, before a form opens.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.FlowEvent;
import com.yd.mgstarpro.beans.GroupEvent;
import com.yd.mgstarpro.ui.adapter.CountSectionAdapter;
import com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelActivity;
import com.yd.mgstarpro.ui.modular.xglc.activity.XgRole;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_flow_path_apply)
public class FlowPathApplyActivity extends BaseActivity {

    @ViewInject(R.id.reimbursementLl)
    private LinearLayout reimbursementLl;
    @ViewInject(R.id.taskInfoLl)
    private LinearLayout taskInfoLl;
    @ViewInject(R.id.reimbursementTv)
    private TextView reimbursementTv;
    @ViewInject(R.id.taskInfoTv)
    private TextView taskInfoTv;
    @ViewInject(R.id.workLl)
    private LinearLayout workLl;

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Sections backing the grid. Once a load succeeds, index 0 is the personal group ge, and the
     * click handler relies on that to tell local items from server ones.
     */
    private ArrayList<GroupEvent> groupEvents;
    private CountSectionAdapter countSectionAdapter;

    /**
     * Lock state of one personal item. A status of 1 blocks the item and shows its msg instead;
     * any other value lets it open.
     */
    private static class FlowEventStatus {
        int status;
        String msg;

        public FlowEventStatus(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    /**
     * These are set from the server on each successful load and are null before that. Group 0 only
     * enters the grid after all four are assigned, so a tap cannot reach them while they are null.
     */
    private FlowEventStatus evectionFes;
    private FlowEventStatus chapterFes;
    private FlowEventStatus cityTrafficFes;
    private FlowEventStatus loanFes;

    /**
     * Resolved once in onCreate and reused for the count spans in both banners.
     */
    private int text_red_1;
    /**
     * Built once by getData and re-added on every refresh, so its blanks and its seal item are
     * adjusted in place rather than rebuilt.
     */
    private GroupEvent ge;
    /**
     * Held as a reference so setChapterFe can remove and later reinsert this same instance.
     */
    private FlowEvent chapterFe;

    /**
     * Set by loadEventInfo and read again by the intents built in loadXgRoleList, so both paths
     * pass the same type to the next screen.
     */
    private String mTypeMerge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting OK at the start means the caller receives it however this screen closes, unless
        // it is changed later.
        setResult(RESULT_OK);

        setTitle("事件发起");
        setToolsTvEnabled(true);
        setToolsTvText("我的申请");
        setToolsTvOnClick(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long id) {
                Intent intent = new Intent(FlowPathApplyActivity.this, ApplyListActivity.class);
                animStartActivityForResult(intent, 2018);
            }
        });

        // The personal group must exist before any load, because commonLoadData re-adds this
        // instance each time. The list handed to the adapter is the same one commonLoadData clears
        // and refills.
        ge = getData();
        groupEvents = new ArrayList<>();
        countSectionAdapter = new CountSectionAdapter(this, groupEvents);

        GridLayoutManager staggeredGL = new GridLayoutManager(this, 4);//一行四个，剩余的新起一行
        // The sectioned span lookup lets section header rows take the full width while items take
        // one of the four columns.
        staggeredGL.setSpanSizeLookup(new SectionedSpanSizeLookup(countSectionAdapter, staggeredGL));
        rv.setLayoutManager(staggeredGL);
        rv.setAdapter(countSectionAdapter);

        countSectionAdapter.setOnItemClickListener(new CountSectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                //判断是否为本地数据
                if (0 == groupPosition) {
                    // Padding cells carry no ID, so a tap on one does nothing.
                    if (TextUtils.isEmpty(groupEvents.get(groupPosition).getFlowEventsList().get(childPosition).getFlowEventID())) {
                        return;
                    } else {
                        // Switches on the exact negative strings assigned in getData, so these
                        // cases cover only the personal group.
                        switch (groupEvents.get(groupPosition).getFlowEventsList().get(childPosition).getFlowEventID()) {
                            case "-1"://出差申请
                                // A locked item only shows the server's message. The same check
                                // guards -2, -3 and -4, while -5 has no lock and opens directly.
                                if (evectionFes.status == 1) {
                                    toast(evectionFes.msg);
                                } else {
                                    animStartActivityForResult(new Intent(FlowPathApplyActivity.this, EvectionApplyAddActivity.class), 2018);
                                }
                                break;
                            case "-2"://用章申请
                                if (chapterFes.status == 1) {
                                    toast(chapterFes.msg);
                                } else {
                                    animStartActivityForResult(new Intent(FlowPathApplyActivity.this, ChapterApplyAddActivity.class), 2018);
                                }
                                break;
                            case "-3"://个人借款
                                if (loanFes.status == 1) {
                                    toast(loanFes.msg);
                                } else {
                                    Intent intent = new Intent(FlowPathApplyActivity.this, ApplyCompanySelActivity.class);
                                    // The shared company-selection screen is opened with flag 2
                                    // here, with 1 from loadBudget, and with 5 for reimbursement
                                    // events.
                                    intent.putExtra("KEY_TARGET_FLAG", 2);
                                    animStartActivityForResult(intent, 2018);
                                }
                                break;
                            case "-4"://市内交通
                                if (cityTrafficFes.status == 1) {
                                    toast(cityTrafficFes.msg);
                                } else {
                                    // City traffic first fetches the budget; its screen opens only
                                    // from loadBudget's success path.
                                    loadBudget();
                                }
                                break;
                            case "-5"://科目预算调整申请
                                animStartActivityForResult(new Intent(FlowPathApplyActivity.this, BudgetaAjustmentListActivity.class), 2018);
                                break;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(groupEvents.get(groupPosition).getFlowEventsList().get(childPosition).getFlowEventID())) {
                        // Server groups pass their FlowBasisID and dickey along with the tapped
                        // event. dickey later becomes the prefix of the event's full name.
                        loadEventInfo(groupEvents.get(groupPosition).getFlowBasisID(), groupEvents.get(groupPosition).getDickey(), groupEvents.get(groupPosition).getFlowEventsList().get(childPosition));
                    }
                }
            }
        });

        //红色
        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);

        AppUtil.setColorSchemeResources(srl);
        // The activity itself is the refresh listener, so a pull runs commonLoadData again.
        srl.setOnRefreshListener(this);

        // Posting queues the first load on the UI thread after the view is attached, so the
        // spinner that commonLoadData starts can appear.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    private GroupEvent getData() {
        // Negative string IDs mark the local items. The click handler's switch depends on these
        // exact strings.
        GroupEvent ge = new GroupEvent("-1", "个人", "-1");
        ge.getFlowEventsList().add(new FlowEvent("-1", "出差申请", R.drawable.cc));
        chapterFe = new FlowEvent("-2", "用章申请", R.drawable.yz);
        ge.getFlowEventsList().add(chapterFe);
        // Personal loan is added only when the user holds this permission code, so the group
        // starts with four or five items.
        if (SysRoleUtil.isJurisdiction(FlowPathApplyActivity.this, "mg-2-9-4")) {
            ge.getFlowEventsList().add(new FlowEvent("-3", "个人借款", R.drawable.gr));
        }
        ge.getFlowEventsList().add(new FlowEvent("-4", "市内交通", R.drawable.jt));
        ge.getFlowEventsList().add(new FlowEvent("-5", "科目预算调整申请", R.drawable.flow_path_apply_budget));

        return ge;
    }

    /**
     * Called on every successful load. The contains check stops the seal item from being added
     * twice. Index 1 puts it back right after the business-trip item, which stays at index 0 once
     * blanks are stripped.
     */
    private void setChapterFe(boolean isShow) {
        if (isShow) {
            if (!ge.getFlowEventsList().contains(chapterFe)) {
                ge.getFlowEventsList().add(1, chapterFe);
            }
        } else {
            ge.getFlowEventsList().remove(chapterFe);
        }
    }

    /**
     * Both banners open their list screens with the same request code that the grid items use.
     */
    @Event(R.id.reimbursementLl)
    private void reimbursementLlOnClick(View view) {
        Intent intent = new Intent(FlowPathApplyActivity.this, ReimbursementListActivity.class);
        FlowPathApplyActivity.this.animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.taskInfoLl)
    private void taskInfoLlOnClick(View view) {
        Intent intent = new Intent(FlowPathApplyActivity.this, EventTaskListActivity.class);
        FlowPathApplyActivity.this.animStartActivityForResult(intent, 2018);
    }

    @Override
    public void commonLoadData() {
        // Banners and grid are emptied before the request, so nothing stale can be tapped while it
        // runs. A failed load leaves the grid empty.
        workLl.setVisibility(View.GONE);
        groupEvents.clear();
        countSectionAdapter.notifyDataSetChanged();
        srl.setRefreshing(true);
        final RequestParams params = new RequestParams("https://server.example/api/Work_EventsList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());

        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject js = new JSONObject(result);
                    // Only the string "1" counts as success. A missing field defaults to empty and
                    // falls through to the message branch.
                    if ("1".equals(js.optString("success", ""))) {
                        JSONObject jsonData = js.getJSONObject("data");
                        // getInt throws on a missing field. That lands in the JSONException toast
                        // and leaves the grid empty.
                        int reimbursementApplyCount = jsonData.getInt("ReimbursementApplyCount");//个人报销申请数量
                        int budgetAdjustmentCount = jsonData.getInt("BudgetAdjustmentCount");//个人事件任务待申请
                        // workLl was hidden at the start and becomes visible if either count is
                        // positive.
                        if (reimbursementApplyCount > 0) {
                            workLl.setVisibility(View.VISIBLE);
                            reimbursementLl.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder("您有 ");
                            builder.append(String.valueOf(reimbursementApplyCount));
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(text_red_1);
                            // The prefix is three characters, so a span from index 3 to the end
                            // colors only the number. For a count of 12 the builder reads 您有 12
                            // with length 5, and the span covers 3 to 5. The exclusive flags keep
                            // the appended suffix uncolored.
                            builder.setSpan(foregroundColorSpan, 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            reimbursementTv.setText(builder);
                            reimbursementTv.append(" 个申请\n可以走费用流程");
                        } else {
                            reimbursementLl.setVisibility(View.GONE);
                        }
                        // Same span layout as above, fed by BudgetAdjustmentCount.
                        if (budgetAdjustmentCount > 0) {
                            workLl.setVisibility(View.VISIBLE);
                            taskInfoLl.setVisibility(View.VISIBLE);
                            SpannableStringBuilder builder = new SpannableStringBuilder("您有 ");
                            builder.append(String.valueOf(budgetAdjustmentCount));
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(text_red_1);
                            builder.setSpan(foregroundColorSpan, 3, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            taskInfoTv.setText(builder);
                            taskInfoTv.append(" 个事件任务\n需要执行");
                        } else {
                            taskInfoLl.setVisibility(View.GONE);
                        }
                        /*申请状态为2时显示红点提示*/
                        if ("2".equals(jsonData.getString("FlowApplyStatus"))) {
                            setHintRedPointIvEnabled(true);
                        } else {
                            setHintRedPointIvEnabled(false);
                        }
                        // Drops the padding blanks left in the reused personal group by the previous load.
                        for (int i = ge.getFlowEventsList().size() - 1; i >= 0; i--) {
                            // Blank cells are the only items in this group with an empty ID.
                            // Walking backwards keeps the remaining indices valid as items are
                            // removed.
                            if (TextUtils.isEmpty(ge.getFlowEventsList().get(i).getFlowEventID())) {
                                ge.getFlowEventsList().remove(i);
                            }
                        }
                        /*是否隐藏个人动态下的用章申请*/
                        setChapterFe(jsonData.optInt("CachetBySetting", 2) == 1);

                        // setChapterFe reads CachetBySetting with optInt and a default of 2, so a
                        // missing value hides the seal item. These four lock fields use getInt and
                        // getString instead, which throw when a field is absent.
                        evectionFes = new FlowEventStatus(jsonData.getInt("EvectionStatusForLock"), jsonData.getString("EvectionContent"));
                        chapterFes = new FlowEventStatus(jsonData.getInt("SealStatusForLock"), jsonData.getString("SealContent"));
                        cityTrafficFes = new FlowEventStatus(jsonData.getInt("CityTrafficStatusForLock"), jsonData.getString("CityTrafficContent"));
                        loanFes = new FlowEventStatus(jsonData.getInt("LoanStatusForLock"), jsonData.getString("LoanContent"));

                        Gson gson = new Gson();
                        // A TypeToken keeps the generic element type, so Gson builds GroupEvent
                        // objects rather than maps.
                        Type type = new TypeToken<ArrayList<GroupEvent>>() {
                        }.getType();
                        ArrayList<GroupEvent> groupEventList = gson.fromJson(
                                jsonData.getString("EventsList"), type);

                        // The personal group goes in first, which makes it group 0 for the click
                        // handler. Server groups follow in response order.
                        groupEvents.add(ge);
                        groupEvents.addAll(groupEventList);

                        // This loop variable shadows the field ge. The field's list is padded here
                        // too, and because the same instance is reused on every refresh, blanks
                        // from earlier loads are removed from it before this point.
                        for (GroupEvent ge : groupEvents) {
                            // For 6 items, 6 % 4 = 2, so 2 blanks are added to reach 8. A full
                            // multiple such as 8, or an empty list, gives 4 and is skipped.
                            int remainder = 4 - (ge.getFlowEventsList().size() % 4);//余数
                            if (remainder >= 4) continue;
                            for (int i = 0; i < remainder; i++) {
                                ge.getFlowEventsList().add(new FlowEvent());
                            }
                        }
                        countSectionAdapter.notifyDataSetChanged();
                    } else {
                        // Shows the server's message, or the fallback when it has none.
                        toast(js.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请稍后重试！");
                    LogUtil.e("onSuccess", e);
                }
                // Reached after both success and a caught parse error, so the spinner stops either
                // way.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // super handles the expired login, and the spinner is also stopped here.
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

    public void loadBudget() {
        RequestParams params = new RequestParams("https://server.example/api/Work_ReimbursementBudget.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("group", "5");
        // The cancelable is kept so it can be passed to the progress dialog, which is shown after
        // the post has started.
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Intent intent = new Intent(FlowPathApplyActivity.this, ApplyCompanySelActivity.class);
                        intent.putExtra("KEY_TARGET_FLAG", 1);
                        // Amount1 defaults to 0 and Memo to empty when absent. A missing data
                        // object throws and is caught below.
                        intent.putExtra("budget", jsonObject.getJSONObject("data").optDouble("Amount1", 0));
                        intent.putExtra("event_hint", jsonObject.getJSONObject("data").optString("Memo", ""));
                        animStartActivityForResult(intent, 2018);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("onSuccess", e);
                }
                // Runs after both success and a parse error, so the dialog closes on either path.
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

    /**
     * Fetches the attributes of a tapped server event and opens the matching form, or hands point
     * events to loadXgRoleList first.
     */
    public void loadEventInfo(String id, String dickey, final FlowEvent flowEvent) {
        RequestParams params = new RequestParams("https://server.example/api/Work_EventsAttribute.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", flowEvent.getFlowEventID());
        // Stored in the field so the intents built after the role lookup carry the same type
        // value.
        mTypeMerge = "3";
        params.addBodyParameter("type", mTypeMerge);
        // Any point value other than 1 is sent as 2.
        if (flowEvent.getPointEvents() == 1) {
            params.addBodyParameter("point_events", 1);
        } else {
            params.addBodyParameter("point_events", 2);
        }
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                // Dismissed before parsing, so when loadXgRoleList follows, its own dialog is the
                // only one showing.
                dismissProgressDialog();
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        EventTypeInfo eti = gson.fromJson(jsonObject.getString("data"), EventTypeInfo.class);

                        // The parsed object is completed with local data that loadXgRoleList and
                        // the next screens read: the tapped event's ID, a full name such as A-B
                        // for dickey A and event name B, and the point flag.
                        eti.setFlowEventID(flowEvent.getFlowEventID());
                        eti.setFlowEventNameAll(dickey + "-" + eti.getEventName());
                        eti.setIsPointEvent(flowEvent.getPointEvents());

                        if (eti.getIsPointEvent() == 1) {
                            loadXgRoleList(eti);
                        } else {
                            // The document list is checked first, so an event that has both lists
                            // opens the common form. An event with neither list cannot be started.
                            if (null != eti.getFlowDocumentList()) {
                                Intent intent = new Intent(FlowPathApplyActivity.this, EventCommonAddActivity.class);
                                intent.putExtra("EventTypeInfo", eti);
                                intent.putExtra("Type", mTypeMerge);
                                animStartActivityForResult(intent, 2018);
                            } else if (null != eti.getFlowBillCredentialsList()) {
                                // Reimbursement events go through the company-selection screen
                                // with flag 5, and the label is passed along with them.
                                Intent intent = new Intent(FlowPathApplyActivity.this, ApplyCompanySelActivity.class);//报销
                                intent.putExtra("KEY_TARGET_FLAG", 5);
                                intent.putExtra("EventTypeInfo", eti);
                                intent.putExtra("Type", mTypeMerge);
                                intent.putExtra("TypeInside", "报销");
                                animStartActivityForResult(intent, 2018);
                            } else {
                                toast("该科目事件流程配置有问题，无法发起事件流程！");
                            }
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

    /**
     * Looks up the roles for a point event and either attaches the only one or sends the user to
     * pick from the list.
     */
    public void loadXgRoleList(final EventTypeInfo eti) {
        RequestParams params = new RequestParams("https://server.example/api/Work_XgRole.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("flow_event_id", eti.getFlowEventID());
        final Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                // Dismissed first so that each exit path, including the role picker, leaves no
                // dialog open.
                dismissProgressDialog();
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<XgRole>>() {
                        }.getType();
                        ArrayList<XgRole> xgRoleList = gson.fromJson(
                                jsonObject.getString("data"), type);

                        // Exactly one role is attached directly. Zero or several roles go to the
                        // role picker together with the event info.
                        if (xgRoleList.size() == 1) {
                            eti.setXgRole(xgRoleList.get(0));
                            // Same routing as in loadEventInfo, now with the role set on the event
                            // info.
                            if (null != eti.getFlowDocumentList()) {
                                Intent intent = new Intent(FlowPathApplyActivity.this, EventCommonAddActivity.class);
                                intent.putExtra("EventTypeInfo", eti);
                                intent.putExtra("Type", mTypeMerge);
                                animStartActivityForResult(intent, 2018);
                            } else if (null != eti.getFlowBillCredentialsList()) {
                                Intent intent = new Intent(FlowPathApplyActivity.this, ApplyCompanySelActivity.class);//报销
                                intent.putExtra("KEY_TARGET_FLAG", 5);
                                intent.putExtra("EventTypeInfo", eti);
                                intent.putExtra("Type", mTypeMerge);
                                intent.putExtra("TypeInside", "报销");
                                animStartActivityForResult(intent, 2018);
                            } else {
                                toast("该科目事件流程配置有问题，无法发起事件流程！");
                            }
                        } else {
                            // The role picker is opened through its own static starter rather than
                            // with request code 2018.
                            RoleSelActivity.startNewActivity(FlowPathApplyActivity.this, eti);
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
        // Shown once the post has started, with the cancelable for this request.
        showProgressDialog("正在加载数据...", null, cancelable);
    }
}
