package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.EvectionNature;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.beans.PointAmount;
import com.yd.mgstarpro.beans.PointAverageItemBean;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.modular.event_correct.util.EventCommonLogGroup;
import com.yd.mgstarpro.ui.modular.xglc.activity.RoleSelActivity;
import com.yd.mgstarpro.ui.util.CommonEventLogViewUtil;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.SelItemUtil;

import java.util.ArrayList;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    @ViewInject(R.id.backTv)
    private TextView backTv;
    private EventTypeInfo eti;
    @ViewInject(R.id.topView)
    private View topView;
    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;
    private LayoutInflater inflater;
    @ViewInject(R.id.remarkTv)
    private TextView remarkTv;
    @ViewInject(R.id.commitTv)
    private TextView commitTv;
    private String mTypeInside;
    private TextView addPointTv;
    private TextView addCountTv;
    @ViewInject(R.id.applyHintTv)
    private TextView applyHintTv;
    private CommonEventLogViewUtil celvu;
    @ViewInject(R.id.orderNoTv)
    private TextView orderNoTv;
    @ViewInject(R.id.logRootView)
    private View logRootView;
    private EventCommonLogGroup logGroup;
    private EvectionNature moneyType;
    private TextView moneyTypeTv;
    private ArrayList<EvectionNature> moneyTypes;
    private TextView moneyUserTv;
    private TextView PayeeBankNameTv;
    private TextView moneyAccountTv;
    private String fullName, bankNumber;//收款人, 帐号
    private String PayeeBankName;
    private TextView xgRoleTv;
    private ArrayList<PointAmount> pointAmounts;
    private PointAmountLvAdapter paLvAdapter;
    private PointAmountLvAdapterType2 paLvAdapterType2;
    private boolean isEnableEditOther;
    private boolean isEnableEditVoucher;
    private int picEditCount;

    private void initView() {
        if (!isEnableEditVoucher) {
            picEditCount = 0;
        }
        // A merge type of "3" with an empty inside type is the first step of a merged flow, and
        // "报销5" starts its reimbursement step from fresh data. Any other inside type rebuilds the
        // reimbursement step from the saved page, with the back button shown and the top view
        // hidden.
        if (mTypeMerge != null && mTypeMerge.equals("3")) {
            if (mTypeInside != null && !mTypeInside.equals("")) {
                if (mTypeInside.equals("报销5")) {
                    clearSavePageData();
                    // Views are appended to eventContentLl in call order, so the role selector
                    // must be added first to stay at the top of the form.
                    if (eti.getIsPointEvent() == 1) {
                        xgRoleSelView();
                    }
                    if (eti.getFlowBillCredentialsList() != null) {
                        // The top spacer is hidden exactly when the role selector was just added
                        // above it, which avoids a double gap.
                        addMoneyTypeView(eti.getIsPointEvent() != 1);
                        // Categories "2" and "20" take per-point amounts and a point payee; every
                        // other category takes a personal payee.
                        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                            addPointAmountsView(true);
                            addPointUserAccountView();
                        } else {
                            addPerUserAccountView();
                        }
                        if (eti.getIsRespondent() == 1) {
                            addEventPartyView();
                        }
                        if ("2".equals(eti.getEventType())) {
                            addElView();
                        }
                        addBillCredentialsView();
                        if (eti.getInvoice() != null) {
                            addInvoiceView();
                        }
                    }
                } else {
                    // Set before getSavePageData so the rest of the page treats this as a restored
                    // form rather than a new one.
                    isSavePageData = true;
                    backTv.setVisibility(View.VISIBLE);
                    topView.setVisibility(View.GONE);

                    getSavePageData();
                    if (eti.getFlowBillCredentialsList() != null) {
                        addMoneyTypeView(true);
                        if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                            addPointUserAccountView();
                        } else {
                            addPerUserAccountView();
                        }
                        addBillCredentialsView();
                        if (eti.getInvoice() != null) {
                            addInvoiceView();
                        }
                    }
                }
            } else {
                clearSavePageData();
                LogUtil.d("事件类型：" + eti.getEventDisplayType());
                // A non-empty bill credentials list, or display type 3, means a second step
                // follows, so submit reads "下一步".
                if ((eti.getFlowBillCredentialsList() != null && eti.getFlowBillCredentialsList().size() > 0) || eti.getEventDisplayType() == 3) {
                    commitTv.setText("下一步");
                }

                if (eti.getIsPointEvent() == 1) {
                    xgRoleSelView();
                }
                if (eti.getFlowDocumentList() != null) {
                    if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                        addPointAmountsView(eti.getIsPointEvent() != 1);
                    } else {
                        addAmountsView();
                    }
                    if (eti.getIsRespondent() == 1) {// 对方当事人
                        addEventPartyView();
                    }
                    if ("2".equals(eti.getEventType())) {
                        addElView();
                    }
                    addDocsView();
                }
            }
        } else {
            clearSavePageData();
            if (eti.getFlowBillCredentialsList() != null) {
                addMoneyTypeView(true);
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    addPointAmountsView(true);
                    addPointUserAccountView();
                } else {
                    addPerUserAccountView();
                }
                if (eti.getIsRespondent() == 1) {
                    addEventPartyView();
                }
                if ("2".equals(eti.getEventType())) {
                    addElView();
                }
                addBillCredentialsView();
                if (eti.getInvoice() != null) {
                    addInvoiceView();
                }
            } else {
                if ("2".equals(eti.getCategory()) || "20".equals(eti.getCategory())) {
                    addPointAmountsView(true);
                } else {
                    addAmountsView();
                }
                if (eti.getIsRespondent() == 1) {
                    addEventPartyView();
                }
                if ("2".equals(eti.getEventType())) {
                    addElView();
                }
                addDocsView();
            }
        }
        // Runs after every view is built because it changes addPointTv, which only exists once the
        // point amounts view is added.
        setEnableEditItem();//设置编辑项
    }

    /** 设置各事件的可编辑项 */
    private void setEnableEditItem () {
        // In read-only mode logGroup must already be set, because its status, logs and order
        // number fill the approval log here.
        if (!isEnableEditOther) {
            remarkTv.setEnabled(false);
            if (addPointTv != null) {
                addPointTv.setVisibility(View.GONE);
            }
            celvu = new CommonEventLogViewUtil(this, eti.getEventName(), 1);
            celvu.mKeyIsMerge = "TRUE";
            celvu.setFixedText("审批流程");
            celvu.setViewData(logGroup.getEventStatus(),
                    logGroup.getStatusPay(), logGroup.getEventLogs1(), logGroup.getEventLogs2(), logGroup.getEventDocumentLogs());
            logRootView.setVisibility(View.VISIBLE);
            applyHintTv.setVisibility(View.VISIBLE);
            applyHintTv.setTextColor(0xff3f6fff);
            applyHintTv.setText("付款申请");
            orderNoTv.setVisibility(View.VISIBLE);
            orderNoTv.setText("单号：" + logGroup.getOrderNo());
        }
        // Without voucher editing no picture may be added or removed, so the editable picture
        // count is forced to 0.
        if (!isEnableEditVoucher) {//报销凭证
            picEditCount = 0;
        }
    }

    private void xgRoleSelView() {
        View header = inflater.inflate(R.layout.listview_header_common_event_xg_role, null);
        xgRoleTv = (TextView) header.findViewById(R.id.xgRoleTv);
        if (eti.getXgRole() != null) {
            xgRoleTv.setText(eti.getXgRole().getName());
        }
        if (!isEnableEditOther) {
            xgRoleTv.setEnabled(false);
            xgRoleTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
        }
        // Result code 24110 brings back the chosen role.
        xgRoleTv.setOnClickListener(v -> {
            //跳转到选择角色页面
            RoleSelActivity.startNewActivity(this, eti, 24110);
        });
        eventContentLl.addView(header);
    }

    private void addMoneyTypeView(boolean isShow) {
        // The list is loaded only once, so its first entry is removed only once even when this
        // view is rebuilt.
        if (moneyTypes == null) {
            moneyTypes = SelItemUtil.getMoneyType();
            moneyTypes.remove(0);
        }
        View view = inflater.inflate(R.layout.listview_header_common_event_expense_point, null);
        view.findViewById(R.id.topPaddingView).setVisibility(isShow ? View.VISIBLE : View.GONE);
        moneyTypeTv = (TextView) view.findViewById(R.id.moneyTypeTv);
        if (moneyType != null) {
            moneyTypeTv.setText(moneyType.getName());
        }
        if (!isEnableEditOther) {
            moneyTypeTv.setEnabled(false);
            moneyTypeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
        }
        moneyTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, moneyTypes, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        moneyType = moneyTypes.get(options1);
                        moneyTypeTv.setText(moneyType.getName());

                        // Money type "2" clears the payee name, bank and account for manual entry.
                        // Any other type fills them from the logged-in user with an empty bank
                        // name.
                        if ("2".equals(moneyType.getId())) {
                            fullName = "";
                            PayeeBankName = "";
                            bankNumber = "";
                            // The payee views exist only after an account view has been added, so
                            // the fields are kept even when there are no views to show them.
                            if (moneyUserTv != null) {
                                moneyUserTv.setText("");
                                PayeeBankNameTv.setText("");
                                moneyAccountTv.setText("");
                            }
                        } else {
                            fullName = ((MyApplication) getApplication()).user.getFullName();
                            bankNumber = ((MyApplication) getApplication()).user.getBankNumber();
                            PayeeBankName = "";
                            if (moneyUserTv != null) {
                                moneyUserTv.setText(fullName);
                                PayeeBankNameTv.setText(PayeeBankName);
                                moneyAccountTv.setText(bankNumber);
                            }
                        }
                    }
                });
            }
        });
        eventContentLl.addView(view);
    }

    private void addPointAmountsView(boolean isShow) {
        View view = inflater.inflate(R.layout.layout_add_view_point_amounts, null);
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        if (pointAmounts == null) {
            pointAmounts = new ArrayList<>();
        }
        view.findViewById(R.id.topPaddingView).setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Average mode shows pointAmountsType2 and mPointAverageItemBean, which must be non-null
        // before this call. The other mode edits pointAmounts in place.
        if (eti.getIsPointAverage() == 1) {
            Double totalAmount = 0d;
            PointAverageItemBean.PointListBean item;
            for (PointAmount pointAmount : pointAmounts) {
                item = new PointAverageItemBean.PointListBean();
                item.PointNo = pointAmount.getPointNO();
                item.PointStatus = pointAmount.getPointStatus();
                item.PointName = pointAmount.getPointName();
                item.Amount = AppUtil.getMoneyFormated(null, pointAmount.getAmount());
                item.ContractAmount = pointAmount.getPointContractAmount();
                pointAmountsType2.add(item);
                // canChangePoints follows showAddPointButton, but only when pointAmounts has at
                // least one entry. With an empty list it keeps its earlier value.
                canChangePoints = false;
                if (showAddPointButton) {
                    canChangePoints = true;
                }
                totalAmount += pointAmount.getAmount();
            }
            // The total is the sum of the raw amounts, formatted once. For example, 100.5 and 20
            // give a total formatted from 120.5, and an empty list gives one formatted from 0.
            mPointAverageItemBean.Amounts = AppUtil.getMoneyFormated(null, totalAmount);

            MyListView pointAmountLv = (MyListView) view.findViewById(R.id.pointAmountLv);
            pointAmountLv.setFocusable(false);
            paLvAdapterType2 = new PointAmountLvAdapterType2(this, pointAmountsType2);
            pointAmountLv.setAdapter(paLvAdapterType2);

            eventContentLl.addView(view);
        } else {
            MyListView pointAmountLv = (MyListView) view.findViewById(R.id.pointAmountLv);
            pointAmountLv.setFocusable(false);
            paLvAdapter = new PointAmountLvAdapter(this, pointAmounts);
            pointAmountLv.setAdapter(paLvAdapter);

            eventContentLl.addView(view);
        }

        addPointTv = (TextView) view.findViewById(R.id.addPointTv);
        // setEnableEditItem may hide this button again when other fields are read-only.
        if (canChangePoints) {
            addPointTv.setVisibility(View.VISIBLE);
        } else {
            addPointTv.setVisibility(View.GONE);
        }
        addPointTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eti.getIsPointAverage() == 1) {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddPointAmountActivityType2.class);
                    intent.putExtra("EventTypeInfo", eti);
                    // Both point pickers use request code 3201. Only the plain picker receives the
                    // current selection.
                    animStartActivityForResult(intent, 3201);
                } else {
                    Intent intent = new Intent(EventCommonAddActivity.this, AddPointAmountActivity.class);
                    intent.putExtra("EventTypeInfo", eti);
                    intent.putParcelableArrayListExtra("selPas", pointAmounts);
                    // TypeMerge is passed only for the merged flow "3".
                    if (mTypeMerge != null && mTypeMerge.equals("3")) {
                        intent.putExtra("TypeMerge", mTypeMerge);
                    }
                    animStartActivityForResult(intent, 3201);
                }
            }
        });
    }

    private void addAmountsPointView() {
        if (amounts == null) {
            amounts = new ArrayList<>();
        }
        View view = inflater.inflate(R.layout.layout_add_view_amounts_point, null);
        addCountTv = (TextView) view.findViewById(R.id.addCountTv);
        // "点击输入" is shown as a prompt while no payment count has been set.
        addCountTv.setText(amounts.size() > 0 ? String.valueOf(amounts.size()) : "点击输入");
        addCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputContentDialog("付款次数", "输入付款次数", amounts.size() > 0 ? String.valueOf(amounts.size()) : null, 2, 2, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String str) {
                        // Returning false rejects the input. Empty, non-numeric and non-positive
                        // counts all give the same toast, so the list can never be emptied from
                        // here.
                        if (TextUtils.isEmpty(str)) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        int count;
                        try {
                            count = Integer.valueOf(str);
                        } catch (Exception e) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        if (count <= 0) {
                            toast("请输入正确的付款次数！");
                            return false;
                        }
                        // The list is resized in place and keeps existing amounts. For example,
                        // with 2 amounts, entering 5 appends three 0.0 entries, and entering 1
                        // drops every entry from index 1 on.
                        if (count > amounts.size()) {
                            int addCount = count - amounts.size();
                            for (int m = 0; m < addCount; m++) {
                                amounts.add(0d);
                            }
                            amountsLvAdapter.notifyDataSetChanged();
                        } else if (count < amounts.size()) {
                            amounts.subList(count, amounts.size()).clear();
                        }
                        addCountTv.setText(amounts.size() > 0 ? String.valueOf(amounts.size()) : "点击输入");
                        amountsLvAdapter.notifyDataSetChanged();
                        return true;
                    }
                });
            }
        });
        MyListView pointAmountLv = (MyListView) view.findViewById(R.id.amountsLv);
        pointAmountLv.setFocusable(false);
        // The adapter holds this same amounts list, so changes made in the dialog show after
        // notifyDataSetChanged.
        amountsLvAdapter = new AmountsLvAdapter(this, amounts);
        pointAmountLv.setAdapter(amountsLvAdapter);

        eventContentLl.addView(view);
    }

    private boolean isSavePageData;

    private interface OnDialogInputListener {
        boolean onDialogInput(String str);
    }

    private ArrayList<PointAverageItemBean.PointListBean> pointAmountsType2;
    private PointAverageItemBean mPointAverageItemBean;
    private boolean canChangePoints;//可编辑积分
    private boolean showAddPointButton;
    private String mTypeMerge;

    private ArrayList<Double> amounts;
    private AmountsLvAdapter amountsLvAdapter;

}
