/*
 * Shows one person's salary slips for a chosen year as a month-by-month list. onCreate reads the
 * person's number and name from the Intent, caps the year selector and starts the first load. Each
 * later year change clears the list and reloads. commonLoadData sends the session token, the
 * selected year and the person's number, parses the "data" array with Gson and hands it to
 * TheAdapter. TheAdapter renders each month as either a wage panel or an empty placeholder. The
 * selector must be set up before commonLoadData runs, because the request reads the selector's
 * current date.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SalarySlipBean;
import com.yd.mgstarpro.ui.view.SelDateLayout_Year;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 工资信息
 */
@ContentView(R.layout.activity_person_salary_info)
public class PersonSalaryInfoActivity extends BaseActivity implements SelDateLayout_Year.OnDateChangerListener {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Holds the rows shown on screen; each successful load replaces its list and each year change
     * clears it.
     */
    private TheAdapter theAdapter;

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout_Year selDateLayout;

    /**
     * Person number from the "userNO" extra, sent as user_no on every request.
     */
    private String userNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        userNO = intent.getStringExtra("userNO");
        String name = intent.getStringExtra("name");
        setTitle(name + "的工资信息");
        selDateLayout.setOnDateChangerListener(this);
        long nowTimeInMilis = new Date().getTime();
        // When the current month is 01, the selector's cap becomes the start of the previous year,
        // so the current year cannot be picked. For example, in month 01 of year Y, the year Y is
        // read, Y-1 is parsed with the yyyy pattern, and the cap becomes 00:00 on 1 January of
        // Y-1. In every other month the cap is the current time.
        if (AppUtil.getTimeToString(nowTimeInMilis, "yyyyMM").endsWith("01")) {
            int year = Integer.parseInt(AppUtil.getTimeToString(nowTimeInMilis, "yyyy"));
            nowTimeInMilis = new SimpleDateFormat("yyyy").parse(String.valueOf(year-1), new ParsePosition(0)).getTime();
        }
        selDateLayout.setMaxDate(nowTimeInMilis);
        selDateLayout.setActivity(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        theAdapter = new TheAdapter();
        recyclerView.setAdapter(theAdapter);

        // The first load uses the selector's initial date.
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        // Clearing before the reload keeps the previous year's months off screen while the new
        // request is running.
        theAdapter.cleanData();
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Payroll.aspx?");
        params.addBodyParameter("token", ((MyApplication)getApplication()).user.getToken());
        // Only the four-digit year of the selected date is sent, so any month within the year
        // gives the same request.
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("user_no", userNO);

        // The request handle returned by get is passed to showProgressDialog together with the
        // loading message. The dialog is dismissed at the end of both callbacks below.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Only a "success" value equal to the string "1" counts as success. A missing
                    // field defaults to "" and falls to the toast, which shows the server's msg or
                    // the fallback text.
                    if ("1".equals(json.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<SalarySlipBean>>() {
                        }.getType();
                        // getString throws JSONException when "data" is absent, and that case is
                        // handled by the catch below.
                        ArrayList<SalarySlipBean> list = gson.fromJson(json.getString("data"), type);
                        setData(list);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请刷新重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请刷新重试！");
                }
                // Placed after the try/catch so the dialog is dismissed on both the parsed path
                // and the JSON-error path.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Passes the parsed list straight to the adapter.
     */
    private void setData(ArrayList<SalarySlipBean> list) {
        theAdapter.setData(list);
    }

    /**
     * 适配器
     */
    private class TheAdapter extends RecyclerView.Adapter<TheViewHolder> {

        /**
         * Starts empty, so getItemCount returns 0 before the first response arrives.
         */
        private ArrayList<SalarySlipBean> list = new ArrayList<>();

        @Override
        public TheViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(PersonSalaryInfoActivity.this).inflate(R.layout.item_of_the_adapter_in_salary_slip_activity, parent, false);
            return new TheViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TheViewHolder holder, int position) {
            SalarySlipBean bean = list.get(position);
            holder.monthTv.setText(bean.getMonth()+"月");

            // Status 1 means the month has data: the wage panel is shown and the placeholder
            // hidden. Any other status shows only the placeholder. Both views are set on every
            // bind because holders are reused across months.
            if (bean.getStatus() == 1) {
                holder.emptyView.setVisibility(View.GONE);
                holder.haveData.setVisibility(View.VISIBLE);
                // Each amount is passed through Double.valueOf and AppUtil.formatDouble, then
                // given the 元 suffix.
                String otherSalary = AppUtil.formatDouble(Double.valueOf(bean.getOtherWages()));
                holder.otherSalaryTv.setText(otherSalary + "元");
                String basicWage = AppUtil.formatDouble(Double.valueOf(bean.getBaseWages()));
                holder.basicWageTv.setText(basicWage + "元");
                String totalSalaryThisMonth = AppUtil.formatDouble(Double.valueOf(bean.getTotalWages()));
                holder.totalSalaryThisMonthTv.setText(totalSalaryThisMonth + "元");
                holder.numberOfWorkThisMonthTv.setText(bean.getScheduleCount()+"班");
                // Type 1 shows the basic-wage and other-wage rows. Type 2 hides them, leaving only
                // the total and the shift count.
                if (bean.getType() == 1) {
                    holder.basicWageContainer.setVisibility(View.VISIBLE);
                    holder.otherSalaryContainer.setVisibility(View.VISIBLE);
                } else if (bean.getType() == 2) {
                    holder.basicWageContainer.setVisibility(View.GONE);
                    holder.otherSalaryContainer.setVisibility(View.GONE);
                }
            } else {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.haveData.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Empties, in place, the list last given to setData, then redraws with zero rows.
         */
        public void cleanData() {
            list.clear();
            notifyDataSetChanged();
        }

        public void setData(ArrayList<SalarySlipBean> list) {
            // Keeps the caller's list object itself, so a later cleanData empties that same list.
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up a row's views once per inflated item, so binding does no repeated findViewById
     * calls.
     */
    private class TheViewHolder extends RecyclerView.ViewHolder {
        private final View emptyView;
        private final View haveData;
        private final TextView otherSalaryTv;
        private final TextView basicWageTv;
        private final TextView totalSalaryThisMonthTv;
        private final TextView numberOfWorkThisMonthTv;
        private final TextView monthTv;
        private final View otherSalaryContainer;
        private final View basicWageContainer;

        public TheViewHolder(View itemView) {
            super(itemView);
            emptyView = itemView.findViewById(R.id.emptyView);
            haveData = itemView.findViewById(R.id.haveData);
            otherSalaryTv = itemView.findViewById(R.id.otherSalaryTv);
            basicWageTv = itemView.findViewById(R.id.basicWageTv);
            totalSalaryThisMonthTv = itemView.findViewById(R.id.totalSalaryThisMonthTv);
            numberOfWorkThisMonthTv = itemView.findViewById(R.id.numberOfWorkThisMonthTv);
            monthTv = itemView.findViewById(R.id.monthTv);
            otherSalaryContainer = itemView.findViewById(R.id.otherSalaryContainer);
            basicWageContainer = itemView.findViewById(R.id.basicWageContainer);
        }
    }
}
