/*
 * Shows a payment-collection summary screen for an optional company and brand taken from the
 * launching intent. After setup, commonLoadData fetches the summary figures over HTTP, fills four
 * labelled totals and then loads the first tab for the selected month. A month picker and a
 * RadioGroup drive a two-page ViewPager, and swipes, tab taps and month changes are kept in step.
 * Every fragment refresh receives the picker's month as a "yyyy-MM" string built by getNewDate.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiReceiptsClFragment;
import com.yd.mgstarpro.ui.modular.ai.fragment.AiReceiptsSsFragment;
import com.yd.mgstarpro.ui.modular.ai.util.AiUtil;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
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
 * 收款情况
 */
@ContentView(R.layout.activity_ai_receipts)
public class AiReceiptsActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.vp)
    private ViewPager vp;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.brandNameTv)
    private TextView brandNameTv;


    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.receivablesTotalTv)
    private TextView receivablesTotalTv;
    @ViewInject(R.id.yesterdayTv)
    private TextView yesterdayTv;
    @ViewInject(R.id.clTv)
    private TextView clTv;
    @ViewInject(R.id.dyTv)
    private TextView dyTv;
    @ViewInject(R.id.tqskTv)
    private TextView tqskTv;

    private float text_size_dpi_mh;
    private float text_size_dpi_hx;

    private List<Fragment> fragments;
    private AiReceiptsSsFragment arsf;
    private AiReceiptsClFragment arcf;

    private String companyNo;
    private String brandId;
    private String brandName;

    public String getBrandId() {
        return brandId;
    }
    public String getBrandName() {
        return brandName;
    }
    public String getCompanyNo() {
        return companyNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is set to OK before anything loads, so the caller gets RESULT_OK however the
        // screen is closed.
        setResult(Activity.RESULT_OK);
        // Each extra is optional; a missing one leaves its field null, and a null brandId both
        // hides the brand label and leaves brandId out of the request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            companyNo = getIntent().getExtras().getString("companyNo", null);
            brandId = getIntent().getExtras().getString("brandId", null);
            brandName = getIntent().getExtras().getString("brandName", null);
        }
        setTitle("收款情况");
        if (brandId != null) {
            brandNameTv.setVisibility(View.VISIBLE);
            brandNameTv.setText(brandName);
        }
        // getDimension returns pixels, which is why setRbTextSize applies these sizes with
        // COMPLEX_UNIT_PX.
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);
        initView();
    }

    private void initView() {
        selDateLayout.setOnDateChangerListener(this);
        // 按月选择
        selDateLayout.setSelMode(2, "yyyy 年 M月");
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        Calendar startCalendar = Calendar.getInstance();
        // The selectable range handed to the picker runs from midnight on 1 January 2000 up to the
        // current moment.
        startCalendar.set(2000, 0, 1, 0, 0, 0);
        Calendar endCalendar = Calendar.getInstance();
        selDateLayout.setRangDate(startCalendar, endCalendar);

        // rb1 is checked before the change listener is attached, so this does not trigger a page
        // switch; setRbTextSize then enlarges rb1.
        rg.check(R.id.rb1);
        setRbTextSize();

        arcf = new AiReceiptsClFragment();
        arsf = new AiReceiptsSsFragment();

        // List order must match the tabs: index 0 is the fragment for rb1 and index 1 the one for
        // rb2, as both listeners assume.
        fragments = new ArrayList<>();
        fragments.add(arcf);
        fragments.add(arsf);
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            setRbTextSize();
            switch (checkedId) {
                case R.id.rb1:
                    vp.setCurrentItem(0);
                    break;

                case R.id.rb2:
                    vp.setCurrentItem(1);
                    break;
                default:
                    break;
            }
        });

        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));//给ViewPager设置适配器
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the settling state is handled, so the refresh runs once per page change,
                // including smooth scrolls started by setCurrentItem from the radio listener.
                // Checking the radio re-enters that listener, which selects the page already
                // current.
                if (state != ViewPager.SCROLL_STATE_SETTLING) return;
                switch (vp.getCurrentItem()) {
                    case 0:
                        rg.check(R.id.rb1);
                        arcf.refreshData(getNewDate());
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        arsf.refreshData(getNewDate());
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }
        });
        commonLoadData();

    }

    /**
     * Both buttons are reset to the normal size first and only the checked one is enlarged; if
     * neither is checked, both stay normal.
     */
    private void setRbTextSize() {
        rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);
        rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_mh);

        if (rb1.isChecked()) rb1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
        else if (rb2.isChecked()) rb2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size_dpi_hx);
    }

    /**
     * Formats the picker's month as four-digit year, hyphen and two-digit month, so a May
     * selection yields something ending in "-05".
     */
    private String getNewDate() {
        return AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM");
    }

    @Override
    public void onDateChanger(Date nowDate) {
        // Only the visible tab reloads its data; the hidden one just gets refreshView with the
        // same month string. A later swipe then reloads the page it lands on.
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb1:
                arcf.refreshData(getNewDate());
                arsf.refreshView(getNewDate());
                break;

            case R.id.rb2:
                arsf.refreshData(getNewDate());
                arcf.refreshView(getNewDate());
                break;
            default:
                break;
        }
    }

    /**
     * setText clears the label before the formatted amount is appended, so repeated calls replace
     * the value instead of adding to it.
     */
    public void setTextContent(String num) {
        receivablesTotalTv.setText("当月累计收款总额：");
        receivablesTotalTv.append(AiUtil.getDecimalTextSpanner(num));
    }

    @Override
    public void commonLoadData() {
        // The figures stay hidden until a successful response; on any failure path they remain
        // invisible.
        contentView.setVisibility(View.INVISIBLE);
        RequestParams params = new RequestParams("https://app.example/rel/api/collection/info");
        // The token comes from the logged-in user held by the application object, so this assumes
        // that user is set.
        params.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        if (brandId != null) params.addBodyParameter("brandId", brandId);

        // The request handle returned by get is passed to the progress dialog.
        showProgressDialog("正在加载数据...", null, x.http().get(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // success is compared as the string "1"; a missing field becomes "" and falls
                    // to the toast with the server's msg or the default text.
                    if ("1".equals(json.optString("success", ""))) {
                        // getJSONObject and getString throw JSONException when a key is missing;
                        // that lands in the catch below, leaving the content hidden.
                        JSONObject objData = json.getJSONObject("data");
                        yesterdayTv.setText("昨日收款：");
                        yesterdayTv.append(AiUtil.getDecimalTextSpanner(objData.getString("collectionForDay")));

                        clTv.setText("存量应收收款：");
                        clTv.append(AiUtil.getDecimalTextSpanner(objData.getString("receivableStock")));

                        dyTv.setText("当月应收收款：");
                        dyTv.append(AiUtil.getDecimalTextSpanner(objData.getString("receivableMonth")));

                        tqskTv.setText("提前收款：");
                        tqskTv.append(AiUtil.getDecimalTextSpanner(objData.getString("receivableAdvance")));

                        contentView.setVisibility(View.VISIBLE);

                        // The first tab's data is requested only after the summary succeeds, so a
                        // failed summary leaves that tab without this initial load.
                        arcf.refreshData(getNewDate());
                    } else toast(json.optString("msg", "数据加载失败，请稍后重试！"));
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The dialog is dismissed on both the success and error paths, so it never stays
                // open after a finished request.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

}
