/*
 * Fills one row of the budget-adjustment log list with its application date, a review status and
 * an event type label, each coloured by its value. The row layout comes from the @ResId annotation
 * that BaseListViewAdapter reads.
 */
package com.yd.mgstarpro.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.BudgetaAjustmentLog;
import com.yd.mgstarpro.util.AppUtil;

import java.util.List;

@ResId(R.layout.listview_budgeta_ajustment_logs)
public class BudgetaAjustmentLogLvAdapter extends BaseListViewAdapter<BudgetaAjustmentLog> {

    private int text_green_1;
    private int text_blue_1;
    private int text_gray_1;
    private int text_red_1;
    private int text_yellow_4;

    /**
     * Colours are resolved once from the context, so convert reuses them for every row.
     */
    public BudgetaAjustmentLogLvAdapter(Context context, List<BudgetaAjustmentLog> budgetaChanges) {
        super(context, budgetaChanges);
        text_green_1 = ContextCompat.getColor(context, R.color.text_green_1);
        text_blue_1 = ContextCompat.getColor(context, R.color.text_blue_1);
        text_gray_1 = ContextCompat.getColor(context, R.color.text_gray_1);
        text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
        text_yellow_4 = ContextCompat.getColor(context, R.color.text_yellow_4);
    }

    @Override
    public void convert(BaseViewHolder holder, BudgetaAjustmentLog budgetaChange, int itemViewType) {
        TextView logStartDateTv = holder.getView(R.id.logStartDateTv);
        TextView logStartStatusTv = holder.getView(R.id.logStartStatusTv);
        TextView eventTypeTv = holder.getView(R.id.eventTypeTv);
        // setText clears any label left from an earlier row before append adds the date, formatted
        // as yyyy/MM/dd.
        logStartDateTv.setText("申请时间：");
        logStartDateTv.append(AppUtil.getUnixTimeToString(budgetaChange.getAddTime(), "yyyy/MM/dd"));
        // Status codes map to labels: 1 is under review (blue), 2 is approved and 3 is paid (both
        // green), 10 is withdrawn (grey), and 20 is rejected (red). Any other code leaves the
        // status view as the recycled row last set it.
        switch (budgetaChange.getStatus()) {
            case "1" :
                logStartStatusTv.setTextColor(text_blue_1);
                logStartStatusTv.setText("审核中");
                break;
            case "2" :
                logStartStatusTv.setTextColor(text_green_1);
                logStartStatusTv.setText("审核通过");
                break;
            case "3" :
                logStartStatusTv.setTextColor(text_green_1);
                logStartStatusTv.setText("已付款");
                break;
            case "10" :
                logStartStatusTv.setTextColor(text_gray_1);
                logStartStatusTv.setText("已撤回");
                break;
            case "20" :
                logStartStatusTv.setTextColor(text_red_1);
                logStartStatusTv.setText("被驳回");
                break;
        }
        // Group 30 is shown as process approval in red. Every other group, null included, is shown
        // as payment application in blue, because equals is called on the constant.
        if ("30".equals(budgetaChange.getGroup())) {
            eventTypeTv.setTextColor(text_red_1);
            eventTypeTv.setText("流程审批");
        } else {
            eventTypeTv.setTextColor(text_blue_1);
            eventTypeTv.setText("付款申请");
        }

    }
}
