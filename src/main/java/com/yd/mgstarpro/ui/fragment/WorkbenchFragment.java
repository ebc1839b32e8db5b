/*
 * Builds the workbench screen: a pull-to-refresh page whose fixed shortcut tiles, red-dot badges,
 * personal task summary and RecyclerView of role-dependent cards are all filled from one POST
 * request. View setup first builds a permission-filtered list of base cards (wijs) and the voucher
 * and payment-correction cards. Each successful response is parsed into a ContentValue, after
 * which workbenchItems is cleared and refilled from those cards plus cards chosen by company type,
 * permission codes and sentinel counts. Every card is a WorkbenchItem that binds its own row,
 * handles its own click and reads the shared contentValue when bound. Screens opened from here use
 * request code 2018, and an OK result for that code reloads the page.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.WorkbenchVisitInfo;
import com.yd.mgstarpro.flutter.FlutterUIActivity;
import com.yd.mgstarpro.ui.activity.BorrowMoneyListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentApprovalListActivity;
import com.yd.mgstarpro.ui.activity.CaptainAdjustmentListActivity;
import com.yd.mgstarpro.ui.activity.CashierPaymentActivity;
import com.yd.mgstarpro.ui.activity.ChapterUseActivity;
import com.yd.mgstarpro.ui.activity.CustomerVisitActivity;
import com.yd.mgstarpro.ui.activity.FlowApprovalActivity;
import com.yd.mgstarpro.ui.activity.FlowPathApplyActivity;
import com.yd.mgstarpro.ui.activity.InvoiceListActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.TaskRemindActivity;
import com.yd.mgstarpro.ui.activity.areamanager.AreaManagerMainActivity;
import com.yd.mgstarpro.ui.activity.leave.LeaveInfoActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportEvaluateListActivity;
import com.yd.mgstarpro.ui.activity.todayreport.TodayReportListLimitActivity;
import com.yd.mgstarpro.ui.modular.backbone.activity.BackboneManageActivity;
import com.yd.mgstarpro.ui.modular.collection_claim.activity.CollectionClaimListActivity;
import com.yd.mgstarpro.ui.modular.data_test.activity.DataTestActivity;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectPaymentActivity;
import com.yd.mgstarpro.ui.modular.event_correct.activity.EventCorrectVoucherActivity;
import com.yd.mgstarpro.ui.modular.event_point.activity.EventBindPointListActivity;
import com.yd.mgstarpro.ui.modular.invoice.activity.InvoiceApplyListActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowCompanyActivity;
import com.yd.mgstarpro.ui.modular.loan_borrow.activity.LoanBorrowMainActivity;
import com.yd.mgstarpro.ui.modular.personal_task.activity.PersonalTaskActivity;
import com.yd.mgstarpro.ui.modular.point_linkman.activity.PointLinkmanUnActivity;
import com.yd.mgstarpro.ui.modular.quality_check.CheckContentListActivity;
import com.yd.mgstarpro.ui.modular.quality_check.DrawLotsActivity;
import com.yd.mgstarpro.ui.modular.quanjushijianchakan.act.QuanjuShijianChakanActivity;
import com.yd.mgstarpro.ui.modular.recruit.act.RecruitMainActivity;
import com.yd.mgstarpro.ui.modular.repair_invoice_manage.activity.RepairInvoiceManageActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_main.TaskMainActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_ranking_all.TaskRankingAllActivity;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工作台Fragment
 */
@ContentView(R.layout.fragment_workbench)
public class WorkbenchFragment extends BaseFragment {

    /**
     * Taken from xmrwIv's layout background in myOnViewCreated, so it is null until the view
     * exists. It is started on a successful refresh only when it is not already running.
     */
    private AnimationDrawable xmrwAnim;          //首页任务闪动动画1
    /**
     * Loaded once in onCreate from anim_xmrw_for. It becomes xmrwIv's background 2200 ms after
     * xmrwAnim starts, and is then started.
     */
    private AnimationDrawable xmrwForAnim;       //首页任务闪动动画2
    /**
     * Shows workbenchItems through rvAdapter, using a vertical LinearLayoutManager set in
     * myOnViewCreated.
     */
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Its refresh listener calls commonLoadData. Every callback outcome of that request ends with
     * finishRefresh, so the spinner never stays on.
     */
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    /**
     * Hidden together with lcsqCl and lcjfdCl for company-type users and shown for everyone else,
     * in isJurisdictionShowView.
     */
    @ViewInject(R.id.dbfpCl)
    private View dbfpCl;
    /**
     * Visible only when the three shortcut tiles are gone, that is, for company-type users, so the
     * row keeps its spacing.
     */
    @ViewInject(R.id.tempView)
    private View tempView;
    @ViewInject(R.id.lcsqCl)
    private View lcsqCl;
    @ViewInject(R.id.lcjfdCl)
    private View lcjfdCl;
    /**
     * Kept INVISIBLE from view creation until a response with success "1" has been applied to the
     * end. If the first load fails or is malformed, it stays hidden.
     */
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    /**
     * Shares one click handler with startTaskTv and startTaskTv1, and all three open the task main
     * screen.
     */
    @ViewInject(R.id.handleTaskTv)
    private TextView handleTaskTv;//任务详情

    // 任务信息布局Start
    @ViewInject(R.id.taskInfoLl)
    private View taskInfoLl;

    /**
     * Shown alone when the user's total, near-deadline and awaiting-appraisal task counts are all
     * zero, and hidden otherwise.
     */
    @ViewInject(R.id.startTaskTv)
    private View startTaskTv;           //开始任务
    /**
     * Set GONE in both branches of the task summary, so every successful refresh hides it.
     */
    @ViewInject(R.id.TaskHintTv)
    private View TaskHintTv;
    @ViewInject(R.id.startTaskTv1)
    private TextView startTaskTv1;           //开始任务

    /**
     * Rebuilt on each refresh from WorkTaskRank, falling back to "--" when the key is absent.
     */
    @ViewInject(R.id.taskSysRankingTv)
    private TextView taskSysRankingTv;           //集团排名
    /**
     * Disabled once the response reports a sign-in, so it can only be tapped while the user has
     * not yet signed in.
     */
    @ViewInject(R.id.taskSignInTv)
    private TextView taskSignInTv;           //签到
    /**
     * Each of these three count lines is shown only when its own count is non-zero. For counts 3,
     * 0, 1, only the due-task line is GONE.
     */
    @ViewInject(R.id.myTaskCountTv)
    private TextView myTaskCountTv;             //我的任务数量
    @ViewInject(R.id.dueTaskCountTv)
    private TextView dueTaskCountTv;           //即将到期任务数量
    @ViewInject(R.id.appraiseTaskCountTv)
    private TextView appraiseTaskCountTv;     //未评价的任务数量
    // 任务信息布局End

    @ViewInject(R.id.redPointIv1)
    private ImageView redPointIv1;//流程申请的小红点
    /**
     * Each red dot becomes VISIBLE only when its status key equals "2". Any other value, or a
     * missing key (read as "1"), makes it INVISIBLE, so the layout keeps its space.
     */
    @ViewInject(R.id.redPointIv2)
    private ImageView redPointIv2;//流程审批的小红点
    @ViewInject(R.id.redPointIv3)
    private ImageView redPointIv3;//流程进度的小红点
    @ViewInject(R.id.redPointIv4)
    private ImageView redPointIv4;//逾期补发票的小红点
    /**
     * Shown only when ReminderDataCount is above zero. The ContentValue default of -1 therefore
     * hides it when the key is missing.
     */
    @ViewInject(R.id.userTaskFl)
    private View userTaskFl;                     //有任务盒子
    /**
     * Its layout background supplies xmrwAnim, and tapping it opens the personal task screen.
     */
    @ViewInject(R.id.xmrwIv)
    private ImageView xmrwIv;                     //闪动背景

    /**
     * Set at the end of myOnViewCreated, once srl has been injected and wired. onRefresh checks it
     * so that a call arriving before the view exists never touches srl.
     */
    private boolean isPageInit;//页面是否初始化

    /**
     * Replaced as a whole on each successful response and null until the first one. Every card's
     * setContent dereferences it, so no card may be bound before that first load; the adapter list
     * stays empty until then.
     */
    private ContentValue contentValue;
    /**
     * Keys for RvAdapter's three row layouts. Type 1 has a title and one content line, type 2 has
     * three transfer lines, and type 3 has three customer-visit lines.
     */
    private final int RV_VIEW_TYPE_1 = 2021;
    private final int RV_VIEW_TYPE_2 = 2022;
    private final int RV_VIEW_TYPE_3 = 2023;
    /**
     * Permission-filtered base cards, built once per view creation by isJurisdictionShowView. They
     * are copied into workbenchItems only for non-company-type users.
     */
    private List<WorkbenchItem> wijs;
    /**
     * The adapter's own backing list. It is cleared and refilled in place on each successful load
     * before notifyDataSetChanged, so assigning a new list to this field would detach it from the
     * adapter.
     */
    private List<WorkbenchItem> workbenchItems;
    private RvAdapter rvAdapter;
    /**
     * Resolved once in onCreate. colorRed highlights counts and the "not submitted" report text;
     * text_black_1 marks a submitted daily report.
     */
    private int colorRed;
    private int text_black_1;
    /**
     * Cards held in fields are built once, either lazily or in isJurisdictionShowView, and
     * re-added on each refresh. Because they read contentValue at bind time, they always show the
     * newest response.
     */
    private WorkbenchItem xbqpzWi;//缺补齐凭证
    private WorkbenchItem fkxxxxzWi;//付款信息需修正
    private WorkbenchItem cnsfkWi;//出纳收付款
    private WorkbenchItem pzdbwWi;//品质大比武
    private WorkbenchItem pjmrbgWi;//评价每日报告
    private WorkbenchItem hrDetailsWi;//hr详情
    private WorkbenchItem ggglWi;//骨干管理
    private WorkbenchItem eventBindPointWi;//申请单绑定驻点
    private WorkbenchItem ryzpWi;//人员招聘
    private WorkbenchItem bfpglWi;//补发票管理
    private WorkbenchItem txphWi;//填写票号
    private WorkbenchItem skrlWi;//收款认领
    private WorkbenchItem pointPartyWi;//驻点甲方联系人
    /**
     * Copied from the response key ReportCount on each non-company refresh, or set to -1 when the
     * key is absent, which keeps the report-evaluation card out. The card reads this field, not
     * ContentValue.
     */
    private int ReportCount = -1;
    /**
     * Created on first need and added only while DatalabUrl is non-empty.
     */
    private WorkbenchItem sjsytWi;
    /**
     * Created lazily and added only for holders of permission mg-2-13.
     */
    private WorkbenchItem quanjuShijianChakan;

    /**
     * Prepares state that outlives the view: the colours, both card lists, the adapter bound
     * directly to workbenchItems, its click routing and the second flash animation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is used here, so the fragment must already be attached when it is created.
        colorRed = ContextCompat.getColor(getActivity(), R.color.text_red_1);
        text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);
        wijs = new ArrayList<>();
        workbenchItems = new ArrayList<>();
        // The adapter keeps this same list instance, which is why later code only clears and adds
        // to workbenchItems and never reassigns it.
        rvAdapter = new WorkbenchFragment.RvAdapter(workbenchItems);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                // Looks up the card at the clicked position and lets it choose the destination, so
                // each card carries its own navigation. The position matches because the adapter
                // shows workbenchItems directly.
                WorkbenchItem workbenchItem = workbenchItems.get(position);
                workbenchItem.onItemClick(position);
            }
        });
        //任务闪动动画
        xmrwForAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_xmrw_for);
    }

    /**
     * Wires the injected views in the order the load relies on. wijs and the base cards are built
     * before autoRefresh can fire commonLoadData, and xmrwAnim is read from xmrwIv before any
     * response tries to start it.
     */
    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        // The workbench is a top-level page, so the base class's back button is disabled and the
        // title is fixed.
        setReturnBtnEnabled(false);
        setTitle("工作台");
        // Hidden until the first successful response, so half-filled content is never shown.
        contentLayout.setVisibility(View.INVISIBLE);
        // Must run before the first refresh, because commonLoadData adds xbqpzWi, fkxxxxzWi,
        // cnsfkWi and wijs, which this call creates.
        isJurisdictionShowView();
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // The adapter was created in onCreate and is attached only now that rv is injected.
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(rvAdapter);
        // Needs the injected xmrwIv; the cast requires its layout background to be an
        // AnimationDrawable.
        xmrwAnim = (AnimationDrawable) xmrwIv.getBackground();
        // isPageInit is set before the first autoRefresh so that later onRefresh calls are
        // accepted. autoRefresh shows the spinner and invokes the listener, which starts the
        // request.
        isPageInit = true;
        srl.autoRefresh();
    }

    /**
     * External entry point for reloading. It is ignored until the view is wired; otherwise it goes
     * through srl so the spinner and the request start together.
     */
    @Override
    public void onRefresh() {
        // Before myOnViewCreated, srl is not injected yet, so the flag check is what prevents a
        // null access here.
        if (isPageInit) srl.autoRefresh();
    }

    /**
     * Sets the top tile layout for the user's company type and rebuilds wijs from permission
     * checks. The card order in wijs is the order non-company users see: daily report, vouchers,
     * payment correction, then the mg-2-4, mg-2-3, mg-2-1, mg-2-5 and mg-2-7 cards where held.
     */
    private void isJurisdictionShowView() {
        // Company-type users lose the flow application, borrowing and invoice tiles, and tempView
        // takes their place; other users get the reverse.
        if (((MyApplication) getActivity().getApplication()).sysRoleInfo.isCompanyTypeShow()) {
            lcsqCl.setVisibility(View.GONE);
            lcjfdCl.setVisibility(View.GONE);
            dbfpCl.setVisibility(View.GONE);
            tempView.setVisibility(View.VISIBLE);
        } else {
            lcsqCl.setVisibility(View.VISIBLE);
            lcjfdCl.setVisibility(View.VISIBLE);
            dbfpCl.setVisibility(View.VISIBLE);
            tempView.setVisibility(View.GONE);
        }
        // Cleared first so that creating the view again does not duplicate cards.
        wijs.clear();
        // Only non-company users get the daily-report card, and it is always first in wijs.
        if (!((MyApplication) getActivity().getApplication()).sysRoleInfo.isCompanyTypeShow()) {
            wijs.add(new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView contentTv = holder.getView(R.id.contentTv);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.today_report, 0, 0);
                    titTv.setText("每日报告");
                    // Any IsReport other than "1", including null, shows the red "not submitted"
                    // text.
                    if ("1".equals(contentValue.IsReport)) {
                        contentTv.setTextColor(text_black_1);
                        contentTv.setText("今日已提交");
                    } else {
                        contentTv.setTextColor(colorRed);
                        contentTv.setText("今日未提交");
                    }
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), TodayReportListLimitActivity.class);
                    // Request code 2018 is the one onActivityResult watches, so returning from
                    // this screen with RESULT_OK reloads the whole workbench.
                    animStartActivityForResult(intent, 2018);
                }


                @Override
                public int getItemType() {
                    // Item type 1 selects the single-content-line row layout in RvAdapter.
                    return RV_VIEW_TYPE_1;
                }
            });
        }
        // Built on every call for every user and kept in a field, because the company-type branch
        // of commonLoadData adds it directly instead of through wijs.
        xbqpzWi = new WorkbenchItem() {
            @Override
            public void setContent(BaseViewHolder holder) {
                TextView titTv = holder.getView(R.id.titTv);
                TextView contentTv = holder.getView(R.id.contentTv);
                titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pingzheng1, 0, 0);
                titTv.setText("需补齐凭证");
                contentTv.setText("有 ");
                // CompleteVoucherCount is an int that defaults to 0, so a missing key displays "有
                // 0 份申请单需要补齐凭证".
                contentTv.append(AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.CompleteVoucherCount)));
                contentTv.append(" 份申请单需要补齐凭证");
            }

            @Override
            public void onItemClick(int position) {
                EventCorrectVoucherActivity.startNewActivity(WorkbenchFragment.this);
            }

            @Override
            public int getItemType() {
                return RV_VIEW_TYPE_1;
            }
        };
        wijs.add(xbqpzWi);
        // Like xbqpzWi, created here for every user and reused by both refresh branches.
        fkxxxxzWi = new WorkbenchItem() {
            @Override
            public void setContent(BaseViewHolder holder) {
                TextView titTv = holder.getView(R.id.titTv);
                TextView contentTv = holder.getView(R.id.contentTv);
                titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xiuzheng2, 0, 0);
                titTv.setText("付款信息需修正");
                contentTv.setText("有 ");
                // CompletePayCount also defaults to 0 when the key is missing.
                contentTv.append(AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.CompletePayCount)));
                contentTv.append(" 份申请单需要修正付款信息");
            }

            @Override
            public void onItemClick(int position) {
                EventCorrectPaymentActivity.startNewActivity(WorkbenchFragment.this);
            }

            @Override
            public int getItemType() {
                return RV_VIEW_TYPE_1;
            }
        };
        wijs.add(fkxxxxzWi);
        // The transfer card uses the three-line layout and fills transferTv, transferTv1 and
        // transferTv2 from the unallocated, pending-confirmation and executing counts.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-4")) {
            wijs.add(new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView transferTv = holder.getView(R.id.transferTv);
                    TextView transferTv1 = holder.getView(R.id.transferTv1);
                    TextView transferTv2 = holder.getView(R.id.transferTv2);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.rydd, 0, 0);
                    titTv.setText("人员调动");
                    SpannableString ss = AppUtil.getTextSpanner(colorRed, contentValue.UnAllocatedCount);
                    // Only the unallocated count is enlarged 1.2 times on top of the red colour;
                    // the other two counts stay at normal size.
                    ss.setSpan(new RelativeSizeSpan(1.2f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    transferTv.setText("正待分配的调动 ");
                    transferTv.append(ss);
                    transferTv.append(" 项");
                    SpannableString backCountSs = AppUtil.getTextSpanner(colorRed, contentValue.BackCount);
                    // The embedded newline breaks the label onto two lines before the count.
                    transferTv1.setText("正待确认的\n调动：");
                    transferTv1.append(backCountSs);
                    transferTv1.append(" 项");
                    SpannableString allocatedCountSs = AppUtil.getTextSpanner(colorRed, contentValue.AllocatedCount);
                    transferTv2.setText("正在执行的\n调动：");
                    transferTv2.append(allocatedCountSs);
                    transferTv2.append(" 项");
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), AreaManagerMainActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_2;
                }
            });
        }
        // The leave-approval card uses the one-line layout and shows LeaveCount as the server sent
        // it.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-3")) {
            wijs.add(new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView contentTv = holder.getView(R.id.contentTv);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.qjsp, 0, 0);
                    titTv.setText("请假审批");
                    contentTv.setText("待审批的请假申请 ");
                    SpannableString leaveCountSs = AppUtil.getTextSpanner(colorRed, contentValue.LeaveCount);
                    contentTv.append(leaveCountSs);
                    contentTv.append(" 个");
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), LeaveInfoActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_1;
                }
            });
        }
        // The visit card uses the third layout and needs PointVisitRelationList to be non-null,
        // because the loop iterates it directly.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-1")) {
            wijs.add(new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView visitTv1 = holder.getView(R.id.visitTv1);
                    TextView visitTv2 = holder.getView(R.id.visitTv2);
                    TextView visitTv3 = holder.getView(R.id.visitTv3);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.khbf, 0, 0);
                    titTv.setText("客户拜访");
                    // Each entry is routed by grade: "A" fills visitTv1, "B" fills visitTv2, and
                    // every other grade goes to visitTv3. With entries A, B, C, D, the D line
                    // overwrites the C line.
                    for (WorkbenchVisitInfo vri : contentValue.PointVisitRelationList) {
                        SpannableString countSp = AppUtil.getTextSpanner(colorRed, vri.getPointCount());
                        if ("A".equals(vri.getPointGrade())) {
                            visitTv1.setText("A级客户 ");
                            visitTv1.append(countSp);
                            // The percentage is appended as sent, followed by a percent sign; only
                            // the customer count is red.
                            visitTv1.append("个，拜访进度：" + vri.getPercentage() + "%");
                        } else if ("B".equals(vri.getPointGrade())) {
                            visitTv2.setText("B级客户 ");
                            visitTv2.append(countSp);
                            visitTv2.append("个，拜访进度：" + vri.getPercentage() + "%");
                        } else {
                            visitTv3.setText("C级客户 ");
                            visitTv3.append(countSp);
                            visitTv3.append("个，拜访进度：" + vri.getPercentage() + "%");
                        }
                    }
                }

                @Override
                public void onItemClick(int position) {
                    // Opens the visit screen with code 2018, like every other card here.
                    Intent intent = new Intent(getActivity(), CustomerVisitActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_3;
                }
            });
        }
        // The captain-change card shows the pending, newly passed and newly rejected counts on the
        // three-line layout.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-5")) {
            wijs.add(new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView transferTv = holder.getView(R.id.transferTv);
                    TextView transferTv1 = holder.getView(R.id.transferTv1);
                    TextView transferTv2 = holder.getView(R.id.transferTv2);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.captain_adjustment_icon, 0, 0);
                    titTv.setText("队长变动");
                    SpannableString ss = AppUtil.getTextSpanner(colorRed, contentValue.CaptainApplyCount);
                    transferTv.setText("变动待审批 ");
                    transferTv.append(ss);
                    transferTv.append(" 项");
                    SpannableString ss1 = AppUtil.getTextSpanner(colorRed, contentValue.CaptainPassCount);
                    transferTv1.setText("变动新通过 ");
                    transferTv1.append(ss1);
                    transferTv1.append(" 项");
                    SpannableString ss2 = AppUtil.getTextSpanner(colorRed, contentValue.CaptainRefuseCount);
                    transferTv2.setText("变动新驳回 ");
                    transferTv2.append(ss2);
                    transferTv2.append(" 项");
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), CaptainAdjustmentListActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_2;
                }
            });
        }
        // Stored in cnsfkWi as well as in wijs so the company-type branch can add it by itself.
        // When the permission is absent, the field is not assigned here.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-7")) {
            cnsfkWi = new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView contentTv = holder.getView(R.id.contentTv);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cnfk, 0, 0);
                    titTv.setText("出纳收付款");
                    contentTv.setText("收付款申请 ");
                    // PaymentCount is a String, and the company-type branch also uses its null
                    // check to decide whether this card appears.
                    SpannableString sp = AppUtil.getTextSpanner(colorRed, contentValue.PaymentCount);
                    contentTv.append(sp);
                    contentTv.append(" 项");
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), CashierPaymentActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_1;
                }
            };
            wijs.add(cnsfkWi);
        }
    }

    @Event(R.id.lcsqCl)
    private void lcsqClOnClick(View v) {
        Intent intent = new Intent(getActivity(), FlowPathApplyActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.lcspCl)
    private void lcspClOnClick(View v) {
        Intent intent = new Intent(getActivity(), FlowApprovalActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.lcjfdCl)
    private void lcjfdClOnClick(View v) {
        Intent intent = new Intent(getActivity(), BorrowMoneyListActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.dbfpCl)
    private void dbfpClOnClick(View v) {
        Intent intent = new Intent(getActivity(), InvoiceListActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    /**
     * userTaskLl opens the reminder list. Its surrounding box, userTaskFl, is shown only when
     * ReminderDataCount is positive.
     */
    @Event(R.id.userTaskLl)
    private void userTaskLlOnClick(View v) {
        Intent intent = new Intent(getActivity(), TaskRemindActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.xmrwIv)
    private void xmrwIvOnClick(View v) {
        Intent intent = new Intent(getActivity(), PersonalTaskActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.taskSysCheckTv)
    private void taskSysCheckTvOnClick(View v) {
        Intent intent = new Intent(getActivity(), TaskRankingAllActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Sign-in goes through TaskSignInActivity's own starter instead of request code 2018.
     */
    @Event(R.id.taskSignInTv)
    private void taskSignInTvOnClick(View v) {
        TaskSignInActivity.startNewActivity(this);
    }

    /**
     * One handler serves all three task buttons, whichever of them the task summary currently
     * shows.
     */
    @Event({R.id.startTaskTv, R.id.handleTaskTv, R.id.startTaskTv1})
    private void handleTaskTvOnClick(View v) {
        TaskMainActivity.startNewActivity(this);
    }

    /**
     * Appends the bind-to-point card to workbenchItems and creates it on first use. Each refresh
     * branch calls this exactly once after clearing the list, so the card appears for every user
     * after each successful load.
     */
    private void addEventBindPoint() {
        if (eventBindPointWi == null) {
            eventBindPointWi = new WorkbenchItem() {
                @Override
                public void setContent(BaseViewHolder holder) {
                    TextView titTv = holder.getView(R.id.titTv);
                    TextView contentTv = holder.getView(R.id.contentTv);
                    titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.banngding, 0, 0);
                    titTv.setText("申请单绑定驻点");
                    contentTv.setText("有 ");
                    // EventPointUnRelationCount has no initializer, so an absent key displays 0.
                    contentTv.append(AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.EventPointUnRelationCount)));
                    contentTv.append(" 份申请单需要绑定驻点");
                }

                @Override
                public void onItemClick(int position) {
                    Intent intent = new Intent(getActivity(), EventBindPointListActivity.class);
                    animStartActivityForResult(intent, 2018);
                }

                @Override
                public int getItemType() {
                    return RV_VIEW_TYPE_1;
                }
            };
        }
        workbenchItems.add(eventBindPointWi);
    }

    /**
     * Adds the invoice-supplement card only for users in the finance department at organize level
     * 2, or when isITestDataComm holds. The card object is created once and re-added on later
     * refreshes.
     */
    private void addBfpgl() {//添加补发票管理
        if (SysRoleUtil.isCompanyOrganize(requireActivity(), 2, "财务部") || SysRoleUtil.isITestDataComm(requireActivity())) {
            if (bfpglWi == null) {
                bfpglWi = new WorkbenchItem() {
                    @Override
                    public void setContent(BaseViewHolder holder) {
                        TextView titTv = holder.getView(R.id.titTv);
                        TextView contentTv = holder.getView(R.id.contentTv);
                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bufapiao, 0, 0);
                        titTv.setText("补发票管理");
                        contentTv.setText("共有 ");
                        // Displays whatever CompleteInvoiceCount holds, which is -1 when the key
                        // is absent.
                        contentTv.append(AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.CompleteInvoiceCount)));
                        contentTv.append(" 项申请需要补发票");
                    }

                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(getActivity(), RepairInvoiceManageActivity.class);
                        animStartActivityForResult(intent, 2018);
                    }

                    @Override
                    public int getItemType() {
                        return RV_VIEW_TYPE_1;
                    }
                };
            }
            workbenchItems.add(bfpglWi);
        }
    }

    /**
     * Posts the user's token and, when the response reports success "1", rebuilds the page from
     * its data object. The steps run in a fixed order: parse into contentValue, clear and refill
     * workbenchItems by company type, notify the adapter, then update the badges, animation, rank,
     * sign-in and task summary, and finally reveal contentLayout. Each of the three callback
     * outcomes ends the refresh spinner.
     */
    @Override
    public void commonLoadData() {
        ((MainActivity) getActivity()).startLoadNotice();
        // The cast just above requires the hosting activity to be MainActivity. The logged-in
        // user's token is the only body parameter.
        RequestParams params = new RequestParams("https://server.example/API_Star/Work_PointVisitList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        LogUtil.d(params.toString());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultO = new JSONObject(result);
                    // Only the string "1" under success counts as success; anything else,
                    // including a missing key, falls through to the msg toast.
                    if ("1".equals(resultO.optString("success", ""))) {
                        JSONObject data = resultO.getJSONObject("data");
                        Gson gson = new Gson();
                        // Gson copies matching keys into a new ContentValue, which every card then
                        // reads when it is bound.
                        contentValue = gson.fromJson(data.toString(), ContentValue.class);
                        // The list is cleared before refilling, but notifyDataSetChanged runs only
                        // after refilling, so the empty state is never drawn.
                        workbenchItems.clear();
                        // Company-type users get a short set in this order when present: vouchers,
                        // payment correction, cashier, invoice supplement, mg-2-10 loan, point
                        // binding, ticket numbers and mg-2-8 seal use. wijs is not used here.
                        if (((MyApplication) getActivity().getApplication()).sysRoleInfo.isCompanyTypeShow()) {
                            workbenchItems.add(xbqpzWi);
                            workbenchItems.add(fkxxxxzWi);
                            // cnsfkWi is only built when the mg-2-7 permission held in
                            // isJurisdictionShowView. This adds it whenever it was built and the
                            // server sent a PaymentCount.
                            if (contentValue.PaymentCount != null && cnsfkWi != null) workbenchItems.add(cnsfkWi);
                            // The finance check inside addBfpgl applies here just as in the other
                            // branch.
                            addBfpgl();//添加补发票管理
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-10")) {
                                // A new anonymous card is made on every refresh here instead of
                                // being cached. It always opens the company loan screen with this
                                // user's company number and name.
                                workbenchItems.add(new WorkbenchItem() {
                                    @Override
                                    public void setContent(BaseViewHolder holder) {
                                        TextView titTv = holder.getView(R.id.titTv);
                                        TextView contentTv = holder.getView(R.id.contentTv);
                                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.jzcx, 0, 0);
                                        titTv.setText("未归还借款");
                                        contentTv.setText("借款总额 ");
                                        // LoanOffAmount goes through AppUtil.formatDouble and has
                                        // 元 appended, and the whole amount is red.
                                        SpannableString sp = AppUtil.getTextSpanner(colorRed, AppUtil.formatDouble(contentValue.LoanOffAmount) + "元");
                                        contentTv.append(sp);
                                    }

                                    @Override
                                    public void onItemClick(int position) {
                                        SysRoleInfo sysRoleInfo = ((MyApplication) getActivity().getApplication()).sysRoleInfo;
                                        Intent intent;
                                        intent = new Intent(getActivity(), LoanBorrowCompanyActivity.class);
                                        intent.putExtra("CompanyNo", sysRoleInfo.getCompanyNO());
                                        intent.putExtra("CompanyName", sysRoleInfo.getCompanyName());
                                        animStartActivityForResult(intent, 2018);
                                    }

                                    @Override
                                    public int getItemType() {
                                        return RV_VIEW_TYPE_1;
                                    }
                                });
                            }
                            // Placed after the loan card and before the ticket-number card in this
                            // branch.
                            addEventBindPoint();//申请单绑定驻点
                            // IncomeCount of -1 is the marker for an absent key, so the
                            // ticket-number card shows for any value the server sends, even 0.
                            if ((contentValue.IncomeCount != -1)) {//添加填写票号
                                if (txphWi == null) {
                                    txphWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.kaipiao, 0, 0);
                                            titTv.setText("填写票号");
                                            // With IncomeCount 3, the card prompts about new
                                            // invoicing requests; with 0, it only offers to view.
                                            if (contentValue.IncomeCount > 0) {
                                                contentTv.setText("有新的开票申请需要处理");
                                            } else {
                                                contentTv.setText("查看开票情况");
                                            }
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getActivity(), InvoiceApplyListActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };

                                }
                                workbenchItems.add(txphWi);
                            }
                            // The seal-use card is rebuilt on each refresh and shows
                            // CachetUseCount.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-8")) {
                                workbenchItems.add(new WorkbenchItem() {
                                    @Override
                                    public void setContent(BaseViewHolder holder) {
                                        TextView titTv = holder.getView(R.id.titTv);
                                        TextView contentTv = holder.getView(R.id.contentTv);
                                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gzsq, 0, 0);
                                        titTv.setText("证章使用");
                                        contentTv.setText("证章使用申请 ");
                                        SpannableString sp = AppUtil.getTextSpanner(colorRed, contentValue.CachetUseCount);
                                        contentTv.append(sp);
                                        contentTv.append(" 项");
                                    }

                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(getActivity(), ChapterUseActivity.class);
                                        animStartActivityForResult(intent, 2018);
                                    }

                                    @Override
                                    public int getItemType() {
                                        return RV_VIEW_TYPE_1;
                                    }
                                });
                            }

                        } else {
                            // For non-company users, the quality-contest card leads the list only
                            // when HasQualityCheck is exactly "1".
                            if ("1".equals(contentValue.HasQualityCheck)) {
                                if (pzdbwWi == null) {
                                    pzdbwWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hucha, 0, 0);
                                            titTv.setText("服务品质大比武");
                                            // contentTv is cleared explicitly because RecyclerView
                                            // reuses row views that may still hold another card's
                                            // text.
                                            holder.setText(R.id.contentTv, "");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            // A ConfirmQualityCheck of 1 opens the check content
                                            // list; 0 or any other value goes to the drawing
                                            // screen.
                                            if (contentValue.ConfirmQualityCheck == 1) {
                                                Intent intent = new Intent(getActivity(), CheckContentListActivity.class);
                                                animStartActivityForResult(intent, 2018);
                                            } else {
                                                Intent intent = new Intent(getActivity(), DrawLotsActivity.class);
                                                animStartActivityForResult(intent, 2018);
                                            }
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(pzdbwWi);
                            }
                            // wijs is appended after the optional contest card. In this branch the
                            // cashier card comes from wijs with no PaymentCount check, unlike the
                            // company-type branch.
                            workbenchItems.addAll(wijs);
                            addBfpgl();//添加补发票管理
                            // Unlike the company-type version, this loan card also appears for
                            // isITestDataComm users, and it picks its destination at click time.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-10") || SysRoleUtil.isITestDataComm(requireActivity())) {
                                workbenchItems.add(new WorkbenchItem() {
                                    @Override
                                    public void setContent(BaseViewHolder holder) {
                                        TextView titTv = holder.getView(R.id.titTv);
                                        TextView contentTv = holder.getView(R.id.contentTv);
                                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.jzcx, 0, 0);
                                        titTv.setText("未归还借款");
                                        contentTv.setText("借款总额 ");
                                        SpannableString sp = AppUtil.getTextSpanner(colorRed, AppUtil.formatDouble(contentValue.LoanOffAmount) + "元");
                                        contentTv.append(sp);
                                    }

                                    @Override
                                    public void onItemClick(int position) {
                                        SysRoleInfo sysRoleInfo = ((MyApplication) getActivity().getApplication()).sysRoleInfo;
                                        Intent intent;
                                        // && binds first, so the test is (company type 1 and not a
                                        // finance manager) or isITestDataComm, and a true result
                                        // opens the group loan screen. For example, a company type
                                        // 1 finance manager without the test flag goes to the
                                        // company screen, while company type 2 with the flag goes
                                        // to the main screen.
                                        if (sysRoleInfo.getCompanyType() == 1 && !SysRoleUtil.isCompanyRole(getActivity(), 1, "财务部", "经理")
                                                || SysRoleUtil.isITestDataComm(requireActivity())) {
                                            intent = new Intent(getActivity(), LoanBorrowMainActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        } else {
                                            intent = new Intent(getActivity(), LoanBorrowCompanyActivity.class);
                                            intent.putExtra("CompanyNo", sysRoleInfo.getCompanyNO());
                                            intent.putExtra("CompanyName", sysRoleInfo.getCompanyName());
                                            animStartActivityForResult(intent, 2018);
                                        }
                                    }

                                    @Override
                                    public int getItemType() {
                                        return RV_VIEW_TYPE_1;
                                    }
                                });
                            }
                            // The captain-change approval card is rebuilt on each refresh and
                            // shows CaptainApprovalCount.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-12")) {
                                workbenchItems.add(new WorkbenchItem() {
                                    @Override
                                    public void setContent(BaseViewHolder holder) {
                                        TextView titTv = holder.getView(R.id.titTv);
                                        TextView contentTv = holder.getView(R.id.contentTv);
                                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.duizhangshenpi, 0, 0);
                                        titTv.setText("队长变动审批");
                                        contentTv.setText("变动待审批 ");
                                        SpannableString sp = AppUtil.getTextSpanner(colorRed, contentValue.CaptainApprovalCount);
                                        contentTv.append(sp);
                                        contentTv.append(" 项");
                                    }

                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(getActivity(), CaptainAdjustmentApprovalListActivity.class);
                                        animStartActivityForResult(intent, 2018);
                                    }

                                    @Override
                                    public int getItemType() {
                                        return RV_VIEW_TYPE_1;
                                    }
                                });
                            }
                            // ReportCount is read straight from the JSON rather than through
                            // ContentValue, and the card reads this field when it is bound.
                            ReportCount = data.optInt("ReportCount", -1);
                            if (ReportCount != -1){//添加评价每日报告
                                // The card is created only once, but it is inserted only on
                                // refreshes where ReportCount is not -1.
                                if (pjmrbgWi == null) pjmrbgWi = new WorkbenchItem(){
                                    @Override
                                    public void setContent(BaseViewHolder holder) {
                                        TextView titTv = holder.getView(R.id.titTv);
                                        TextView contentTv = holder.getView(R.id.contentTv);
                                        titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.evaluate_report, 0, 0);
                                        titTv.setText("评价每日报告");
                                        contentTv.setText("今日收到每日报告 ");
                                        SpannableString sp = AppUtil.getTextSpanner(colorRed, String.valueOf(ReportCount));
                                        contentTv.append(sp);
                                        contentTv.append(" 项");
                                    }

                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(getActivity(), TodayReportEvaluateListActivity.class);
                                        animStartActivityForResult(intent, 2018);
                                    }

                                    @Override
                                    public int getItemType() {
                                        return RV_VIEW_TYPE_1;
                                    }
                                };
                                // Inserted at index 1, not appended. wijs always adds the daily
                                // report, voucher and payment cards here, so the index exists.
                                // With the contest card the order becomes contest, report
                                // evaluation, daily report, …; without it, daily report, report
                                // evaluation, vouchers, ….
                                workbenchItems.add(1, pjmrbgWi);
                            }
                            // Re-reads the same company-type flag as the outer branch before
                            // adding the recruitment card.
                            if (!((MyApplication) getActivity().getApplication()).sysRoleInfo.isCompanyTypeShow()){//添加人员招聘
                                if (ryzpWi == null){
                                    ryzpWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.zhaopin, 0, 0);
                                            titTv.setText("人员招聘");
                                            contentTv.setText("");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            // The click opens recruitment only when
                                            // getCompanyIsinnerorganize returns 1; any other value
                                            // shows a toast saying the feature is not open yet.
                                            int companyIsinnerorganize = ((MyApplication) getActivity().getApplication()).sysRoleInfo.getCompanyIsinnerorganize();
                                            if (companyIsinnerorganize != 1) {
                                                toast("该功能暂未开通");
                                                return;
                                            }
                                            Intent intent = new Intent(getActivity(), RecruitMainActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(ryzpWi);
                            }
                            // The core-staff card needs permission mg_CoreManage and shows
                            // FollowCount, which defaults to 0.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg_CoreManage")){//添加骨干管理
                                if (ggglWi == null){
                                    ggglWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gugan, 0, 0);
                                            titTv.setText("骨干管理");
                                            contentTv.setText("已关注骨干 ");
                                            SpannableString sp = AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.FollowCount));
                                            contentTv.append(sp);
                                            contentTv.append(" 人");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getActivity(), BackboneManageActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(ggglWi);
                            }
                            // In this branch, the bind-to-point card comes after the core-staff
                            // card.
                            addEventBindPoint();//申请单绑定驻点
                            // PointUnLinkmanCount uses -1 as its absent marker, so a value of 0
                            // still adds the card.
                            if (contentValue.PointUnLinkmanCount != -1){//添加驻点甲方联系人
                                if (pointPartyWi == null){
                                    pointPartyWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.lianxi, 0, 0);
                                            titTv.setText("驻点甲方联系人");
                                            contentTv.setText("有 ");
                                            contentTv.append(AppUtil.getTextSpanner(colorRed, String.valueOf(contentValue.PointUnLinkmanCount)));
                                            contentTv.append(" 个驻点需要完善甲方联系人");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getActivity(), PointLinkmanUnActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(pointPartyWi);
                            }
                            // The HR board card needs mg_HRData, and its click opens a Flutter
                            // screen instead of a native activity.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg_HRData")){//添加hr详情
                                if (hrDetailsWi == null){
                                    hrDetailsWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.renzikanban, 0, 0);
                                            titTv.setText("人资看板");
                                            contentTv.setText("");
                                        }

                                        // The built intent still uses request code 2018, so an OK
                                        // result from the Flutter screen also reloads the
                                        // workbench.
                                        @Override
                                        public void onItemClick(int position) {
                                            // 使用缓存的 Flutter 引擎打开人资看板页面
                                            animStartActivityForResult(FlutterUIActivity.getCachedEngine("FLUTTER_ENGINE_DEFAULT_ID")
                                                    .build(requireActivity()), 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(hrDetailsWi);
                            }
                            // RealIncomeCount follows the same -1 rule. Above 0 the card announces
                            // new receipts to claim; at 0 it only offers to view.
                            if (contentValue.RealIncomeCount != -1){//添加收款认领
                                if (skrlWi == null){
                                    skrlWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.shoukuan, 0, 0);
                                            titTv.setText("收款认领");
                                            if (contentValue.RealIncomeCount > 0) {
                                                contentTv.setText("有新的收款待认领");
                                            }else {
                                                contentTv.setText("查看认领情况");
                                            }
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getActivity(), CollectionClaimListActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(skrlWi);
                            }
                            // The global-event card needs permission mg-2-13 and has no count
                            // line.
                            if (SysRoleUtil.isJurisdiction(getActivity(), "mg-2-13")){//添加全局事件查看
                                if (quanjuShijianChakan == null){
                                    quanjuShijianChakan = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.quanjushijianchakan, 0, 0);
                                            titTv.setText("全局事件查看");
                                            contentTv.setText("");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            Intent intent = new Intent(getActivity(), QuanjuShijianChakanActivity.class);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(quanjuShijianChakan);
                            }
                            // DatalabUrl is overwritten on each non-company refresh and becomes
                            // empty when the key is missing. The card reads the field itself when
                            // clicked.
                            DatalabUrl = data.optString("DatalabUrl", "");
                            if (!TextUtils.isEmpty(DatalabUrl)){
                                if (sjsytWi == null){
                                    sjsytWi = new WorkbenchItem() {
                                        @Override
                                        public void setContent(BaseViewHolder holder) {
                                            TextView titTv = holder.getView(R.id.titTv);
                                            TextView contentTv = holder.getView(R.id.contentTv);
                                            titTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sjsyt_icon, 0, 0);
                                            titTv.setText("数据试验田");
                                            contentTv.setText("");
                                        }

                                        @Override
                                        public void onItemClick(int position) {
                                            // Re-checks the field at click time and shows a toast
                                            // instead of opening the data screen with an empty
                                            // URL.
                                            if (TextUtils.isEmpty(DatalabUrl)) {
                                                toast("没有可查看的数据");
                                                return;
                                            }
                                            Intent intent = new Intent(getActivity(), DataTestActivity.class);
                                            // Passes the URL to DataTestActivity under the extra
                                            // key DatalabUrl.
                                            intent.putExtra("DatalabUrl",DatalabUrl);
                                            animStartActivityForResult(intent, 2018);
                                        }

                                        @Override
                                        public int getItemType() {
                                            return RV_VIEW_TYPE_1;
                                        }
                                    };
                                }
                                workbenchItems.add(sjsytWi);
                            }
                        }

                        //个人任务数
                        if (contentValue.ReminderDataCount>0){
                            // A ReminderDataCount of 0, or the default -1, hides the reminder box.
                            userTaskFl.setVisibility(View.VISIBLE);
                        }else {
                            userTaskFl.setVisibility(View.GONE);
                        }
                        // A single redraw after the list is complete. The red dots and task area
                        // below are plain views outside the adapter.
                        rvAdapter.notifyDataSetChanged();
                        // Missing status keys default to "1", which hides the dot; only "2" shows
                        // it. The same rule applies to all four dots.
                        if ("2".equals(data.optString("FlowApplyStatus", "1"))) {
                            redPointIv1.setVisibility(View.VISIBLE);
                        } else {
                            redPointIv1.setVisibility(View.INVISIBLE);
                        }
                        if ("2".equals(data.optString("FlowAuditorStatus", "1"))) {
                            redPointIv2.setVisibility(View.VISIBLE);
                        } else {
                            redPointIv2.setVisibility(View.INVISIBLE);
                        }
                        if ("2".equals(data.optString("FlowProgressStatus", "1"))) {
                            redPointIv3.setVisibility(View.VISIBLE);
                        } else {
                            redPointIv3.setVisibility(View.INVISIBLE);
                        }
                        if ("2".equals(data.optString("InvoiceSupplementStatus", "1"))) {
                            redPointIv4.setVisibility(View.VISIBLE);
                        } else {
                            redPointIv4.setVisibility(View.INVISIBLE);
                        }

                        //首页任务闪动
                        if (!xmrwAnim.isRunning()){
                            // Starts the first flash only when it is idle. The posted action runs
                            // 2200 ms later on the UI thread and switches xmrwIv's background to
                            // xmrwForAnim, which then runs.
                            xmrwAnim.start();
                            xmrwIv.postDelayed(() -> {
                                xmrwAnim.stop();
                                xmrwIv.setBackground(xmrwForAnim);
                                xmrwForAnim.start();
                            },2200);
                        }

                        // setText followed by append rebuilds the label every time, so repeated
                        // refreshes do not stack ranks.
                        taskSysRankingTv.setText("当前全集团任务排名：");
                        taskSysRankingTv.append(data.optString("WorkTaskRank", "--"));

                        // "IsSignIn" ("1" signed in today) is an inferred name, after the answer's IsReport.
                        boolean isSignIn = "1".equals(data.optString("IsSignIn"));
                        // isSignIn is false when the key is absent, which leaves the button
                        // enabled with the text 签到.
                        taskSignInTv.setEnabled(!isSignIn);
                        taskSignInTv.setText(isSignIn ? "已签到" : "签到");

                        //自己的任务情况
                        JSONObject MyWorkTask = data.getJSONObject("MyWorkTask");
                        // getJSONObject and getInt throw when MyWorkTask or any of its three
                        // counts is missing. The catch then shows a toast, and contentLayout keeps
                        // its previous visibility because revealing it is the last step.
                        int AllTaskCount = MyWorkTask.getInt("AllTaskCount");
                        int TaskDeadlineCount = MyWorkTask.getInt("TaskDeadlineCount");
                        int TaskAppraiseCount = MyWorkTask.getInt("TaskAppraiseCount");
                        // When all three counts are zero, only the start button is shown. For
                        // counts 0, 0, 2, the else branch runs and only the appraisal line is
                        // visible.
                        if (AllTaskCount == 0 && TaskDeadlineCount == 0 && TaskAppraiseCount == 0) {
                            taskInfoLl.setVisibility(View.INVISIBLE);
                            startTaskTv.setVisibility(View.VISIBLE);
                            TaskHintTv.setVisibility(View.GONE);
                        } else {
                            startTaskTv.setVisibility(View.GONE);
                            TaskHintTv.setVisibility(View.GONE);
                            taskInfoLl.setVisibility(View.VISIBLE);
                            handleTaskTv.setVisibility(View.VISIBLE);
                            startTaskTv1.setVisibility(View.VISIBLE);
                            myTaskCountTv.setVisibility(AllTaskCount != 0 ? View.VISIBLE : View.GONE);
                            SpannableString AllTaskCountSS = new SpannableString(String.valueOf(AllTaskCount));
                            // Each count is coloured with this fixed ARGB literal, not with
                            // colorRed.
                            AllTaskCountSS.setSpan(new ForegroundColorSpan(0xffff6459), 0, AllTaskCountSS.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            myTaskCountTv.setText("你目前挂着 ");
                            myTaskCountTv.append(AllTaskCountSS);
                            myTaskCountTv.append(" 个任务");
                            dueTaskCountTv.setVisibility(TaskDeadlineCount != 0 ? View.VISIBLE : View.GONE);
                            SpannableString TaskDeadlineCountSS = new SpannableString(String.valueOf(TaskDeadlineCount));
                            TaskDeadlineCountSS.setSpan(new ForegroundColorSpan(0xffff6459), 0, TaskDeadlineCountSS.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            dueTaskCountTv.setText("有 ");
                            dueTaskCountTv.append(TaskDeadlineCountSS);
                            dueTaskCountTv.append(" 个任务即将到期");
                            appraiseTaskCountTv.setVisibility(TaskAppraiseCount != 0 ? View.VISIBLE : View.GONE);
                            SpannableString TaskAppraiseCountSS = new SpannableString(String.valueOf(TaskAppraiseCount));
                            TaskAppraiseCountSS.setSpan(new ForegroundColorSpan(0xffff6459), 0, TaskAppraiseCountSS.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                            appraiseTaskCountTv.setText("有 ");
                            appraiseTaskCountTv.append(TaskAppraiseCountSS);
                            appraiseTaskCountTv.append(" 个任务等待评价");
                        }

                        // Revealed only after every step above has succeeded.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Shows the server's message when present, with a generic failure text as
                        // the fallback.
                        toast(resultO.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Outside the try block, so the spinner stops for both parsed and malformed
                // responses.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                // Leaves the expired-login handling to StringCallback, then only stops the
                // spinner.
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or request failure, shows a toast, stops the spinner and logs. The
                // previous list and contentValue are left unchanged.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }

        });
    }

    /**
     * Contract for one card. getItemType from MultiItemEntity picks the row layout, setContent
     * fills the bound holder, and onItemClick receives the adapter position.
     */
    private interface WorkbenchItem extends MultiItemEntity {
        void setContent(BaseViewHolder holder);

        void onItemClick(int position);
    }

    /**
     * Gson target for the data object. Fields are matched to JSON keys by exact name, so a renamed
     * field simply keeps its initial value. Fields that start at -1 mark an absent key, and
     * several cards are added only when the value differs from -1.
     */
    private static class ContentValue {
        String LoanOffAmount;      //未归还的借款
        String HasQualityCheck;    //有品质大比武
        int ConfirmQualityCheck;   //是否需要点击确认  1需要点击确认   0直接进去抽签
        String UnAllocatedCount;   //未分配的调动
        String LeaveCount;         //待审批的请假申请
        String CaptainApplyCount, CaptainPassCount, CaptainRefuseCount;//队长变动-待审批  队长变动-新通过    队长变动-新驳回
        String CaptainApprovalCount;       //待审批的队长变动
        String AllocatedCount;     //正在执行的调动
        String BackCount;          //待确认的调动
        String PaymentCount;       //收付款申请
        String IsReport;           //是否提交每日报告
        /**
         * Entries are routed to the three visit lines by grade.
         */
        ArrayList<WorkbenchVisitInfo> PointVisitRelationList;
        int CompleteVoucherCount = 0;//补齐凭证
        int CompletePayCount = 0;//付款信息需修正
        String CachetUseCount;//证章使用
        //【补发票管理】【填写票号】的角标
        int CompleteInvoiceCount = -1;//补发票管理:申请单数量
        int IncomeCount = -1;//填写票号:申请单数量
        int RealIncomeCount = -1;//收款认领:收款流水
        int PointUnLinkmanCount = -1; //驻点甲方联系人：驻点数量
        int ReminderDataCount = -1;
        int FollowCount;  //骨干关注资源
        int EventPointUnRelationCount;//申请单绑定驻点
    }

    /**
     * Maps each card's item type to one of three layouts and leaves the row content to the card
     * itself.
     */
    private class RvAdapter extends BaseMultiItemQuickAdapter<WorkbenchItem, BaseViewHolder> {
        public RvAdapter(List<WorkbenchItem> data) {
            super(data);
            // Every type a card returns must be registered here, or the adapter has no layout for
            // it.
            addItemType(RV_VIEW_TYPE_1, R.layout.rv_workbench_item1);
            addItemType(RV_VIEW_TYPE_2, R.layout.rv_workbench_item2);
            addItemType(RV_VIEW_TYPE_3, R.layout.rv_workbench_item3);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, WorkbenchItem item) {
            // The last row gets lv_bg_list and every other row gets lv_bg_list_top. With four
            // cards, rows 0 to 2 use the top style and row 3 the list style. notifyDataSetChanged
            // rebinds every row, so a card that stops being last is restyled.
            if (helper.getBindingAdapterPosition() == this.getData().size() - 1) {
                helper.setBackgroundResource(R.id.cvRl, R.drawable.lv_bg_list);
            } else {
                helper.setBackgroundResource(R.id.cvRl, R.drawable.lv_bg_list_top);
            }
            // The card's content is bound after the background and reads the current contentValue.
            item.setContent(helper);
        }
    }

    /**
     * Any screen started with 2018 that returns RESULT_OK triggers autoRefresh and a full reload.
     * Every other result, or any result that is not OK, goes to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2018:
                    srl.autoRefresh();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the data-lab URL from the latest non-company refresh; company-type refreshes leave it
     * unchanged.
     */
    private String DatalabUrl;
}
