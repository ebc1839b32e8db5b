/*
 * Shows one month's receivable summary, optionally narrowed to a company and a brand, above two
 * swipeable tabs of fragments for that month. Company number, brand id and brand name come from
 * the launching intent, and the month comes from SelDateLayout. The first start and every month
 * change call commonLoadData, which fetches the summary figures and, only on success, updates both
 * tab fragments through refreshPageData. The radio group and the ViewPager mirror each other:
 * checking a button moves the pager, and a page switch checks the matching button and reloads that
 * page's fragment.
 */
package com.yd.mgstarpro.ui.modular.ai.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
 * Implements OnDateChangerListener so that the month picker calls onDateChanger whenever the user
 * moves to another month.
 */
@ContentView(R.layout.activity_ai_receivables)
public class AiReceivablesActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    /**
     * Month picker whose current date is the only source of the month sent to the server and
     * handed to the fragments, always formatted as yyyy-MM.
     */
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.yszeTv)
    private TextView yszeTv;
    @ViewInject(R.id.clTv)
    private TextView clTv;
    @ViewInject(R.id.dyTv)
    private TextView dyTv;
    @ViewInject(R.id.contentLayout)
    private View contentLayout;
    @ViewInject(R.id.brandNameTv)
    private TextView brandNameTv;
    @ViewInject(R.id.rg)
    private RadioGroup rg;

    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;

    private String totalAmount;
    private List<Receivable> receivables;

    @ViewInject(R.id.bzjTv)
    private TextView bzjTv;

    @ViewInject(R.id.vp)
    private ViewPager vp;
    /**
     * Pager pages in tab order: index 0 is arcf, paired with rb1, and index 1 is arsf, paired with
     * rb2. Both the radio listener and the page listener rely on this order.
     */
    private List<Fragment> fragments;
    private AiReceiptsClFragment arcf;
    private AiReceiptsSsFragment arsf;
    /**
     * Optional brand filter from the intent. When it is null the brand label stays hidden and no
     * brandId is sent with the request.
     */
    private String brandId;
    private String brandName;
    private String nowMonth;
    private RvAdapter rvAdapter;
    /**
     * Optional company filter from the intent, sent as companyNo only when present.
     */
    private String companyNo;
    /**
     * Display format handed to the month picker; request and fragment dates use yyyy-MM instead.
     */
    private String showPattern = "yyyy 年 M月";
    /**
     * Pixel text sizes loaded from dimensions in initView: the checked tab gets text_size_dpi_hx
     * and the other tab gets text_size_dpi_mh.
     */
    private float text_size_dpi_mh;
    private float text_size_dpi_hx;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are optional, and any missing key leaves its field null. That later decides
        // whether the brand label shows and which parameters are sent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            companyNo = getIntent().getExtras().getString("companyNo", null);
            brandId = getIntent().getExtras().getString("brandId", null);
            brandName = getIntent().getExtras().getString("brandName", null);
            totalAmount = getIntent().getExtras().getString("totalAmount", null);
        }
        // The result is set to RESULT_OK up front, so the caller receives OK however this screen
        // is closed, unless something sets another result later.
        setResult(RESULT_OK);
        setTitle("当月已收");
        if (brandId != null) {
            brandNameTv.setVisibility(View.VISIBLE);
            brandNameTv.setText(brandName);
        }
        // initView needs the injected views, so it runs after super.onCreate; it ends by issuing
        // the first load.
        initView();
    }

    private void initView() {
        text_size_dpi_mh = getResources().getDimension(R.dimen.text_size_dpi_mh);
        text_size_dpi_hx = getResources().getDimension(R.dimen.text_size_dpi_hx);
        selDateLayout.setOnDateChangerListener(this);
        selDateLayout.setSelMode(2, showPattern);
        selDateLayout.setIvDrawableRes(R.drawable.arrow_left, R.drawable.arrow_right);
        nowMonth = AppUtil.getTimeToString(new Date().getTime(), showPattern);
        Calendar startTime = Calendar.getInstance();
        // The picker range runs from this fixed start to the current time, so months after now
        // cannot be selected.
        startTime.set(2000, 0, 1, 0, 0, 0);
        Calendar endTime = Calendar.getInstance();
        selDateLayout.setRangDate(startTime, endTime);

        // rb1 is checked before the change listener is attached below, so no listener fires here;
        // setRbTextSize is therefore called directly to size the tabs for the initial state.
        rg.check(R.id.rb1);
        setRbTextSize();

        arcf = new AiReceiptsClFragment();
        arsf = new AiReceiptsSsFragment();

        fragments = new ArrayList<>();
        fragments.add(arcf);
        fragments.add(arsf);


        // Keeps the pager in step with the buttons: it resizes the tab text and then moves to the
        // matching page. A page switch that passes through the settling state is then reloaded by
        // the page listener below.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            setRbTextSize();
            switch (checkedId) {
                case R.id.rb1:
                    vp.setCurrentItem(0);
                    break;
                case R.id.rb2:
                    vp.setCurrentItem(1);
                    break;
            }
        });
        // MyPagerAdapter serves the fragments list, so page positions equal list indexes.
        vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only react once the page has settled
                if (state != 2) return;
                int nowItem = vp.getCurrentItem();
                switch (nowItem) {
                    case 0:
                        // Checking the button here also runs the radio listener when the checked
                        // button changes, which reapplies the text sizes and asks for the page the
                        // pager is already heading to.
                        rg.check(R.id.rb1);
                        arcf.refreshData(getNewDate());
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        arsf.refreshData(getNewDate());
                        break;
                }
            }
        });

        // First load for the picker's initial month; the tabs get their data only after this load
        // succeeds.
        commonLoadData();
    }


    /**
     * Resets both tabs to the normal size first and then enlarges whichever one is checked. If
     * neither is checked, both stay at text_size_dpi_mh.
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

    /**
     * Formats the picker's current date as yyyy-MM, the same month string commonLoadData sends, so
     * the summary and the fragments describe one month.
     */
    private String getNewDate() {
        return AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM");
    }

    /**
     * Raw millisecond timestamp of the picker's date, for callers that need more than the yyyy-MM
     * string.
     */
    public long getNewTime() {
        return selDateLayout.getNowDate().getTime();
    }

    /**
     * Every month change reloads the summary; the tabs are refreshed from inside the success path
     * rather than here.
     */
    @Override
    public void onDateChanger(Date newDate) {
        commonLoadData();
    }

    /**
     * Getters for values from the intent; each returns null when the launching intent omitted that
     * key.
     */
    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCompanyNo() {
        return companyNo;
    }

    private class RvAdapter extends BaseQuickAdapter<Receivable, BaseViewHolder> {

        public RvAdapter(List<Receivable> receivables) {
            super(R.layout.rv_ai_receivables, receivables);
        }

        @Override
        protected void convert(BaseViewHolder helper, Receivable receivable) {
            TextView companyTv = helper.getView(R.id.companyTv);
            ImageView newMsgIv = helper.getView(R.id.newMsgIv);
            TextView yszeTv = helper.getView(R.id.yszeTv);
            TextView dyTv = helper.getView(R.id.dyTv);
            TextView clTv = helper.getView(R.id.clTv);
            companyTv.setText(receivable.companyName);
            yszeTv.setText(receivable.receivableTotal);
            dyTv.setText(receivable.receivableByMonth);
            clTv.setText(receivable.stock);
            if (receivable.hasMessage) {
                newMsgIv.setVisibility(View.VISIBLE);
            } else {
                newMsgIv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private static class Receivable {
        private String companyNo;
        /**
         * 公司名称
         */
        private String companyName;
        /**
         * 应收任务总额
         */
        private String receivableTotal;
        /**
         * 当月应收
         */
        private String receivableByMonth;
        /**
         * 存量应收
         */
        private String stock;
        private boolean hasMessage;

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

        public String getReceivableTotal() {
            return receivableTotal;
        }

        public void setReceivableTotal(String receivableTotal) {
            this.receivableTotal = receivableTotal;
        }

        public String getReceivableByMonth() {
            return receivableByMonth;
        }

        public void setReceivableByMonth(String receivableByMonth) {
            this.receivableByMonth = receivableByMonth;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public boolean isHasMessage() {
            return hasMessage;
        }

        public void setHasMessage(boolean hasMessage) {
            this.hasMessage = hasMessage;
        }
    }

    /**
     * Hides the figures until a good response arrives, then sends a GET with the user's token, the
     * month, and brandId and companyNo where present. The request handle returned by x.http().get
     * is passed to showProgressDialog together with the loading message.
     */
    @Override
    public void commonLoadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        RequestParams rp = new RequestParams("https://api.service.example/rel/api/receivable");
        rp.addHeader("token", ((MyApplication) getApplication()).user.getToken());
        rp.addBodyParameter("date", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy-MM"));
        if (brandId != null) rp.addBodyParameter("brandId", brandId);
        if (companyNo != null) rp.addBodyParameter("companyNo", companyNo);

        showProgressDialog("正在加载数据...", null,
                x.http().get(rp, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // Only a success value of "1" counts. Any other value shows the
                            // server's msg, or the default text when msg is absent, and leaves
                            // contentLayout hidden.
                            if ("1".equals(jb.optString("success", ""))) {
                                LogUtil.d("后台数据：" + jb);
                                // getJSONObject and each getString throw JSONException when a key
                                // is missing. That lands in the catch below, which shows a generic
                                // failure toast and leaves the figures hidden.
                                JSONObject data = jb.getJSONObject("data");
                                // Each label is set first and the amount appended as a span from
                                // AiUtil, so a reload replaces the text rather than adding to it.
                                yszeTv.setText("应收任务总额：");
                                yszeTv.append(AiUtil.getDecimalTextSpanner(data.getString("receivableTotal")));
                                clTv.setText("存量应收：");
                                clTv.append(AiUtil.getDecimalTextSpanner(data.getString("stock")));
                                dyTv.setText("当月应收：");
                                dyTv.append(AiUtil.getDecimalTextSpanner(data.getString("receivableByMonth")));
                                bzjTv.setText("保证金：");
                                bzjTv.append(AiUtil.getDecimalTextSpanner(data.getString("bond")));
                                contentLayout.setVisibility(View.VISIBLE);
                                // The fragments are refreshed only after all four figures have
                                // parsed.
                                refreshPageData();
                            } else {
                                toast(jb.optString("msg", "数据加载失败，请稍后重试！"));
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }
                        // Reached after the success branch, the message branch and the catch, so
                        // the dialog is dismissed for every response that arrives.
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
     * The visible tab's fragment gets refreshData and the other gets refreshView, both with the
     * same yyyy-MM month. If no button is checked, neither fragment is called.
     */
    private void refreshPageData() {
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.rb1:
                arcf.refreshData(getNewDate());
                arsf.refreshView(getNewDate());
                break;
            case R.id.rb2:
                arsf.refreshData(getNewDate());
                arcf.refreshView(getNewDate());
                break;
        }
    }
}
