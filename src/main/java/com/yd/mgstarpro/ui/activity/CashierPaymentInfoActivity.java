/*
 * Shows one cashier payment record and lets the cashier approve or reject it. onCreate reads the
 * record, the status and the reject-only flag from the intent, builds the list adapter with its
 * header and footer, then posts commonLoadData. commonLoadData posts the record's ID to an
 * endpoint chosen by its group. It fills the header, the destination rows and the log footer, and
 * flattens every cost into section rows for RvAdapter. It also sets the totals, dialogMsg and the
 * bottom bar. The okTv handler routes the chosen outcome to commitData, which posts a status code
 * with a memo and finishes the activity with RESULT_OK on success.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CashierPaymentInfo;
import com.yd.mgstarpro.beans.Destination;
import com.yd.mgstarpro.beans.EventLog;
import com.yd.mgstarpro.beans.ReimCost;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileInfo;
import com.yd.mgstarpro.ui.util.LogViewUtil;
import com.yd.mgstarpro.ui.view.MyGridView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.ApprovalType;
import com.yd.mgstarpro.util.EventApprovalUtilKt;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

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

@ContentView(R.layout.activity_cashier_payment_info)
public class CashierPaymentInfoActivity extends BaseActivity {
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    /**
     * Built in onCreate on the rcs field's list, so commonLoadData refills that list in place
     * instead of replacing it.
     */
    private RvAdapter rvAdapter;
    /**
     * Flat row list for RvAdapter: for each cost, a section header row, then picture rows of up to
     * three images, then an optional file row.
     */
    private List<ReimCost> rcs;
    @ViewInject(R.id.bottomLl)
    private LinearLayout bottomLl;
    @ViewInject(R.id.okTv)
    private TextView okTv;
    @ViewInject(R.id.moneyHintTl)
    private View moneyHintTl;

    /**
     * Record passed in the intent extras; its ID, group and type drive the request URL, the posted
     * fields and the log footer.
     */
    private CashierPaymentInfo cpi;
    private LogViewUtil logViewUtil;
    /**
     * Set by commonLoadData from the response and read only by the "查看申请单" tools button, so it is
     * null until a load succeeds.
     */
    private String businessApplyID;
    /**
     * Intent value; "3" picks the shorter title in onCreate and shows the bottom action bar after
     * a successful load.
     */
    private String status;

    private TextView orderNoTv;
    private TextView evectionTypeTv;
    private TextView startTimeTv;
    private LinearLayout destinationLl;
    private TextView payCompanyNameTv;
    private TextView fullNameTv;
    private TextView payeeBankTv;
    private TextView bankNumberTv;
    private TextView countMoneyTv;
    private TextView paymentMethodTv;
    private View footerView;
    private TextView borrowedMoneyTv1;
    private TextView borrowedMoneyTv;
    private TextView paybackMoneyTv1;
    private TextView paybackMoneyTv;

    /**
     * 只显示驳回按钮
     */
    private boolean onlyShowButtonOfReject;

    /**
     * Title of the confirm dialog. For group "10" commonLoadData switches it to "确认已收款吗？" when the
     * costs stay below the loan amount.
     */
    private String dialogMsg = "确认已付款吗？";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads extras without a null check, so callers must always supply the
        // "CashierPaymentInfo" parcelable.
        cpi = getIntent().getExtras().getParcelable("CashierPaymentInfo");
        status = getIntent().getExtras().getString("status", null);
        onlyShowButtonOfReject = getIntent().getBooleanExtra("onlyShowButtonOfReject", false);

        if ("3".equals(status)) {
            setTitle("出纳收付款");
        } else {
            setTitle("出纳收付款信息");
        }

        rcs = new ArrayList<>();
        rvAdapter = new RvAdapter(rcs);
        // Must run after rvAdapter exists, because it adds the header and footer to it. It must
        // also run before LogViewUtil is built, because that needs the footerView it inflates.
        initRootTopAndBottomView();

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(rvAdapter);

        logViewUtil = new LogViewUtil(this, footerView, cpi.getType(), 0, null);
        logViewUtil.setPersonalLoanType(100);

        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // Pull-to-refresh is turned off; the layout is used only as a loading spinner that
        // commonLoadData starts and stops.
        srl.setEnabled(false);
        // Posted so the first load and its spinner start after the layout is attached, not during
        // onCreate.
        srl.post(() -> commonLoadData());
    }

    /**
     * Root-level amount views come from the activity layout, while the order fields come from a
     * header inflated here and attached above the list rows.
     */
    private void initRootTopAndBottomView() {
        borrowedMoneyTv1 = (TextView) findViewById(R.id.borrowedMoneyTv1);
        borrowedMoneyTv = (TextView) findViewById(R.id.borrowedMoneyTv);
        countMoneyTv = (TextView) findViewById(R.id.countMoneyTv);
        paybackMoneyTv1 = (TextView) findViewById(R.id.paybackMoneyTv1);
        paybackMoneyTv = (TextView) findViewById(R.id.paybackMoneyTv);
        // 添加头部
        View headerView = View.inflate(this, R.layout.layout_evection_reimbursement_top, null);
        orderNoTv = (TextView) headerView.findViewById(R.id.orderNoTv);
        evectionTypeTv = (TextView) headerView.findViewById(R.id.evectionTypeTv);
        startTimeTv = (TextView) headerView.findViewById(R.id.startTimeTv);
        destinationLl = (LinearLayout) headerView.findViewById(R.id.destinationLl);
        payCompanyNameTv = (TextView) headerView.findViewById(R.id.payCompanyNameTv);
        fullNameTv = (TextView) headerView.findViewById(R.id.fullNameTv);
        payeeBankTv = (TextView) headerView.findViewById(R.id.payeeBankTv);
        bankNumberTv = (TextView) headerView.findViewById(R.id.bankNumberTv);
        paymentMethodTv = (TextView) headerView.findViewById(R.id.paymentMethodTv);
        rvAdapter.addHeaderView(headerView);

        // 添加尾部
        footerView = View.inflate(this, R.layout.layout_evection_reimbursement_cashier_bottom, null);
        rvAdapter.addFooterView(footerView);
    }

    /**
     * 设置Destination View
     */
    private void setDestinationView(ArrayList<Destination> destList) {
        // Cleared first so a reload does not stack a second copy of the destinations.
        destinationLl.removeAllViews();
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < destList.size(); i++) {
            Destination dest = destList.get(i);

            View footView = View.inflate(this, R.layout.listview_evection_reimbursement_approval_dest, null);
            TextView destinationTv = (TextView) footView.findViewById(R.id.destinationTv);
            TextView dayTv = (TextView) footView.findViewById(R.id.dayTv);
            ImageView topPointIv = (ImageView) footView.findViewById(R.id.topPointIv);
            topPointIv.setVisibility(View.GONE);

            destinationTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            destinationTv.setText(dest.getProvinceName());
            destinationTv.append("-");
            destinationTv.append(dest.getCityName());
            dayTv.setText("停留天数：");
            dayTv.append(dest.getDays());
            dayTv.append("天");

            // Picks a marker by position. A single destination gets the "tran" top marker, the
            // first of several gets the top marker, the last gets the bottom one and the rest get
            // the center one; e.g. three stops give top, center, bottom.
            if (i == 0) {
                if (i == destList.size() - 1) {
                    topPointIv.setImageResource(R.drawable.top_point_blue_tran);
                } else {
                    topPointIv.setImageResource(R.drawable.top_point_blue);
                }
            } else {
                if (i == destList.size() - 1) {
                    topPointIv.setImageResource(R.drawable.bottom_point_blue);
                } else {
                    topPointIv.setImageResource(R.drawable.center_point_blue);
                }
            }

            destinationLl.addView(footView, llParams);
        }
    }

    private void setCountMoneyText(double countMoney) {
        countMoneyTv.setText(AppUtil.getMoneyFormated(null, countMoney));
    }

    @Event(R.id.okTv)
    private void okTvOnClick(View v) {
        // In reject-only mode the dialog offers rejection only and sends status "25". Otherwise
        // approval sends "2" and rejection sends "25"; any other type only closes the dialog.
        if (onlyShowButtonOfReject) {
            EventApprovalUtilKt.approvalEventMemo(this, ApprovalType.APPROVAL_NO, true, "付款信息需修正", (dialog, type, memo) -> {
                // 驳回
                dialog.dismiss();
                commitData("25", memo);
            });
        } else {
            EventApprovalUtilKt.approvalCashierPayment(this, (dialog, type, memo) -> {
                dialog.dismiss();
                if (ApprovalType.APPROVAL_OK == type) {    // 同意
                    commitData("2", memo);
                } else if (ApprovalType.APPROVAL_NO == type) {    // 驳回
                    commitData("25", memo);
                }
            });
        }
    }

    /**
     * Section adapter. Rows whose ReimCost is a header go to convertHeader with the group layout,
     * and other rows go to convert with the picture or file layout chosen by item type.
     */
    private class RvAdapter extends BaseSectionQuickAdapter<ReimCost, BaseViewHolder> {
        private ImageOptions options;

        public RvAdapter(List<ReimCost> data) {
            super(R.layout.rc_cost_fill_group, data);
            addItemType(ReimCost.PIC_TYPE, R.layout.rc_cost_fill_child);
            addItemType(ReimCost.FILE_TYPE, R.layout.rc_cost_fill_child_file);
            // One thumbnail option set shared by every picture binding in this adapter.
            options = AppUtil.getThumbnailImageOptions(3);
        }

        @Override
        protected void convertHeader(BaseViewHolder helper, ReimCost item) {
            View groupLl = helper.getView(R.id.groupLl);
            TextView costTv1 = (TextView) helper.getView(R.id.costTv1);
            TextView costEt1 = (TextView) helper.getView(R.id.costEt1);
            TextView costEt2 = (TextView) helper.getView(R.id.costEt2);

            // Position 0 is the added header view, so position 1 is the first cost row, which gets
            // a transparent background instead of the list-top drawable.
            if (helper.getAdapterPosition() == 1) {
                groupLl.setBackgroundResource(R.color.transparent);
            } else {
                groupLl.setBackgroundResource(R.drawable.lv_bg_list_top);
            }

            // "1620" is the extra row commonLoadData appends after a type "9" cost. It shows that
            // cost's memo as text instead of an amount.
            if ("1620".equals(item.getType())) {
                costTv1.setText("其它费用说明");
                costEt1.setVisibility(View.GONE);
                costEt2.setVisibility(View.VISIBLE);
                costEt2.setText(item.getMemo());
            } else {
                costTv1.setText(getTypeText(item.getType()));
                costEt1.setText(AppUtil.getMoneyFormated(null, item.getAmount()));
                costEt1.setVisibility(View.VISIBLE);
                costEt2.setVisibility(View.GONE);
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, ReimCost item) {
            // A new file adapter is built on every bind from the row's file list. The grid is made
            // non-focusable so it does not take focus inside the RecyclerView row.
            if (item.getItemType() == ReimCost.FILE_TYPE) {
                FlowEventFileAdapter fileAdapter = new FlowEventFileAdapter(CashierPaymentInfoActivity.this,
                        item.getFlowEventFileInfos(), false, 15);
                MyGridView fileGv = (MyGridView) helper.getView(R.id.fileGv);
                fileGv.setFocusable(false);
                fileGv.setAdapter(fileAdapter);
            } else {
                ImageView picIv1 = (ImageView) helper.getView(R.id.picIv1);
                ImageView picIv2 = (ImageView) helper.getView(R.id.picIv2);
                ImageView picIv3 = (ImageView) helper.getView(R.id.picIv3);

                // The first slot is always bound; a picture row is only created when a first
                // picture exists.
                x.image().bind(picIv1, item.getPicName1(), options);
                picIv1.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex()));

                if (item.getPicName2() != null) {
                    picIv2.setVisibility(View.VISIBLE);
                    x.image().bind(picIv2, item.getPicName2(), options);
                    // Each slot opens the preview at its own offset from the row's starting index,
                    // so the same shared name list can be paged from any thumbnail.
                    picIv2.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex() + 1));

                    if (item.getPicName3() != null) {
                        picIv3.setVisibility(View.VISIBLE);
                        x.image().bind(picIv3, item.getPicName3(), options);
                        picIv3.setOnClickListener(new ChildClick(item.getPicNames(), item.getPicIndex() + 2));
                    } else {
                        picIv3.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the empty slots' space, so one- or
                    // two-image rows stay aligned with full rows.
                    picIv2.setVisibility(View.INVISIBLE);
                    picIv3.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Click handler for a thumbnail. It keeps the cost's picture-name list and the index to start
     * the preview at.
     */
    private class ChildClick extends OnSingleClickListener {
        private ArrayList<String> picNames;
        private int picIndex;

        public ChildClick(ArrayList<String> picNames, int picIndex) {
            this.picNames = picNames;
            this.picIndex = picIndex;
        }

        @Override
        public void onClick(View v, long lastClickTime) {
            PicPreviewActivity.startPicPreview(CashierPaymentInfoActivity.this, picNames, picIndex);
        }
    }

    /**
     * Maps a cost type code to its label. Any code not listed here, including "9", falls to
     * "其他费用".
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
        // Hides the list, the amount hint and the bottom bar and disables the tools button, so
        // nothing stale can be acted on until the response is applied.
        srl.setRefreshing(true);
        moneyHintTl.setVisibility(View.GONE);
        bottomLl.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        setToolsTvEnabled(false);

        RequestParams params = null;
        // Group "2" and group "10" use different info endpoints. The same group test later picks
        // the payType for the tools button and the amount layout.
        if (cpi.getGroup().equals("2")) {
            params = new RequestParams("https://api.example/API_Star/Work_ReimbursementInfo.aspx?");
        } else if (cpi.getGroup().equals("10")) {
            params = new RequestParams("https://api.example/API_Star/Work_ReimbursementLoanInfo.aspx?");
        }
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", cpi.getID());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        businessApplyID = data.getString("BusinessApplyID");

                        orderNoTv.setText("单号：" + data.getString("OrderNO"));

                        payCompanyNameTv.setText("支付公司：");
                        payCompanyNameTv.append(data.getString("PayCompanyName"));
                        payeeBankTv.setText("收款银行：");
                        payeeBankTv.append(data.getString("PayeeBank"));
                        fullNameTv.setText("收款对象：");
                        fullNameTv.append(data.getString("Payee"));
                        bankNumberTv.setText("收款账号：");
                        bankNumberTv.append(data.getString("PayeeAccount"));
                        // A JSON null hides the row. Any present value other than 2 is treated as
                        // 1, so 0 or 3 both show "银行转账" and only 2 shows "汇票".
                        if (data.isNull("PaymentMethod")) {
                            paymentMethodTv.setVisibility(View.GONE);
                        } else {
                            paymentMethodTv.setVisibility(View.VISIBLE);
                            paymentMethodTv.setText("支付方式：");
                            int paymentMethod = data.optInt("PaymentMethod", 1);
                            if (paymentMethod != 2) {
                                paymentMethod = 1;
                            }
                            paymentMethodTv.append(paymentMethod == 1 ? "银行转账" : "汇票");
                        }
                        startTimeTv.setText("出发时间：");
                        startTimeTv.append(AppUtil.getUnixTimeToString(data.optLong("StartTime", 0), "yyyy/MM/dd"));
                        evectionTypeTv.setText("出差性质：");
                        // Only "1" means in-province; a missing Type defaults to "2" and, like any
                        // other value, shows out-of-province.
                        evectionTypeTv.append("1".equals(data.optString("Type", "2")) ? "省内出差" : "省外出差");

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Destination>>() {
                        }.getType();
                        ArrayList<Destination> destList = gson.fromJson(data.getString("ReimbursementDestinationList"), type);
                        setDestinationView(destList);
                        type = new TypeToken<ArrayList<EventLog>>() {
                        }.getType();
                        ArrayList<EventLog> logList = gson.fromJson(data.getString("ReimbursemenLogList"), type);
                        logViewUtil.setViewData(logList, data.optString("Status", "0"));

                        JSONArray costDataArray = data.getJSONArray("ReimbursementCostList");
                        double countMoney = 0;
                        // Local list that shadows the field. It is built fully before being copied
                        // into the adapter's list, so a JSONException halfway leaves the previous
                        // rows untouched.
                        List<ReimCost> rcs = new ArrayList<>();
                        for (int i = 0; i < costDataArray.length(); i++) {
                            JSONObject costObj = costDataArray.getJSONObject(i);
                            ReimCost rc = new ReimCost(true, costObj.getString("Type"),
                                    costObj.getDouble("Amount"), costObj.getString("Memo"));
                            rcs.add(rc);

                            // Only cost amounts are summed; the picture, file and "1620" rows
                            // added below carry no amount into the total.
                            countMoney = AppUtil.addDouble(countMoney, rc.getAmount());

                            JSONArray picArray = costObj.getJSONArray("PicList");
                            int picSize = picArray.length();
                            ArrayList<String> picNames = new ArrayList<>();
                            ReimCost picRc = null;
                            for (int j = 0; j < picSize; j++) {
                                // Pictures are grouped three per row: index mod 3 equal to 0
                                // starts a new row and 1 or 2 fill its second and third slots.
                                // Five pictures give one full row and one row with two images,
                                // where the third slot stays empty.
                                int currentSize = j % 3;
                                JSONObject picData = picArray.getJSONObject(j);
                                String picName = picData.getString("Name");
                                if (currentSize == 0) {
                                    // Every picture row of this cost is given the same picNames
                                    // list, which ChildClick later hands to the preview.
                                    picRc = new ReimCost(picName, picNames);
                                    rcs.add(picRc);
                                } else if (currentSize == 1) {
                                    picRc.setPicName2(picName);
                                } else {
                                    picRc.setPicName3(picName);
                                }
                            }

                            // 展示附件
                            JSONArray fileArray = costObj.optJSONArray("FileList");
                            if (fileArray != null && fileArray.length() > 0) {
                                ArrayList<FlowEventFileInfo> flowEventFileInfos = new ArrayList<>();
                                for (int j = 0; j < fileArray.length(); j++) {
                                    JSONObject file = fileArray.getJSONObject(j);
                                    FlowEventFileInfo info = new FlowEventFileInfo(file.getString("InitName"),
                                            file.getString("FileName"), file.getString("ETag"), file.getString("FileUrl"));
                                    flowEventFileInfos.add(info);
                                }
                                rcs.add(new ReimCost(flowEventFileInfos));
                            }

                            // A type "9" cost also gets a trailing "1620" header row showing its
                            // memo. A type "9" cost with four pictures and one file gives header,
                            // three-picture row, one-picture row, file row, then memo row.
                            if ("9".equals(rc.getType())) {
                                rcs.add(new ReimCost(true, "1620", 0.0, rc.getMemo()));
                            }
                        }
                        setCountMoneyText(countMoney);
                        // Refilled in place, keeping the list object the adapter was built with,
                        // before notifyDataSetChanged redraws it.
                        CashierPaymentInfoActivity.this.rcs.clear();
                        CashierPaymentInfoActivity.this.rcs.addAll(rcs);
                        rvAdapter.notifyDataSetChanged();

                        if ("3".equals(status)) {
                            bottomLl.setVisibility(View.VISIBLE);
                        } else {
                            bottomLl.setVisibility(View.GONE);
                        }

                        // Checked after the status test, so reject-only mode shows the bar even
                        // when status is not "3".
                        if (onlyShowButtonOfReject) {
                            bottomLl.setVisibility(View.VISIBLE);
                            okTv.setText("付款信息需修正");
                        }

                        setToolsTvEnabled(true);
                        setToolsTvText("查看申请单");
                        // Opens the application form for this record. payType is "1" for group "2"
                        // and "9" for group "10", and it is started for a result with request code
                        // 2018.
                        setToolsTvOnClick(v -> {
                            Intent intent = new Intent(CashierPaymentInfoActivity.this, EvectionApplyInfoActivity.class);
                            intent.putExtra("evectionId", businessApplyID);
                            intent.putExtra("status", "10");
                            if (cpi.getGroup().equals("2")) {
                                intent.putExtra("payType", "1");
                            } else if (cpi.getGroup().equals("10")) {
                                intent.putExtra("payType", "9");
                            }
                            animStartActivityForResult(intent, 2018);
                        });

                        // Group "2" hides the loan and payback amount views.
                        if (cpi.getGroup().equals("2")) {//正常差旅类型
                            borrowedMoneyTv1.setVisibility(View.GONE);
                            borrowedMoneyTv.setVisibility(View.GONE);
                            paybackMoneyTv1.setVisibility(View.GONE);
                            paybackMoneyTv.setVisibility(View.GONE);
                            dialogMsg = "确认已付款吗？";
                        } else if (cpi.getGroup().equals("10")) {
                            borrowedMoneyTv.setText(AppUtil.getMoneyFormated(null,
                                    data.getDouble("LoanAmount")));
                            // Compares the summed costs with the loan. With costs of 300 and a
                            // loan of 500, the label asks for repayment of the server's Amount and
                            // the dialog asks to confirm receipt. With costs of 500 or more, it
                            // labels Amount as the reimbursement and asks to confirm payment.
                            if (countMoney < data.getDouble("LoanAmount")) {
                                paybackMoneyTv1.setText("还需还款金额：¥");
                                paybackMoneyTv.setText(AppUtil.getMoneyFormated(null,
                                        data.getDouble("Amount")));
                                dialogMsg = "确认已收款吗？";
                            } else {
                                paybackMoneyTv1.setText("本次报销金额：¥");
                                paybackMoneyTv.setText(AppUtil.getMoneyFormated(null,
                                        data.getDouble("Amount")));
                                dialogMsg = "确认已付款吗？";
                            }
                        }

                        // The list and amount hint are shown only on a fully parsed success. A
                        // failed or malformed response leaves them hidden, and only a toast is
                        // shown.
                        rv.setVisibility(View.VISIBLE);
                        moneyHintTl.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both success and handled failure, so the spinner always stops after a
                // server reply.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The base class handles the expired login; here only the spinner is stopped.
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
     * Rejection dialog that refuses an empty trimmed memo and posts status "20". It does not close
     * itself on submit; a successful commit finishes the activity instead.
     */
    private void showRejectApplyDialog() {
        Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_reject_apply);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                if (TextUtils.isEmpty(memo)) {
                    toast("请输入驳回理由！");
                    return;
                }
                commitData("20", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Confirmation dialog titled with dialogMsg, so it reflects the group "10" repay-or-reimburse
     * choice only after a load has run. It posts status "2" even with an empty memo.
     */
    private void showConfirmApplyDialog() {
        Dialog dialog = new Dialog(this, R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_confirm_apply);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        titleTv.setText(dialogMsg);
        final EditText memoEt = (EditText) dialog.findViewById(R.id.memoEt);
        dialog.findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String memo = memoEt.getText().toString().trim();
                commitData("2", memo);
            }
        });
        dialog.findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 提交（驳回）数据
     */
    public void commitData(String status, String memo) {
        // Posts the record's ID and group with the chosen status code and memo; the same endpoint
        // serves both approval and rejection.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Payment_AuditorStatus.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("id", cpi.getID());
        params.addBodyParameter("group", cpi.getGroup());
        params.addBodyParameter("status", status);
        params.addBodyParameter("memo", memo);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonobject = new JSONObject(result);
                    if ("1".equals(jsonobject.optString("success", ""))) {
                        toast("提交成功！");
                        // RESULT_OK tells the caller the record changed, and the activity closes
                        // right away.
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(jsonobject.optString("msg", "数据提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请重试！");
                }

                // Dismissed after both parsed success and parse failure, so the progress dialog
                // never stays up after a reply.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // Shown after the request starts so it can take the request's Cancelable, which lets the
        // user cancel the pending post.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

}
