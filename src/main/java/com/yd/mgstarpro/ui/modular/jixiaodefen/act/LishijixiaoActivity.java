package com.yd.mgstarpro.ui.modular.jixiaodefen.act;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.jixiaodefen.bean.BeanOfMyKpiInfo;
import com.yd.mgstarpro.ui.modular.jixiaodefen.view.ChartViewOfJixiaoDefen;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Shows one year's performance grades as a line chart with one point per month, and lets the user
 * step between years. init moves a Calendar back one month, takes that month's year as the upper
 * bound, shows the year in monthTv and loads data. The arrow handlers shift the calendar by whole
 * years between 2021 and that bound. commonLoadData reads the year back from monthTv, fetches the
 * year's records into data, and setChartView turns the grades into chart values. Tapping a point
 * shows that record's details through setData.
 */
@ContentView(R.layout.activity_lishijixiao)
public class LishijixiaoActivity extends BaseActivity {

    @ViewInject(R.id.alcv) private ChartViewOfJixiaoDefen alcv;
    @ViewInject(R.id.information) private LinearLayout information;
    @ViewInject(R.id.information1) private TextView information1;
    @ViewInject(R.id.information2) private TextView information2;
    @ViewInject(R.id.information3) private TextView information3;
    @ViewInject(R.id.information4) private TextView information4;
    @ViewInject(R.id.monthTv) private TextView monthTv;

    // 当前线宽
    private int lineWidth;
    // 当前的字体大小：L
    private int textSizeL;

    private int yyyyNow; // 上个月所在的年份

    /**
     * Records of the displayed year, replaced on each successful load; chart point index i is read
     * as data.get(i).
     */
    private List<BeanOfMyKpiInfo> data;

    /**
     * Its year drives monthTv and the request; its month stays one before the current month.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("历史绩效");
        initChartViewOfJixiaoDefen();
        init();
    }

    private void initChartViewOfJixiaoDefen(){

        // 2dp converted to pixels, reused for every series built by getLineData.
        lineWidth = DensityUtil.dip2px(2f);
        textSizeL = getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_l);
        alcv.setYAxisCount(4);
        alcv.getXAxisInfo().xMode = 2;
        alcv.setXItemSpace(getResources().getDimension(R.dimen.spacing_99));
        alcv.getLAxisInfo().titleSize = textSizeL;
        // Twelve fixed month labels, set whatever number of records the server later returns.
        alcv.setXAxisItems(Arrays.asList("1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"));

        alcv.setOnItemSelectListener(new ChartViewOfJixiaoDefen.OnItemSelectListener() {
            @Override
            public void onItemSelect(int index) {
                // The tapped index goes straight into data, so chart points must line up with list
                // order.
                setData(data.get(index));
            }
        });
    }

    private void init(){
        calendar = Calendar.getInstance();
        // Stepping back one month first means that in January the bound becomes the previous year,
        // as on the main grade screen.
        calendar.add(Calendar.MONTH, -1);
        // In January of year Y this is Y-1, which caps forward navigation.
        yyyyNow = Integer.parseInt(AppUtil.getTimeToString(calendar.getTimeInMillis(),"yyyy"));
        setMonthText();

        commonLoadData();
    }

    @Event(value = {(R.id.upMonthIv)})
    private void upMonthIvOnClick(View v) {
        // The year is parsed back from monthTv; only years above 2021 step back, so 2021 is the
        // earliest year shown.
        if (Integer.valueOf(monthTv.getText().toString()) > 2021){
            calendar.add(Calendar.YEAR,-1);
            setMonthText();
            commonLoadData();
        }
    }

    @Event(value = {(R.id.nextMonthIv)})
    private void nextMonthIvOnClick(View v) {
        // Stepping forward stops once the displayed year reaches yyyyNow.
        if (Integer.valueOf(monthTv.getText().toString()) < yyyyNow){
            calendar.add(Calendar.YEAR,1);
            setMonthText();
            commonLoadData();
        }
    }

    private void setMonthText(){
        monthTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(),"yyyy"));
    }

    @Override
    public void commonLoadData() {
        // Clears the selection and hides the detail panel before reloading, so details from the
        // previous year are not left on screen.
        alcv.setTapIndex(-1);
        information.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/My_KpiInfoList.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        // The year is read from the displayed text, so setMonthText must run before this method.
        params.addBodyParameter("year",monthTv.getText().toString());
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(LishijixiaoActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String str = jsonObject.optString("success","");
                    if ("1".equals(str)) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<BeanOfMyKpiInfo>>(){}.getType();
                        // Replaces the whole list; the chart is rebuilt from it right after.
                        data = gson.fromJson(jsonObject.getString("data"),type);
                        setChartView();
                    } else {
                        toast(jsonObject.optString("msg","数据加载失败，请稍后重试！"));
                    }
                    dismissProgressDialog();
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                    dismissProgressDialog();
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",throwable);
            }
        });
        showProgressDialog("正在加载数据...",null,cancelable);
    }

    private void setChartView(){
        List<ChartViewOfJixiaoDefen.ChartLineData> chartLineDatas = new ArrayList<>();

        List<Double> datas0 = new ArrayList();

        // D级绩效设置成1  C级绩效设置成2   B级绩效设置成3   A级绩效设置成4
        // 0 代表未填写
        for (int i = 0; i < data.size(); i++) {
            // Any grade other than A–D, including a missing one, stays at 0.
            Double q = 0d;
            String Garde = data.get(i).Garde;
            // A null grade is mapped to an empty string, because switching on a null String throws
            // NullPointerException.
            switch (Garde == null ? "" : Garde){
                case "A":
                    q = 4d;
                    break;
                case "B":
                    q = 3d;
                    break;
                case "C":
                    q = 2d;
                    break;
                case "D":
                    q = 1d;
                    break;
            }
            datas0.add(q);
        }

        /**
         * 设置绩效折线
         */
        chartLineDatas.add(getLineData(0xFF7CD460,datas0,null));
        // A single series is drawn, holding one value per returned record.
        alcv.setChartLineDatas(chartLineDatas,15);
        // Redraws the chart with the series just set.
        alcv.refreshChart();
    }

    /**
     * Builds one series with the shared line width and a point radius taken from spacing_m;
     * bgColor is stored as given, including null.
     */
    private ChartViewOfJixiaoDefen.ChartLineData getLineData(int lineColor,List<Double> lineDatas,int[] bgColor){
        ChartViewOfJixiaoDefen.ChartLineData chartLineData = new ChartViewOfJixiaoDefen.ChartLineData();
        chartLineData.lineColor = lineColor;
        chartLineData.lineWidth = lineWidth;
        chartLineData.pointR = getResources().getDimensionPixelOffset(R.dimen.spacing_m);
        chartLineData.lineDatas = lineDatas;
        chartLineData.bgColors = bgColor;
        return chartLineData;
    }

    private void setData(BeanOfMyKpiInfo bean){
        // Shown only after a point is tapped; commonLoadData hides it again.
        information.setVisibility(View.VISIBLE);
        // 日期
        information1.setText(bean.Year + "年" + bean.Month + "月" + " 您的绩效得分: ");

        // 得分
        String Garde = bean.Garde;
        // An empty grade reads D here, although setChartView plots the same month at 0.
        if (TextUtils.isEmpty(Garde)){
            Garde = "D";
        }
        information2.setText(Garde);

        // 岗位
        String Post = bean.Post;
        // Post and Remark fall back to fixed placeholder text when empty.
        if (TextUtils.isEmpty(Post)){
            Post = "暂无职务";
        }
        information3.setText("职务：" + Post);

        // 评价
        String Remark = bean.Remark;
        if (TextUtils.isEmpty(Remark)){
            Remark = "暂无评价";
        }
        information4.setText(Remark);

    }
}
