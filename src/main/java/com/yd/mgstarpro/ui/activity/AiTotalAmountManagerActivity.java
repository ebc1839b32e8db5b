/*
 * Shows a company's contract total and gross profit rate for a selected month, plus two charts fed
 * from the same monthly list. onCreate reads year, month, an optional company and which chart to
 * show from the intent extras, then loads the data. Each date change from the date selector
 * reloads through commonLoadData. The showFlag field decides which of the two overlapping charts
 * is visible and which suffix the chart title gets, and the two click handlers flip it without
 * reloading. The company number sent is taken from the passed company or, when none was passed,
 * from the application's role info.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyInfoBoss;
import com.yd.mgstarpro.beans.CompanyInfoManager;
import com.yd.mgstarpro.ui.view.AiTotalAmountManagerChart;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_total_amount_manager)
public class AiTotalAmountManagerActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener{
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(value = R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(value = R.id.totalAmountTv)
    private TextView totalAmountTv;
    @ViewInject(value = R.id.profitRateTv)
    private TextView profitRateTv;
    @ViewInject(value = R.id.chartTitTv)
    private TextView chartTitTv;

    @ViewInject(value = R.id.aiManagerChart)
    private AiTotalAmountManagerChart aiManagerChart;
    @ViewInject(value = R.id.aiManagerChart1)
    private AiTotalAmountManagerChart aiManagerChart1;

    /**
     * True shows the contract-amount chart and false the profit-rate chart; it defaults to true
     * when the extra is absent.
     */
    private boolean showFlag=true;
    private CompanyInfoBoss cib;
    /**
     * A single list is handed to both charts by setData; it is cleared and refilled on every load.
     */
    private ArrayList<CompanyInfoManager> cims;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setTitle("合同总金额");
        // Assumes the intent carries extras. The month is 1-based here, hence the month-1 below
        // for Calendar's 0-based months, e.g. month=3 becomes Calendar.MARCH.
        int year=getIntent().getExtras().getInt("year");
        int month=getIntent().getExtras().getInt("month");
        cib=getIntent().getExtras().getParcelable("cib");
        showFlag=getIntent().getExtras().getBoolean("showFlag",true);
        Calendar c=Calendar.getInstance();
        c.set(Calendar.YEAR,year);
        // Pinning the day to 1 keeps a short month from rolling over; otherwise month=2 requested
        // on the 31st would land in March.
        c.set(Calendar.DAY_OF_MONTH,1);
        c.set(Calendar.MONTH,month-1);
        selDateLayout.setCalendar(c);
        selDateLayout.setOnDateChangerListener(this);
        if(cib!=null) {
            companyNameTv.setText(cib.getCompanyName());
        }else{
            companyNameTv.setText(((MyApplication)getApplication()).sysRoleInfo.getCompanyName());
        }
        setViewText();
        // INVISIBLE rather than GONE keeps both charts in the same space, so switching between
        // them does not shift the layout.
        aiManagerChart.setVisibility(showFlag?View.VISIBLE:View.INVISIBLE);
        aiManagerChart1.setVisibility(showFlag?View.INVISIBLE:View.VISIBLE);
        cims=new ArrayList<>();
        commonLoadData();
    }
    private void setViewText(){
        // Both branches begin with the selected date's year formatted as yyyy plus a year suffix,
        // then append the contract-amount or profit-rate text.
        if(showFlag){
            chartTitTv.setText(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(),"yyyy年"));
            chartTitTv.append("合同总金额（万元）");
        }else{
            chartTitTv.setText(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(),"yyyy年"));
            chartTitTv.append("毛利率变动");
        }
    }

    @Event(value = R.id.contractLl)
    private void contractLlOnClick(View v){
        // Only the visible chart changes; both already hold the same data, so no request is made.
        showFlag=true;
        setViewText();
        aiManagerChart.setVisibility(View.VISIBLE);
        aiManagerChart1.setVisibility(View.INVISIBLE);
    }
    @Event(value = R.id.interestRateLl)
    private void interestRateLlOnClick(View v){
        showFlag=false;
        setViewText();
        aiManagerChart.setVisibility(View.INVISIBLE);
        aiManagerChart1.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDateChanger(Date date) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The title is refreshed here because a date change can move to a different year.
        setViewText();
        // The figures and both charts are reset first, so a pending or failed request shows "--"
        // instead of the previous month's values.
        totalAmountTv.setText("--");
        profitRateTv.setText("--");
        cims.clear();
        aiManagerChart.clear();
        aiManagerChart1.clear();
        RequestParams params=new RequestParams("https://service.example/API_Star/AI_PointInfo_Contract_MonthList.aspx?");
        params.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());
        // Year and month are sent as separate strings; "MM" gives a two-digit month such as "03".
        params.addBodyParameter("year",AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(),"yyyy"));
        params.addBodyParameter("month",AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(),"MM"));
        if(cib!=null) {
            params.addBodyParameter("company_no", cib.getCompanyNO());
        }else{
            params.addBodyParameter("company_no", ((MyApplication)getApplication()).sysRoleInfo.getCompanyNO());
        }
        // The request handle is passed along with the dialog, and both overridden callbacks
        // dismiss the dialog.
        showProgressDialog("正在加载数据...",null, x.http().post(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try{
                    JSONObject jsonObject=new JSONObject(result);
                    // Only a success value of exactly "1" is read as data; otherwise the server's
                    // msg, or a default text, is toasted.
                    if("1".equals(jsonObject.optString("success",""))){
                        JSONObject jo=jsonObject.getJSONObject("data");
                        totalAmountTv.setText(AppUtil.formatDouble(jo.getDouble("Amount")));
                        totalAmountTv.append("元");
                        profitRateTv.setText(AppUtil.formatDouble(jo.getDouble("ProfitRate")));
                        profitRateTv.append("%");
                        Gson gson=new Gson();
                        Type type=new TypeToken<ArrayList<CompanyInfoManager>>(){}.getType();
                        // MonthInfos is a JSON array string, parsed with Gson into
                        // CompanyInfoManager entries.
                        ArrayList<CompanyInfoManager> companyInfoManagers=gson.fromJson(jo.getString("MonthInfos"),type);
                        cims.addAll(companyInfoManagers);
                        aiManagerChart.setData(cims);
                        aiManagerChart1.setData(cims);
                    }else{
                        toast(jsonObject.optString("msg","数据加载失败，请重试！"));
                    }
                }catch (JSONException e){
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请重试！");
                }
                // Placed after the try/catch so the dialog closes whether parsing succeeded or
                // threw JSONException.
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
}
