/*
 * Shows a cost breakdown for a chosen month or year and company type: a cost total, a pie chart of
 * seven category percentages, five standard-compliance progress bars and, for the first company
 * type only, a ranked list of companies. Changing the radio selection or the date picker calls
 * commonLoadData, which hides the content, sends a GET request and refills every view from the
 * JSON reply. The companies list is shared by the adapter and the item click listener. Tapping a
 * company row opens the branch screen for that company.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.view.AiPieChartView;
import com.yd.mgstarpro.ui.view.SelYearMonthLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ai_cost)
public class AiCostActivity extends BaseActivity implements SelYearMonthLayout.OnModeDateChangerListener {

    @ViewInject(R.id.abl)
    private AppBarLayout abl;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.selTimeLayout)
    private SelYearMonthLayout selTimeLayout;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.cbTv)
    private TextView cbTv;
    @ViewInject(R.id.cwTv)
    private TextView cwTv;
    @ViewInject(R.id.glTv)
    private TextView glTv;
    @ViewInject(R.id.xsTv)
    private TextView xsTv;
    @ViewInject(R.id.rgTv)
    private TextView rgTv;
    @ViewInject(R.id.hqTv)
    private TextView hqTv;
    @ViewInject(R.id.sfTv)
    private TextView sfTv;
    @ViewInject(R.id.qtTv)
    private TextView qtTv;
    @ViewInject(R.id.pieView)
    private AiPieChartView pieView;
    @ViewInject(R.id.jbProgTv)
    private TextView jbProgTv;
    @ViewInject(R.id.jbPb)
    private ProgressBar jbPb;
    @ViewInject(R.id.sbProgTv)
    private TextView sbProgTv;
    @ViewInject(R.id.sbPb)
    private ProgressBar sbPb;
    @ViewInject(R.id.zdgzProgTv)
    private TextView zdgzProgTv;
    @ViewInject(R.id.zdgzPb)
    private ProgressBar zdgzPb;
    @ViewInject(R.id.sbLProgTv)
    private TextView sbLProgTv;
    @ViewInject(R.id.sbLPb)
    private ProgressBar sbLPb;
    @ViewInject(R.id.lwpqProgTv)
    private TextView lwpqProgTv;
    @ViewInject(R.id.lwpqPb)
    private ProgressBar lwpqPb;
    @ViewInject(R.id.companyTitLl)
    private View companyTitLl;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    /**
     * Colour used to highlight the cost total appended after the "成本：" label.
     */
    private int textColorRed;
    /**
     * Both sizes are read with getDimension, so they are already in pixels; setRbTextSize must
     * pass COMPLEX_UNIT_PX to keep them from being scaled a second time.
     */
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    private RvAdapter rvAdapter;
    /**
     * Filled in place by commonLoadData; the click listener reads it by row position, so it must
     * hold the same rows the adapter is showing.
     */
    private List<Company> companies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("成本情况");
        textColorRed = Color.parseColor("#F43C3C");
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);
        initView();
    }

    /**
     * Wires the date range, list, radio group and pie label format, then makes the first load.
     */
    private void initView() {
        //选择时间控件
        Calendar minCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this is the first of January 2000 at midnight; the
        // upper bound is the current moment.
        minCalendar.set(2000, 0, 1, 0, 0, 0);
        Calendar maxCalendar = Calendar.getInstance();
        selTimeLayout.setRangDate(minCalendar, maxCalendar);
        selTimeLayout.setOnModeDateChangerListener(this);
        rv.setLayoutManager(new LinearLayoutManager(this));
        companies = new ArrayList<>();
        rvAdapter = new RvAdapter(companies);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long itemId) {
                // Passes the tapped company's number and name to the branch screen, using request
                // code 2018.
                Intent intent = new Intent(AiCostActivity.this, AiCostBranchActivity.class);
                intent.putExtra("companyNo", companies.get(position).getCompanyNo());
                intent.putExtra("companyName", companies.get(position).getCompanyName());
                animStartActivityForResult(intent, 2018);
            }
        });
        // The first button is checked before the change listener is attached, so this does not
        // start a load; the explicit commonLoadData call at the end of initView makes the first
        // request instead.
        rg.check(R.id.rb1);
        setRbTextSize();
        // Any type switch expands the header, restyles the buttons and reloads, in that order.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            setViewState();
            setRbTextSize();
            commonLoadData();
        });
        // "%%" prints a literal percent sign, so a slice labelled 财务 with value 12.5 reads "财务："
        // plus the formatted number and "%".
        pieView.setFormatMsgBoxText((itemName, itemValue) -> String.format("%s：%s%%", itemName, AppUtil.formatDouble(itemValue)));
        commonLoadData();
    }

    /**
     * Expands the app bar so the top of the refreshed data is visible. The company header is shown
     * only for the first type, because only that type fills the company list.
     */
    private void setViewState() {
        abl.setExpanded(true);
        if (rb1.isChecked()) {
            companyTitLl.setVisibility(View.VISIBLE);
        } else if (rb2.isChecked()) {
            companyTitLl.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both buttons to the normal size, then enlarges only the checked one; without the
     * reset, a previously checked button would keep the large size.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        if (rb1.isChecked()) {
            rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        } else if (rb2.isChecked()) {
            rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        }
    }

    @Override
    public void onModeDateChanger(int mode, long selTime) {
        commonLoadData();
    }

    /**
     * The value is a percentage. A positive value is shown on a 0–10000 scale so that two decimals
     * survive the int cast: 37.256 gives (int) 3725.6 = 3725, which is 37.25% of the bar. Zero or
     * a negative value leaves an empty bar on a 0–100 scale.
     */
    private void setPbData(double max, TextView tv, ProgressBar pb) {
        tv.setText(String.format("%s%%", AppUtil.formatDouble(max)));
        if (max <= 0) {
            pb.setMax(100);
            pb.setProgress(0);
        } else {
            pb.setMax(10000);
            pb.setProgress((int) (max * 100));
        }
    }

    @Override
    public void commonLoadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://api.example/rel/api/cost");
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        // Company type is sent as 1 for the first radio button and 2 otherwise.
        params.addBodyParameter("companyType", rg.getCheckedRadioButtonId() == R.id.rb1 ? 1 : 2);
        // Select mode 2 is sent as type 1 with a year-month date ("yyyy-MM"). Every other mode is
        // sent as type 2 with only the year ("yyyy").
        if (selTimeLayout.getSelMode() == 2) {
            params.addBodyParameter("type", 1);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy-MM"));
        } else {
            params.addBodyParameter("type", 2);
            params.addBodyParameter("date", AppUtil.getTimeToString(selTimeLayout.getSelTime(), "yyyy"));
        }
        // The request handle from x.http().get is passed along with the dialog, and each callback
        // path below dismisses the dialog itself.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(AiCostActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is a string comparison with "1". A missing key defaults to "", so it
                    // takes the failure branch and the server's msg (or a fallback message) is
                    // toasted.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // getJSONObject, getString and getDouble throw JSONException on a missing
                        // or mistyped key. The catch below then aborts the rest of the update, so
                        // views may be left partly refreshed while the content stays hidden.
                        JSONObject data = jsonObject.getJSONObject("data");
                        cbTv.setText("成本：");
                        cbTv.append(AppUtil.getTextSpanner(textColorRed, data.getString("costTotal")));
                        // Each of the seven categories becomes a pie slice and also fills its own
                        // legend text from the same value, so slice and label always match.
                        List<AiPieChartView.PieItemData> pieItemDatas = new ArrayList<>();
                        AiPieChartView.PieItemData cwPieItemData = new AiPieChartView.PieItemData("财务",
                                Color.parseColor("#5CD6FD"),
                                data.getDouble("finance"));
                        pieItemDatas.add(cwPieItemData);
                        cwTv.setText(String.format("财务：%s%%", AppUtil.formatDouble(cwPieItemData.itemValue)));
                        AiPieChartView.PieItemData glPieItemData = new AiPieChartView.PieItemData("管理",
                                Color.parseColor("#FF8540"),
                                data.getDouble("manage"));
                        pieItemDatas.add(glPieItemData);
                        glTv.setText(String.format("管理：%s%%", AppUtil.formatDouble(glPieItemData.itemValue)));
                        AiPieChartView.PieItemData xsPieItemData = new AiPieChartView.PieItemData("销售",
                                Color.parseColor("#85EC8F"),
                                data.getDouble("sales"));
                        pieItemDatas.add(xsPieItemData);
                        xsTv.setText(String.format("销售：%s%%", AppUtil.formatDouble(xsPieItemData.itemValue)));
                        AiPieChartView.PieItemData rgPieItemData = new AiPieChartView.PieItemData("人工",
                                Color.parseColor("#AC85EC"),
                                data.getDouble("artificial"));
                        pieItemDatas.add(rgPieItemData);
                        rgTv.setText(String.format("人工：%s%%", AppUtil.formatDouble(rgPieItemData.itemValue)));
                        AiPieChartView.PieItemData hqPieItemData = new AiPieChartView.PieItemData("后勤",
                                Color.parseColor("#3E97F9"),
                                data.getDouble("logistics"));
                        pieItemDatas.add(hqPieItemData);
                        hqTv.setText(String.format("后勤：%s%%", AppUtil.formatDouble(hqPieItemData.itemValue)));
                        AiPieChartView.PieItemData sfPieItemData = new AiPieChartView.PieItemData("税费",
                                Color.parseColor("#F43C3C"),
                                data.getDouble("taxation"));
                        pieItemDatas.add(sfPieItemData);
                        sfTv.setText(String.format("税费：%s%%", AppUtil.formatDouble(sfPieItemData.itemValue)));
                        AiPieChartView.PieItemData qtPieItemData = new AiPieChartView.PieItemData("其它",
                                Color.parseColor("#9D96A4"),
                                data.getDouble("other"));
                        pieItemDatas.add(qtPieItemData);
                        qtTv.setText(String.format("其它：%s%%", AppUtil.formatDouble(qtPieItemData.itemValue)));
                        pieView.setPieItemDatas(pieItemDatas);
                        pieView.setTapIndex(0);
                        // The five compliance figures each go through setPbData, which both writes
                        // the percentage text and scales the bar.
                        setPbData(data.getDouble("overTimeStandard"), jbProgTv, jbPb);
                        setPbData(data.getDouble("socialSecurityStandard"), sbProgTv, sbPb);
                        setPbData(data.getDouble("miniWageStandard"), zdgzProgTv, zdgzPb);
                        setPbData(data.getDouble("socialSecurityDispatch"), sbLProgTv, sbLPb);
                        setPbData(data.getDouble("workDispatch"), lwpqProgTv, lwpqPb);
                        // The list is cleared for both types. For the second type it stays empty,
                        // matching the hidden company header from setViewState.
                        companies.clear();
                        if (rb1.isChecked()) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<List<Company>>() {
                            }.getType();
                            // The companys field holds a JSON array encoded as a string, so it is
                            // read with getString and parsed by Gson into Company objects through
                            // a TypeToken that keeps the generic list type.
                            List<Company> data1 = gson.fromJson(data.getString("companys"), listType);
                            companies.addAll(data1);
                        }
                        rvAdapter.notifyDataSetChanged();
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branch, including after a caught
                // JSON error.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Binds one row of the company ranking from the shared companies list.
     */
    private class RvAdapter extends BaseQuickAdapter<Company, BaseViewHolder> {
        public RvAdapter(List<Company> data) {
            super(R.layout.rv_ai_cost, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Company item) {
            // The rank shown is the adapter position plus one, so rows follow the server's order
            // starting at 1.
            helper.setText(R.id.sortNumTv, String.valueOf(helper.getAdapterPosition() + 1));
            helper.setText(R.id.companyTv, item.getCompanyName());
            helper.setText(R.id.cbTv,item.getCost());
        }
    }

    /**
     * Gson fills these fields by reflection, so the field names must match the keys inside
     * companys. The cost is kept as a string and displayed exactly as received.
     */
    private static class Company {
        private String companyNo;
        private String companyName;
        private String cost;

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

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }
    }
}
