/*
 * Shows sales for one province: an HTTP GET fetches per-city figures for the chosen month or year,
 * and the results feed both a local HTML map in a WebView and a per-company city ranking list. Map
 * data crosses to the page through JavaScript, but only after the page has reported through two
 * @JavascriptInterface callbacks and a successful response has built provinceList. Company tabs in
 * a horizontal list pick which company's city list fills the ranking list below. Any date change
 * in the year/month picker clears nothing by itself but reloads everything through commonLoadData.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.SelYearMonthLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_sales_volume_provinc)
public class AiSalesVolumeProvincActivity extends BaseActivity implements SelYearMonthLayout.OnModeDateChangerListener {
    /**
     * rvAdapter holds the city rows of the selected company; companyRvAdapter draws the company
     * tabs from the shared companies list.
     */
    private RvAdapter rvAdapter;
    private CompanyRvAdapter companyRvAdapter;

    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.provincTv)
    private TextView provincTv;
    @ViewInject(R.id.webView)
    private WebView webView;
    @ViewInject(R.id.selTimeLayout)
    private SelYearMonthLayout selTimeLayout;
    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.sortListTv)
    private TextView sortListTv;
    @ViewInject(R.id.companyRv)
    private RecyclerView companyRv;
    @ViewInject(R.id.timeHintTv)
    private TextView timeHintTv;

    private String provinceId;
    private String provinceName;
    /**
     * Map entries built from the last successful response; null until the first success, and
     * setPageData sends nothing while it is null.
     */
    private JSONArray provinceList;
    /**
     * Set only by the page callbacks below; together with isLoadDataFinished it gates setPageData.
     */
    private boolean isPageFinished = false;
    private boolean isLoadDataFinished = false;
    private List<Company> companies;
    /**
     * True while the city list is in server order and ranks count up from 1; false after a
     * reverse, when ranks count down.
     */
    private boolean isSort = true;

    private float text_size_dpi_mh;
    private float text_size_dpi_hx;
    private String brandId;
    private String brandName;
    /**
     * Index into companies of the highlighted tab; reset to 0 on every successful load.
     */
    private int companyIndex = 0;

    /**
     * Baseline WebView scale, taken from the first onScaleChanged event; isScale records whether
     * the current scale differs from it.
     */
    private Float webViewScale;
    private boolean isScale = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is set before anything else, so the caller gets RESULT_OK however this screen
        // is closed.
        setResult(RESULT_OK);

        // The intent must carry extras with the province id and name; if getExtras() returns null
        // this line throws.
        provinceId = getIntent().getExtras().getString("provinceId");
        provinceName = getIntent().getExtras().getString("provinceName");
        setTitle(provinceName + "销售额详情");
        provincTv.setText(provinceName);

        brandId = getIntent().getExtras().getString("brandId", null);
        brandName = getIntent().getExtras().getString("brandName", null);
        setTitle("销售额详情");
        // With a brand the label reads brand name, a space, then province name; without one it
        // shows only the province name.
        if (brandId != null) {
            provincTv.setText(brandName);
            provincTv.append(" ");
            provincTv.append(provinceName);
        } else {
            provincTv.setText(provinceName);
        }

        initView();
    }

    private void initView() {
        // These dimensions are in pixels, which is why CompanyRvAdapter applies them with
        // COMPLEX_UNIT_PX for unselected and selected tabs.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);

        initWebView();

        selTimeLayout.setOnModeDateChangerListener(this);
        // The selectable range runs from 1 January 2000 to one month before now, and the initial
        // selection is that upper bound, the previous month.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(2000, 0, 1, 0, 0, 0);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.MONTH, -1);
        selTimeLayout.setSelTime(maxCalendar.getTimeInMillis());
        selTimeLayout.setRangDate(minCalendar, maxCalendar);

        companyRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        companies = new ArrayList<>();
        companyRvAdapter = new CompanyRvAdapter(companies);
        companyRv.setAdapter(companyRvAdapter);
        companyRvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position, long id) {
                // Tapping the tab that is already selected changes nothing.
                if (companyIndex == position) return;
                // Restore ascending order before switching, so the new company's list, which
                // arrives in server order, is ranked by the isSort rule that matches it.
                if (!isSort) {
                    Collections.reverse(rvAdapter.getData());
                    isSort = true;
                    sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
                }
                companyIndex = position;
                // companies is the same list object the tab adapter was built with, so the full
                // refresh below moves the highlight to the new tab.
                rvAdapter.setNewData(companies.get(companyIndex).salesForConpanyCitys);
                companyRvAdapter.notifyDataSetChanged();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rvAdapter = new RvAdapter();
        rv.setAdapter(rvAdapter);

        commonLoadData();
    }

    private void initWebView() {
        //隐藏水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        //隐藏垂直滚动条
        webView.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        // Wide viewport plus overview mode make the page start zoomed to fit the WebView width.
        webSettings.setUseWideViewPort(true);
        //页面缩放至适合webView宽度
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);             //设定支持缩放
        webSettings.setBuiltInZoomControls(true);    //启用内置缩放
        webSettings.setDisplayZoomControls(false);   //隐藏原生的缩放控件

        // Exposes this activity to page script as androidObj; only methods marked
        // @JavascriptInterface are reachable from script.
        webView.addJavascriptInterface(AiSalesVolumeProvincActivity.this, "androidObj");
        webView.loadUrl("file:android_asset/html/index.html");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only the province name and id are passed here, as quoted JS strings; the sales
                // figures follow later through setPageData.
                callJs(String.format(Locale.US, "javascript:loadMap('%s', '%s')", provinceName, provinceId));
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                // The first scale event fixes the baseline. Example: baseline 1.0, zoom to 1.5
                // sets isScale true, and returning to 1.0 clears it.
                if (webViewScale == null) {
                    webViewScale = oldScale;
                }
                if (newScale != webViewScale) {
                    isScale = true;
                } else {
                    isScale = false;
                }
            }
        });

        // 多指触控或已缩放时，阻止父布局拦截触摸事件
        webView.setOnTouchListener((v, event) -> {
            // During multi-touch or while zoomed, the parent is stopped from taking the gesture;
            // returning false still lets the WebView handle the event itself.
            if (event.getPointerCount() > 1 || isScale) {
                ((WebView) v).requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });
    }

    private void callJs(String value) {
        // The script's return value is ignored because no callback is given.
        webView.evaluateJavascript(value, null);
    }

    @JavascriptInterface
    public void jsLoadDataFinish() {
        // WebView calls interface methods off the main thread, so the flag change and the JS call
        // are moved onto the UI thread.
        runOnUiThread(() -> {
            isLoadDataFinished = true;
            setPageData();
        });
    }

    @JavascriptInterface
    public void jsLoadPageFinish() {
        runOnUiThread(() -> {
            isPageFinished = true;
            setPageData();
        });
    }

    @Override
    public void onDestroy() {
        // The field is nulled after destroy so nothing later in this activity uses a destroyed
        // WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void setPageData() {
        // Called from both page callbacks and from the network success path; whichever of the
        // three arrives last sends the data. Example: response first, then page-finished, then
        // data-finished, and the send happens on the third.
        if (!isLoadDataFinished || !isPageFinished || provinceList == null) {
            return;
        }
        // The array's toString is a JSON literal, so it reaches setMapData as a JavaScript array
        // argument.
        callJs(String.format("javascript:setMapData(%s)", provinceList.toString()));
    }

    @Event(R.id.sortListTv)
    private void sortListTvOnClick(View view) {
        // The list is reversed in place and isSort flipped; convert derives each rank from isSort,
        // so an item keeps its rank after the reverse.
        Collections.reverse(rvAdapter.getData());
        isSort = !isSort;
        if (isSort) {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
        } else {
            sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting_r, 0);
        }
        rvAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModeDateChanger(int mode, long time) {
        // The hint text is updated first, then all data is reloaded for the new mode and time.
        setTimeHintText(mode);
        commonLoadData();
    }

    private void setTimeHintText(int mode) {
        // Mode 1 gets the full-year hint; any other mode gets the full-month hint.
        if (mode == 1) {
            timeHintTv.setText("销售额统计截止对应年份全年数据\n人数统计截止对应年份年底驻点主岗人数");
        } else {
            timeHintTv.setText("销售额统计截止对应月份整月数据\n人数统计截止对应月份月底驻点主岗人数");
        }
    }

    @Override
    public void commonLoadData() {
        // Content stays hidden until a successful parse; on a failure it remains hidden.
        contentLayout.setVisibility(View.INVISIBLE);

        String url = "https://service.example/rel/api/sales/cityList";
        final RequestParams params = new RequestParams(url);
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("provincId", provinceId);
        // Mode 2 sends type 1 with a yyyy-MM date; every other mode sends type 2 with a yyyy date.
        if (selTimeLayout.getSelMode() == 2) {
            params.addBodyParameter("type", 1);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy-MM"));
        } else {
            params.addBodyParameter("type", 2);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy"));
        }
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        // The request handle returned by x.http().get is handed to the progress dialog along with
        // the message.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString also turns a numeric 1 into "1", so either form passes this check.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONArray salesRegions = data.getJSONArray("salesRegions");
                        // Rebuilt from scratch on each success; every entry carries name (the int
                        // regionMapMatchId), value (salesVolume) and userCount. A missing or
                        // non-numeric regionMapMatchId throws JSONException, caught below.
                        provinceList = new JSONArray();
                        for (int i = 0; i < salesRegions.length(); i++) {
                            JSONObject regionJb = salesRegions.getJSONObject(i);
                            JSONObject cs = new JSONObject();
                            cs.put("name", regionJb.getInt("regionMapMatchId"));
                            cs.put("value", regionJb.getString("salesVolume"));
                            cs.put("userCount", regionJb.getString("userCount"));
                            provinceList.put(cs);
                        }
                        LogUtil.d(provinceList.toString());
                        // Sends the map data now if both page callbacks have already arrived;
                        // otherwise the later callback sends it.
                        setPageData();

                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Company>>() {
                        }.getType();
                        // getString also returns array text, which Gson maps onto Company fields
                        // by their names, so companyNo, companyName and salesForConpanyCitys must
                        // match the JSON keys.
                        List<Company> companyList = gson.fromJson(data.getString("companys"), type);
                        companies.clear();
                        companies.addAll(companyList);
                        companyRvAdapter.notifyDataSetChanged();
                        // A new data set always starts on the first tab in ascending order with
                        // the matching sort icon.
                        companyIndex = 0;
                        isSort = true;
                        sortListTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sorting, 0);
                        if (companies.size() > 0) {
                            rvAdapter.setNewData(companies.get(companyIndex).salesForConpanyCitys);
                        } else {
                            // With no companies the city list is cleared.
                            rvAdapter.setNewData(null);
                        }
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached on both the success and parse-failure paths, so the dialog always closes
                // after a response.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures only show a message; earlier data and the hidden content
                // state stay as they are.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Ranking rows for the selected company's cities: name, sales, user count and a rank computed
     * from position.
     */
    private class RvAdapter extends BaseQuickAdapter<CompanyCity, BaseViewHolder> {

        public RvAdapter() {
            super(R.layout.rv_ai_sales_volume_ranking);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CompanyCity item) {
            holder.setText(R.id.companyTv, item.cityName);
            holder.setText(R.id.xseTv, item.salesVolume);
            holder.setText(R.id.userCountTv, item.userCount);
            // Ascending rank is position + 1; reversed rank is size - position. Example: 4 rows
            // reversed, the top row shows 4 and the bottom shows 1.
            if (isSort) {
                holder.setText(R.id.rankingTv, String.format("%d", holder.getBindingAdapterPosition() + 1));
            } else {
                holder.setText(R.id.rankingTv, String.format("%d", getData().size() - holder.getBindingAdapterPosition()));
            }
        }
    }

    private class CompanyRvAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {

        public CompanyRvAdapter(@Nullable List<Company> data) {
            super(R.layout.rv_ai_sales_volume_provinc_company, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Company item) {
            TextView textView = holder.getView(R.id.companyTv);
            textView.setText(item.companyName);
            // The selected tab is drawn in opaque white at the larger size with one underline
            // drawable; the others use white at 0x8C alpha, about 55%, the smaller size and
            // another drawable.
            if (holder.getBindingAdapterPosition() == companyIndex) {
                textView.setTextColor(0xFFFFFFFF);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.myline_icon);
            } else {
                textView.setTextColor(0x8CFFFFFF);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.myline_icon1);
            }
        }
    }

    /**
     * One city row, filled by Gson straight into these fields from the entries of
     * salesForConpanyCitys; the values are kept as strings and shown as they arrive.
     */
    private static class CompanyCity {
        private String cityId;    //	城市ID
        private String cityName;    //	城市名称
        private String ranking;    //	市场排名
        private String salesVolume;//	销售额
        private String userCount;    //	驻点主岗人数

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }

    /**
     * One company tab with its own city list; Gson fills it from each element of the companys
     * array.
     */
    private static class Company {
        private String companyNo;       //公司编号
        private String companyName;     //公司名称
        private List<CompanyCity> salesForConpanyCitys;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public List<CompanyCity> getSalesForConpanyCitys() {
            return salesForConpanyCitys;
        }

        public void setSalesForConpanyCitys(List<CompanyCity> salesForConpanyCitys) {
            this.salesForConpanyCitys = salesForConpanyCitys;
        }
    }
}
