/*
 * Shows one company's basic-information score for a chosen month. onCreate reads a CompanyRanking
 * and a 1-based year and month from the launching Intent, seeds the month picker, prepares colours
 * and trend icons, and then calls commonLoadData. onDateChanger re-runs commonLoadData whenever
 * the picker changes. Each load posts the token, the picker's year and month, and the company
 * number. It then fills the score, ranking trend, member count and five percentage rows from the
 * JSON reply. The content area stays hidden until a reply has been fully applied; a failure shows
 * a toast and the empty view instead.
 */
package com.yd.mgstarpro.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.CompanyRanking;
import com.yd.mgstarpro.ui.view.EmptyView;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_company_basic_info)
public class CompanyBasicInfoActivity extends BaseActivity implements SelDateLayout.OnDateChangerListener {

    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;

    @ViewInject(R.id.emptyView)
    private EmptyView emptyView;

    @ViewInject(R.id.contentView)
    private View contentView;

    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.checkIconTv1)
    private TextView checkIconTv1;
    @ViewInject(R.id.basicInfoScoreTv)
    private TextView basicInfoScoreTv;
    @ViewInject(R.id.basicInfoRankingTv)
    private TextView basicInfoRankingTv;
    @ViewInject(R.id.memberCountTv)
    private TextView memberCountTv;
    @ViewInject(R.id.IDCardCollectRateTv)
    private TextView IDCardCollectRateTv;
    @ViewInject(R.id.contractRecordRateTv)
    private TextView contractRecordRateTv;
    @ViewInject(R.id.contractInplaceRateTv)
    private TextView contractInplaceRateTv;
    @ViewInject(R.id.contractUploadRateTv)
    private TextView contractUploadRateTv;
    @ViewInject(R.id.customerRegisterRateTv)
    private TextView customerRegisterRateTv;

    /**
     * Trend icons shared by every load. Bounds are set once in onCreate because
     * setCompoundDrawables draws a drawable at its own bounds, and one with empty bounds would not
     * appear next to the text.
     */
    private Drawable shangshenDraw;
    private Drawable xiajiangDraw;
    private Drawable bubianDraw;
    /**
     * Resolved colour ints, not resource ids. Red marks a ranking rise or a rate under 100, green
     * marks a fall or a rate of 100 or more, and gray marks no change.
     */
    private int text_red_1, text_green_2, text_gray_5;

    /**
     * Company handed over by the caller. Its name is shown once in onCreate and its number is sent
     * with every request, so it must be set before commonLoadData first runs.
     */
    private CompanyRanking cr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("基本信息完成率");

        // The launching Intent must carry a CompanyRanking under "CompanyRanking" and int extras
        // year and month. getExtras() is dereferenced directly here.
        cr = getIntent().getExtras().getParcelable("CompanyRanking");
        int year = getIntent().getExtras().getInt("year");
        int month = getIntent().getExtras().getInt("month");

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // The day is pinned to 1 so that a current day such as 31 cannot roll the date into the
        // next month when the chosen month is shorter, e.g. month 4.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months are 0-based, so month 3 from the caller becomes MONTH 2, which is March.
        calendar.set(Calendar.MONTH, month - 1);

        selDateLayout.setCalendar(calendar);
        selDateLayout.setOnDateChangerListener(this);

        companyNameTv.setText(cr.getCompanyName());

        text_red_1 = ContextCompat.getColor(CompanyBasicInfoActivity.this, R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(CompanyBasicInfoActivity.this, R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(CompanyBasicInfoActivity.this, R.color.text_gray_5);
        shangshenDraw = ContextCompat.getDrawable(CompanyBasicInfoActivity.this, R.drawable.shangsheng);
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(CompanyBasicInfoActivity.this, R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());
        bubianDraw = ContextCompat.getDrawable(CompanyBasicInfoActivity.this, R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());

        // The first load comes after the colours and drawables are ready because the success
        // callback uses them.
        commonLoadData();
    }

    @Override
    public void onDateChanger(Date date) {
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // Resets the screen to a loading state by hiding any earlier error message and the
        // previous month's figures, so a failed reload never leaves old numbers visible.
        emptyView.hide();

        contentView.setVisibility(View.GONE);

        RequestParams params = new RequestParams("https://api.example/API_Star/AI_PointInfo_CompanyInfo_BasicInfo.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The year is sent as four digits and the month is zero-padded, so March is sent as "03".
        params.addBodyParameter("year", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "MM"));
        params.addBodyParameter("company_no", cr.getCompanyNO());

        // The returned handle is passed to the progress dialog opened after the post has started.
        Callback.Cancelable c = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // success is compared as a string. optString turns a numeric 1 into "1", and a
                    // missing key yields "", which counts as failure.
                    if ("1".equals(json.optString("success", ""))) {
                        // Each getString, getInt or getDouble below throws JSONException when its
                        // key is missing or mistyped. That skips the remaining fields and leaves
                        // contentView hidden.
                        JSONObject data = json.getJSONObject("data");

                        basicInfoScoreTv.setText(data.getString("BasicInfoScore"));
                        basicInfoScoreTv.append("分");
                        basicInfoRankingTv.setText("排名：");
                        basicInfoRankingTv.append(data.getString("BasicInfoRanking"));
                        // Positive means the rank rose, negative means it fell, and zero means no
                        // change. For example, 3 gives red with the text "3" and shangshenDraw, -2
                        // gives green with "2" and xiajiangDraw, and 0 gives gray with no text and
                        // bubianDraw.
                        int BasicInfoRanking_Status = data.getInt("BasicInfoRanking_Status");
                        if (BasicInfoRanking_Status > 0) {
                            basicInfoRankingTv.setTextColor(text_red_1);
                            checkIconTv1.setTextColor(text_red_1);
                            checkIconTv1.setText(String.valueOf(BasicInfoRanking_Status));
                            checkIconTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                        } else if (BasicInfoRanking_Status < 0) {
                            basicInfoRankingTv.setTextColor(text_green_2);
                            checkIconTv1.setTextColor(text_green_2);
                            // Only the magnitude is shown because the direction is already carried
                            // by the colour and the icon.
                            checkIconTv1.setText(String.valueOf(Math.abs(BasicInfoRanking_Status)));
                            checkIconTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                        } else {
                            basicInfoRankingTv.setTextColor(text_gray_5);
                            checkIconTv1.setTextColor(text_gray_5);
                            checkIconTv1.setText("");
                            checkIconTv1.setCompoundDrawables(bubianDraw, null, null, null);
                        }

                        // The month is formatted without padding, so March reads "3" in front of
                        // the member-count label.
                        memberCountTv.setText(AppUtil.getTimeToString(selDateLayout.getNowDate().getTime(), "M"));
                        memberCountTv.append("月队员人数：");
                        memberCountTv.append(data.getString("UserCount"));
                        memberCountTv.append("人");

                        // Each rate row follows the same pattern: a plain label, then the number
                        // plus "%" wrapped in a colour span, so only the value is coloured. Double
                        // concatenation keeps a decimal, so 98.5 becomes a red "98.5%" and 100
                        // becomes a green "100.0%".
                        double IDCardCollectRate = data.getDouble("IDCardCollectRate");
                        SpannableString ssbIDCardCollectRate = new SpannableString(IDCardCollectRate + "%");
                        if (IDCardCollectRate < 100) {
                            ssbIDCardCollectRate.setSpan(new ForegroundColorSpan(text_red_1), 0, ssbIDCardCollectRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssbIDCardCollectRate.setSpan(new ForegroundColorSpan(text_green_2), 0, ssbIDCardCollectRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        IDCardCollectRateTv.setText("身份证采集率：");
                        IDCardCollectRateTv.append(ssbIDCardCollectRate);

                        double ContractRecordRate = data.getDouble("ContractRecordRate");
                        SpannableString ssbContractRecordRate = new SpannableString(ContractRecordRate + "%");
                        if (ContractRecordRate < 100) {
                            ssbContractRecordRate.setSpan(new ForegroundColorSpan(text_red_1), 0, ssbContractRecordRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssbContractRecordRate.setSpan(new ForegroundColorSpan(text_green_2), 0, ssbContractRecordRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contractRecordRateTv.setText("劳动合同登记率：");
                        contractRecordRateTv.append(ssbContractRecordRate);

                        double ContractInplaceRate = data.getDouble("ContractInplaceRate");
                        SpannableString ssbContractInplaceRate = new SpannableString(ContractInplaceRate + "%");
                        if (ContractInplaceRate < 100) {
                            ssbContractInplaceRate.setSpan(new ForegroundColorSpan(text_red_1), 0, ssbContractInplaceRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssbContractInplaceRate.setSpan(new ForegroundColorSpan(text_green_2), 0, ssbContractInplaceRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contractInplaceRateTv.setText("合同原件到位率：");
                        contractInplaceRateTv.append(ssbContractInplaceRate);

                        double ContractUploadRate = data.getDouble("ContractUploadRate");
                        SpannableString ssbContractUploadRate = new SpannableString(ContractUploadRate + "%");
                        if (ContractUploadRate < 100) {
                            ssbContractUploadRate.setSpan(new ForegroundColorSpan(text_red_1), 0, ssbContractUploadRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssbContractUploadRate.setSpan(new ForegroundColorSpan(text_green_2), 0, ssbContractUploadRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contractUploadRateTv.setText("合同原件上传率：");
                        contractUploadRateTv.append(ssbContractUploadRate);

                        double CustomerRegisterRate = data.getDouble("CustomerRegisterRate");
                        SpannableString ssbCustomerRegisterRate = new SpannableString(CustomerRegisterRate + "%");
                        if (CustomerRegisterRate < 100) {
                            ssbCustomerRegisterRate.setSpan(new ForegroundColorSpan(text_red_1), 0, ssbCustomerRegisterRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ssbCustomerRegisterRate.setSpan(new ForegroundColorSpan(text_green_2), 0, ssbCustomerRegisterRate.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        customerRegisterRateTv.setText("甲方信息登记率：");
                        customerRegisterRateTv.append(ssbCustomerRegisterRate);

                        // Made visible only after every field above has been written without an
                        // exception.
                        contentView.setVisibility(View.VISIBLE);
                    } else {
                        // The server's msg is used for both the toast and the empty view, with a
                        // generic retry text when msg is absent.
                        toast(json.optString("msg", "数据加载失败，请重试！"));
                        emptyView.show(json.optString("msg", "数据加载失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请重试！");
                    emptyView.show("数据加载失败，请重试！");
                }
                // Reached after the success branch, the server-failure branch and a caught
                // JSONException alike, so the dialog closes in each of these cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                emptyView.show("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // Opened after the post is queued; the reply arrives later through the callback, which
        // closes this dialog.
        showProgressDialog("正在加载数据...", null, c);
    }
}
