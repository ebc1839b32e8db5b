/*
 * Shows a company's interest for a chosen year: a signed total and a list with one row per month.
 * A pull-to-refresh, or a year change in the date selector, runs commonLoadData, which sends the
 * selected year as a GET request. On a "1" success flag the total is shown, and the monthly list
 * is parsed with Gson into Interest objects and bound through RvAdapter. While a request runs, the
 * date selector is disabled and the results are hidden. The row labels depend on the company type
 * in the application's stored role info.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 利息
 * 根据年份 查询利息情况
 */
@ContentView(R.layout.activity_ai_interest)
public class AiInterestActivity extends BaseActivity implements OnRefreshListener, SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.lxzeTv)
    private TextView lxzeTv;
    @ViewInject(R.id.lxzeLl)
    private View lxzeLl;
    @ViewInject(R.id.lxzeUnitTv)
    private TextView lxzeUnitTv;

    /**
     * selCal is a single reused Calendar. On each load it is set to the selected date so the year
     * can be read from it.
     */
    private Calendar selCal;

    /**
     * The role info is read once when the screen is created. Every row bound later by the adapter
     * uses this same object.
     */
    private SysRoleInfo sysRoleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK);
        setTitle("利息");

        selCal = Calendar.getInstance();
        sysRoleInfo = ((MyApplication)getApplication()).sysRoleInfo;

        AppUtil.initSmartRefreshLayout(srl, false);
        srl.setOnRefreshListener(this);

        // The selector displays only the year and is limited to a fixed lower bound up to the
        // current moment.
        selDateLayout.setSelMode(1,"yyyy年");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar minDate = Calendar.getInstance();
        minDate.set(2000, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar maxDate = Calendar.getInstance();
        selDateLayout.setRangDate(minDate, maxDate);
        selDateLayout.setOnDateChangerListener(this);

        rv.setLayoutManager(new LinearLayoutManager(this));

        // This first refresh goes through onRefresh to commonLoadData, the same path a pull or a
        // year change takes.
        srl.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date nowDate) {
        srl.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // Both result views are hidden and the selector locked until a callback runs; every
        // callback path unlocks it again.
        selDateLayout.setSelDateEnable(false);

        lxzeLl.setVisibility(View.INVISIBLE);
        rv.setVisibility(View.INVISIBLE);

        String url = "https://api.example/rel/api/interest";
        RequestParams params = new RequestParams(url);
        MyApplication app = (MyApplication) getApplication();
        params.addHeader("token", app.user.getToken());

        // Only the year of the selected date is sent, so any day within the selected year yields
        // the same request.
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        params.addBodyParameter("year", selCal.get(Calendar.YEAR));


        x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    String success = object.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject objectData = object.getJSONObject("data");

                        String interestTotal = objectData.getString("interestTotal");

                        // The sign is read from the text itself. A leading "-" picks the color
                        // stored for negatives, anything else the other color, and the unit label
                        // is given the same color as the value.
                        if (interestTotal.startsWith("-")) {
                            lxzeTv.setText(AppUtil.getTextSpanner(Color.parseColor("#0FBD4A"), interestTotal));
                            lxzeUnitTv.setTextColor(0xFF0FBD4A);
                        } else {
                            lxzeTv.setText(AppUtil.getTextSpanner(Color.parseColor("#F43C3C"), interestTotal));
                            lxzeUnitTv.setTextColor(0xFFF43C3C);
                        }

                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type List<Interest>,
                        // so Gson can build Interest objects from the JSON array string. Gson
                        // fills the fields by their names: month, type, amount and interest.
                        Type type = new TypeToken<List<Interest>>(){}.getType();
                        List<Interest> data  = gson.fromJson(objectData.getString("interestForMonthDtos"), type);

                        // A new adapter is set on each successful load, which replaces the
                        // previous year's rows completely.
                        rv.setAdapter(new RvAdapter(data));

                        lxzeLl.setVisibility(View.VISIBLE);
                        rv.setVisibility(View.VISIBLE);
                    } else {
                        toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // This runs after both the success and the failure branches, so a missing key
                // still ends the refresh and re-enables the year selector.
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", e);
            }
        });
    }

    /**
     * One month row as delivered by the server. Every field stays a string, so amounts and
     * interest are shown exactly as received, and signs are checked on the text.
     */
    private static class Interest {
        private String month;
        private String type;
        private String amount;
        private String interest;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }
    }

    /**
     * The adapter is an inner class, not a static one, so it can read the activity's sysRoleInfo
     * while binding rows. Both colors are parsed once in the constructor.
     */
    private class RvAdapter extends BaseQuickAdapter<Interest, BaseViewHolder> {

        private int red, green;

        public RvAdapter(List<Interest> data) {
            super(R.layout.rv_ai_interest, data);
            red = Color.parseColor("#F43C3C");
            green = Color.parseColor("#0FBD4A");
        }

        @Override
        protected void convert(BaseViewHolder helper, Interest item) {
            TextView monthTv = helper.getView(R.id.monthTv);
            TextView yyTv = helper.getView(R.id.yyTv);
            TextView lxTv = helper.getView(R.id.lxTv);

            monthTv.setText(item.month);
            monthTv.append("月");
            // Company type 1 labels a row as 资金沉淀 or 资金占用; any other company type uses 盈余 or 借款.
            // Only a type of exactly "1" takes the first label and the red color; any other value
            // takes the second label and green.
            if (sysRoleInfo.getCompanyType() == 1) {
                if ("1".equals(item.type)) {
                    yyTv.setText("资金沉淀：");
                    yyTv.append(AppUtil.getTextSpanner(red, item.amount));
                } else {
                    yyTv.setText("资金占用：");
                    yyTv.append(AppUtil.getTextSpanner(green, item.amount));
                }
            } else {
                if ("1".equals(item.type)) {
                    yyTv.setText("盈余：");
                    yyTv.append(AppUtil.getTextSpanner(red, item.amount));
                } else {
                    yyTv.setText("借款：");
                    yyTv.append(AppUtil.getTextSpanner(green, item.amount));
                }
            }

            lxTv.setText("利息：");
            // As with the yearly total, a leading "-" makes the interest green and anything else
            // makes it red.
            if (item.interest.startsWith("-")) {
                lxTv.append(AppUtil.getTextSpanner(green, item.interest));
            } else {
                lxTv.append(AppUtil.getTextSpanner(red, item.interest));
            }
        }
    }
}
