/*
 * Shows, for one chosen date, the list of companies with their daily receipt or expense amounts,
 * plus daily, monthly and unclaimed totals, and opens a branch detail screen when a company is
 * tapped. onCreate reads the mode, brand and totals from the intent extras, and initView wires the
 * list adapter and the calendar, whose selectable range ends today or yesterday. Choosing a date,
 * or switching tabs, calls commonLoadData. That resets the sort state, clears the shared companies
 * list, sends a GET request and refills the list sorted by daily amount. The two header sort
 * buttons reorder that same list in place and share the tri-state flags isSort and isSortMonth.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.WeekViewPager;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.modular.ai.view.AiWeekBar;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_day_pay_total)
public class AiDayPayTotalActivity extends BaseActivity{

    @ViewInject(R.id.brandNameTv) private TextView brandNameTv; //品牌名称
    @ViewInject(R.id.dateTv) private TextView dateTv; //日期
    @ViewInject(R.id.calendarView) private CalendarView calendarView;

    @ViewInject(R.id.rv) private RecyclerView rv;
    private RvAdapter rvAdapter;
    @ViewInject(R.id.drzczeTv) private TextView drzczeTv; //日收款认领总额
    @ViewInject(R.id.wrlzeTv) private TextView wrlzeTv; //未认领总额


    @ViewInject(R.id.sortListTv) private TextView sortListTv; //排序
    @ViewInject(R.id.sortMonthListTv) private TextView sortMonthListTv; //月份排序
    @ViewInject(R.id.sortMonthListFl) private View sortMonthListFl; //月份排序容器
    @ViewInject(R.id.yskzeTv) private TextView yskzeTv; //月收款总额

    @ViewInject(R.id.rg) private RadioGroup rg; //tab容器
    @ViewInject(R.id.rb1) private RadioButton rb1;
    @ViewInject(R.id.rb2) private RadioButton rb2;
    /**
     * Pixel sizes read from resources in initView: every radio button gets the first size, and the
     * checked one is then given the second size.
     */
    private float text_size_dpi_mh,text_size_dpi_hx;

    /**
     * Backing list of rvAdapter. It is cleared and refilled in place, never replaced, so the
     * adapter and the sort handlers always see the same instance.
     */
    private List<Company> companies;

    private String brandId,brandName,totalAmount,totalAmount1; //品牌id，品牌名字，展示总额
    /**
     * Tri-state flags, where null means that column is not the active sort, true means descending
     * and false means ascending. Clicking one column sets the other to null.
     */
    private Boolean isSort = true,isSortMonth = false; //总额排序，月份总额排序，降序
    /**
     * Last selectable day. It is set in setSelDateRang and must be set before initView scrolls the
     * calendar to it.
     */
    private Calendar endCal; //可选择的结束日期
    private String showPattern = "yyyy-MM-dd"; //日期类型
    private String selDateToast = "只能查看昨日或之前的数据"; //选日期后的提示
    /**
     * In brand mode the tabs are hidden, so the value read from the extras, or the default 1, is
     * never changed.
     */
    private int pageType = 1;//页类型：1 = 日收款，2 = 日支出

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            if(getIntent().getExtras()!=null){
                pageType = getIntent().getExtras().getInt("pageType",1);
                brandId = getIntent().getExtras().getString("brandId",null);
                brandName = getIntent().getExtras().getString("brandName",null);

                totalAmount = getIntent().getExtras().getString("totalAmount",null);
                totalAmount1 = getIntent().getExtras().getString("totalAmount1",null);
            }
        }

        // The result is set up front, so the caller receives RESULT_OK however this screen is
        // closed.
        setResult(RESULT_OK);
        setTitle("每日收支");

        sortListTv.setText("日收款认领总额");

        // With a brand given, the screen only shows receipts for that brand: the tab group is
        // hidden and the brand name is shown instead.
        if(brandId != null){
            setTitle("每日收款");
            rg.setVisibility(View.GONE);
            brandNameTv.setVisibility(View.VISIBLE);
            brandNameTv.setText(brandName);
        }

        // Runs after the extras are read because initView and the later loads depend on pageType
        // and brandId.
        initView();
    }

    private void initView() {
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh); //设置为px为单位的实际大小，这种的使用resource.getDmiension
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);

        rv.setLayoutManager(new LinearLayoutManager(this));
        companies = new ArrayList<>();
        rvAdapter = new RvAdapter(companies);
        rv.setAdapter(rvAdapter);

        // setSchemeDate and setSelDateRang must run before the scrollToCalendar call below, which
        // reads endCal and would fail while it is still null.
        calendarView.setWeekBar(AiWeekBar.class);
        //标记
        setSchemeDate();
        //设置可查询的日期范围
        setSelDateRang();

        calendarView.setOnMonthChangeListener((year, month) -> setDateText(year,month));

        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // The range starts at 2000-01-01, so an out-of-range date in 2000 or earlier lies
                // before the start and gets no toast. Later ones lie past endCal and show the hint
                // chosen in setSelDateRang.
                if(calendar.getYear() > 2000){
                    toast(selDateToast);
                }
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                commonLoadData();
            }
        });

        WeekViewPager weekViewPager = calendarView.getWeekViewPager();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) weekViewPager.getLayoutParams();
        // Pulls the week pager up by 1 dp relative to its layout margin, leaving the other margins
        // at zero.
        params.setMargins(0, params.topMargin - DensityUtil.dip2px(1), 0, 0);
        weekViewPager.setLayoutParams(params);

        // java.util.Calendar months are zero-based while CalendarView expects 1 to 12, hence the +
        // 1 here and in setDateText.
        calendarView.scrollToCalendar(endCal.get(Calendar.YEAR),endCal.get(Calendar.MONTH) + 1,endCal.get(Calendar.DAY_OF_MONTH));
        setDateText(endCal.get(Calendar.YEAR),endCal.get(Calendar.MONTH) + 1);

        // The clicked row's company is read from companies by adapter position, which is valid
        // because the list is re-sorted in place and followed by notifyDataSetChanged.
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                Intent it = new Intent(AiDayPayTotalActivity.this,AiReceiptsBranchActivity.class);
                if(brandId!=null){
                    it.putExtra("brandId",brandId);
                    it.putExtra("brandName",brandName);
                }

                it.putExtra("companyNo",companies.get(position).companyNo);
                it.putExtra("companyName",companies.get(position).companyName);
                // Non-receipt pages pass the expense flag so the branch screen knows which kind of
                // data to show.
                if(pageType != 1){
                    it.putExtra("FLAG_PLAY_CODE_KEY",AiReceiptsBranchActivity.FLAG_PLAY_CODE);
                }
                // Request code 2018 identifies the result when the branch screen returns.
                animStartActivityForResult(it,2018);
            }
        });
    }

    /**
     * 设置可查询的日期范围
     */
    private void setSelDateRang(){
        endCal = Calendar.getInstance();
        // Before 20:00 the last selectable day is yesterday; from 20:00 on it is today. For
        // example, at 19:59 the range ends on the previous date, and at 20:00 it ends on the
        // current date.
        if(endCal.get(Calendar.HOUR_OF_DAY)<20){
            endCal.add(Calendar.DATE, -1);
            selDateToast = "只能查看昨日或之前的数据";
        }else{
            selDateToast = "只能查看今日或之前的数据";
        }
        calendarView.setRange(2000,1, 1, endCal.get(Calendar.YEAR),endCal.get(Calendar.MONTH) + 1,endCal.get(Calendar.DATE));
    }
    /**
     * 标记日期
     */
    private void setSchemeDate() {
        // Marks the real current date, not endCal, so before 20:00 the marked day lies just
        // outside the selectable range. The map key is the library Calendar's own toString.
        Calendar calendar = Calendar.getInstance();
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        com.haibin.calendarview.Calendar calendar1 = new com.haibin.calendarview.Calendar();
        calendar1.setYear(calendar.get(Calendar.YEAR));
        calendar1.setMonth(calendar.get(Calendar.MONTH) + 1);
        calendar1.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        map.put(calendar1.toString(), calendar1);
        calendarView.setSchemeDate(map);
    }

    //显示当前年月
    private void setDateText(int year,int month){
        // Receives the 1-based month from both the month-change listener and initView.
        dateTv.setText(String.format("%d 年 %d月",year,Integer.valueOf(month)));
    }
    @Event(R.id.rb1)
    private void rb1OnClick(View v){
        switchTab();
    }
    @Event(R.id.rb2)
    private void rb2OnClick(View v){
        switchTab();
    }
    /**
     * Resets both buttons to the normal size, then enlarges only the checked one.
     */
    private void setRbTextSize(){
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size_dpi_mh);
        if(rb1.isChecked()){
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size_dpi_hx);
        }else if(rb2.isChecked()){
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size_dpi_hx);
        }
    }
    private void switchTab(){
        setRbTextSize();

        // Switching tabs updates pageType before reloading. The month sort control is hidden for
        // expenses because the rows hide the monthly amount too.
        switch (rg.getCheckedRadioButtonId()){
            case R.id.rb1: //日收款
                sortListTv.setText("日收款认领总额");
                sortMonthListFl.setVisibility(View.VISIBLE);
                pageType = 1;
                break;
            case R.id.rb2: //日支出
                sortListTv.setText("支出总额");
                sortMonthListFl.setVisibility(View.GONE);
                pageType = 2;
                break;
        }

        commonLoadData();
    }

    //月份跳转
    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View v){
        calendarView.scrollToPre();
    }
    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View v){
        calendarView.scrollToNext();
    }

    //按日总额、月总额排序
    private final SortAmountComparator sortAmount = new SortAmountComparator();
    private final SortAmountMonthComparator sortAmountMonth = new SortAmountMonthComparator();
    @Event(R.id.sortListTv)
    private void sortListTvOnClick(View v){
        // Deactivates month sorting and shows its neutral icon, so only one sort column is active
        // at a time.
        isSortMonth = null;
        sortMonthListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting_n, 0);

        // The first click on an inactive column sorts descending; later clicks toggle. Because
        // each load sets isSort to true, the first click after a load gives ascending order.
        if(isSort == null){
            isSort = true;
        }else{
            isSort = !isSort;
        }

        // sortAmount is descending by amount with ties in server order. reverseOrder turns it into
        // ascending order with ties reversed.
        Collections.sort(companies, isSort ? sortAmount : Collections.reverseOrder(sortAmount));
        if(isSort){
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting, 0);
        }else{
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting_r, 0);
        }
        rvAdapter.notifyDataSetChanged();
    }

    @Event(R.id.sortMonthListTv)
    private void sortMonthListTvOnClick(View v){
        // Mirrors sortListTvOnClick for the monthly amount column.
        isSort = null;
        sortListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting_n, 0);

        if(isSortMonth == null){
            isSortMonth = true;
        }else{
            isSortMonth = !isSortMonth;
        }

        Collections.sort(companies, isSortMonth ? sortAmountMonth : Collections.reverseOrder(sortAmountMonth));
        if(isSortMonth){
            sortMonthListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting, 0);
        }else{
            sortMonthListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting_r, 0);
        }
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void commonLoadData() {
        // The reset matches the order applied after loading, where sortAmount sorts by daily
        // amount, descending.
        isSort = true;
        isSortMonth = null;
        sortMonthListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting_n, 0);
        sortListTv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.sorting, 0);
        // Totals show dashes and the list is emptied while the request runs, so stale data for the
        // previous date is never shown.
        yskzeTv.setText("--");drzczeTv.setText("--");wrlzeTv.setText("--");
        companies.clear();
        rvAdapter.notifyDataSetChanged();
        RequestParams entity = new RequestParams("https://api.example/rel/api/costOfDay");
        entity.addHeader("token", ((MyApplication)getApplication()).user.getToken());
        // The date sent is the calendar's selected day, formatted with showPattern (yyyy-MM-dd).
        entity.addBodyParameter("date", AppUtil.getTimeToString(calendarView.getSelectedCalendar().getTimeInMillis(),showPattern));
        entity.addBodyParameter("type", pageType);
        if(brandId != null){
            entity.addBodyParameter("brandId", brandId);
        }
        // The progress dialog is given the request handle returned by x.http().get.
        showProgressDialog("正在加载数据...",null, x.http().get(entity, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Only a success value of "1" counts as success. Otherwise the server's msg is
                    // shown, or a default text if msg is absent.
                    if("1".equals(jo.optString("success",""))){
                        JSONObject jo2 = jo.getJSONObject("data");

                        // Receipts fill the monthly, daily and unclaimed totals, and the unclaimed
                        // total is hidden in brand mode. Expenses show a single total in the
                        // monthly label's place.
                        if(pageType == 1){
                            yskzeTv.setText("月收款总额：");yskzeTv.append(AiUtil.getDecimalTextSpanner(jo2.getString("amountMonthTotal")));

                            drzczeTv.setVisibility(View.VISIBLE);
                            drzczeTv.setText("日收款认领总额：");drzczeTv.append(AiUtil.getDecimalTextSpanner(jo2.getString("amountTotal")));

                            if(brandId == null){
                                wrlzeTv.setVisibility(View.VISIBLE);
                                wrlzeTv.setText("未认领总额：");wrlzeTv.append(AiUtil.getDecimalTextSpanner(jo2.getString("unAmountTotal")));
                            }else{
                                wrlzeTv.setVisibility(View.GONE);
                            }
                        }else{
                            yskzeTv.setText("支出总额：");yskzeTv.append(AiUtil.getDecimalTextSpanner(jo2.getString("amountTotal")));

                            drzczeTv.setVisibility(View.GONE);
                            wrlzeTv.setVisibility(View.GONE);
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<Company>>() {}.getType();
                        List<Company> list = gson.fromJson(jo2.getString("companyListDtos"), listType);
                        companies.addAll(list);
                        // Each row's position in the server's order is recorded so the comparators
                        // can use it as a tie-breaker and keep equal amounts in a stable,
                        // repeatable order.
                        for(int i=0;i<companies.size();i++){
                            companies.get(i).sortId = i;
                        }
                        Collections.sort(companies, sortAmount);
                        rvAdapter.notifyDataSetChanged();
                    }else {
                        toast(jo.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success branch and the JSON-error branch, so the dialog is
                // closed in either case.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }

        }));
    }

    /**
     * Filled by Gson from companyListDtos by field name. Amounts arrive as strings and are parsed
     * only when sorting.
     */
    private static class Company{
        int sortId;
        String companyNo,companyName,amountTotal,amountMonthTotal;
    }

    /**
     * Compares o2 to o1, so larger daily amounts come first. Equal amounts fall back to ascending
     * sortId. new BigDecimal throws NumberFormatException for a non-numeric string and
     * NullPointerException for null, so every amountTotal must be a number string.
     */
    private static class SortAmountComparator implements Comparator<Company> {
        @Override
        public int compare(Company  o1, Company  o2) {
            int flag = new BigDecimal(o2.amountTotal).compareTo(new BigDecimal(o1.amountTotal));
            if(flag == 0){
                if (o1.sortId < o2.sortId) {
                    flag = -1;
                } else if (o1.sortId > o2.sortId) {
                    flag = 1;
                } else {
                    flag = 0;
                }
            }
            return flag;
        }
    }
    /**
     * Same ordering as SortAmountComparator but on amountMonthTotal, with the same requirement
     * that every value parses as a BigDecimal.
     */
    private static class SortAmountMonthComparator implements Comparator<Company> {
        @Override
        public int compare(Company  o1, Company  o2) {
            int flag = new BigDecimal(o2.amountMonthTotal).compareTo(new BigDecimal(o1.amountMonthTotal));
            if(flag == 0){
                if (o1.sortId < o2.sortId) {
                    flag = -1;
                } else if (o1.sortId > o2.sortId) {
                    flag = 1;
                } else {
                    flag = 0;
                }
            }
            return flag;
        }
    }

    private class RvAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {
        public RvAdapter(List<Company> data) {
            super(R.layout.rv_ai_day_pay_total, data);
        }

        @Override
        protected void convert(BaseViewHolder h, Company np) {
            h.setText(R.id.companyTv,np.companyName);
            h.setText(R.id.drzcTv,np.amountTotal);
            h.setText(R.id.yskzeTv,np.amountMonthTotal);
            h.setGone(R.id.yskzeTv,pageType != 1); //不是日收款 隐藏月收款
            h.setText(R.id.sortNumTv,String.format(Locale.US,"%d", h.getBindingAdapterPosition() + 1));
        }
    }

}
