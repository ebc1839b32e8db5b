/*
 * Loads one travel reimbursement record from the server, shows it in a RecyclerView, and offers
 * approve, reject, edit, revoke and correction actions on it. onCreate reads the intent extras and
 * builds the adapter with a header view (order, payee and destination details) and a footer view
 * (hint text and approval log). It then posts commonLoadData, which fills those views, rebuilds
 * the row list and decides which action bar is visible. commonLoadData also stores applyID,
 * businessApplyID, eaiType, eventStatus and countMoney, which the action handlers read later, so
 * the actions depend on a successful load; their bars stay hidden until one completes. Every
 * submission goes through commitData or commitDataBorrowing, chosen by group, and a successful one
 * ends the screen with RESULT_OK.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.ReimCost;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventUtilKt;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.FlowPathUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_evection_reimbursement_approval)
public class EvectionReimbursementApprovalActivity extends BaseActivity {
    /**
     * Used both as the intent extra key and as the value the caller must store under it; only an
     * exact match turns on approval mode in onCreate and in the post-load bar logic.
     */
    public static final String APPROVAL_FLAG = "APPROVAL_FLAG";

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.approvalFinanceLl)
    private LinearLayout approvalFinanceLl;
    @ViewInject(R.id.editLl)
    private LinearLayout editLl;
    @ViewInject(R.id.eventCorrectLl)
    private LinearLayout eventCorrectLl;
    @ViewInject(R.id.eventCorrectTv)
    private TextView eventCorrectTv;

    /**
     * The "status" extra; only "1" lets a loaded record show the edit bar or the correction bar.
     */
    private String status;
    /**
     * ID comes from the intent and is sent as "id" when loading and revoking. group picks the load
     * endpoint and which commit method runs: "2" and "10" are handled by the action handlers, and
     * any other value loads through the non-"2" endpoint but submits nothing.
     */
    private String ID, group;
    /**
     * Copied from the loaded record's "Type"; "1" makes the edit action fetch a budget before
     * opening the editor, and the value is forwarded to the editor either way.
     */
    private String eaiType;

    /**
     * These money views sit in the activity layout itself, not in the adapter header, so they
     * survive adapter refreshes.
     */
    private TextView borrowedMoneyTv1, borrowedMoneyTv, countMoneyTv,
            reimbursementMoneyTv1, reimbursementMoneyTv, orderNoTv;
    private TextView evectionTypeTv, startTimeTv, paymentMethodTv,
            payCompanyNameTv, fullNameTv, payeeBankTv, bankNumberTv;
    private TextView applyHintTv;
    @ViewInject(R.id.moneyHintTl)
    private View moneyHintTl;

    private LinearLayout destinationLl;
    private LogViewUtil logViewUtil;

    private View footerView;

    /**
     * Backing list handed to RvAdapter once; each load clears and refills this same instance so
     * the adapter keeps its reference.
     */
    private List<ReimCost> rcs;
    private RvAdapter rvAdapter;

    /**
     * Sum of cost amounts from the last load; loadBudget adds it to the server budget for groups
     * other than "10".
     */
    private double countMoney;

    /**
     * Null unless the caller passed the extra, in which case the screen stays in read-only mode.
     */
    private String approvalFlag;
    /**
     * applyID ("ID" in the loaded data) is the id sent by both commit methods and by loadBudget
     * for group "10"; businessApplyID is forwarded to the apply-info and edit screens.
     */
    private String applyID;
    private String businessApplyID;

    /**
     * Overwritten by each load; eventCorrectTvOnClick and the correction bar both branch on it.
     */
    private String eventStatus = "0"; //事件的状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so the caller receives RESULT_OK even if the user simply backs
        // out of this screen.
        setResult(RESULT_OK);

        // getExtras() is dereferenced directly, so callers must always pass extras including "ID"
        // and "Group"; group is compared with equals() later without a null check.
        ID = getIntent().getExtras().getString("ID");
        group = getIntent().getExtras().getString("Group");
        approvalFlag = getIntent().getExtras().getString(APPROVAL_FLAG, null);
        status = getIntent().getExtras().getString("status", null);

        rcs = new ArrayList<>();
        // Must exist before initRootTopAndBottomView, which attaches the header and footer views
        // to rvAdapter.
        rvAdapter = new RvAdapter(rcs);

        initRootTopAndBottomView();

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        // Depends on footerView, so it has to come after initRootTopAndBottomView has inflated the
        // footer.
        logViewUtil = new LogViewUtil(this, footerView, "出差报销", 0, null);
        logViewUtil.setPersonalLoanType(100);

        // In read-only mode both approval bars are hidden here, and commonLoadData hides them
        // again after every load.
        if (APPROVAL_FLAG.equals(approvalFlag)) {
            setTitle("出差报销审批");
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        } else {
            setTitle("出差报销审批信息");
            bottomLl.setVisibility(View.GONE);
            approvalFinanceLl.setVisibility(View.GONE);
        }
        // Lets a caller show the payment-request hint in the footer even when approval mode is
        // off.
        if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(ContextCompat.getColor(this, R.color.bg_blue_9));
            applyHintTv.setText("付款申请");
        }

        // The refresh gesture is disabled, so the only loads are the posted one below and any
        // explicit commonLoadData call; posting defers the first load until the view is attached,
        // so its setRefreshing(true) takes effect.
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);
        srl.post(() -> commonLoadData());
    }

    /**
     * Binds the money views from the activity layout, then inflates the header and footer layouts,
     * keeps references to their child views for commonLoadData, and registers them with rvAdapter.
     * The header occupies adapter position 0, which convertHeader relies on.
     */
    private void initRootTopAndBottomView() {
        //此部分在布局文件中
        this.borrowedMoneyTv1 = findViewById(R.id.borrowedMoneyTv1);
        this.borrowedMoneyTv = findViewById(R.id.borrowedMoneyTv);
        this.countMoneyTv = findViewById(R.id.countMoneyTv);

        this.reimbursementMoneyTv1 = findViewById(R.id.reimbursementMoneyTv1);
        this.reimbursementMoneyTv = findViewById(R.id.reimbursementMoneyTv);

        //addHeaderView部分
        //1.addHeaderView需要的view
        View headerView = View.inflate(this, R.layout.layout_evection_reimbursement_top, null);
        //2.从headerView中获取控件
        this.orderNoTv = headerView.findViewById(R.id.orderNoTv);
        this.evectionTypeTv = headerView.findViewById(R.id.evectionTypeTv);
        this.startTimeTv = headerView.findViewById(R.id.startTimeTv);
        this.destinationLl = headerView.findViewById(R.id.destinationLl);
        this.payCompanyNameTv = headerView.findViewById(R.id.payCompanyNameTv);
        this.paymentMethodTv = headerView.findViewById(R.id.paymentMethodTv);
        this.fullNameTv = headerView.findViewById(R.id.fullNameTv);
        this.payeeBankTv = headerView.findViewById(R.id.payeeBankTv);
        this.bankNumberTv = headerView.findViewById(R.id.bankNumberTv);
        //3.将headerView添加到rvAdapter中
        rvAdapter.addHeaderView(headerView);

        //addFooterView部分
        //1.addFooterView需要的view
        this.footerView = View.inflate(this, R.layout.layout_evection_reimbursement_bottom, null);
        //2.从footerView中获取控件
        this.applyHintTv = footerView.findViewById(R.id.applyHintTv);
        //3.将footerView添加到rvAdapter中
        rvAdapter.addFooterView(footerView);
    }

    /**
     * Reject opens a dialog that requires a reason before anything is submitted.
     */
    @Event(R.id.noTv)
    private void noTvOnClick(View v) {
        showRejectApplyDialog();
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View v) {
        // Users with the given role get the invoice dialog, which has two callbacks: the first
        // approves normally and the second passes "-3", which the commit methods turn into an
        // approval with the invoice-edit flag. Other users get a plain confirmation.
        if (SysRoleUtil.isJurisdiction(this, "zdy-caiwukuaiji")) {
            FlowPathUtil.showInvoiceDialog(this, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long id) {
                    // The approve code depends on group: "2" sends "3" through commitData, "10"
                    // sends "2" through commitDataBorrowing. Any other group does nothing.
                    if (group.equals("2")) {
                        commitData("3", "");
                    } else if (group.equals("10")) {
                        commitDataBorrowing("2", "");
                    }
                }
            }, new OnSingleClickListener() {
                @Override
                public void onClick(View v, long id) {
                    if (group.equals("2")) {
                        commitData("-3", "");
                    } else if (group.equals("10")) {
                        commitDataBorrowing("-3", "");
                    }
                }
            });
        } else {
            AppUtil.showUserDialog(this, "", "确定审核通过吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (group.equals("2")) {
                        commitData("3", "");
                    } else if (group.equals("10")) {
                        commitDataBorrowing("2", "");
                    }
                }
            });
        }
    }

    @Event(R.id.approvalTv)
    private void approvalTvOnClick(View v) {
        // Only the two finance roles act here; for anyone else the click is ignored, matching
        // commonLoadData, which shows this bar only to those roles.
        if (EventApprovalUtilKt.checkIsFinanceManager(this) ||
                EventApprovalUtilKt.checkIsFinanceAPAccountant(this)) {
            EventApprovalUtilKt.approvalFinanceDept(this, true, true,
                    (dialog, type, remark) -> {
                        dialog.dismiss();
                        // Maps the dialog result to status codes: OK gives "3" or "2", NO gives
                        // "24" for both groups, INVOICE gives "-3". The remark from the dialog is
                        // sent as memo.
                        if (ApprovalType.APPROVAL_OK == type) {
                            if (group.equals("2")) {
                                commitData("3", remark);
                            } else if (group.equals("10")) {
                                commitDataBorrowing("2", remark);
                            }
                        } else if (ApprovalType.APPROVAL_NO == type) {
                            if (group.equals("2")) {
                                commitData("24", remark);
                            } else if (group.equals("10")) {
                                commitDataBorrowing("24", remark);
                            }
                        } else if (ApprovalType.APPROVAL_INVOICE == type) {
                            if (group.equals("2")) {
                                commitData("-3", remark);
                            } else if (group.equals("10")) {
                                commitDataBorrowing("-3", remark);
                            }
                        }
                    });
        }
    }

    @Event(R.id.editTv)
    private void editTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //类型为"1"时先加载预算，再进入编辑
                        if ("1".equals(eaiType)) {
                            // loadBudget calls addEvection itself once the budget arrives; the -1
                            // in the other branch makes addEvection leave out the budget extra.
                            loadBudget();
                        } else {
                            addEvection(-1);
                        }
                    }
                });
    }

    @Event(R.id.revokeTv)
    private void revokeTvOnClick(View v) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？",
                view -> revokeApply());
    }

    @Event(R.id.eventCorrectTv)
    private void eventCorrectTvOnClick(View v) {
        // 状态24：补齐凭证；状态25：修正付款信息
        if ("24".equals(eventStatus)) {
            // The third argument tells the helper which correction it is opening: false for status
            // 24, true for status 25. Any other status does nothing.
            EventUtilKt.loadReimbursementApplyInfo(this, ID, false);
        } else if ("25".equals(eventStatus)) {
            EventUtilKt.loadReimbursementApplyInfo(this, ID, true);
        }
    }

    /**
     * Section adapter whose section headers are ReimCost items built with the true flag (one per
     * cost, plus "1620" memo rows). Its child rows are either picture rows holding up to three
     * thumbnails or a single file-list row per cost.
     */
    private class RvAdapter extends BaseSectionQuickAdapter<ReimCost, BaseViewHolder> {
        private ImageOptions options;

        public RvAdapter(List<ReimCost> mData) {
            super(R.layout.rc_cost_fill_group, mData); //注意不要再写addItemType(header)
            addItemType(ReimCost.PIC_TYPE, R.layout.rc_cost_fill_child);
            addItemType(ReimCost.FILE_TYPE, R.layout.rc_cost_fill_child_file);

            // One thumbnail option set is built per adapter and shared by every image bind.
            this.options = AppUtil.getThumbnailImageOptions(3);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, ReimCost item) {
            View group_ll = helper.getView(R.id.groupLl);

            TextView costTv1 = helper.getView(R.id.costTv1);
            TextView costEt1 = helper.getView(R.id.costEt1);
            TextView costEt2 = helper.getView(R.id.costEt2);

            // Position 0 is the header view, so position 1 is the first cost section; only that
            // one drops the rounded list-top background and sits flush under the header.
            if (helper.getAdapterPosition() == 1) {
                group_ll.setBackgroundResource(R.color.transparent);
            } else {
                group_ll.setBackgroundResource(R.drawable.lv_bg_list_top);
            }

            // The extra row added after a type "9" cost shows that cost's memo text in place of an
            // amount.
            if ("1620".equals(item.getType())) {
                costTv1.setText("其它费用说明");

                costEt1.setVisibility(View.GONE);
                costEt2.setVisibility(View.VISIBLE);

                costEt2.setText(item.getMemo());
            } else {
                // Any type outside "1" to "8", including "9", falls through to the generic label
                // in getTypeText.
                costTv1.setText(getTypeText(item.getType()));

                costEt1.setText(AppUtil.getMoneyFormated(null, item.getAmount()));

                costEt1.setVisibility(View.VISIBLE);
                costEt2.setVisibility(View.GONE);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ReimCost item) {
            // File rows get a fresh FlowEventFileAdapter on every bind, built from the file infos
            // stored on that row's item.
            if (item.getItemType() == ReimCost.FILE_TYPE) {
                FlowEventFileAdapter flowEventFileAdapter = new FlowEventFileAdapter(EvectionReimbursementApprovalActivity.this, item.getFlowEventFileInfos(), false, 15);
                MyGridView fileGv = helper.getView(R.id.fileGv);
                fileGv.setFocusable(false);
                fileGv.setAdapter(flowEventFileAdapter);
            } else {
                ImageView picIv1 = helper.getView(R.id.picIv1);
                ImageView picIv2 = helper.getView(R.id.picIv2);
                ImageView picIv3 = helper.getView(R.id.picIv3);

                // The first slot is bound unconditionally because a picture row is only created
                // when its first picture exists.
                x.image().bind(picIv1, item.getPicName1(), options);
                // Each click opens the preview on the cost's shared picNames list, starting at
                // getPicIndex() for the first slot and +1 or +2 for the others.
                picIv1.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex()));

                // Visibility is set in both directions because holders are recycled; INVISIBLE
                // rather than GONE keeps the empty slots' space, so the thumbnails stay in fixed
                // columns.
                if (item.getPicName2() != null) {
                    picIv2.setVisibility(View.VISIBLE);
                    x.image().bind(picIv2, item.getPicName2(), options);
                    picIv2.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex() + 1));
                    if (item.getPicName3() != null) {
                        picIv3.setVisibility(View.VISIBLE);
                        x.image().bind(picIv3, item.getPicName3(), options);
                        picIv3.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex() + 2));
                    } else {
                        picIv3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    picIv2.setVisibility(View.INVISIBLE);
                    picIv3.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Opens the picture preview at a fixed index in the given list; it extends
     * OnSingleClickListener, so its onClick also receives an id.
     */
    private class ChildClick extends OnSingleClickListener {
        private ArrayList<String> picNames;
        private int picIndex;

        public ChildClick(ArrayList<String> picNames, int picIndex) {
            this.picNames = picNames;
            this.picIndex = picIndex;
        }

        @Override
        public void onClick(View v, long id) {
            PicPreviewActivity.startPicPreview(EvectionReimbursementApprovalActivity.this, picNames, picIndex);
        }
    }

    /**
     * Rebuilds the destination timeline from scratch; removeAllViews keeps a reload from stacking
     * a second copy under the first.
     */
    private void setDestinationView(ArrayList<Destination> mDestList) {
        this.destinationLl.removeAllViews();
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);

        for (int i = 0; i < mDestList.size(); i++) {
            Destination dest = mDestList.get(i);
            View view = View.inflate(this, R.layout.listview_evection_reimbursement_approval_dest, null);

            TextView destinationTv = view.findViewById(R.id.destinationTv);
            TextView dayTv = view.findViewById(R.id.dayTv);

            ImageView topPointIv = view.findViewById(R.id.topPointIv);
            topPointIv.setVisibility(View.GONE);

            destinationTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            destinationTv.setText(dest.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(dest.getCityName());

            dayTv.setText("停留天数：");
            dayTv.append(dest.getDays());
            dayTv.append("天");

            // Chooses the timeline marker by position: a single destination gets the transparent
            // top marker; otherwise the first gets top, the last gets bottom and the rest get
            // center. For example, three destinations get top, center, bottom.
            if (i == 0) {
                if (i == (mDestList.size() - 1)) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                }
            } else {
                if (i == (mDestList.size() - 1)) {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                }
            }

            this.destinationLl.addView(view, params);
        }
    }

    /**
     * Also stores the total, because loadBudget reads countMoney later instead of recomputing it
     * from rcs.
     */
    private void setCountMoneyText(double money) {
        this.countMoney = money;
        this.countMoneyTv.setText(AppUtil.getMoneyFormated(null, money));
    }

    /**
     * Builds a reject dialog whose reason field blocks emoji and caps input at 250 characters. OK
     * refuses a blank trimmed reason, then sends "4" through commitData for group "2" or "20"
     * through commitDataBorrowing for group "10". Back cancels the dialog, but touching outside it
     * does not.
     */
    private void showRejectApplyDialog() {
        Dialog mDialog = new Dialog(this, R.style.UserDialog);
        mDialog.setContentView(R.layout.dialog_reject_apply);

        EditText memoEt = mDialog.findViewById(R.id.memoEt);

        InputFilter[] filters = {new InputFilterEmoji(this),
                new InputFilter.LengthFilter(250)};
        memoEt.setFilters(filters);

        mDialog.findViewById(R.id.okTv).setOnClickListener(v -> {
            String remark = memoEt.getText().toString().trim();
            if (TextUtils.isEmpty(remark)) {
                toast("请输入驳回理由！");
                return;
            }

            mDialog.dismiss();
            if (group.equals("2")) {
                commitData("4", remark);
            } else if (group.equals("10")) {
                commitDataBorrowing("20", remark);
            }
        });

        mDialog.findViewById(R.id.clearTv).setOnClickListener(v -> mDialog.dismiss());

        mDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog
        mDialog.show();
    }

    /**
     * Maps cost type codes "1" to "8" to their labels; every other code, including "9", returns
     * the generic label.
     */
    private String getTypeText(String type) {
        switch (type) {
            case "1":
                return "市内交通费";
            case "2":
                return "过路费";
            case "3":
                return "机票费/火车费";
            case "4":
                return "当地市内交通费";
            case "5":
                return "租车费";
            case "6":
                return "住宿费";
            case "7":
                return "票务手续费";
            case "8":
                return "差旅伙食";
            default:
                return "其他费用";
        }
    }

    @Override
    public void commonLoadData() {
        // Hides the list, the money summary and all four action bars, and disables the toolbar
        // button, so nothing from a previous load is usable while the request runs or after it
        // fails.
        srl.setRefreshing(true);

        moneyHintTl.setVisibility(View.GONE);

        bottomLl.setVisibility(View.GONE);
        approvalFinanceLl.setVisibility(View.GONE);
        editLl.setVisibility(View.GONE);
        eventCorrectLl.setVisibility(View.GONE);

        rv.setVisibility(View.GONE);

        setToolsTvEnabled(false);

        RequestParams rParams;

        // Group "2" uses one endpoint and every other group uses the second one.
        if (group.equals("2")) {
            rParams = new RequestParams("https://api.example/API_Star/Work_ReimbursementInfo.aspx?");
        } else {
            rParams = new RequestParams("https://api.example/API_Star/Work_ReimbursementLoanInfo.aspx?");
        }

        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rParams.addBodyParameter("id", ID);

        x.http().post(rParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);

                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Anything other than success "1" leaves the views hidden and shows the
                    // server's msg, or a default text.
                    if ("1".equals(resultJson.optString("success", ""))) {
                        JSONObject dataJson = resultJson.getJSONObject("data");

                        orderNoTv.setText("单号：");
                        orderNoTv.append(dataJson.getString("OrderNO"));

                        // These fields feed the later actions: commits, budget loading, editing
                        // and the apply-info button.
                        applyID = dataJson.getString("ID");
                        businessApplyID = dataJson.getString("BusinessApplyID");
                        eaiType = dataJson.getString("Type");

                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(dataJson.getString("PayCompanyName"));

                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(dataJson.getString("PayeeBank"));

                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(dataJson.getString("Payee"));

                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(dataJson.getString("PayeeAccount"));

                        startTimeTv.setText("出发时间：");
                        // A missing StartTime is formatted from 0 instead of failing.
                        startTimeTv.append(AppUtil.getUnixTimeToString(dataJson.optLong("StartTime", 0), "yyyy/MM/dd"));

                        evectionTypeTv.setText("出差性质：");
                        // Only Type "1" shows the in-province label; any other value, or a missing
                        // one (defaulting to "2"), shows the out-of-province label.
                        evectionTypeTv.append(!"1".equals(dataJson.optString("Type", "2")) ? "省外出差" : "省内出差");

                        // A null PaymentMethod hides the row. Any other value is normalised so
                        // that only 2 shows the draft label; for example 3 or a non-numeric value
                        // shows bank transfer.
                        if (dataJson.isNull("PaymentMethod")) {
                            paymentMethodTv.setVisibility(View.GONE);
                        } else {
                            paymentMethodTv.setVisibility(View.VISIBLE);
                            paymentMethodTv.setText("支付方式：");
                            int paymentMethod = dataJson.optInt("PaymentMethod", 1);
                            if (paymentMethod != 2) {
                                paymentMethod = 1;
                            }
                            paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        }

                        Gson gson = new Gson();
                        java.lang.reflect.Type type;

                        type = new TypeToken<ArrayList<Destination>>() {
                        }.getType();
                        // getString returns the list's JSON text, which Gson parses into the typed
                        // list via the TypeToken.
                        ArrayList<Destination> mDestList = gson.fromJson(dataJson.getString("ReimbursementDestinationList"), type);
                        setDestinationView(mDestList);

                        type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        ArrayList<EventLog> mLogList = gson.fromJson(dataJson.getString("ReimbursemenLogList"), type);
                        // Stored before the log view and the bar logic below use it, and read
                        // again later by the correction button.
                        eventStatus = dataJson.optString("Status", "0"); //事件的状态
                        logViewUtil.setViewData(mLogList, eventStatus);

                        JSONArray reimbursementCostListArray = dataJson.getJSONArray("ReimbursementCostList");

                        // Rows are built per cost in this order: a section header, then picture
                        // rows of up to three images, an optional file row, and for type "9" an
                        // extra memo row.
                        List<ReimCost> rcList = new ArrayList<>();

                        //遍历每一个费用项
                        double countSubMoney = 0.00;
                        for (int i = 0; i < reimbursementCostListArray.length(); i++) {
                            JSONObject costJson = reimbursementCostListArray.getJSONObject(i);

                            ReimCost rc = new ReimCost(true, costJson.getString("Type"), costJson.getDouble("Amount"), costJson.getString("Memo"));
                            rcList.add(rc);

                            countSubMoney = AppUtil.addDouble(countSubMoney,rc.getAmount());

                            //遍历每一个费用费用项的图片
                            JSONArray picListArray = costJson.getJSONArray("PicList");

                            ArrayList<String> picNames = new ArrayList<>();

                            ReimCost tempRC = null;
                            for (int j = 0; j < picListArray.length(); j++) {
                                // Pictures are packed three per row by j % 3. For example, five
                                // pictures give seats 0,1,2,0,1: a full row of three and a second
                                // row with slots one and two filled.
                                int seat = j % 3;

                                JSONObject picJson = picListArray.getJSONObject(j);
                                String picUrl = picJson.getString("Name");

                                if (seat == 0) {
                                    // Every picture row of a cost receives the same picNames list,
                                    // which ChildClick later opens in the preview.
                                    tempRC = new ReimCost(picUrl, picNames);
                                    rcList.add(tempRC);
                                } else if (seat == 1) {
                                    tempRC.setPicName2(picUrl);
                                } else {
                                    tempRC.setPicName3(picUrl);
                                }
                            }

                            // FileList is optional; an absent or empty array adds no file row.
                            JSONArray fileArray = costJson.optJSONArray("FileList");
                            if (fileArray != null) {
                                if (fileArray.length() > 0) {
                                    ArrayList<FlowEventFileInfo> children = new ArrayList<>();

                                    for (int j = 0; j < fileArray.length(); j++) {
                                        JSONObject fileJson = fileArray.getJSONObject(j);
                                        children.add(new FlowEventFileInfo(fileJson.getString("InitName"),
                                                fileJson.getString("FileName"), fileJson.getString("ETag"), fileJson.getString("FileUrl")));
                                    }

                                    rcList.add(new ReimCost(children));
                                }
                            }

                            if ("9".equals(rc.getType())) {
                                //"其他费用"，他的名字显示在下面，所以需要额外加一行，该行的type为"1620"
                                rcList.add(new ReimCost(true, "1620", 0.00, rc.getMemo()));
                            }
                        }

                        //填充合计金额
                        setCountMoneyText(countSubMoney);

                        // Refilled in place and followed by notifyDataSetChanged, because
                        // rvAdapter holds this exact list.
                        rcs.clear();
                        rcs.addAll(rcList);
                        rvAdapter.notifyDataSetChanged();

                        // In approval mode the finance roles get the finance bar and everyone else
                        // the plain approve/reject bar; outside approval mode neither is shown.
                        if (APPROVAL_FLAG.equals(approvalFlag)) {
                            if (EventApprovalUtilKt.checkIsFinanceManager(EvectionReimbursementApprovalActivity.this) ||
                                    EventApprovalUtilKt.checkIsFinanceAPAccountant(EvectionReimbursementApprovalActivity.this)) {
                                approvalFinanceLl.setVisibility(View.VISIBLE);
                                bottomLl.setVisibility(View.GONE);
                            } else {
                                approvalFinanceLl.setVisibility(View.GONE);
                                bottomLl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            bottomLl.setVisibility(View.GONE);
                            approvalFinanceLl.setVisibility(View.GONE);
                        }

                        // Checked independently of approval mode. With status "1", event status 24
                        // or 25 shows the correction bar with the matching label, and any other
                        // event status shows the edit/revoke bar.
                        if ("1".equals(status)) {
                            if ("24".equals(eventStatus)) {
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("补齐凭证");
                            } else if ("25".equals(eventStatus)) {
                                eventCorrectLl.setVisibility(View.VISIBLE);
                                eventCorrectTv.setText("修正付款信息");
                            } else {
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }

                        setToolsTvEnabled(true);
                        setToolsTvText("查看申请单");
                        // Opens the linked application with payType "1" for group "2" and "9"
                        // otherwise; request code 2018 means an OK result from it also closes this
                        // screen (see onActivityResult).
                        setToolsTvOnClick(view -> {
                            Intent intent = new Intent(EvectionReimbursementApprovalActivity.this, EvectionApplyInfoActivity.class);
                            intent.putExtra("evectionId", businessApplyID);
                            intent.putExtra("status", "10");

                            if (group.equals("2")) {
                                intent.putExtra("payType", "1");
                            } else {
                                intent.putExtra("payType", "9");
                            }
                            animStartActivityForResult(intent, 2018);
                        });

                        // Group "2" hides the LoanAmount line and the amount line. Other groups
                        // show LoanAmount and label the amount by comparing it with the cost
                        // total: total 800 against 1000 gives the repayment label, while 1000 or
                        // more gives the reimbursement label.
                        if (group.equals("2")) {
                            borrowedMoneyTv1.setVisibility(View.GONE);
                            borrowedMoneyTv.setVisibility(View.GONE);

                            reimbursementMoneyTv1.setVisibility(View.GONE);
                            reimbursementMoneyTv.setVisibility(View.GONE);

                            reimbursementMoneyTv1.setText("本次报销金额：¥");
                        } else {
                            borrowedMoneyTv.setText(AppUtil.getMoneyFormated(null, dataJson.getDouble("LoanAmount")));

                            if (countSubMoney < dataJson.getDouble("LoanAmount")) {
                                reimbursementMoneyTv1.setText("还需还款金额：¥");
                            } else {
                                reimbursementMoneyTv1.setText("本次报销金额：¥");
                            }
                        }

                        // The big figure is the server's "Amount", not the local cost total, and
                        // it is enlarged to 1.3 times over its whole length.
                        SpannableStringBuilder ssb = new SpannableStringBuilder(AppUtil.getMoneyFormated(null, dataJson.getDouble("Amount")));
                        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        reimbursementMoneyTv.setText(ssb);

                        rv.setVisibility(View.VISIBLE);

                        moneyHintTl.setVisibility(View.VISIBLE);
                    } else {
                        toast(resultJson.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Reached after success, a server-side failure and a parse failure alike; in the
                // failure cases the list and the bars stay hidden.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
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
     * Submits a status for group "2" records, identified by applyID. "-3" is sent as status "3"
     * with is_edit_invoice "1"; every other code is sent as-is with is_edit_invoice "4". For
     * example, the invoice button's "-3" becomes status=3 and is_edit_invoice=1.
     */
    public void commitData(String status, String remark) {
        RequestParams rParams = new RequestParams("https://api.example/API_Star/Work_Reimbursement_AuditorStatus.aspx?");
        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rParams.addBodyParameter("id", applyID);
        rParams.addBodyParameter("status", "-3".equals(status) ? "3" : status);
        rParams.addBodyParameter("is_edit_invoice", "-3".equals(status) ? "1" : "4");
        rParams.addBodyParameter("memo", remark);

        // The progress dialog is shown after post() returns so it can hold the Cancelable; both
        // callbacks dismiss it.
        Callback.Cancelable cancelable = x.http().post(rParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {

                    JSONObject resultJson = new JSONObject(result);
                    if ("1".equals(resultJson.optString("success", ""))) {
                        toast("提交成功！");
                        // A successful submission closes the screen with RESULT_OK; a failure
                        // keeps it open for another try.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(resultJson.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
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

    /**
     * Same as commitData for group "10", except for the endpoint, the added type "10", and "-3"
     * mapping to status "2" rather than "3".
     */
    public void commitDataBorrowing(String status, String remark) {
        RequestParams rParams = new RequestParams("https://api.example/API_Star/Work_Events_AuditorStatus.aspx?");
        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rParams.addBodyParameter("id", applyID);
        rParams.addBodyParameter("status", "-3".equals(status) ? "2" : status);
        rParams.addBodyParameter("is_edit_invoice", "-3".equals(status) ? "1" : "4");
        rParams.addBodyParameter("type", "10");
        rParams.addBodyParameter("memo", remark);

        Callback.Cancelable cancelable = x.http().post(rParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {

                    JSONObject resultJson = new JSONObject(result);
                    if ("1".equals(resultJson.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(resultJson.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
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

    /**
     * Opens the reimbursement editor in edit mode for this record. A negative budget (the -1 from
     * the non-budget path) leaves the "budget" extra out, while zero is still passed.
     */
    private void addEvection(double budget) {
        Intent intent = new Intent(this, EvectionReimbursementApplyActivity.class);
        intent.putExtra("eaiId", businessApplyID);
        intent.putExtra("eaiType", eaiType);
        intent.putExtra("ID", ID);

        if (budget >= 0) {
            intent.putExtra("budget", budget);
        }
        intent.putExtra("group", group);
        intent.putExtra("ToEdit", true);
        animStartActivityForResult(intent, 2018);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2018 is shared by the editor and the apply-info screen; an OK result from
        // either closes this screen with OK so the caller can refresh.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            setResult(RESULT_OK);
            animFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Fetches the budget before editing a type "1" record. Group "10" sends obj_id and passes
     * Amount1 unchanged; other groups pass Amount1 plus countMoney, for example 500 plus 300 gives
     * 800. A missing Amount1 counts as 0.
     */
    public void loadBudget() {
        RequestParams rParams = new RequestParams("https://api.example/API_Star/Work_ReimbursementBudget.aspx?");
        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rParams.addBodyParameter("group", group);

        if (group.equals("10")) {
            rParams.addBodyParameter("obj_id", applyID);
        }

        Callback.Cancelable cancelable = x.http().post(rParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);

                    if ("1".equals(resultJson.optString("success", ""))) {
                        if (group.equals("10")) {
                            addEvection(resultJson.getJSONObject("data").optDouble("Amount1", 0));
                        } else {
                            addEvection(AppUtil.addDouble(resultJson.getJSONObject("data").optDouble("Amount1", 0), countMoney));
                        }
                    } else {
                        toast(resultJson.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                }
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
     * Deletes the record using the intent ID rather than applyID, sending type "2" for group "2"
     * and "10" for every other group; on success the screen closes with RESULT_OK.
     */
    public void revokeApply() {
        RequestParams rParams = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        rParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        if (group.equals("2")) {
            rParams.addBodyParameter("type", "2");
        } else {
            rParams.addBodyParameter("type", "10");
        }
        rParams.addBodyParameter("id", ID);

        Callback.Cancelable cancelable = x.http().post(rParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject resultJson = new JSONObject(result);

                    if ("1".equals(resultJson.optString("success", ""))) {
                        toast("撤回成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(resultJson.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }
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
