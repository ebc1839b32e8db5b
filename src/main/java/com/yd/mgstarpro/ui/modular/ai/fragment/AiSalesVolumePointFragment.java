/*
 * Shows one year of monthly new and withdrawn point amounts as a grouped bar chart, plus a
 * per-company table for one month. commonLoadData fetches the year selected in selDateLayout and
 * fills the reused chart data cbd. It then selects the last bar and chains into loadPointData for
 * that month. Tapping a bar calls loadPointData directly. The date selector is disabled for the
 * yearly load and enabled again when the chained monthly load ends or either request fails.
 * Company rows open a branch screen, and an OK result from it reloads both requests.
 */
package com.yd.mgstarpro.ui.modular.ai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeActivity;
import com.yd.mgstarpro.ui.modular.ai.activity.AiSalesVolumeBranchActivity;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.GroupChartView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnQuickItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ai_sales_volume_point)
public class AiSalesVolumePointFragment extends BaseFragment implements OnRefreshListener, SelDateLayout.OnDateChangerListener {
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.gcv)
    private GroupChartView gcv;
    @ViewInject(R.id.monthTitTv)
    private TextView monthTitTv;
    @ViewInject(R.id.dnxzzdjeTv)
    private TextView dnxzzdjeTv;
    @ViewInject(R.id.dncdzdjeTv)
    private TextView dncdzdjeTv;
    @ViewInject(R.id.rv)
    private RecyclerView rv;

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    /**
     * selCal is synced from selDateLayout's date before each read of its year. endCal is the
     * selector's upper bound, fixed to the moment initView runs.
     */
    private Calendar selCal, endCal;
    private String showPattern = "yyyy 年";
    private int textColorRed, textColorGreen;
    private SysRoleInfo sysRoleInfo;
    private List<CompanyInfo> companyInfos;
    private RvAdapter rvAdapter;
    /**
     * nowYear uses the same pattern as the selected-year string built in the yearly callback, so
     * the two compare equal only for the current year. mainAdded and mainReduce are the host
     * activity's totals.
     */
    private String nowYear, mainAdded, mainReduce;
    private GroupChartView.ChartBarData cbd;
    private List<String> xAxisItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        textColorRed = 0xfff43c3c;
        textColorGreen = 0xff0fbd4a;
        // These casts need the host to be AiSalesVolumeActivity, or a ClassCastException is
        // thrown.
        mainAdded = ((AiSalesVolumeActivity) getActivity()).getMainAdded();
        mainReduce = ((AiSalesVolumeActivity) getActivity()).getMainReduce();
        nowYear = AppUtil.getTimeToString(new Date().getTime(), showPattern);
        sysRoleInfo = ((MyApplication) getActivity().getApplication()).sysRoleInfo;
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        selCal = Calendar.getInstance();
        selDateLayout.setOnDateChangerListener(this);
        // 1: select by year
        selDateLayout.setSelMode(1, showPattern);
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);

        Calendar startCal = Calendar.getInstance();
        // Lower bound is 1 January 2000 at midnight. Calendar.set with six arguments leaves
        // MILLISECOND at its current value.
        startCal.set(2000, 0, 1, 0, 0, 0);
        endCal = Calendar.getInstance();
        selDateLayout.setRangDate(startCal, endCal);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        companyInfos = new ArrayList<>();
        rvAdapter = new RvAdapter(companyInfos);
        rv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new OnQuickItemSingleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position, long id) {
                CompanyInfo companyInfo = companyInfos.get(position);
                // Only rows that pass this test open the branch screen. RvAdapter.convert uses the
                // same test to show the check icon, so change both together.
                if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity()) || companyInfo.companyNo.equals(sysRoleInfo.getCompanyNO())) {
                    openAiSalesVolumeBranch(companyInfo);
                }
            }
        });
        gcv.getLAxisInfo().title = "万元";
        gcv.getxAxisInfo().title = "月";

        cbd = new GroupChartView.ChartBarData();
        cbd.barWidth = getResources().getDimensionPixelOffset(R.dimen.spacing_1);
        cbd.barColors = new int[]{textColorGreen, textColorRed};
        cbd.barDatas = new ArrayList<>();
        // There are 13 labels. Index 0 is December of the previous year and indexes 1 to 12 are
        // the selected year's months. If 2023 is selected, tapping index 0 gives "2022-12" and
        // tapping index 5 gives "2023-5". The month has no leading zero.
        xAxisItems = Arrays.asList("12", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12");
        gcv.setXAxisItems(xAxisItems);
        // barPos follows the order of each bar pair built in the yearly callback: 0 is the added
        // amount (green), 1 is the withdrawn amount (red).
        gcv.setFormatMsgBoxText((tapIndex, barPos, value) -> {
            if (barPos == 0)
                return String.format("新增：%s", AppUtil.formatDouble(value));
            else
                return String.format("撤点：%s", AppUtil.formatDouble(value));
        });
        // isShow is true here, so loadPointData opens its own progress dialog and leaves the date
        // selector and content visibility as they are.
        gcv.setOnItemSelectListener(tapIndex -> {
            setMonthText(xAxisItems.get(tapIndex));
            int year = selCal.get(Calendar.YEAR);
            loadPointData(true, String.format("%d-%s", tapIndex == 0 ? year - 1 : year, xAxisItems.get(tapIndex)));
        });
        commonLoadData();
    }

    private void openAiSalesVolumeBranch(CompanyInfo companyInfo) {
        Intent intent = new Intent(getActivity(), AiSalesVolumeBranchActivity.class);
        intent.putExtra("companyNo", companyInfo.companyNo);
        intent.putExtra("companyName", companyInfo.companyName);
        String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
        // Brand extras are sent only when the host activity has a brand filter; the yearly and
        // monthly requests follow the same rule.
        if (brandId != null) {
            intent.putExtra("brandId", brandId);
            intent.putExtra("brandName", ((AiSalesVolumeActivity) getActivity()).getBrandName());
        }
        // The request code 2018 is matched in onActivityResult to trigger a full reload.
        animStartActivityForResult(intent, 2018);
    }

    private void setMonthText(String selMonth) {
        monthTitTv.setText(String.format("%s月新增与撤点", selMonth));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // The selector stays disabled and the content hidden until the chained monthly request
        // finishes. If the yearly request fails, the selector is enabled again but the content
        // stays invisible.
        selDateLayout.setSelDateEnable(false);
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://api.example/rel/api/pointFluctuate/pointFluctuateForYear");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // Copy the selector's date into selCal so the year sent matches what the user sees.
        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
        params.addBodyParameter("year", selCal.get(Calendar.YEAR));
        String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        LogUtil.d(params.toString());
        // The dialog is tied to this request's Cancelable. On success it is not dismissed here;
        // the chained loadPointData(false, ...) dismisses it.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optString turns a numeric 1 into "1", so the flag may be a number or a
                    // string. A missing flag becomes "" and counts as failure.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        String selYear = AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), showPattern);
                        // For the current year the totals come from the host activity; for other
                        // years they come from this response's data object.
                        if (nowYear.equals(selYear)) {
                            dnxzzdjeTv.setText("当年新增驻点金额：");
                            dnxzzdjeTv.append(AiUtil.getDecimalTextSpanner(mainAdded));
                            dncdzdjeTv.setText("当年撤点驻点金额：");
                            dncdzdjeTv.append(AiUtil.getDecimalTextSpanner(mainReduce));
                        } else {
                            dnxzzdjeTv.setText("当年新增驻点金额：");
                            dnxzzdjeTv.append(AiUtil.getDecimalTextSpanner(data.getString("pointFluctuateAdded")));
                            dncdzdjeTv.setText("当年撤点驻点金额：");
                            dncdzdjeTv.append(AiUtil.getDecimalTextSpanner(data.getString("pointFluctuateReduce")));
                        }
                        // cbd is reused across loads, so the previous year's bars are removed
                        // before refilling.
                        cbd.barDatas.clear();
                        JSONArray jsonArray = data.getJSONArray("pointFluctuateForMonths");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            List<Double> bd = new ArrayList<>();
                            // Each month adds one pair in the order [added, withdrawn], matching
                            // barColors.
                            bd.add(item.getDouble("pointFluctuateAdded"));
                            bd.add(item.getDouble("pointFluctuateReduce"));
                            cbd.barDatas.add(bd);
                        }
                        gcv.setChartBarData(cbd, 10);
                        // 选中最后一个月
                        int tapIndex = cbd.barDatas.size() - 1;
                        gcv.setTapIndex(tapIndex);
                        gcv.refreshChart();
                        selCal.setTimeInMillis(selDateLayout.getNowDate().getTime());
                        setMonthText(xAxisItems.get(tapIndex));
                        int year = tapIndex == 0 ? selCal.get(Calendar.YEAR) - 1 : selCal.get(Calendar.YEAR);
                        // isShow is false, so this reuses the yearly dialog. The monthly callbacks
                        // dismiss it and enable the selector, and on success they make the content
                        // visible.
                        loadPointData(false, String.format("%d-%s", year, xAxisItems.get(tapIndex)));
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                        dismissProgressDialog();
                        selDateLayout.setSelDateEnable(true);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                    dismissProgressDialog();
                    selDateLayout.setSelDateEnable(true);
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                dismissProgressDialog();
                selDateLayout.setSelDateEnable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                selDateLayout.setSelDateEnable(true);
                LogUtil.e("onError", ex);
            }
        }));
    }

    /**
     * Loads the company rows for one month. date is "year-month", such as "2023-5". isShow is true
     * when started by a bar tap: the method shows and dismisses its own dialog. When false it ends
     * the load started by commonLoadData.
     */
    public void loadPointData(boolean isShow, String date) {
        // Clear the rows at once so the old month's companies disappear while the new request
        // runs.
        if (companyInfos != null) {
            companyInfos.clear();
        }
        rvAdapter.notifyDataSetChanged();
        RequestParams params = new RequestParams("https://api.example/rel/api/pointFluctuate/pointFluctuateForMonth");
        params.addHeader("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("date", date);
        String brandId = ((AiSalesVolumeActivity) getActivity()).getBrandId();
        if (brandId != null) {
            params.addBodyParameter("brandId", brandId);
        }
        LogUtil.d(params.toString());
        Callback.Cancelable cancelable = x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<CompanyInfo>>() {
                        }.getType();
                        // The field is replaced by a new list and the adapter is pointed at it.
                        // The item click handler reads companyInfos by position, so both must
                        // refer to the same list.
                        companyInfos = gson.fromJson(jsonObject.getString("data"), listType);
                        rvAdapter.setNewData(companyInfos);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both paths dismiss the dialog. Only the chained path shows the content and
                // enables the selector, since only it started in that locked state.
                if (isShow) {
                    dismissProgressDialog();
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    selDateLayout.setSelDateEnable(true);
                    dismissProgressDialog();
                }
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                if (isShow) {
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    selDateLayout.setSelDateEnable(true);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                if (isShow) {
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();
                    selDateLayout.setSelDateEnable(true);
                }
                LogUtil.e("onError", ex);
            }
        });
        // The dialog is shown after the request starts so it can be given the request's
        // Cancelable.
        if (isShow) {
            showProgressDialog("正在加载数据...", null, cancelable);
        }
    }

    /**
     * Gson fills these fields by matching JSON key names. Amounts are kept as strings and shown
     * exactly as received.
     */
    private static class CompanyInfo {
        String companyName;
        String companyNo;
        String pointFluctuateAdded;
        String pointFluctuateReduce;
        String salesVolume;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK from the branch screen reloads the year, which then reloads the month;
        // other results go to the default handling.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            commonLoadData();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private class RvAdapter extends BaseQuickAdapter<CompanyInfo, BaseViewHolder> {

        public RvAdapter(List<CompanyInfo> data) {
            super(R.layout.rv_ai_sales_volume_point, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CompanyInfo item) {
            // The rank is the 1-based adapter position, so it follows the server's order of the
            // list.
            holder.setText(R.id.sortNumTv, String.valueOf(holder.getBindingAdapterPosition() + 1));
            holder.setText(R.id.companyTv, item.companyName);
            holder.setText(R.id.xzTv, item.pointFluctuateAdded);
            holder.setText(R.id.cdTv, item.pointFluctuateReduce);
            holder.setText(R.id.xseTv, item.salesVolume);
            // Same access test as the item click, so the check icon appears only on rows that can
            // be opened.
            if (sysRoleInfo.getCompanyType() == 1 || SysRoleUtil.isITest(getActivity()) || item.companyNo.equals(sysRoleInfo.getCompanyNO())) {
                holder.setVisible(R.id.checkIconIv, true);
            } else {
                holder.setVisible(R.id.checkIconIv, false);
            }
        }
    }
}
