/*
 * Lets the user edit a list of bound months, each a string of a year, "年", an unpadded month
 * number and "月". The top list shows the twelve months of the year chosen in selDateLayout that
 * are not yet bound. Tapping an item's add button moves it to the front of the bound list, and
 * tapping a bound item's delete icon moves it back when it belongs to the shown year. The bound
 * list sits in a collapsible two-column grid whose height is capped once one row has been
 * measured. Committing returns the bound list, joined again by EventUtil, under the same
 * "bindMonthStr" key it was read from.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.util.EventUtil;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_event_bind_month_sel)
public class EventBindMonthSelActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.selRv)
    private RecyclerView selRv;
    @ViewInject(R.id.selInfoLl)
    private View selInfoLl;
    @ViewInject(R.id.checkAllTitTv)
    private TextView checkAllTitTv;
    @ViewInject(R.id.checkAllTv)
    private TextView checkAllTv;

    private RvAdapter rvAdapter;
    private SelRvAdapter selRvAdapter;
    private List<String> bindMonths;//绑定月份
    private List<String> selYearMonths;//选中年月集合
    private MonthSort monthSort;
    private int selRvMaxHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定月份");

        // The extras must hold "bindMonthStr"; the parsed list is added to and removed from below,
        // so it has to be a modifiable list.
        bindMonths = EventUtil.monthStrToList(getIntent().getExtras().getString("bindMonthStr"));
        selYearMonths = new ArrayList<>();

        init();
    }

    private void init() {
        monthSort = new MonthSort();

        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        selDateLayout.setDateTextColor(Color.WHITE);
        selDateLayout.setOnDateChangerListener(this);
        Calendar instance = Calendar.getInstance();
        Calendar calStart = instance;
        calStart.set(2000, 0, 1, 0, 0, 0);
        selDateLayout.setRangDate(calStart, null);
        selDateLayout.setSelMode(1, "yyyy");

        rv.setLayoutManager(new LinearLayoutManager(this));
        selRv.setLayoutManager(new GridLayoutManager(this, 2));
        rvAdapter = new RvAdapter(selYearMonths);
        selRvAdapter = new SelRvAdapter(bindMonths);
        rv.setAdapter(rvAdapter);
        selRv.setAdapter(selRvAdapter);

        rvAdapter.addChildClickViewIds(R.id.addTv);
        rvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.addTv) {
                // The position indexes selYearMonths, the list rvAdapter shows; inserting at 0
                // puts the newest choice first in the grid. isShowSelRv(true) also refreshes
                // selRvAdapter, so only rvAdapter is notified here.
                String remove = selYearMonths.remove(position);
                bindMonths.add(0, remove);
                selInfoLl.setVisibility(View.VISIBLE);
                isShowSelRv(true);
                rvAdapter.notifyDataSetChanged();
                setSelRvHeight();
            }
        });

        selRvAdapter.addChildClickViewIds(R.id.delIv);
        selRvAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.delIv) {
                String remove = bindMonths.remove(position);
                // A removed month goes back to the top list only if its text contains the shown
                // year. The list is then re-sorted, so the month lands in month order rather than
                // at the end.
                if (remove.contains(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"))) {
                    selYearMonths.add(remove);
                    Collections.sort(selYearMonths,monthSort);
                    rvAdapter.notifyDataSetChanged();
                }
                // With nothing bound, the whole info area is hidden, and setSelRvHeight then
                // returns early because the list is empty.
                if(bindMonths.size()<=0){
                    selInfoLl.setVisibility(View.GONE);
                }
                selRvAdapter.notifyDataSetChanged();
                setSelRvHeight();
            }
        });

        getSelYearMonths();

        if (bindMonths.size() > 0) {
            selInfoLl.setVisibility(View.VISIBLE);
            isShowSelRv(true);
        }
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        // An empty selection is refused with a toast, and the screen stays open.
        if (bindMonths.size() <= 0) {
            toast("请选择月份");
            return;
        }

        Intent attend = new Intent();
        attend.putExtra("bindMonthStr", EventUtil.listToMonthStr(bindMonths));
        setResult(RESULT_OK, attend);
        animFinish();
    }

    @Event({R.id.checkAllFl})
    private void checkAllFlOnClick(View v) {
        // isShown is true only when selRv and all its ancestors are visible, so each tap flips the
        // grid between expanded and collapsed.
        boolean shown = selRv.isShown();
        isShowSelRv(!shown);
    }

    @Override
    public void onDateChanger(Date date) {
        getSelYearMonths();
    }

    private void getSelYearMonths() {
        // Starts from empty each time, so months from the year shown before do not linger.
        selYearMonths.clear();

        //选中年份
        String yearStr = AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy");
        StringBuilder monthStr = new StringBuilder();
        for (int i = 1; i < 13; i++) {
            // The builder is reused, so it is emptied before each month's string is built.
            monthStr.delete(0, monthStr.length());
            monthStr.append(yearStr);
            monthStr.append("年");
            monthStr.append(i);
            monthStr.append("月");
            String yearMonth = monthStr.toString();
            // Skipping bound months keeps a month from appearing in both lists at once.
            if (!bindMonths.contains(yearMonth)) {
                selYearMonths.add(yearMonth);
            }
        }

        rvAdapter.notifyDataSetChanged();
    }

    private void isShowSelRv(boolean isShow) {
        if (isShow) {
            checkAllTv.setText("收起");
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zhankai_check_all_icon, 0);
            checkAllTitTv.setVisibility(View.VISIBLE);
            selRv.setVisibility(View.VISIBLE);
            selRvAdapter.notifyDataSetChanged();
        } else {
            checkAllTv.setText("查看详情");
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shouqi_check_all_icon, 0);
            checkAllTitTv.setVisibility(View.GONE);
            selRv.setVisibility(View.GONE);
        }
    }

    private void setSelRvHeight() {
        // Nothing changes until the first grid item has been measured (selRvMaxHeight is still 0),
        // or while the bound list is empty.
        if (selRvMaxHeight <= 0 || bindMonths.size() <= 0) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) selRv.getLayoutParams();
        // Two columns give three rows for up to 6 months, which fits within the cap of three row
        // heights, so the grid wraps its content. With 7 months a fourth row is needed, so the
        // height is pinned to the cap instead.
        if (bindMonths.size() <= 6) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = selRvMaxHeight;
        }
        selRv.setLayoutParams(params);
    }

    /**
     * Orders by length first and then by text, so within one year "…年9月" sorts before "…年10月".
     * Plain compareTo would put 10 first, because '1' is less than '9'.
     */
    private static class MonthSort implements Comparator<String> {

        @Override
        public int compare(String o1bean, String o2bean) {

            if(o1bean.length()>o2bean.length()){
                return 1;
            }else if(o1bean.length()<o2bean.length()){
                return -1;
            }

            return o1bean.compareTo(o2bean);
        }
    }

    private class RvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


        public RvAdapter(List<String> data) {
            super(R.layout.rv_invoice_num_sel, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String str) {
            holder.setText(R.id.invoiceNumTv, str);

            // The last row shows lineView2 and hides lineView1; every other row does the opposite.
            if (holder.getBindingAdapterPosition() == getData().size() - 1) {
                holder.setGone(R.id.lineView1, true);
                holder.setGone(R.id.lineView2, false);
            } else {
                holder.setGone(R.id.lineView1, false);
                holder.setGone(R.id.lineView2, true);
            }
        }
    }

    private class SelRvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SelRvAdapter(List<String> data) {
            super(R.layout.rv_invoice_num_sel_info, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, String str) {
            holder.setText(R.id.invoiceNumTv, str);

            // Only the first row measures itself, and only until the cap is known. post waits
            // until layout has given the view a height, and the cap then becomes three times that
            // row height.
            if(holder.getBindingAdapterPosition()==0&&selRvMaxHeight<=0){
                View itemView = holder.getView(R.id.itemView);
                itemView.post(()->{
                    int height = itemView.getHeight();
                    selRvMaxHeight = 3 * height;
                    setSelRvHeight();
                });
            }

        }
    }
}
