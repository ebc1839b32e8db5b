/*
 * Collects a company and an applicant name for a one-month search, then opens
 * SearchApplyResultActivity with them. The company list depends on the month shown in the
 * SelDateLayout and is cached in screeningCompanies. Tapping the company field either reuses that
 * cache or fetches it first, then shows a picker dialog that sets selSc. Changing the date clears
 * both the cache and the selection, so a company picked for one month can't be submitted with
 * another. Submitting needs a selected company and a non-empty name.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ScreeningCompany;
import com.yd.mgstarpro.ui.activity.SearchApplyResultActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.SelDateLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 描述：签审条件3：指定公司、申请人
 */
@ContentView(R.layout.fragment_apply_screening_conditions3)
public class ApplyScreeningConditions3Fragment extends BaseFragment implements SelDateLayout.OnDateChangerListener {

    /**
     * Bound by x.view().inject in BaseFragment.onCreateView, so these views are non-null by the
     * time myOnViewCreated runs.
     */
    @ViewInject(R.id.trueNameEt)
    private EditText trueNameEt;
    @ViewInject(R.id.selDateLayout)
    private SelDateLayout selDateLayout;
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;

    //申请公司列表
    private ArrayList<ScreeningCompany> screeningCompanies;
    //选中的的申请公司
    private ScreeningCompany selSc;

    /**
     * Colours are resolved once in myOnViewCreated. Black marks a chosen company name and gray
     * marks the placeholder text.
     */
    private int text_black_1;
    private int text_gray_2;

    @Override
    public void myOnViewCreated(View rootView, Bundle savedInstanceState) {
        super.myOnViewCreated(rootView, savedInstanceState);
        // Hides BaseFragment's title bar for this screen.
        setMytoolEnabled(false);

        text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);
        text_gray_2 = ContextCompat.getColor(getActivity(), R.color.text_gray_2);

        selDateLayout.setDateTextColor(ContextCompat.getColor(getActivity(), R.color.text_white));
        selDateLayout.setIvDrawableRes(R.drawable.left_white_icon, R.drawable.right_white_icon);
        // Registers this fragment so that every date change reaches onDateChanger and resets the
        // company state.
        selDateLayout.setOnDateChangerListener(this);
    }

    // 点击选择公司
    @Event(R.id.companySelFl)
    private void companySelFlOnClick(View v) {
        // A null or empty cache triggers commonLoadData, which opens the dialog itself once the
        // load succeeds.
        if (null != screeningCompanies && screeningCompanies.size() > 0) {
            showSelCompanyDialog();
        } else {
            commonLoadData();
        }
    }

    // 点击提交
    @Event(R.id.commitTv)
    private void commitTvOnClick(View v) {
        if (null == selSc) {
            toast("请选择公司！");
            return;
        }

        // The name is not trimmed, so text made only of spaces passes this check.
        String name = trueNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            toast("请输入申请人姓名！");
            return;
        }

        Intent intent = new Intent(getActivity(), SearchApplyResultActivity.class);
        // Extras carry the search type "2", the company object, the chosen date as epoch
        // milliseconds, and the name.
        intent.putExtra("SEARCH_TYPE_KEY", "2");
        intent.putExtra("SEARCH_COMPANY_KEY", selSc);
        intent.putExtra("SEARCH_DATE_KEY", selDateLayout.getNowDate().getTime());
        intent.putExtra("SEARCH_NAME_KEY", name);
        animStartActivityForResult(intent, 8210);
    }

    @Override
    public void onDateChanger(Date d) {
        // The company list belongs to one month, so both the list and the selection are dropped.
        screeningCompanies = null;
        selSc = null;
        companyNameTv.setTextColor(text_gray_2);
        companyNameTv.setText("点击选择");
    }

    @Override
    public void commonLoadData() {
        // Cleared before the request, so a failed or empty load leaves nothing selected and the
        // next tap loads again.
        screeningCompanies = null;
        selSc = null;
        companyNameTv.setTextColor(text_gray_2);
        companyNameTv.setText("点击选择");

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_Approval_CompanyList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // Builds the month range. Setting the day to 1 gives the start; adding one month and
        // taking away one day gives the last day. For example, day 17 of a 30-day month becomes
        // day 1, then day 1 of the next month, then day 30 of this month.
        Calendar nnc = Calendar.getInstance();
        nnc.setTimeInMillis(selDateLayout.getNowDate().getTime());
        nnc.set(Calendar.DATE, 1);
        Date fd = AppUtil.weeHours(nnc.getTime(), 0);
        // Both bounds go through AppUtil.weeHours with flag 0 for the start and 1 for the end,
        // then through AppUtil.getUnixTime.
        params.addBodyParameter("start_time", String.valueOf(AppUtil.getUnixTime(fd.getTime())));
        nnc.add(Calendar.MONTH, 1);
        nnc.add(Calendar.DAY_OF_MONTH, -1);
        Date ld = AppUtil.weeHours(nnc.getTime(), 1);
        params.addBodyParameter("end_time", String.valueOf(AppUtil.getUnixTime(ld.getTime())));

        // The returned Cancelable is handed to the progress dialog, so cancelling the dialog
        // aborts this request.
        Callback.Cancelable c = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    // Success is the string "1". Any other value shows the server's msg, or a
                    // default message when msg is absent.
                    if ("1".equals(jo.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ScreeningCompany>>() {
                        }.getType();
                        // A missing "data" key throws JSONException, which the catch below turns
                        // into a toast.
                        screeningCompanies = gson.fromJson(jo.getString("data"), type);
                        if (null != screeningCompanies && screeningCompanies.size() > 0) {
                            showSelCompanyDialog();
                        } else {
                            toast("没有可选择的公司");
                        }
                    } else {
                        toast(jo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success, failure and parse-error paths alike, so the spinner
                // always closes.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // No custom cancel listener is passed, so cancelling cancels c and then calls
        // appCommonReturn, leaving the screen.
        showProgressDialog("正在加载数据...", null, c);
    }

    // 显示选择公司对话框
    private void showSelCompanyDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature must be called before setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Transparent window background, so only the dialog layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_sel_company);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ListView lv = dialog.findViewById(R.id.lv);
        // The adapter wraps the same list the click handler indexes, so a row position maps
        // straight to a company.
        CompanyLvAdapter adapter = new CompanyLvAdapter(getActivity(), screeningCompanies);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long viewId) {
                // Stores the pick and shows its name in black in place of the placeholder.
                selSc = screeningCompanies.get(position);
                //更新选中的公司名称
                companyNameTv.setTextColor(text_black_1);
                companyNameTv.setText(selSc.getCompanyName());
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills each row with the company name only.
     */
    @ResId(R.layout.listview_sel_company_item)
    private class CompanyLvAdapter extends BaseListViewAdapter<ScreeningCompany> {
        public CompanyLvAdapter(Context context, List<ScreeningCompany> list) {
            super(context, list);
        }

        @Override
        public void convert(BaseViewHolder holder, ScreeningCompany screeningCompany, int position) {
            ((TextView) holder.getView(R.id.companyNameTv)).setText(screeningCompany.getCompanyName());
        }
    }
}
