/*
 * Shows a brand's AI dashboard. onCreate reads brandId and brandName from the launching intent,
 * builds a two-page ViewPager and starts a pull-to-refresh, which runs commonLoadData. That
 * request's "data" object is stored in dataObj. It fills the views and later supplies the totals
 * passed to the detail screens that clicks open. SysRoleUtil permission checks decide which rows
 * and sections are shown. After each successful load, MyHandler flips the pager every intervalTime
 * ms through a FixedSpeedScroller swapped in by reflection; detail screens return to request code
 * 2018, and an OK result triggers another refresh.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.BarIndicator;
import com.yd.mgstarpro.ui.view.ScrollTextView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_customer_main)
public class AiCustomerMainActivity extends BaseActivity implements OnRefreshListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.lxAndClStv)
    private ScrollTextView lxAndClStv;
    @ViewInject(R.id.updateDateTv)
    private TextView updateDateTv;

    @ViewInject(R.id.tabLl)
    private View tabLl;
    @ViewInject(R.id.tabLl1)
    private View tabLl1;
    @ViewInject(R.id.tabLl2)
    private View tabLl2;
    @ViewInject(R.id.tabLl3)
    private View tabLl3;
    @ViewInject(R.id.tabItemTv1)
    private TextView tabItemTv1;
    @ViewInject(R.id.tabItemTitTv1)
    private TextView tabItemTitTv1;
    @ViewInject(R.id.tabItemTv2)
    private TextView tabItemTv2;
    @ViewInject(R.id.tabItemTitTv2)
    private TextView tabItemTitTv2;
    @ViewInject(R.id.tabItemTv3)
    private TextView tabItemTv3;
    @ViewInject(R.id.tabItemTitTv3)
    private TextView tabItemTitTv3;
    @ViewInject(R.id.tabLineView)
    private View tabLineView;

    @ViewInject(R.id.jyfxCl)
    private View jyfxCl;
    @ViewInject(R.id.barView)
    private BarIndicator barView;
    /**
     * Views inside the two pager pages, found in initVp from the inflated page layouts rather than
     * injected, so they are null until initVp has run.
     */
    private TextView xseTitTv, xseTotalTv, xseRslTv, xseTitTv1, xseXzTv, xseCdTv;
    private ProgressBar xseXzPb, xseCdPb;


    /**
     * Delay in milliseconds before the first automatic page flip after a load and between later
     * flips.
     */
    private int intervalTime = 3000;
    private int textColorRed;
    private int textColorBlue;
    private int text_gray_1;
    private float scrollTextSize;
    /**
     * Entries shown by lxAndClStv, rebuilt on each successful load; an entry's type decides which
     * screen a click on that row opens (0 day collection, 1 receivables).
     */
    private List<ScrollTextView.TextItem> textItems;
    /**
     * The "data" object from the latest successful response, read by the click handlers; null
     * until a load succeeds.
     */
    private JSONObject dataObj;

    /**
     * Set to null in onDestroy so the load callback no longer schedules page flips.
     */
    private MyHandler myHandler;
    private SysRoleInfo sysRoleInfo;

    private String brandId, brandName;

    @ViewInject(R.id.vp)
    private ViewPager vp;
    private List<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up front so the caller receives RESULT_OK whenever this activity finishes.
        setResult(RESULT_OK);
        // brandId and brandName are forwarded to every screen opened from here, and brandId is
        // also sent with the load request.
        brandId = getIntent().getExtras().getString("brandId");
        brandName = getIntent().getExtras().getString("brandName");
        setTitle(brandName);
        // ARGB colours used by getLineText: red for negative amounts, blue for all others.
        textColorRed = 0xFFF43C3C;
        textColorBlue = 0xFF153C89;
        text_gray_1 = ContextCompat.getColor(this, R.color.text_gray_1);
        scrollTextSize = getResources().getDimension(R.dimen.text_size_dpi_m);
        sysRoleInfo = ((MyApplication) getApplication()).sysRoleInfo;
        myHandler = new MyHandler();
        // myHandler must exist before init, because the refresh started there ends in the load
        // callback that schedules it.
        init();
    }

    private void init() {
        // The pager pages are built before the first refresh so the load callback can fill their
        // views.
        initVp();
        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);
        textItems = new ArrayList<>();
        // autoRefresh starts the refresh animation and calls onRefresh, which performs the first
        // load.
        srl.autoRefresh();
    }

    private void initVp() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; MyPagerAdapter attaches each page to the pager's container
        // when the page is instantiated.
        View xseVpItemView = inflater.inflate(R.layout.vp_item_ai_xse, null, false);
        xseTitTv = xseVpItemView.findViewById(R.id.xseTitTv);
        xseTotalTv = xseVpItemView.findViewById(R.id.xseTotalTv);
        xseRslTv = xseVpItemView.findViewById(R.id.xseRslTv);

        View newPointVpItemView = inflater.inflate(R.layout.vp_item_ai_new_point, null, false);
        xseTitTv1 = newPointVpItemView.findViewById(R.id.xseTitTv1);
        xseXzTv = newPointVpItemView.findViewById(R.id.xseXzTv);
        xseXzPb = newPointVpItemView.findViewById(R.id.xseXzPb);
        xseCdTv = newPointVpItemView.findViewById(R.id.xseCdTv);
        xseCdPb = newPointVpItemView.findViewById(R.id.xseCdPb);

        views = new ArrayList<>();
        views.add(xseVpItemView);
        views.add(newPointVpItemView);
        // List order sets page indexes: 0 is the sales page, 1 the new/closed point page.
        vp.setAdapter(new MyPagerAdapter(views));
        // The scroller is replaced before the indicator is bound, so every page change uses the
        // fixed duration.
        setViewPagerScrollSpeed(vp);
        barView.setViewPager(vp);
        // Both pages open AiSalesVolumeActivity with the same totals; the second page adds
        // pageType 1. Missing keys fall back to "0.00".
        xseVpItemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long id) {
                Intent intent = new Intent(AiCustomerMainActivity.this, AiSalesVolumeActivity.class);
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", brandName);
                intent.putExtra("mainAdded", dataObj.optString("salesVolumeAdded", "0.00"));
                intent.putExtra("mainReduce", dataObj.optString("salesVolumeReduce", "0.00"));
                intent.putExtra("chartType", 2);
                // Every detail screen uses request code 2018, so any of them returning OK reloads
                // this screen in onActivityResult.
                animStartActivityForResult(intent, 2018);
            }
        });
        newPointVpItemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View view, long id) {
                Intent intent = new Intent(AiCustomerMainActivity.this, AiSalesVolumeActivity.class);
                intent.putExtra("brandId", brandId);
                intent.putExtra("brandName", brandName);
                intent.putExtra("pageType", 1);
                intent.putExtra("mainAdded", dataObj.optString("salesVolumeAdded", "0.00"));
                intent.putExtra("mainReduce", dataObj.optString("salesVolumeReduce", "0.00"));
                intent.putExtra("chartType", 2);
                animStartActivityForResult(intent, 2018);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the scroll text's own resources before the activity goes away.
        lxAndClStv.releaseRes();
        if (myHandler != null) {
            // A null token clears every pending flip message, so no flip runs on a destroyed
            // activity; nulling the field stops a late load callback from scheduling new ones.
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        super.onDestroy();
    }

    @Event(R.id.lxAndClRl)
    private void lxAndClRlOnClick(View view) {
        // Empty before the first load or when the "mg-4-9" check fails, so a click then does
        // nothing.
        if (textItems.size() <= 0) {
            return;
        }
        // The row's current item picks the target. In commonLoadData only type-1 items are added,
        // so clicks reach openReceivablesAll.
        int type = textItems.get(lxAndClStv.getItemIndex()).getType();
        if (type == 0) {
            openDayPayTotal();
        } else if (type == 1) {
            openReceivablesAll();
        }
    }

    private void openDayPayTotal() {
        // Company type 1 or an iTest user gets the company-wide screen with the day's total; any
        // other user gets the branch screen, keyed by their company number and name instead of an
        // amount.
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(this)) {
            Intent intent = new Intent(this, AiDayPayTotalActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("totalAmount", dataObj.optString("collectionOfDay", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(this, AiReceiptsBranchActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            animStartActivityForResult(intent, 2018);
        }
    }

    /**
     * Same split as openDayPayTotal, except the branch variant also receives the receivable total.
     */
    private void openReceivablesAll() {
        if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(this)) {
            Intent intent = new Intent(this, AiReceivablesAllActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("totalAmount", dataObj.optString("receivableTotal", "0.00"));
            animStartActivityForResult(intent, 2018);
        } else {
            Intent intent = new Intent(this, AiReceivablesAllBranchActivity.class);
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", brandName);
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
            intent.putExtra("companyName", sysRoleInfo.getCompanyName());
            intent.putExtra("totalAmount", dataObj.optString("receivableTotal", "0.00"));
            animStartActivityForResult(intent, 2018);
        }
    }

    @Event(R.id.tabLl1)
    private void tabLl1OnClick(View view) {
        openDayPayTotal();
    }

    @Event(R.id.tabLl2)
    private void tabLl2OnClick(View view) {
        openPagerDyys();
    }

    /**
     * tabLl3 opens the same screen as tabLl2; it is the tab shown when only the "mg-4-12" check
     * passes.
     */
    @Event(R.id.tabLl3)
    private void tabLl3OnClick(View view) {
        openPagerDyys();
    }

    private void openPagerDyys() {
        Intent intent = new Intent(this, AiReceivablesActivity.class);
        intent.putExtra("brandId", brandId);
        intent.putExtra("brandName", brandName);
        intent.putExtra("totalAmount", dataObj.optString("receivableByMonth", "0.00"));
        // Only users outside company type 1 who are not iTest users are limited to their own
        // company number.
        if ((sysRoleInfo.getCompanyType() != 1) && !SysRoleUtil.isITest(this)) {
            intent.putExtra("companyNo", sysRoleInfo.getCompanyNO());
        }
        animStartActivityForResult(intent, 2018);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    /**
     * A leading minus sign selects the colour: "-12.50" is drawn red and "12.50" blue, both at
     * scrollTextSize.
     */
    private ScrollTextView.LineText getLineText(String money) {
        if (money.startsWith("-")) {
            return new ScrollTextView.LineText(money, textColorRed, scrollTextSize);
        } else {
            return new ScrollTextView.LineText(money, textColorBlue, scrollTextSize);
        }
    }

    @Override
    public void commonLoadData() {
        RequestParams requestParams = new RequestParams("https://api.example/rel/api/brand/aiHome");
        // The token and company number come from the application's shared user and role objects.
        requestParams.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("companyNo", ((MyApplication) getApplication()).sysRoleInfo.getCompanyNO());
        requestParams.addBodyParameter("brandId", brandId);
        x.http().get(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The success flag is compared as the string "1"; any other value shows the
                    // server's "msg", or a default message when it is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        LogUtil.d(jsonObject.toString());
                        // dataObj is replaced before the remaining keys are read. If a later get*
                        // call throws on a missing key, the catch shows a toast, and dataObj is
                        // already the new object while the views are only partly updated.
                        JSONObject data = jsonObject.getJSONObject("data");
                        dataObj = data;
                        // updateTime is passed as a Unix time to AppUtil and formatted with the
                        // given pattern; a fixed suffix is then appended.
                        updateDateTv.setText(AppUtil.getUnixTimeToString(data.getLong("updateTime"), "M月d日H点"));
                        updateDateTv.append("已更新");

                        // Cleared first so repeated refreshes do not pile up entries.
                        textItems.clear();
                        if (SysRoleUtil.isJurisdictionAI(AiCustomerMainActivity.this, "mg-4-9")) {
                            ScrollTextView.LineText lineText = getLineText(data.getString("receivableTotal"));

                            textItems.add(new ScrollTextView.TextItem(1, new ScrollTextView.LineText[]{
                                    lineText,
                                    new ScrollTextView.LineText("全部未收款总额", text_gray_1, scrollTextSize)}));
                        }

                        // toArray into an array of the exact size; with no entries the scroll text
                        // receives an empty array.
                        ScrollTextView.TextItem[] textItemArr = new ScrollTextView.TextItem[textItems.size()];
                        lxAndClStv.setTextItems(textItems.toArray(textItemArr));

                        boolean mg411 = SysRoleUtil.isJurisdictionAI(AiCustomerMainActivity.this, "mg-4-11");
                        boolean mg412 = SysRoleUtil.isJurisdictionAI(AiCustomerMainActivity.this, "mg-4-12");

                        // Four cases. With both checks, tabs 1 and 2 and the divider are shown and
                        // tab 3 is hidden. With only "mg-4-11", tab 1 alone is shown. With only
                        // "mg-4-12", tabLl is made INVISIBLE, keeping its space, and tabLl3 is
                        // shown. With neither, both rows are GONE.
                        if (mg411) {
                            tabLl3.setVisibility(View.GONE);
                            tabLl.setVisibility(View.VISIBLE);
                            tabLl1.setVisibility(View.VISIBLE);
                            // Uses the device's local hour: at 19:59 the hour is 19, which is
                            // below 20, so the first title is used; from 20:00 on, the second.
                            if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 20) {
                                tabItemTitTv1.setText("昨日收款");
                            } else {
                                tabItemTitTv1.setText("当日收款");
                            }
                            tabItemTv1.setText(AiUtil.getDecimalTextSpanner(data.getString("collectionOfDay")));
                            if (mg412) {
                                tabLineView.setVisibility(View.VISIBLE);
                                tabLl2.setVisibility(View.VISIBLE);
                                tabItemTv2.setText(AiUtil.getDecimalTextSpanner(data.getString("collectionInMonth")));
                            } else {
                                tabLl2.setVisibility(View.GONE);
                                tabLineView.setVisibility(View.GONE);
                            }
                        } else {
                            if (mg412) {
                                tabLl.setVisibility(View.INVISIBLE);
                                tabLl3.setVisibility(View.VISIBLE);
                                tabItemTv3.setText(AiUtil.getDecimalTextSpanner(data.getString("collectionInMonth")));
                            } else {
                                tabLl.setVisibility(View.GONE);
                                tabLl3.setVisibility(View.GONE);
                            }
                        }

                        // The "mg-4-13" check controls the pager section and its indicator
                        // together.
                        if (SysRoleUtil.isJurisdictionAI(AiCustomerMainActivity.this, "mg-4-13")) {
                            jyfxCl.setVisibility(View.VISIBLE);
                            barView.setVisibility(View.VISIBLE);
                            xseTitTv.setText(data.getString("year"));
                            xseTitTv.append("年\n实际销售额");
                            xseTotalTv.setText(data.getString("salesVolumeTotal"));

                            xseRslTv.setText(data.getString("userCount"));
                            xseRslTv.append(" 人");

                            xseTitTv1.setText(data.getString("pointFluctuateYear"));
                            xseTitTv1.append("年\n新增撤点预测值");

                            // Values are scaled by 100 and truncated to int, because ProgressBar
                            // takes integers; for example, 12.345 becomes 1234.
                            int xzInt = (int) (data.getDouble("salesVolumeAdded") * 100);
                            int cdInt = (int) (data.getDouble("salesVolumeReduce") * 100);

                            xseXzTv.setText("新增：");
                            xseXzTv.append(AiUtil.getDecimalTextSpanner(data.getString("salesVolumeAdded")));

                            xseCdTv.setText("撤点：");
                            xseCdTv.append(AiUtil.getDecimalTextSpanner(data.getString("salesVolumeReduce")));

                            // Both bars share the larger value as their max. The larger bar fills
                            // completely and the other in proportion: added 1500 and closed 500
                            // give both a max of 1500, so the bars are full and one third. When
                            // both are 0, the max is set to 100 and both bars stay empty.
                            if (xzInt == 0 && cdInt == 0) {
                                xseXzPb.setMax(100);
                                xseCdPb.setMax(100);
                            } else if (xzInt > cdInt) {
                                xseXzPb.setMax(xzInt);
                                xseCdPb.setMax(xzInt);
                            } else {
                                xseXzPb.setMax(cdInt);
                                xseCdPb.setMax(cdInt);
                            }

                            xseXzPb.setProgress(xzInt);
                            xseCdPb.setProgress(cdInt);
                        } else {
                            jyfxCl.setVisibility(View.GONE);
                            barView.setVisibility(View.GONE);
                        }

                        // Restarts auto-paging after each load: pending flips are dropped and the
                        // first new flip fires intervalTime ms later. After onDestroy the field is
                        // null and this step is skipped.
                        if (myHandler != null) {
                            myHandler.removeCallbacksAndMessages(null);
                            myHandler.sendEmptyMessageDelayed(0, intervalTime);
                        }
                        // Shown only after a fully parsed successful response; failures leave its
                        // visibility as it was.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success-flag branches and a parse failure, so the refresh
                // animation always stops here.
                srl.finishRefresh();
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base handling of an expired login, then stops the refresh animation.
                super.onLoginInvalid();
                srl.finishRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2018 with an OK result reloads; all other results go to the base
        // class.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Serves a fixed list of pre-built views. Each page's view is also its key object, so
     * isViewFromObject compares by identity.
     */
    private static class MyPagerAdapter extends PagerAdapter {

        List<View> views;

        public MyPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            // The same view instance is reused every time; destroyItem detaches it before it can
            // be added again.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    // Replaces the ViewPager's private scroller so page changes use a fixed duration
    private void setViewPagerScrollSpeed(ViewPager vp) {
        try {
            // mScroller is a private ViewPager field, so it is reached by reflection. If the
            // lookup or assignment fails, the error is logged and the default scroller stays in
            // place.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(vp.getContext());
            field.set(vp, scroller);
        } catch (Exception e) {
            LogUtil.e("添加滑动动画失败！", e);
        }
    }

    /**
     * Each message advances one page and wraps: with two pages, 0 goes to 1 and 1 goes back to 0.
     * The handler then reschedules itself, so the loop runs until its messages are removed.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            vp.setCurrentItem((vp.getCurrentItem() + 1) % views.size());
            sendEmptyMessageDelayed(0, intervalTime);
        }
    }

    private static class FixedSpeedScroller extends Scroller {

        /**
         * Scroll duration in milliseconds, applied to every scroll this scroller starts.
         */
        private int mDuration = 1000;

        public FixedSpeedScroller(Context context) {
            super(context);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        /**
         * Both overloads ignore any caller's duration and use mDuration, so every page scroll the
         * ViewPager starts through this scroller takes 1000 ms.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }
}
