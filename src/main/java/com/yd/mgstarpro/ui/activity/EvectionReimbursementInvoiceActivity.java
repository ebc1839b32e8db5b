/*
 * Shows one business-trip reimbursement record loaded from the server and, depending on the extras
 * it starts with, lets the user attach invoice photos and files to each cost item (fill mode,
 * status "1") or read the approval log and then approve, reject, edit or revoke. onCreate reads
 * the extras and posts commonLoadData, whose response fills the header text, destination rows,
 * cost list and totals, and picks which bottom panel to show. Each cost row gets a photo grid and
 * a file grid. The row being edited is remembered in selPicRc and picGvAdapter, or in
 * flowEventFileAdapter for files, so that onActivityResult can add the picker's result to that
 * row. commit sends every cost's new photos, deleted photo names and file list in one multipart
 * post. revokeApply and commitData post a revoke or an audit decision and close the screen on
 * success.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.Pic;
import com.yd.mgstarpro.beans.ReimbursementCost;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.util.SelPhotoUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.AppUtilNewKt;
import com.yd.mgstarpro.util.FileUtil;
import com.yd.mgstarpro.util.InputFilterEmoji;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@ContentView(R.layout.activity_evection_reimbursement_invoice)
public class EvectionReimbursementInvoiceActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {

    /**
     * Result code used for the edit round trip. editTvOnClick opens a child copy of this screen
     * with request code 1. When that child submits, it returns this code, and onActivityResult
     * then finishes this screen as well.
     */
    private final int RESULT_OK_EDIT = 2020;
    /**
     * Upper limit of photos per cost item. The photo grid drops its add cell at this count, and
     * the picker is asked only for the free slots, e.g. 15 − 4 existing = 11.
     */
    private final int MAX_IMGS = 15;

    /**
     * Copied from the "resultType" extra. It is only compared with RESULT_OK_EDIT in commit, to
     * decide which result code to return.
     */
    private int resultType = 0;
    /**
     * ID is the record id sent with every request. PayCompanyID and businessApplyID come from the
     * load response: the first is sent back by commit, the second is opened by the "view
     * application" tool button.
     */
    private String ID, PayCompanyID, businessApplyID;
    /**
     * A value of 2 selects the reimbursement-info request and type "51" for revoke and audit. Any
     * other value selects the loan-info request and type "52".
     */
    private int group;
    /**
     * status "1" means fill mode, with editable grids and the add panel. status "2" shows the edit
     * panel. approvalFlag equal to "APPROVAL_FLAG" shows the approve/reject bar instead.
     */
    private String status, approvalFlag;

    /**
     * Cost items parsed from the load response. The cost rows add and remove photos on these same
     * ReimbursementCost objects, and commit reads them back when building the submission.
     */
    private ArrayList<ReimbursementCost> reimbursementCosts;

    /**
     * Created only outside fill mode. commonLoadData passes it the invoice event log.
     */
    private LogViewUtil logViewUtil;

    @ViewInject(R.id.addLl)
    private LinearLayout addLl;// 填写页面

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.contentView)
    private LinearLayout contentView;

    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.payCompanyNameTv)
    private TextView payCompanyNameTv;
    @ViewInject(R.id.payeeBankTv)
    private TextView payeeBankTv;
    @ViewInject(R.id.bankNumberTv)
    private TextView bankNumberTv;
    @ViewInject(R.id.fullNameTv)
    private TextView fullNameTv;
    @ViewInject(R.id.startTimeTv)
    private TextView startTimeTv;
    @ViewInject(R.id.evectionTypeTv)
    private TextView evectionTypeTv;
    @ViewInject(R.id.paymentMethodTv)
    private TextView paymentMethodTv;
    @ViewInject(R.id.destinationLl)
    private LinearLayout destinationLl;

    @ViewInject(R.id.costLv)
    private MyListView costLv;
    @ViewInject(R.id.countMoneyTv)
    private TextView countMoneyTv;

    @ViewInject(R.id.moneyHintTl)
    private View moneyHintTl;
    @ViewInject(R.id.borrowedMoneyTv1)
    private TextView borrowedMoneyTv1;
    @ViewInject(R.id.borrowedMoneyTv)
    private TextView borrowedMoneyTv;
    @ViewInject(R.id.reimbursementMoneyTv1)
    private TextView reimbursementMoneyTv1;
    @ViewInject(R.id.reimbursementMoneyTv)
    private TextView reimbursementMoneyTv;


    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;

    @ViewInject(R.id.editLl)
    private LinearLayout editLl;

    /**
     * Assigned only by initLogView, so it stays null in fill mode. It is touched only in the
     * non-fill branch of onCreate.
     */
    private TextView applyHintTv;

    /**
     * Set by onSelFile to the adapter of the cost row whose file cell was tapped. startUploadFile
     * adds the finished upload to it, so onSelFile must run before any upload.
     */
    private FlowEventFileAdapter flowEventFileAdapter;
    private FileUtil fileUtil;

    // 当前正在选择照片的费用项及其照片adapter
    private ReimbursementCost selPicRc;
    private PicGvAdapter picGvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK even when the user just backs out. commit
        // may replace it with RESULT_OK_EDIT.
        setResult(RESULT_OK);
        // All extras are read from getExtras(), so the starting intent must carry a bundle, with
        // at least ID and Group.
        resultType = getIntent().getExtras().getInt("resultType", 0);
        ID = getIntent().getExtras().getString("ID");
        group = getIntent().getExtras().getInt("Group");
        approvalFlag = getIntent().getExtras().getString("APPROVAL_FLAG", null);
        status = getIntent().getExtras().getString("status", null);
        costLv.setFocusable(false);


        // Fill mode skips the log header entirely, so applyHintTv and logViewUtil stay null on
        // that path.
        if ("1".equals(status)) {
            // 填写
            setTitle("出差报销补发票");
        } else {
            // Must run before the applyHintTv calls below, because it is what assigns that view.
            initLogView();
            logViewUtil = new LogViewUtil(this, "出差报销", 0, "-补发票");
            logViewUtil.setPersonalLoanType(100);
            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                setTitle("出差报销审批");
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            } else {
                setTitle("出差报销审批信息");
            }

            // This extra shows the same hint text and color as approval mode, so either one turns
            // the hint on.
            if ("showApplyHintTv".equals(getIntent().getExtras().getString("showApplyHintTv"))) {
                // 是出差报销补发票
                applyHintTv.setVisibility(View.VISIBLE);
                applyHintTv.setTextColor(Color.parseColor("#5AC8FA"));
                applyHintTv.setText("补发票");
            }

        }

        fileUtil = new FileUtil(this);
        // 设置刷新样式
        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        srl.setEnabled(false);// 在加载页面完成前禁止刷新
        // Posted to the refresh view's queue, so the first load starts after onCreate returns and
        // the views are attached.
        srl.post(this::commonLoadData);

    }

    /**
     * 设置出差目的地视图，显示目的地列表
     */
    private void setDestinationView(ArrayList<Destination> destinationList) {
        // Cleared first so that a reload replaces the destination rows instead of adding a second
        // set.
        destinationLl.removeAllViews();
        final LinearLayout.LayoutParams contParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bullet image depends on position. A single destination gets the top-transparent
        // image; with three, the images are top, center and bottom.
        for (int i = 0; i < destinationList.size(); i++) {
            Destination destination = destinationList.get(i);
            View view = View.inflate(this, R.layout.listview_evection_reimbursement_approval_dest, null);

            TextView destinationTv = view.findViewById(R.id.destinationTv);
            TextView dayTv = view.findViewById(R.id.dayTv);
            ImageView topPointIv = view.findViewById(R.id.topPointIv);

            topPointIv.setVisibility(View.GONE);

            destinationTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            destinationTv.setText(destination.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(destination.getCityName());
            dayTv.setText("停留天数：");
            dayTv.append(destination.getDays());
            dayTv.append("天");
            if (i == 0) {
                if (i == destinationList.size() - 1) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                }
            } else {
                if (i == destinationList.size() - 1) {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                }
            }
            destinationLl.addView(view, contParam);
        }
    }

    @Event(value = {R.id.addTv})
    private void addTvOnClick(View view) {
        // Submission happens only after confirmation. commit itself checks nothing about amounts
        // or photo counts.
        AppUtil.showUserDialog(this, "", "是否确认？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long subThreadId) {
                commit();
            }
        });

    }


    @Event(value = {R.id.editTv})
    private void editTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "修改后将会重新走审批流程确定要修改吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long subThreadId) {
                // Opens a fresh copy of this screen in fill mode (status "1") for the same record,
                // flagged with RESULT_OK_EDIT. Request code 1 matches the check in
                // onActivityResult, so this screen closes once the edit is submitted.
                Intent intent = new Intent(EvectionReimbursementInvoiceActivity.this, EvectionReimbursementInvoiceActivity.class);
                intent.putExtra("resultType", RESULT_OK_EDIT);
                intent.putExtra("ID", ID);
                intent.putExtra("status", "1");
                intent.putExtra("Group", group);
                animStartActivityForResult(intent, 1);
            }
        });
    }

    @Event(value = {R.id.revokeTv})
    private void revokeTvOnClick(View view) {
        AppUtil.showRedTextDialog_OriginallyRedButNowBlack(this, "", "撤回后本单将会消失，你确定要撤回吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long subThreadId) {
                // Runs only after the user confirms the warning that the record will disappear.
                revokeApply();
            }
        });
    }

    @Event(value = {R.id.approvalNoTv})
    private void approvalNoTvOnClick(View view) {
        // Rejection first collects a reason in a dialog; commitData is called only from that
        // dialog's confirm button.
        showRejectApplyDialog();
    }

    @Event(value = {R.id.approvalOkTv})
    private void approvalOkTvOnClick(View view) {
        AppUtil.showUserDialog(this, "", "确定审核通过吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View v, long subThreadId) {
                // Decision "2" is approval and carries no memo.
                commitData("2", null);
            }
        });
    }

    private void initLogView() {
        // The approval header is added to contentView, which stays hidden until a load succeeds.
        View view = View.inflate(this, R.layout.layout_approval_info_1, null);
        applyHintTv = view.findViewById(R.id.applyHintTv);
        contentView.addView(view);
    }


    /**
     * 出差目的地的列表adapter
     */
    @ResId(R.layout.listview_evection_reimbursement_approval_dest)
    private class DestinationLvAdapter extends BaseListViewAdapter<Destination> {

        public DestinationLvAdapter(Context context, List<Destination> destinationList) {
            super(context, destinationList);
        }

        @Override
        public void convert(BaseViewHolder holder, Destination destination, int position) {
            TextView destinationTv = holder.getView(R.id.destinationTv);
            TextView dayTv = holder.getView(R.id.dayTv);
            ImageView topPointIv = holder.getView(R.id.topPointIv);

            topPointIv.setVisibility(View.GONE);

            destinationTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            destinationTv.setText(destination.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(destination.getCityName());
            dayTv.setText("停留天数：");
            dayTv.append(destination.getDays());
            dayTv.append("天");
            if (holder.mPosition == 0) {
                if (holder.mPosition == getCount() - 1) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                }
            } else {
                if (holder.mPosition == getCount() - 1) {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                }
            }
        }
    }

    /**
     * Maps server cost codes "1" to "8" to their labels. Any other code falls to the generic
     * "其他费用" label, including "9", which CostLvAdapter treats as the type that shows a memo. The
     * code must not be null, because a switch on a null String throws.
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
                // 租车费
                return "租车费";
            case "6":
                // 住宿费
                return "住宿费";
            case "7":
                // 票务手续费
                return "票务手续费";
            case "8":
                // 差旅伙食
                return "差旅伙食";
            default:
                return "其他费用";
        }
    }

    @ResId(R.layout.listview_cost_fill)
    private class CostLvAdapter extends BaseListViewAdapter<ReimbursementCost> {

        public CostLvAdapter(Context context, List<ReimbursementCost> costList) {
            super(context, costList);
        }


        @Override
        public void convert(BaseViewHolder holder, ReimbursementCost costEdit, int position) {
            TextView costTv1 = holder.getView(R.id.costTv1);
            // 发票金额
            TextView costEt1 = holder.getView(R.id.costEt1);
            // 备注
            TextView costTv2 = holder.getView(R.id.costTv2);
            TextView costEt2 = holder.getView(R.id.costEt2);
            // 凭证
            MyGridView costGv = holder.getView(R.id.costGv1);
            MyGridView fileGv = holder.getView(R.id.fileGv);
            costTv1.setText(getTypeText(costEdit.getType()));
            costEt1.setText(AppUtil.getMoneyFormated(null, costEdit.getAmount()));

            // Only type "9" shows the memo label and text; every other type hides both views.
            if ("9".equals(costEdit.getType())) {
                costTv2.setVisibility(View.VISIBLE);
                costEt2.setVisibility(View.VISIBLE);
                costEt2.setText(costEdit.getMemo());
            } else {
                costTv2.setVisibility(View.GONE);
                costEt2.setVisibility(View.GONE);
            }

            // A new photo adapter is made on every bind. The click listener captures this
            // instance, so a picker result goes back to the grid that started it.
            PicGvAdapter picGvAdapter = new PicGvAdapter(costEdit);
            costGv.setFocusable(false);
            costGv.setAdapter(picGvAdapter);
            costGv.setOnItemClickListener(new OnItemSingleClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, long subThreadId) {
                    // Positions below the photo count are photos and open a preview. The position
                    // one past the end exists only in fill mode, as the add cell (see
                    // PicGvAdapter.getCount). With 3 photos, positions 0 to 2 preview and position
                    // 3 opens the picker.
                    if (position < costEdit.getPicList().size()) {
                        // 查看照片
                        ArrayList<String> paths = new ArrayList<>();
                        for (Pic pic : costEdit.getPicList()) {
                            paths.add(pic.getName());
                        }
                        PicPreviewActivity.startPicPreview(EvectionReimbursementInvoiceActivity.this, paths, position);
                    } else {
                        // 获取照片
                        selPicRc = costEdit;
                        EvectionReimbursementInvoiceActivity.this.picGvAdapter = picGvAdapter;
                        // The picker is limited to the free slots, so a row never goes past
                        // MAX_IMGS photos.
                        SelPhotoUtil.pictureSelector(EvectionReimbursementInvoiceActivity.this, MAX_IMGS - selPicRc.getPicList().size());
                    }
                }
            });


            // File editing is allowed only in fill mode. The adapter gets the cost's
            // FlowEventFileInfos list, which commit later reads into FileList.
            FlowEventFileAdapter fileAdapter = new FlowEventFileAdapter(EvectionReimbursementInvoiceActivity.this, costEdit.getFlowEventFileInfos(), "1".equals(status), MAX_IMGS);
            // The activity listens so that onSelFile can record which row's file adapter asked for
            // a file.
            fileAdapter.setOnItemActionListener(EvectionReimbursementInvoiceActivity.this);
            fileGv.setFocusable(false);
            fileGv.setAdapter(fileAdapter);
        }
    }

    @Override
    public void commonLoadData() {
        // Every section is hidden and the tool button disabled before the request. A failed load
        // then leaves nothing stale on screen to tap.
        srl.setRefreshing(true);

        moneyHintTl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        editLl.setVisibility(View.GONE);
        addLl.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        setToolsTvEnabled(false);

        RequestParams rp;
        // Group 2 reads the plain reimbursement record; any other group reads the loan-backed
        // record, which also carries LoanAmount.
        if (group == 2) {
            rp = new RequestParams("https://api.example/API_Star/Work_ReimbursementInfo.aspx?");
        } else {
            rp = new RequestParams("https://api.example/API_Star/Work_ReimbursementLoanInfo.aspx?");
        }
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("id", ID);

        x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jb1 = new JSONObject(result);
                    // Only a "success" value of the string "1" counts. Anything else shows the
                    // server's msg, or a default text, and the sections stay hidden.
                    if ("1".equals(jb1.optString("success", ""))) {
                        JSONObject data = jb1.getJSONObject("data");
                        // getString, getJSONObject and getDouble throw JSONException when a key is
                        // missing. That jumps to the catch below, so one missing required field
                        // shows a failure toast and leaves the screen hidden.
                        businessApplyID = data.getString("BusinessApplyID");

                        orderNoTv.setText("单号：" + data.getString("OrderNO"));

                        PayCompanyID = data.getString("PayCompanyID");

                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(data.getString("PayCompanyName"));

                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(data.getString("PayeeBank"));

                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(data.getString("Payee"));

                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(data.getString("PayeeAccount"));

                        startTimeTv.setText("出发时间：");
                        // A missing StartTime falls back to 0 instead of failing the whole load.
                        startTimeTv.append(AppUtil.getUnixTimeToString(data.optLong("StartTime", 0), "yyyy/MM/dd"));

                        evectionTypeTv.setText("出差性质：");
                        // Only "1" means in-province. A missing Type defaults to "2", and any
                        // other value also shows out-of-province.
                        switch (data.optString("Type", "2")) {
                            case "1":
                                evectionTypeTv.append("省内出差");
                                break;
                            default:
                                evectionTypeTv.append("省外出差");
                                break;
                        }
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // the row is hidden in either case.
                        if (data.isNull("PaymentMethod")) {
                            paymentMethodTv.setVisibility(View.GONE);
                        } else {
                            paymentMethodTv.setVisibility(View.VISIBLE);
                            // 支付方式
                            paymentMethodTv.setText("支付方式：");
                            int paymentMethod = data.optInt("PaymentMethod", 1);
                            // Every value except 2 is shown as bank transfer. For example, 0, 1 or
                            // 3 show 银行转账 and only 2 shows 汇票.
                            if (paymentMethod != 2) {
                                paymentMethod = 1;
                            }
                            paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        }

                        // 设置目的地
                        Gson gson = new Gson();
                        Type dtype = new TypeToken<ArrayList<Destination>>() {
                        }.getType();

                        // getString returns the array's JSON text, which Gson then parses into
                        // Destination beans.
                        ArrayList<Destination> destinationList = gson.fromJson(data.getString("ReimbursementDestinationList"), dtype);
                        setDestinationView(destinationList);


                        Type costType = new TypeToken<ArrayList<ReimbursementCost>>() {
                        }.getType();
                        // The cost list is read twice. Gson fills the bean fields, and the raw
                        // array below supplies FileList by the same index i. Both come from the
                        // same array, so their order and length match.
                        reimbursementCosts = gson.fromJson(data.getString("ReimbursementCostList"), costType);
                        JSONArray costJSONArray = data.getJSONArray("ReimbursementCostList");
                        // 总价
                        double countMoney = 0;
                        for (int i = 0; i < reimbursementCosts.size(); i++) {
                            ReimbursementCost reimbursementCost = reimbursementCosts.get(i);
                            // The total is built with AppUtil.addDouble; for example, costs of
                            // 12.5 and 30 give 42.5 in countMoneyTv.
                            countMoney = AppUtil.addDouble(countMoney, reimbursementCost.getAmount());
                            // FileList is optional per cost. When it is missing or empty, nothing
                            // is added to that cost's file list.
                            JSONArray attachmentJSONArray = costJSONArray.getJSONObject(i).optJSONArray("FileList");
                            if (attachmentJSONArray != null && attachmentJSONArray.length() > 0) {
                                for (int j = 0; j < attachmentJSONArray.length(); j++) {
                                    JSONObject fileJson = attachmentJSONArray.getJSONObject(j);
                                    reimbursementCost.getFlowEventFileInfos().add(new FlowEventFileInfo(fileJson.getString("InitName")
                                            , fileJson.getString("FileName")
                                            , fileJson.getString("ETag")
                                            , fileJson.getString("FileUrl")));
                                }
                            }
                        }
                        countMoneyTv.setText(AppUtil.getMoneyFormated(null, countMoney));
                        costLv.setAdapter(new CostLvAdapter(EvectionReimbursementInvoiceActivity.this, reimbursementCosts));

                        // Fill mode shows only the add panel. Every other mode fills the log and
                        // may show a bottom panel.
                        if ("1".equals(status)) {
                            // 填写
                            addLl.setVisibility(View.VISIBLE);
                        } else {
                            Type logType = new TypeToken<ArrayList<EventLog>>() {
                            }.getType();
                            ArrayList<EventLog> eventLogList = gson.fromJson(data.getString("CompleteInvoiceLogList"), logType);
                            // A missing Status is passed to the log view as "1".
                            logViewUtil.setViewData(eventLogList, 1, data.optString("Status", "1"));

                            // The approval bar takes priority. The edit/revoke panel shows only
                            // for status "2" outside approval mode.
                            if ("APPROVAL_FLAG".equals(approvalFlag)) {
                                bottomLl.setVisibility(View.VISIBLE);
                            } else if ("2".equals(status)) {
                                editLl.setVisibility(View.VISIBLE);
                            }
                        }

                        EvectionReimbursementInvoiceActivity.this.setToolsTvEnabled(true);
                        EvectionReimbursementInvoiceActivity.this.setToolsTvText("查看申请单");
                        // The tool button opens the linked trip application in read-only status
                        // "10". payType is "1" for group 2 and "9" otherwise, the same split as
                        // the load request.
                        EvectionReimbursementInvoiceActivity.this.setToolsTvOnClick(new OnSingleClickListener() {
                            @Override
                            public void onClick(View v, long subThreadId) {
                                Intent intent = new Intent(EvectionReimbursementInvoiceActivity.this, EvectionApplyInfoActivity.class);
                                intent.putExtra("evectionId", businessApplyID);
                                intent.putExtra("status", "10");
                                if (group == 2) {
                                    intent.putExtra("payType", "1");
                                } else {
                                    intent.putExtra("payType", "9");
                                }
                                animStartActivityForResult(intent, 2018);
                            }
                        });

                        if (group == 2) {
                            borrowedMoneyTv1.setVisibility(View.GONE);
                            borrowedMoneyTv.setVisibility(View.GONE);
                            reimbursementMoneyTv1.setVisibility(View.GONE);
                            reimbursementMoneyTv.setVisibility(View.GONE);
                            reimbursementMoneyTv1.setText("本次报销金额：¥");
                        } else {
                            // Loan case: when the summed costs are below LoanAmount, the label
                            // reads as money still to be repaid; otherwise it is this
                            // reimbursement. For example, a loan of 1000 with costs of 800 shows
                            // 还需还款金额. The figure itself comes from the server's Amount field, not
                            // from countMoney.
                            borrowedMoneyTv.setText(AppUtil.getMoneyFormated(null, data.getDouble("LoanAmount")));
                            if (countMoney < data.getDouble("LoanAmount")) {
                                reimbursementMoneyTv1.setText("还需还款金额：¥");
                            } else {
                                reimbursementMoneyTv1.setText("本次报销金额：¥");
                            }
                        }

                        // The server's Amount is enlarged to 1.3 times the normal text size across
                        // the whole formatted string.
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(AppUtil.getMoneyFormated(null, data.getDouble("Amount")));
                        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
                        spannableString.setSpan(relativeSizeSpan, 0, spannableString.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        reimbursementMoneyTv.setText(spannableString);
                        moneyHintTl.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                        // Pull-to-refresh is turned on only after a successful load. A failed
                        // first load leaves it disabled.
                        srl.setEnabled(true);
                    } else {
                        toast(jb1.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on success, on a server failure and after a JSON error, so the spinner
                // always stops for a delivered response.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // A session-expiry callback also ends the refresh spinner, after the shared login
                // handling.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure leaves the sections hidden, as set at the start of this method.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the two pickers and RESULT_OK_EDIT from an edit copy are acted on;
        // other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() > 0) {
                        for (LocalMedia localMedia : selectList) {
                            LogUtil.d(localMedia.toString());
                            // The compressed file is used when the picker produced one; otherwise
                            // the original path is used.
                            if (localMedia.isCompressed()) {
                                selPicRc.getPicList().add(new Pic(localMedia.getCompressPath()));
                            } else {
                                selPicRc.getPicList().add(new Pic(localMedia.getPath()));
                            }
                        }
                        // Only the grid of the row that asked is refreshed; the other rows are
                        // untouched.
                        picGvAdapter.notifyDataSetChanged();
                    }
                    break;
                case AppUtil.REQUEST_CODE_SEL_SYSTEM_FILE:
                    // 系统文件选择结果
                    Uri uri = data.getData();
                    // When no file name can be read from the Uri, no upload starts.
                    final String fileName = AppUtil.getUriFileName(this, uri);
                    if (fileName != null) {
                        startUploadFile(fileName, uri);
                    }
                    break;
            }
        } else if (resultCode == RESULT_OK_EDIT) {
            // Request code 1 is the edit copy started by editTvOnClick. Its submission also closes
            // this viewing screen.
            if (requestCode == 1) {
                animFinish();
            }
        }
    }

    private void startUploadFile(final String fileName, Uri uri) {
        // Uploads the chosen file, then adds the returned info to the adapter recorded in
        // onSelFile.
        AppUtilNewKt.startUploadFlowEventFile(this, fileName, uri, info -> flowEventFileAdapter.addFile(info));
    }

    @Override
    public void onSelFile(FlowEventFileAdapter flowEventFileAdapter) {
        // Records the row's adapter before opening the system file chooser, so the result can be
        // matched to that row.
        this.flowEventFileAdapter = flowEventFileAdapter;
        AppUtil.selSystemFile(this);
    }


    /**
     * Holds one photo cell's views, stored in the cell's tag so recycled cells skip findViewById.
     */
    private class ViewHolder {
        ImageView picIv;
        ImageView delIv;
        ImageView addPicIv;
        TextView addPicTv;
    }

    @ResId(R.layout.listview_cost_voucher_pic)
    private class PicGvAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ImageOptions options;
        private ReimbursementCost rc;

        public PicGvAdapter(ReimbursementCost rc) {
            this.rc = rc;
            inflater = LayoutInflater.from(EvectionReimbursementInvoiceActivity.this);
            options = AppUtil.getThumbnailImageOptions(3);
        }

        @Override
        public int getCount() {
            // Fill mode with 4 photos gives 5 cells, with 15 photos 15 cells, and view mode with 4
            // photos gives 4 cells.
            return "1".equals(status) && rc.getPicList().size() < MAX_IMGS ? (rc.getPicList().size() + 1) : rc.getPicList().size();
        }

        @Override
        public Object getItem(int position) {
            return rc.getPicList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new cell is inflated only when there is no recycled one; otherwise the views
            // cached in the tag are reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_cost_voucher_pic, parent, false);
                holder = new ViewHolder();
                holder.picIv = convertView.findViewById(R.id.picIv);
                holder.delIv = convertView.findViewById(R.id.delIv);
                holder.addPicIv = convertView.findViewById(R.id.addPicIv);
                holder.addPicTv = convertView.findViewById(R.id.addPicTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 增加按钮
            if (position == rc.getPicList().size()) {
                holder.addPicIv.setVisibility(View.VISIBLE);
                holder.addPicTv.setVisibility(View.VISIBLE);
                holder.delIv.setVisibility(View.INVISIBLE);
                holder.picIv.setVisibility(View.INVISIBLE);
            } else {
                holder.picIv.setVisibility(View.VISIBLE);
                holder.addPicIv.setVisibility(View.INVISIBLE);
                holder.addPicTv.setVisibility(View.INVISIBLE);
                // The delete badge appears only in fill mode; in view mode photos can only be
                // previewed.
                if ("1".equals(status)) {
                    holder.delIv.setVisibility(View.VISIBLE);
                } else {
                    holder.delIv.setVisibility(View.INVISIBLE);
                }

                // A name is either a local file path from the picker or a server URL from the
                // loaded record.
                x.image().bind(holder.picIv, rc.getPicList().get(position).getName(), options);
                holder.delIv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long subThreadId) {
                        AppUtil.showUserDialog(EvectionReimbursementInvoiceActivity.this, "", "确认删除这张照片吗？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removes by the position captured when this cell was bound.
                                // notifyDataSetChanged then rebinds every cell with new positions.
                                Pic pic = rc.getPicList().remove(position);
                                // Only server photos, whose names start with "http", are queued
                                // for deletion, by their last path segment: ".../1_2.jpg" becomes
                                // "1_2.jpg". Local photos were never uploaded, so they are simply
                                // dropped.
                                if (pic.getName() != null && pic.getName().startsWith("http")) {
                                    rc.getDeletePicList().add(pic.getName().substring(pic.getName().lastIndexOf("/") + 1));
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
            return convertView;
        }
    }

    private void compressPic(String imgUrl) {
        Luban.with(this)
                .load(imgUrl)
                .ignoreBy(100)//不压缩的阈值
                .setTargetDir(fileUtil.getNewImgPath().getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        showProgressDialog("正在处理图片...", null, null);
                    }

                    @Override
                    public void onSuccess(File file) {
                        dismissProgressDialog();
                        LogUtil.i("大小：" + file.length() + "；压缩后的照片路径：" + file.toString());
                        selPicRc.getPicList().add(new Pic(file.getPath()));
                        picGvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        LogUtil.i("处理图片失败！", e);
                        toast("处理图片失败，请重试！");
                    }
                }).launch();
    }

    private void commit() {
        RequestParams rp = new RequestParams("https://api.example/API_Star/Work_CompleteInvoiceEdit.aspx?");
        rp.setMultipart(true);// 有上传文件时使用multipart表单,否则上传不了文件.
        JSONObject json = new JSONObject();
        try {
            // Group and PayCompanyID are sent back as loaded, so the record must have loaded
            // first. The add button that leads here is shown only after a successful load.
            json.put("ID", ID);
            json.put("Group", group);
            json.put("PayCompanyID", PayCompanyID);


            JSONArray jsonCostArray = new JSONArray();

            for (ReimbursementCost rc : reimbursementCosts) {
                JSONObject costJson = new JSONObject();
                costJson.put("Type", rc.getType());
                // 先处理照片
                for (int i = 0; i < rc.getPicList().size(); i++) {
                    // Only local photos are uploaded. Each is renamed to "<type>_<i+1>.jpg", and
                    // the new name is also the form field name; the third photo of type "6"
                    // becomes "6_3.jpg". Server photos in the list still count toward i. When
                    // renameFile returns null, that photo is skipped.
                    if (rc.getPicList().get(i).getName() != null && !rc.getPicList().get(i).getName().startsWith("http")) {
                        File oldFile = new File(rc.getPicList().get(i).getName());
                        File newFile = fileUtil.renameFile(oldFile, rc.getType() + "_" + (i + 1) + ".jpg");
                        if (newFile != null) {
                            // 图片重命名成功
                            rp.addBodyParameter(newFile.getName(), newFile);
                        }
                    }
                }
                // Names come from PicGvAdapter's delete button and are sent as objects with a
                // single Name field.
                JSONArray delPicArray = new JSONArray();
                for (int i = 0; i < rc.getDeletePicList().size(); i++) {
                    JSONObject delPicJson = new JSONObject();
                    delPicJson.put("Name", rc.getDeletePicList().get(i));
                    delPicArray.put(delPicJson);
                }
                costJson.put("DeletePicList", delPicArray);
                // 附件
                JSONArray fileJA = new JSONArray();
                // Every attachment of the cost is sent on each submit, tagged with the cost's
                // Type, not only the newly added ones.
                for (FlowEventFileInfo flowEventFileInfo : rc.getFlowEventFileInfos()) {
                    JSONObject fileJson = new JSONObject();
                    fileJson.put("Type", rc.getType());
                    fileJson.put("InitName", flowEventFileInfo.getSrcFileName());
                    fileJson.put("FileName", flowEventFileInfo.getUploadFileName());
                    fileJson.put("ETag", flowEventFileInfo.getETag());
                    fileJA.put(fileJson);
                }
                costJson.put("FileList", fileJA);

                jsonCostArray.put(costJson);
            }
            json.put("ReimbursementCostList", jsonCostArray);
        } catch (JSONException e) {
            LogUtil.e("数据错误！", e);
            toast("数据错误,请重试！");
            return;
        }
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // All cost data travels as one JSON string in the "data" field, next to the renamed photo
        // files.
        rp.addBodyParameter("data", json.toString());

        LogUtil.d(rp.toString());
        showProgressDialog("正在提交数据...", null, x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jb1 = new JSONObject(result);
                    if ("1".equals(jb1.optString("success", ""))) {
                        // The picker's cache directory is cleared only after the server accepts
                        // the submission.
                        PictureCacheManager.deleteAllCacheDirFile(EvectionReimbursementInvoiceActivity.this);
                        toast("提交成功！");
                        // The result code follows how the screen was opened. An edit copy returns
                        // RESULT_OK_EDIT so that its parent closes too.
                        if (resultType == RESULT_OK_EDIT) {
                            setResult(RESULT_OK_EDIT);
                        } else {
                            setResult(RESULT_OK);
                        }
                        animFinish();
                    } else {
                        toast(jb1.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }

        }));
    }

    public void revokeApply() {
        // Uses the same group-to-type mapping as commitData: "51" for group 2, otherwise "52".
        RequestParams rp = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        if (group == 2) {
            rp.addBodyParameter("type", "51");
        } else {
            rp.addBodyParameter("type", "52");
        }
        rp.addBodyParameter("id", ID);
        showProgressDialog("正在提交数据...", null, x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jb1 = new JSONObject(result);
                    if ("1".equals(jb1.optString("success", ""))) {
                        toast("撤回成功！");
                        // On success the caller gets RESULT_OK and this screen closes; on failure
                        // it stays open with a toast.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jb1.optString("msg", "数据提交失败，请重试！"));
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

        }));
    }

    private void showRejectApplyDialog() {
        // Collects the reason for a rejection; the request is sent only from the confirm button.
        final Dialog rejectApplyDialog = new Dialog(this, R.style.UserDialog);
        rejectApplyDialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = rejectApplyDialog.findViewById(R.id.memoEt);
        // 禁止输入表情
        memoEt.setFilters(new InputFilter[]{new InputFilterEmoji(this)
                , new InputFilter.LengthFilter(250)});

        // 确认
        rejectApplyDialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                // Trimmed first, so a reason of only spaces is refused. The dialog closes on
                // submit, and a successful commitData closes the whole screen.
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                rejectApplyDialog.dismiss();
                commitData("20", memo);
            }
        });
        // 清除
        rejectApplyDialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending anything; a new dialog is built the next time.
                rejectApplyDialog.dismiss();
            }
        });
        // Back closes the dialog, but a touch outside it does not.
        rejectApplyDialog.setCancelable(true);
        rejectApplyDialog.setCanceledOnTouchOutside(false);
        rejectApplyDialog.show();
    }

    /**
     * The status parameter here is the audit decision, "2" approve or "20" reject, and is separate
     * from the status field. A memo is sent only with "20".
     */
    public void commitData(String status, String memo) {
        RequestParams rp = new RequestParams("https://api.example/API_Star/Work_Events_AuditorStatus.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("id", ID);
        if (group == 2) {
            rp.addBodyParameter("type", "51");
        } else {
            rp.addBodyParameter("type", "52");
        }
        rp.addBodyParameter("status", status);
        if ("20".equals(status)) {
            rp.addBodyParameter("memo", memo);
        }
        showProgressDialog("正在提交数据...", null, x.http().post(rp, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jb1 = new JSONObject(result);
                    // On success the caller gets RESULT_OK and the screen closes. A server failure
                    // keeps the screen open so the decision can be retried.
                    if ("1".equals(jb1.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jb1.optString("msg", "数据提交失败，请重试！"));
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

        }));
    }


}
