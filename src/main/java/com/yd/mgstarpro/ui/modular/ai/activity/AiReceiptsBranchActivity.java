/*
 * Shows one company's daily receipts, or its spending, as a summary header plus a paged list for a
 * date picked on a month calendar. Opening the screen reads the company and optional brand from
 * the intent, caps the calendar at yesterday or today depending on the hour, checks a tab and
 * starts the first page request. Tab switches, date picks and load-more gestures all reach
 * loadData, which shares the page counter and the two item lists with the response callback. The
 * checked radio button decides both the request's payment type and which list the results are
 * appended to.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Activity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.modular.ai.view.AiWeekBar;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_receipts_branch)
public class AiReceiptsBranchActivity extends BaseActivity implements OnLoadMoreListener {
    /**
     * Extra key read in onCreate; when its value equals FLAG_PLAY_CODE the spending tab (rb2) is
     * checked instead of the receipts tab.
     */
    public static final String FLAG_PLAY_CODE_KEY = "FLAG_PLAY_CODE_KEY";
    public static final int FLAG_PLAY_CODE = 1290;
    @ViewInject(R.id.searchPointLl)
    private View searchPointLl;

    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.dateTv)
    private TextView dateTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;

    /**
     * Header TextViews are not injected because they live in the RecyclerView header inflated by
     * initRvHeaderView, so they stay null until that method runs.
     */
    private TextView dysszeTv;
    private TextView wcdTv;
    private TextView drskTv;
    private TextView drzcTv;
    private TextView drdezcTv;

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.calendarView)
    private CalendarView calendarView;

    private RvAdapter rvAdapter;

    private String brandId;
    private String brandName;
    private String companyNo; // 公司编号
    private String companyName; // 公司名称

    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    /**
     * ris1 holds receipt items (tab rb1) and ris2 spending items (tab rb2); the adapter is bound
     * to one of them on each page-1 response, and later pages append to the same list.
     */
    private List<ReceiptsItem> ris1, ris2;
    /**
     * Next page to request; reset to 1 on tab or date change and raised only after a non-empty
     * page arrives.
     */
    private int page = 1;
    private final int PAGE_LIMIT = 50;
    /**
     * False until the first calendar selection callback has been swallowed, so the initial date
     * does not start a second request next to the one switchTab issues.
     */
    private boolean isLoaddata = false;

    private int flagCode; // 为 FLAG_PLAY_CODE 时默认选中支出页

    private Calendar endCal; // 可选择时间区间的结束日期
    private String selDateToast = "只能查看昨日或之前的数据";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK up front, so the caller gets RESULT_OK however this screen is
        // closed.
        setResult(Activity.RESULT_OK);
        companyNo = getIntent().getExtras().getString("companyNo");
        companyName = getIntent().getExtras().getString("companyName");
        brandId = getIntent().getExtras().getString("brandId", null);
        brandName = getIntent().getExtras().getString("brandName", null);

        // With a brand the screen only shows receipts, so the tab group is hidden and the brand
        // name is shown before the company name.
        if (brandId != null) {
            setTitle("收款明细");
            companyNameTv.setText(brandName);
            companyNameTv.append(" ");
            companyNameTv.append(companyName);
            rg.setVisibility(View.GONE);
        } else {
            setTitle("收支明细");
            companyNameTv.setText(companyName);
        }
        // Must be read before initView, because initRvHeaderView picks the starting tab from
        // flagCode.
        flagCode = getIntent().getExtras().getInt(FLAG_PLAY_CODE_KEY, 0);
        initView();
    }

    private void initView() {
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);

        AppUtil.initSmartRefreshLayout(srl);
        // Pull-to-refresh is off; only load-more at the list end fetches further pages through
        // onLoadMore.
        srl.setEnableRefresh(false);
        srl.setOnLoadMoreListener(this);

        /**
         * 日期控件
         */
        calendarView.setWeekBar(AiWeekBar.class); // 设置星期栏
        setSchemeDate(); // 标识当前日期
        // Must run before the scrollToCalendar call below, which reads endCal to jump to the last
        // selectable day.
        setSelDateRang(); // 设置可选择时间区间
        calendarView.setOnMonthChangeListener((year, month) -> setDateText(year, month));
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
                // The range starts at 2000-01-01, so a year above 2000 can only mean a day past
                // the end date; only those taps get the toast, which names yesterday or today as
                // set by setSelDateRang.
                if (calendar.getYear() > 2000) {
                    toast(selDateToast);
                }
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                if (isLoaddata) {
                    page = 1;
                    loadData(calendar.getTimeInMillis());
                } else {
                    isLoaddata = true;
                }
            }
        });
        WeekViewPager weekViewPager = calendarView.getWeekViewPager();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) weekViewPager.getLayoutParams();
        // Moves the week pager up by 1dp while keeping its existing top margin as the base.
        layoutParams.setMargins(0, layoutParams.topMargin - DensityUtil.dip2px(1), 0, 0);
        weekViewPager.setLayoutParams(layoutParams);
        // Java Calendar months count from 0 while the calendar widget counts from 1, hence the +1
        // here and in every other conversion.
        calendarView.scrollToCalendar(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1, endCal.get(Calendar.DAY_OF_MONTH)); // 跳至可选择的最后日期
        setDateText(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1);

        rv.setLayoutManager(new LinearLayoutManager(this));
        ris1 = new ArrayList<>();
        ris2 = new ArrayList<>();
        rvAdapter = new RvAdapter();
        // Order matters: rvAdapter and both lists must already exist, since initRvHeaderView calls
        // switchTab, whose loadData clears the lists and notifies the adapter.
        rvAdapter.addHeaderView(initRvHeaderView());
        rv.setAdapter(rvAdapter);
    }

    /**
     * 设置可选择时间区间，20点前截止昨日，否则截止今日
     */
    private void setSelDateRang() {
        // Example: at 19:59 on the 15th the last selectable day is the 14th; from 20:00 on the
        // 15th it is the 15th itself.
        endCal = Calendar.getInstance();
        int hourOfDay = endCal.get(Calendar.HOUR_OF_DAY);
        if (hourOfDay < 20) {
            endCal.add(Calendar.DAY_OF_MONTH, -1);
            selDateToast = "只能查看昨日或之前的数据";
        } else {
            selDateToast = "只能查看今日或之前的数据";
        }
        calendarView.setRange(2000, 1, 1, endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH) + 1, endCal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 标记当前日期
     */
    private void setSchemeDate() {
        // Uses the real current date, not endCal, so today is marked even when it cannot be
        // selected.
        Calendar calendar = Calendar.getInstance();
        Map<String, com.haibin.calendarview.Calendar> map = new HashMap<>();
        com.haibin.calendarview.Calendar schemeCalendar = new com.haibin.calendarview.Calendar();
        schemeCalendar.setYear(calendar.get(Calendar.YEAR));
        schemeCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        schemeCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        // The scheme map is keyed by the widget calendar's string form, which the widget uses to
        // match marked days.
        map.put(schemeCalendar.toString(), schemeCalendar);
        calendarView.setSchemeDate(map);
    }

    private void setDateText(int year, int month) {
        dateTv.setText(String.format("%d 年 %d月", year, month));
    }

    private View initRvHeaderView() {
        View view = View.inflate(this, R.layout.layout_ai_receipts_branch_rvheader, null);

        // These fields must be set before switchTab below, because switchTab and loadData write to
        // them.
        dysszeTv = view.findViewById(R.id.dysszeTv);
        wcdTv = view.findViewById(R.id.wcdTv);
        drskTv = view.findViewById(R.id.drskTv);
        drzcTv = view.findViewById(R.id.drzcTv);
        drdezcTv = view.findViewById(R.id.drdezcTv);

        if (flagCode == AiReceiptsBranchActivity.FLAG_PLAY_CODE) {
            rg.check(R.id.rb2);
        } else {
            rg.check(R.id.rb1);
        }
        // Called explicitly after checking the button, so the matching header rows are shown and
        // page 1 of the selected date is requested.
        switchTab();

        return view;
    }

    private void setRbTextSize() {
        // Both buttons are reset to the normal size first, then only the checked one is enlarged,
        // so the previous selection never stays large.
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    private void switchTab() {
        setRbTextSize();
        switch (rg.getCheckedRadioButtonId()) {
            // Receipts tab: shows the point search entry, the completion rate and the day's
            // receipts, and hides the spending rows.
            case R.id.rb1:
                searchPointLl.setVisibility(View.VISIBLE);
                wcdTv.setVisibility(View.VISIBLE);
                drskTv.setVisibility(View.VISIBLE);

                drzcTv.setVisibility(View.GONE);
                drdezcTv.setVisibility(View.GONE);

                page = 1;
                loadData(calendarView.getSelectedCalendar().getTimeInMillis());
                break;
            // Spending tab: hides the receipt-only views and shows the day's spending and large
            // spending.
            case R.id.rb2:
                searchPointLl.setVisibility(View.GONE);
                wcdTv.setVisibility(View.GONE);
                drskTv.setVisibility(View.GONE);

                drzcTv.setVisibility(View.VISIBLE);
                drdezcTv.setVisibility(View.VISIBLE);

                // Both branches restart paging, so the new tab's list is rebuilt from its first
                // page.
                page = 1;
                loadData(calendarView.getSelectedCalendar().getTimeInMillis());
                break;
        }
    }

    @Event(R.id.rb1)
    private void rb1OnClick(View v) {
        switchTab();
    }

    @Event(R.id.rb2)
    private void rb2OnClick(View v) {
        switchTab();
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View v) {
        calendarView.scrollToPre();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View v) {
        calendarView.scrollToNext();
    }

    @Event(R.id.searchPointTv)
    private void searchPointTvOnClick(View v) {
        Intent intent = new Intent(this, AiReceiptsSearchPointActivity.class);
        intent.putExtra("companyNo", companyNo);
        // The brand is forwarded only when present, matching how loadData scopes its request.
        if (brandId != null) intent.putExtra("brandId", brandId);
        animStartActivity(intent);
    }

    public void loadData(long selectdTime) {
        // A first-page load resets every header value to a placeholder and empties both lists, so
        // stale figures from another tab or date are not shown while the request runs.
        if (page == 1) {
            dysszeTv.setText("--");
            wcdTv.setText("--");
            drskTv.setText("--");
            drzcTv.setText("--");
            drdezcTv.setText("--");

            ris1.clear();
            ris2.clear();
            rvAdapter.notifyDataSetChanged();
        }

        String url = "https://api.example/rel/api/collection/collectionItemList";
        RequestParams params = new RequestParams(url);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("companyNo", companyNo);
        if (brandId != null) params.addBodyParameter("brandId", brandId);
        params.addBodyParameter("date", AppUtil.getTimeToString(selectdTime, "yyyy-MM-dd"));
        // The tab checked when the request is built sets paymentType: 1 for receipts, 2 for
        // spending.
        params.addBodyParameter("paymentType", rg.getCheckedRadioButtonId() == R.id.rb1 ? 1 : 2);
        params.addBodyParameter("page", page);
        params.addBodyParameter("limit", PAGE_LIMIT);

        LogUtil.d(params.toString());

        // The handle returned by the GET is given to the progress dialog along with the loading
        // message.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject result_JSONObject = new JSONObject(result);
                    // Any success value other than the string "1" shows the server's msg, or a
                    // generic failure text when msg is absent.
                    if ("1".equals(result_JSONObject.optString("success", ""))) {
                        JSONObject data_JSONObject = result_JSONObject.getJSONObject("data");
                        LogUtil.d(data_JSONObject.toString());
                        // Monthly and daily totals come only with the first page; later pages only
                        // append list items.
                        if (page == 1) {
                            if (rg.getCheckedRadioButtonId() == R.id.rb1)
                                dysszeTv.setText("当月收款总额：");
                            else
                                dysszeTv.setText("当月支出总额：");
                            dysszeTv.append(AiUtil.getDecimalTextSpanner(data_JSONObject.getString("collectionForMonth")));
                            wcdTv.setText("完成度：");
                            // The monthly rate is multiplied by 100 before the percent sign is
                            // added, so a rate of 0.85 is shown as about 85%.
                            wcdTv.append(AiUtil.getDecimalTextSpanner(String.format("%s%%", AppUtil.multiplyDouble(data_JSONObject.getString("collectionForMonthRate"), "100"))));
                            drskTv.setText("当日收款：");
                            drskTv.append(AiUtil.getDecimalTextSpanner(data_JSONObject.getString("collectionForDay")));
                            drzcTv.setText("当日支出：");
                            drzcTv.append(AiUtil.getDecimalTextSpanner(data_JSONObject.getString("spendForDay")));
                            drdezcTv.setText("当日大额支出：");
                            drdezcTv.append(AiUtil.getDecimalTextSpanner(data_JSONObject.getString("largeSpendForDay")));
                        }
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<ReceiptsItem>>() {
                        }.getType();
                        List<ReceiptsItem> rlist = gson.fromJson(data_JSONObject.getString("collectionItemDtos"), listType);
                        // The tab is read again at response time, and the items go into that tab's
                        // list.
                        if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                            ris1.addAll(rlist);
                            // Page 1 binds the adapter to this list; later pages reuse the same
                            // list object, so addAll plus notifyDataSetChanged is enough to show
                            // them.
                            if (page == 1) rvAdapter.setNewData(ris1);
                            // Example: pages 1 and 2 return items, so page becomes 3; if page 3 is
                            // empty, page stays 3 and the toast says there is no more data.
                            if (rlist.size() > 0) { // 有数据才继续加载
                                page += 1;
                            } else { // 没数据
                                // An empty first page shows no toast; the header figures already
                                // filled above remain visible.
                                if (page != 1) toast("没有更多数据了！");
                            }
                        } else {
                            ris2.addAll(rlist);
                            if (page == 1) rvAdapter.setNewData(ris2);
                            if (rlist.size() > 0) { // 有数据才继续加载
                                page += 1;
                            } else { // 没数据
                                if (page != 1) toast("没有更多数据了！");
                            }
                        }
                        rvAdapter.notifyDataSetChanged();
                    } else {
                        toast(result_JSONObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Runs after both the success and failure branches so the dialog and the load-more
                // spinner always stop.
                dismissProgressDialog();
                srl.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // Stops the load-more spinner when the login is reported invalid; the rest of the
                // handling is left to the base callback.
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                srl.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Uses the page value already advanced by the last non-empty response, so this fetches the
        // next page for the same date and tab.
        loadData(calendarView.getSelectedCalendar().getTimeInMillis());
    }

    private class RvAdapter extends BaseQuickAdapter<ReceiptsItem, BaseViewHolder> {

        /**
         * Row paddings are read once per adapter in pixels from the dimension resources.
         */
        private int spacing_2 = getResources().getDimensionPixelOffset(R.dimen.spacing_2);
        private int spacing_3 = getResources().getDimensionPixelOffset(R.dimen.spacing_3);

        public RvAdapter() {
            super(R.layout.rv_ai_receipts_branch);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReceiptsItem item) {
            TextView infoTv = helper.getView(R.id.infoTv);
            infoTv.setText(item.getName());
            infoTv.append("：");
            infoTv.append(AiUtil.getDecimalTextSpanner(item.getPrice()));
            // Position 0 is the header view, so position 1 is the first data row; it also gets top
            // padding to separate it from the header.
            if (helper.getBindingAdapterPosition() == 1)
                infoTv.setPadding(spacing_3, spacing_2, spacing_3, spacing_2);
            else
                infoTv.setPadding(spacing_3, 0, spacing_3, spacing_2);
        }
    }

    /**
     * Gson fills name and price from each entry of collectionItemDtos; price stays a string and is
     * formatted only when a row is bound.
     */
    private static class ReceiptsItem {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
