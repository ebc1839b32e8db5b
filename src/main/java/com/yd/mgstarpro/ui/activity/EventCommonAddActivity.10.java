package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.FlowEventFileAdapter;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_event_common_add)
public class EventCommonAddActivity extends BaseActivity implements FlowEventFileAdapter.OnItemActionListener {
    //付款金额列表的条目，点击条目输入金额
    @ResId(R.layout.listview_ce_point_add_amount_content)
    private class AmountsLvAdapter extends BaseListViewAdapter<Double> {
        public AmountsLvAdapter(Context context, List<Double> data) {
            super(context, data);
        }
        @Override
        public void convert(BaseViewHolder holder, final Double item, final int position) {
            TextView amountTv = (TextView) holder.getView(R.id.amountTv);
            // The index is captured once here and used later by the click handler to read and
            // write amounts, so it must be a valid position in amounts when the row is clicked.
            final int index = holder.mPosition;
            // A value above zero counts as entered. Zero or a negative value shows the "click to
            // enter" prompt, and a null entry would throw when unboxed.
            if (item > 0) {
                amountTv.setText((index + 1) + "-" + AppUtil.getMoneyFormated(null, item) + "元");
            } else {
                amountTv.setText((index + 1) + "-点击输入");

            }
            amountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputContentDialog("付款金额", "输入付款金额",
                            amounts.get(index) > 0 ? AppUtil.getMoneyFormated(null, amounts.get(index)) : null,
                            InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                            15, new OnDialogInputListener() {
                                @Override
                                public boolean onDialogInput(String input) {
                                    // Empty, unparseable and non-positive input are all rejected
                                    // with the same toast, and false is returned without touching
                                    // amounts.
                                    if (TextUtils.isEmpty(input)) {
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    double value;
                                    try {
                                        value = Double.valueOf(input);
                                    } catch (Exception e) {
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    if (value <= 0){
                                        toast("请输入正确的付款金额！");
                                        return false;
                                    }
                                    // Refresh the list after storing so this row redraws with the
                                    // formatted amount.
                                    amounts.set(index, value);
                                    notifyDataSetChanged();
                                    return true;
                                }
                            });
                }
            });

        }
    }
    /**
     * Entries above zero are entered amounts and others are still blank. Rows write back here by
     * position.
     */
    private ArrayList<Double> amounts;

    private interface OnDialogInputListener {
        boolean onDialogInput(String input);
    }
}
