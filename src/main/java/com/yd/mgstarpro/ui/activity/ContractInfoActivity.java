/*
 * Shows one contract's details for a point, fetched with the user's token, the contract number
 * from the parcelable extra and the point number from a string extra. The swipe gesture and
 * onRefreshDataToUi both funnel into loadData, which hides the content block, posts the request
 * and fills the text views from the JSON data object. The content block becomes visible again only
 * when every required field was read without a JSON error; otherwise a toast alone reports the
 * failure. The three request callbacks each stop the refresh spinner.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ContractInfo;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_contract_info)
public class ContractInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.contractStartTimeTv)
    private TextView contractStartTimeTv;
    @ViewInject(R.id.contractEndTimeTv)
    private TextView contractEndTimeTv;
    @ViewInject(R.id.contractPriceTv)
    private TextView contractPriceTv;
    @ViewInject(R.id.contractRemainingTimeTv)
    private TextView contractRemainingTimeTv;
    @ViewInject(R.id.fileStatus_SoftCopy_StrTv)
    private TextView fileStatus_SoftCopy_StrTv;
    @ViewInject(R.id.editCountTv)
    private TextView editCountTv;
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    /**
     * Only its contract number is used, and it must be in the extras before the first load.
     */
    private ContractInfo contractInfo;
    /**
     * Point number sent with each request alongside the contract number.
     */
    private String point_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contractInfo = getIntent().getExtras().getParcelable("ContractInfo");
        point_no = getIntent().getExtras().getString("point_no");
        setTitle("合同信息");

        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);

        // Setting refreshing by hand shows the spinner for this first, non-gesture load; posting
        // waits until the layout is attached.
        srl.post(() -> {
            srl.setRefreshing(true);
            loadData();
        });
    }

    @Override
    public void onRefresh() {
        // The layout already shows its spinner for a swipe, so only the load is needed here.
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // Hidden first so stale or half-filled values are not shown while loading or after a
        // failure.
        contentLayout.setVisibility(View.GONE);
        RequestParams rp = new RequestParams("https://app-server.example/API_Star/PointDetailed_ContractInfo.aspx?");
        rp.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("contract_no", contractInfo.getContractNO());
        rp.addBodyParameter("point_no", point_no);

        x.http().post(rp, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject j = json.getJSONObject("data");

                        // optLong yields 0 when the key is missing, so a missing time is still
                        // formatted rather than raising an error.
                        contractStartTimeTv.setText("合同开始时间：" + AppUtil.getUnixTimeToString(j.optLong("StartTime"), "yyyy/MM/dd"));
                        contractEndTimeTv.setText("合同结束时间：" + AppUtil.getUnixTimeToString(j.optLong("EndTime"), "yyyy/MM/dd"));

                        // Highlight the amount after the 6-character label
                        SpannableStringBuilder sp = new SpannableStringBuilder("合同月金额：" + AppUtil.formatDouble(j.getDouble("ContractPrice")) + "元");
                        // For example, with a formatted amount of four characters the builder
                        // holds 6 + 4 + 1 = 11 characters and red covers indices 6 to 11, that is
                        // the amount and the unit; a missing or non-numeric price makes getDouble
                        // throw into the catch block.
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContractInfoActivity.this, R.color.text_red_1)), 6, sp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        contractPriceTv.setText(sp);

                        // getString throws if this key is missing, sending control to the catch
                        // block with the content still hidden even though the dates were already
                        // written.
                        String contractRemainingTime = j.getString("ContractRemainingTime");
                        // Either of two fixed status strings is shown bare; any other value gets
                        // the remaining-date label prefixed.
                        if ("续签中".equals(contractRemainingTime) || "已过期".equals(contractRemainingTime)) {
                            contractRemainingTimeTv.setText(contractRemainingTime);
                        } else {
                            contractRemainingTimeTv.setText("合同剩余日期：" + contractRemainingTime);
                        }
                        // Both of these optional fields fall back to two dashes when absent.
                        fileStatus_SoftCopy_StrTv.setText("电子档案-" + j.optString("FileStatus_SoftCopy_Str", "--"));
                        editCountTv.setText("合同变动次数：" + j.optString("EditCount", "--") + "次");

                        // Reached only when every required field was read.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branches of the parse.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network failure leaves the content hidden from the start of loadData, with
                // only this toast shown.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }
}
