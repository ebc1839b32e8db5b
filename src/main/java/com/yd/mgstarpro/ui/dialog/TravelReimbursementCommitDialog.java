/*
 * Shows a cancelable summary of a travel reimbursement before it is submitted: trip type, paying
 * company, cash advance, an optional budget and the subtotal. The subtotal minus the advance is
 * shown as the amount to reimburse when it is zero or more, and as the amount still to repay when
 * it is negative. For an in-province trip whose reimbursement exceeds the budget, the confirm view
 * is greyed out and only closes the dialog. In the other handled cases, confirm calls the listener
 * registered through setOnClickListener.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.util.AppUtil;

public class TravelReimbursementCommitDialog extends Dialog {

    private final String type;
    private final double amount;
    private String moneyFormated;
    private onClickListener mOnClickListener;
    private final String payCompanyName;
    private final double budget;
    private final double subtotalAmount;
    private final Context mContext;

    /**
     * Must be called before the user taps confirm, since the confirm handlers call this listener
     * directly.
     */
    public void setOnClickListener(onClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onSure();
    }


    /**
     * amount is the cash advance already taken. A budget at or below 0 hides the budget line.
     */
    public TravelReimbursementCommitDialog(Context context, double amount, String payCompanyName, String type, double budget, double subtotalAmount) {
        super(context, R.style.UserDialog);
        mContext = context;
        this.amount = amount;
        this.payCompanyName = payCompanyName;
        this.type = type;
        this.budget = budget;
        this.subtotalAmount = subtotalAmount;
    }

    private TextView mTravelType, mPayCompany, mCashAdvanceAmount, mBudget, mReimbursementAmount, mSure, mCancel, mNote, mCannotPass, mSubtotalAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_travel_reimbursement);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

    public void initView() {
        mTravelType = findViewById(R.id.travelType);
        mPayCompany = findViewById(R.id.payCompany);
        mSubtotalAmount = findViewById(R.id.SubtotalAmount);
        mCashAdvanceAmount = findViewById(R.id.cashAdvanceAmount);
        mBudget = findViewById(R.id.budget);
        mReimbursementAmount = findViewById(R.id.reimbursementAmount);
        mCannotPass = findViewById(R.id.cannotPass);
        mNote = findViewById(R.id.note);
        mCancel = findViewById(R.id.cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSure = findViewById(R.id.sure);
        mPayCompany.setText(payCompanyName);
        mCashAdvanceAmount.setText("借支金额：\u00A5" + AppUtil.getMoneyFormated(null, amount) + "元");
        mTravelType.setText(type);
        if (budget > 0) {
            mBudget.setVisibility(View.VISIBLE);
            mBudget.setText("预算金额：\u00A5" + AppUtil.getMoneyFormated(null, budget) + "元");
        } else {
            mBudget.setVisibility(View.GONE);
        }
        mSubtotalAmount.setText("小计金额：\u00A5" + AppUtil.getMoneyFormated(null, subtotalAmount) + "元");
        // The type string selects the branch, and out-of-province trips are never checked against
        // the budget. Any other type sets no listener on the confirm view and leaves the
        // reimbursement line with its layout text.
        if (type.equals("省外出差")) {
            mCannotPass.setVisibility(View.GONE);
            // Example: a subtotal of 800 with an advance of 1000 gives -200, which is shown as 200
            // still to repay.
            double moneySub = subtotalAmount - amount;
            if (moneySub > 0 || moneySub == 0) {
                moneyFormated = AppUtil.getMoneyFormated(null, moneySub);
                mReimbursementAmount.setText("本次报销金额：\u00A5" + moneyFormated + "元");
            } else {
                moneyFormated = AppUtil.getMoneyFormated(null, Math.abs(moneySub));
                mReimbursementAmount.setText("还需还款金额：\u00A5" + moneyFormated + "元");
            }
            mSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onSure();
                }
            });
        } else if (type.equals("省内出差")) {
            mCannotPass.setVisibility(View.GONE);
            double moneySub = subtotalAmount - amount;
            if (moneySub > 0 || moneySub == 0) {
                moneyFormated = AppUtil.getMoneyFormated(null, moneySub);
                mReimbursementAmount.setText("本次报销金额：\u00A5" + moneyFormated + "元");
                // Example: subtotal 1500, advance 500 and budget 800 give 1000 to reimburse. That
                // exceeds the budget, so the warning shows, the note hides and confirm only
                // dismisses. A budget of 0 blocks any positive amount.
                if (moneySub > budget) {
                    mCannotPass.setVisibility(View.VISIBLE);
                    mNote.setVisibility(View.GONE);
                    mSure.setTextColor(mContext.getResources().getColor(R.color.text_gray_3));
                    mSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss();
                        }
                    });
                } else {
                    mSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onSure();
                        }
                    });
                }
            } else {
                // When the advance exceeds the subtotal the budget is not checked, so confirm is
                // always allowed.
                moneyFormated = AppUtil.getMoneyFormated(null, Math.abs(moneySub));
                mReimbursementAmount.setText("还需还款金额：\u00A5" + moneyFormated + "元");
                mSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onSure();
                    }
                });
            }
        }

    }
}
