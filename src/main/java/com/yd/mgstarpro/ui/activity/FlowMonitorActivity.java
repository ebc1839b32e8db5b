/*
 * Shows three people-flow pie charts for one point as swipeable pages, with a toolbar button that
 * opens the date filter screen. onCreate reads the PointItem extra, builds three identical pages,
 * and pairs each page with a FlowMonitorChartUtil at the same index. It then wires the pager and
 * its indicator dots and starts loadData. loadData posts the user's token and the point number,
 * and on success hands the response's ItemInfo1, ItemInfo2 and ItemInfo3 objects to charts 0, 1
 * and 2. The same request runs again through onRefreshDataToUi.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.ui.util.FlowMonitorChartUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_flow_monitor)
public class FlowMonitorActivity extends BaseActivity {
    @ViewInject(R.id.contentTitleTv)
    private TextView contentTitleTv;

    @ViewInject(R.id.vp)
    private ViewPager vp;

    /**
     * Pre-inflated pages; index i is both pager position i and the root view given to
     * fmCUtils.get(i), so the adapter never inflates anything itself.
     */
    private ArrayList<View> views;
    /**
     * Parallel to views; index 0, 1 and 2 are filled from ItemInfo1, ItemInfo2 and ItemInfo3
     * respectively.
     */
    private ArrayList<FlowMonitorChartUtil> fmCUtils;

    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;

    private PointItem pointItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a PointItem extra, since both the title and every
        // request read from it.
        pointItem = getIntent().getExtras().getParcelable("PointItem");

        setTitle("流动监测-"+pointItem.getPointName());

        setToolsTvEnabled(true);
        setToolsTvText("筛选");
        // The filter screen receives the same PointItem so its results query the same point.
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FlowMonitorActivity.this, FlowMonitorFilterActivity.class);
                intent.putExtra("PointItem", pointItem);
                animStartActivity(intent);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);

        views = new ArrayList<>();
        // Inflated without a parent because MyPagerAdapter attaches and detaches these exact view
        // instances itself.
        views.add(inflater.inflate(R.layout.viewpager_flow_piechart_layout, null, false));
        views.add(inflater.inflate(R.layout.viewpager_flow_piechart_layout, null, false));
        views.add(inflater.inflate(R.layout.viewpager_flow_piechart_layout, null, false));

        fmCUtils = new ArrayList<>();
        fmCUtils.add(new FlowMonitorChartUtil(this, views.get(0)));
        fmCUtils.add(new FlowMonitorChartUtil(this, views.get(1)));
        fmCUtils.add(new FlowMonitorChartUtil(this, views.get(2)));

        vp.setAdapter(new MyPagerAdapter());
        // With only three pages, a limit of 3 keeps every page attached, so a chart filled while
        // off-screen keeps its data when swiped to.
        vp.setOffscreenPageLimit(3);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position picks the title text (30, 90 or 180 days) and which indicator dot
                // gets dian_111 while the other two get dian_222; positions outside 0 to 2 change
                // nothing.
                switch (position){
                    case 0:
                        contentTitleTv.setText("30天内人员流动率");
                        pointIv1.setImageResource(R.drawable.dian_111);
                        pointIv2.setImageResource(R.drawable.dian_222);
                        pointIv3.setImageResource(R.drawable.dian_222);
                        break;
                    case 1:
                        contentTitleTv.setText("90天内人员流动率");
                        pointIv1.setImageResource(R.drawable.dian_222);
                        pointIv2.setImageResource(R.drawable.dian_111);
                        pointIv3.setImageResource(R.drawable.dian_222);
                        break;
                    case 2:
                        contentTitleTv.setText("180天内人员流动率");
                        pointIv1.setImageResource(R.drawable.dian_222);
                        pointIv2.setImageResource(R.drawable.dian_222);
                        pointIv3.setImageResource(R.drawable.dian_111);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Runs after the charts exist, because the success callback writes straight into fmCUtils.
        loadData();
    }

    /**
     * Refresh reruns the same request, which shows its own progress dialog again.
     */
    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams("https://star-v1.service.example/API_Star/PointItem_FlowTitel.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // Only the token and point number are sent; the server returns all three periods in one
        // response.
        requestParams.addBodyParameter("point_no", pointItem.getPointNO());

        Callback.Cancelable cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString yields "" when "success" is missing, so a missing flag is treated
                    // as a failure and the server's "msg" (or the default text) is shown.
                    if ("1".equals(jsonObject.optString("success", ""))) {

                        jsonObject = jsonObject.getJSONObject("data");

                        // getJSONObject throws when a key is missing, so if ItemInfo2 is absent
                        // chart 0 is already updated, chart 1 and chart 2 are not, and the catch
                        // shows the generic error.
                        fmCUtils.get(0).setPieChartValues(jsonObject.getJSONObject("ItemInfo1"));
                        fmCUtils.get(1).setPieChartValues(jsonObject.getJSONObject("ItemInfo2"));
                        fmCUtils.get(2).setPieChartValues(jsonObject.getJSONObject("ItemInfo3"));

                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }

                // Reached after success, a server-reported failure and a parse error alike, so the
                // dialog closes on each of these outcomes.
                dismissProgressDialog();
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base callback's login-invalid handling, then closes the dialog that
                // handling does not close here.
                super.onLoginInvalid();

                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // Shown after post returns its handle, which is passed to the dialog together with the
        // request.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the cached view rather than discarding it, so instantiateItem can add the
            // same instance back later.
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
