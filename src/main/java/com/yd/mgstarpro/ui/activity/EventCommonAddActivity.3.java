package com.yd.mgstarpro.ui.activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.ApplyCompany;
import com.yd.mgstarpro.beans.EventTypeInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;

import java.util.ArrayList;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for adding a common event. Content rows are inflated and appended to eventContentLl by
 * the add methods below.
 */
@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements
        FlowEventFileAdapter.OnItemActionListener {

    @ViewInject(R.id.eventContentLl)
    private LinearLayout eventContentLl;//动态添加各种view

    /**
     * "0" means there is no budget adjustment sheet, which hides the task amount.
     */
    private String BudgetAdjustmentID;
    private EventTypeInfo eti;
    private LayoutInflater inflater;
    private String mTypeMerge;
    private String mTypeInside;
    
    private boolean isEnableEditOther;
    private boolean isEnableEditPayment;

    /**
     * Holds the entered amounts. It is created on first use in addAmountsView.
     */
    private ArrayList<Double> amounts;
    private String fullName;
    private String bankNumber;
    private TextView moneyUserTv;
    private TextView PayeeBankNameTv;
    private String PayeeBankName;
    private TextView moneyAccountTv;

    private double totalAmount;
    private TextView headerMoneyTv;

    private String bindMonthStr;
    private TextView bindMonthTv;
    private BaseListViewAdapter bindMonthAdapter;

    private ApplyCompany selAc;
    private TextView applyCompanyTv;
    private TextView paymentMethodTv;
    private ArrayList<String> paymentMethods;

    /**
     * 添加金额的view
     * 自动选择出：金额、预算、跨月费用
     */
    private void addAmountsView() {
        // The list is created lazily, so calling this before any amount exists is fine.
        if (amounts == null) {
            amounts = new ArrayList<>();
        }

        // With a null parent, the root's XML layout params are ignored. The view gets
        // eventContentLl's default params on addView.
        View view = inflater.inflate(R.layout.layout_common_event_add_amount, null);
        TextView amountTv = view.findViewById(R.id.addAmountTv);

        //显示已有金额
        int amountsSize = amounts.size();
        // Only the first stored amount is shown, matching the single entry this view edits.
        if (amountsSize > 0) {
            amountTv.setText(AppUtil.formatDouble(amounts.get(0)));
        }
        //点击输入金额
        amountTv.setOnClickListener(v -> {
            // When other fields are read-only, the dialog is never opened, so amounts cannot
            // change from this view.
            if (!isEnableEditOther) return;
            
            showInputContentDialog("金额", "输入金额", null,
                    InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER, 15, s -> {
                        if (TextUtils.isEmpty(s)) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        Double m;
                        try {
                            m = Double.valueOf(s);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        // Zero and negative amounts are rejected here, after the empty check and
                        // the parse.
                        if (m <= 0) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        // This view only ever edits the first entry, so repeated input replaces it
                        // and the list never grows past one from here.
                        if (amounts.size() > 0) {
                            amounts.set(0, m);
                        } else {
                            amounts.add(m);
                        }

                        // The total is recomputed only after the list holds the new value, so the
                        // order of these two steps matters.
                        getTotalAmount();//获取总金额

                        amountTv.setText(AppUtil.formatDouble(m));//显示数字

                        return true;
                    });
        });

        //动态显示预算、跨月费用
        View ysjeLl = view.findViewById(R.id.ysjeLl);
        View bindMonthLl = view.findViewById(R.id.bindMonthLl);
        TextView ysjeTitleTv = view.findViewById(R.id.titleTv2);
        TextView ysjeTv = view.findViewById(R.id.budgetAmountTv);
        boolean isShowBudgetAmount = true;

        //预算
        if (eti.getBudget() == 1) {
            ysjeLl.setVisibility(View.VISIBLE);
            ysjeTitleTv.setText("预算金额：");
            // The currency sign is set first and the formatted amount is appended, e.g. "¥"
            // followed by the formatted budget.
            ysjeTv.setText("¥");
            ysjeTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
        } else {
            //无调整单时不显示金额
            if ("0".equals(BudgetAdjustmentID)) {
                isShowBudgetAmount = false;
                ysjeLl.setVisibility(View.GONE);
            } else {
                ysjeLl.setVisibility(View.VISIBLE);
                ysjeTitleTv.setText("任务金额：");
                ysjeTv.setText("¥");
                ysjeTv.append(AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
            }
        }
        
        // This runs after the budget branch and overrides it. When other fields are read-only, the
        // budget row is hidden even if getBudget() is 1.
        if (!isEnableEditOther) {
            ysjeLl.setVisibility(View.GONE);
            isShowBudgetAmount = false;
        }

        //再次判断是否跨月费用
        boolean isShowBindMonth = true;
        if (eti.getIsAcrossMonth() == 1) {
            bindMonthLl.setVisibility(View.VISIBLE);

            // bindMonthTv is assigned only when the event is across-month. Otherwise it keeps
            // whatever an earlier call set, or stays null.
            bindMonthTv = (TextView) view.findViewById(R.id.bindMonthTv);
            if (!TextUtils.isEmpty(bindMonthStr)) {
                bindMonthTv.setVisibility(View.VISIBLE);
                bindMonthTv.setText(bindMonthStr);
            } else {
                bindMonthTv.setVisibility(View.GONE);
            }

            TextView addBindMonthTv = (TextView) view.findViewById(R.id.addBindMonthTv);
            if (!isEnableEditOther) {
                addBindMonthTv.setVisibility(View.GONE);
            } else {
                addBindMonthTv.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onClick(View v, long l) {
                        Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                        intent.putExtra("bindMonthStr", bindMonthStr);
                        // Request code 1898 is shared by both add views for the month picker. 9712
                        // is used for company selection.
                        animStartActivityForResult(intent, 1898);
                    }
                });
            }
        } else {
            bindMonthLl.setVisibility(View.GONE);
            isShowBindMonth = false;
        }

        //预算和跨月费用都不显示时隐藏bindMonthLv
        View bindMonthLv = view.findViewById(R.id.bindMonthLv);
        // The separator stays visible if either the budget row or the month row is shown. It is
        // hidden only when both are off.
        bindMonthLv.setVisibility((isShowBudgetAmount || isShowBindMonth) ? View.VISIBLE : View.GONE);

        //添加视图
        eventContentLl.addView(view);
    }


    /**
     * 报销对公，添加收款账户信息的View
     */
    private void addPointUserAccountView() {
        View view = inflater.inflate(R.layout.listview_ce_point_user_account, null);

        // These fields are shared with addPerUserAccountView. Whichever add method ran last owns
        // moneyUserTv, applyCompanyTv, paymentMethodTv, PayeeBankNameTv and moneyAccountTv.
        moneyUserTv = (TextView) view.findViewById(R.id.moneyUserTv);
        applyCompanyTv = (TextView) view.findViewById(R.id.applyCompanyTv);
        paymentMethodTv = (TextView) view.findViewById(R.id.paymentMethodTv);
        PayeeBankNameTv = (TextView) view.findViewById(R.id.PayeeBankNameTv);
        moneyAccountTv = (TextView) view.findViewById(R.id.moneyAccountTv);
        View paymentMethodIv = view.findViewById(R.id.paymentMethodIv);
        View topLine = view.findViewById(R.id.topLine);

        //申请公司
        String comStr = selAc != null && selAc.getCompanyName() != null ? selAc.getCompanyName() : "";
        applyCompanyTv.setText(comStr);

        //支付方式
        paymentMethodTv.setText(eti.getPaymentMethod() == 2 ? "汇票" : "银行转账");

        //收款对象
        moneyUserTv.setText(fullName == null ? "" : fullName);

        //收款银行名称
        PayeeBankNameTv.setText(PayeeBankName == null ? "" : PayeeBankName);

        //收款账号
        moneyAccountTv.setText(bankNumber == null ? "" : bankNumber);

        applyCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, ApplyCompanySelActivity.class);
                animStartActivityForResult(intent, 9712);
            }
        });

        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes paymentMethods. Only the shown text changes here; eti's
                        // payment method is not updated.
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });

        moneyUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text input is accepted as entered, including an empty string, which then
                // replaces fullName.
                showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        fullName = s;
                        moneyUserTv.setText(fullName);
                        return true;
                    }
                });
            }
        });

        PayeeBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款银行名称", "输入收款银行名称", PayeeBankName, InputType.TYPE_CLASS_TEXT,
                        50, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        PayeeBankName = s;
                        PayeeBankNameTv.setText(PayeeBankName);
                        return true;
                    }
                });
            }
        });

        moneyAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        bankNumber = s;
                        moneyAccountTv.setText(bankNumber);
                        return true;
                    }
                });
            }
        });
        eventContentLl.addView(view);

        // topLine is hidden only when mTypeMerge is "3" and mTypeInside is non-null, non-empty and
        // not "报销5". Any other combination leaves it visible.
        if (mTypeMerge != null) {
            if (mTypeMerge.equals("3")) {
                if (mTypeInside != null) {
                            if (!mTypeInside.equals("")) {
                                if (!mTypeInside.equals("报销5")) {
                                    //隐藏掉topline
                                    topLine.setVisibility(View.GONE);
                                }
                            }
                }
            }
        }
        
        // isEnableEditOther governs the company and payment method. isEnableEditPayment separately
        // governs payee name, bank name and account.
        if (!isEnableEditOther) {
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodTv.setEnabled(false);
            paymentMethodIv.setVisibility(View.INVISIBLE);
        }
        if (!isEnableEditPayment) {
            moneyUserTv.setEnabled(false);
            moneyUserTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameTv.setEnabled(false);
            PayeeBankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            moneyAccountTv.setEnabled(false);
            moneyAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    /**
     * Builds the payee block with its own header amount. This amount is written straight to
     * totalAmount rather than to the amounts list, and any parsed value is accepted, including
     * zero or a negative one.
     */
    private void addPerUserAccountView() {
        View view = inflater.inflate(R.layout.layout_add_view_per_user_account, null);

        headerMoneyTv = (TextView) view.findViewById(R.id.headerMoneyTv);
        applyCompanyTv = (TextView) view.findViewById(R.id.applyCompanyTv);
        paymentMethodTv = (TextView) view.findViewById(R.id.paymentMethodTv);
        moneyUserTv = (TextView) view.findViewById(R.id.moneyUserTv);
        PayeeBankNameTv = (TextView) view.findViewById(R.id.PayeeBankNameTv);
        moneyAccountTv = (TextView) view.findViewById(R.id.moneyAccountTv);
        View bindMonthLl = view.findViewById(R.id.bindMonthLl);
        View moneyContainer = view.findViewById(R.id.moneyContainer);
        View topLine = view.findViewById(R.id.topLine);
        View budgetAmountLl = view.findViewById(R.id.budgetAmountLl);

        if (eti.getIsAcrossMonth() == 1) {
            bindMonthLl.setVisibility(View.VISIBLE);
            bindMonthTv = (TextView) view.findViewById(R.id.bindMonthTv);
            bindMonthTv.setText(bindMonthStr);
            view.findViewById(R.id.bindMonthSelLl).setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long l) {
                    // The month list adapter is dropped before each pick so the picker result
                    // rebuilds it.
                    bindMonthAdapter = null;//重置月份列表

                    Intent intent = new Intent(EventCommonAddActivity.this, EventBindMonthSelActivity.class);
                    intent.putExtra("bindMonthStr", bindMonthStr);
                    animStartActivityForResult(intent, 1898);
                }
            });
        } else {
            bindMonthLl.setVisibility(View.GONE);
        }

        if (1 == eti.getBudget()) {
            ((TextView) view.findViewById(R.id.budgetAmountTv)).setText("¥" + AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
        } else {
            if (!"0".equals(BudgetAdjustmentID)) {
                ((TextView) view.findViewById(R.id.budgetAmountTitTv)).setText("任务金额：");
                ((TextView) view.findViewById(R.id.budgetAmountTv)).setText("¥" + AppUtil.getMoneyFormated(null, eti.getBudgetAmount()));
            } else {
                budgetAmountLl.setVisibility(View.GONE);
            }
        }

        String comStr = selAc != null && selAc.getCompanyName() != null ? selAc.getCompanyName() : "";
        applyCompanyTv.setText(comStr);

        moneyUserTv.setText(fullName == null ? "" : fullName);

        PayeeBankNameTv.setText(PayeeBankName == null ? "" : PayeeBankName);

        moneyAccountTv.setText(bankNumber == null ? "" : bankNumber);

        // A total of 0 or below is not displayed, so the field keeps its layout default.
        if (totalAmount > 0) {
            headerMoneyTv.setText(AppUtil.getMoneyFormated(null, totalAmount));
        }

        paymentMethodTv.setText(eti.getPaymentMethod() == 2 ? "汇票" : "银行转账");

        applyCompanyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventCommonAddActivity.this, ApplyCompanySelActivity.class);
                animStartActivityForResult(intent, 9712);
            }
        });

        paymentMethodTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.showCommOptionsDialog(EventCommonAddActivity.this, paymentMethods, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        paymentMethodTv.setText(paymentMethods.get(options1));
                    }
                });
            }
        });

        headerMoneyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When totalAmount is 0, the dialog opens empty instead of prefilled with "0".
                showInputContentDialog("金额", "请输入金额", (totalAmount != 0)
                                ? AppUtil.getMoneyFormated(null, totalAmount) : null,
                        InputType.TYPE_NUMBER_FLAG_DECIMAL|InputType.TYPE_CLASS_NUMBER,
                        15, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        if (TextUtils.isEmpty(s)) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        try {
                            // If parsing throws, Double.valueOf fails before the assignment, so
                            // totalAmount keeps its previous value.
                            totalAmount = Double.valueOf(s);
                        } catch (Exception e) {
                            toast("请输入正确的金额！");
                            return false;
                        }

                        headerMoneyTv.setText(AppUtil.getMoneyFormated(null, totalAmount));
                        return true;
                    }
                });
            }
        });

        moneyUserTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款对象", "输入收款对象", fullName, InputType.TYPE_CLASS_TEXT, 200, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        fullName = s;
                        moneyUserTv.setText(fullName);
                        return true;
                    }
                });
            }
        });

        PayeeBankNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款银行名称", "输入收款银行名称", PayeeBankName, InputType.TYPE_CLASS_TEXT,
                        50, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        PayeeBankName = s;
                        PayeeBankNameTv.setText(PayeeBankName);
                        return true;
                    }
                });
            }
        });

        moneyAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputContentDialog("收款账号", "输入收款账号", bankNumber, InputType.TYPE_CLASS_NUMBER, 30, new OnDialogInputListener() {
                    @Override
                    public boolean onDialogInput(String s) {
                        bankNumber = s;
                        moneyAccountTv.setText(bankNumber);
                        return true;
                    }
                });
            }
        });
        eventContentLl.addView(view);

        // Same merge condition as the public-account view. Here it also hides the month row and
        // the amount row.
        if (mTypeMerge != null) {
            if (mTypeMerge.equals("3")) {
                if (mTypeInside != null) {
                            if (!mTypeInside.equals("")) {
                                if (!mTypeInside.equals("报销5")) {
                                    //隐藏掉月份和金额行
                                    bindMonthLl.setVisibility(View.GONE);
                                    moneyContainer.setVisibility(View.GONE);
                                    topLine.setVisibility(View.GONE);
                                }
                            }
                }
            }
        }
        
        if (!isEnableEditOther) {
            headerMoneyTv.setEnabled(false);
            headerMoneyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            // bindMonthTv is null only if no add method has assigned it yet. The null check avoids
            // disabling a view that was never set.
            if (bindMonthTv != null) {
                bindMonthTv.setEnabled(false);
                view.findViewById(R.id.bindMonthIv).setVisibility(View.INVISIBLE);
            }
            // This runs after the budget branch above. When editing is off, the budget row is
            // always hidden, whatever getBudget() returns.
            budgetAmountLl.setVisibility(View.GONE);
            applyCompanyTv.setEnabled(false);
            applyCompanyTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check_icon_empty, 0);
            paymentMethodTv.setEnabled(false);
            view.findViewById(R.id.paymentMethodIv).setVisibility(View.INVISIBLE);
        }
        if (!isEnableEditPayment) {
            moneyUserTv.setEnabled(false);
            moneyUserTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            PayeeBankNameTv.setEnabled(false);
            PayeeBankNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
            moneyAccountTv.setEnabled(false);
            moneyAccountTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shuru_empty, 0);
        }
    }

    /**
     * Returns true when the input is accepted and false when it is rejected.
     */
    private interface OnDialogInputListener {
        boolean onDialogInput(String text);
    }
}
