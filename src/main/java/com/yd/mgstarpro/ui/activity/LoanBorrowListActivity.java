/*
 * Shows the company's loan write-off records and their total, and lets the user revoke a single
 * record. `autoRefresh` on the refresh layout leads into `commonLoadData`, which clears
 * `loanBorrows`, posts the user token and fills the same list that `LvAdapter` reads from, so each
 * reload replaces the rows. A row whose status is "1" offers a revoke button behind a confirmation
 * dialog. Confirming calls `revokeCommit`, whose success triggers another `autoRefresh`, so the
 * list and total are fetched again. The toolbar button opens `LoanBorrowAddActivity` for a result
 * with request code 2018.
 */
package com.yd.mgstarpro.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.LoanBorrow;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：冲销借款列表页
 */
@ContentView(R.layout.activity_loan_borrow_list)
public class LoanBorrowListActivity extends BaseActivity {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.loanBorrowAmountTv)
    private TextView loanBorrowAmountTv;

    /**
     * Colour for the total amount, resolved once in `onCreate` before the first load can use it.
     */
    private int             text_red_1;
    /**
     * Created once and handed to `LvAdapter`, so clearing or filling it followed by
     * `notifyDataSetChanged` is how the ListView changes; it is never reassigned.
     */
    private ArrayList<LoanBorrow> loanBorrows; //列表数据
    private LvAdapter lvAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("借款冲销");
        setToolsTvEnabled(true);
        setToolsTvText("冲销");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animStartActivityForResult(new Intent(LoanBorrowListActivity.this, LoanBorrowAddActivity.class), 2018);
            }
        });

        text_red_1 = ContextCompat.getColor(this, R.color.text_red_1);

        AppUtil.initSmartRefreshLayout(srlView);
        // Only pull-down refresh is used: the request sends no paging parameter and the whole list
        // comes back in one response.
        srlView.setEnableLoadMore(false);

        loanBorrows = new ArrayList<>();
        lvAdapter = new LvAdapter(this, loanBorrows);
        lv.setAdapter(lvAdapter);

        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                commonLoadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        // Starts the first load through `onRefresh`, so the spinner shows and is stopped by the
        // callbacks in `commonLoadData`.
        srlView.autoRefresh();
    }

    @Override
    public void commonLoadData() {
        // The list is emptied before the request, so a failed or rejected load leaves no rows
        // rather than the previous ones.
        loanBorrows.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/Work_LoanOffList.aspx?");
        // Reads the token from the user held by the application object, so a logged-in user must
        // already be set there.
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String success = data.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject obj = data.getJSONObject("data");
                        // The total is formatted by `getMoneyFormated`, the unit character is
                        // appended, and the span colours the whole string from index 0 to its
                        // length.
                        SpannableString loanBorrowAmountSp = new SpannableString(AppUtil.getMoneyFormated(null, obj.getDouble("LoanOffAmount")) + "元");
                        loanBorrowAmountSp.setSpan(new ForegroundColorSpan(text_red_1), 0, loanBorrowAmountSp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // `setText` resets the header to the company name, then the label and the
                        // coloured amount are appended, so repeated loads do not stack text.
                        loanBorrowAmountTv.setText(obj.getString("CompanyName"));
                        loanBorrowAmountTv.append("借款总额：");
                        loanBorrowAmountTv.append(loanBorrowAmountSp);

                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<ArrayList<LoanBorrow>>() {
                        }.getType();
                        // `LoanOffList` is read as JSON text and Gson turns it into `LoanBorrow`
                        // objects through the `TypeToken`, keeping the generic element type.
                        ArrayList<LoanBorrow> temps = gson.fromJson(obj.getString("LoanOffList"), type);
                        loanBorrows.addAll(temps);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(data.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after the success, rejection and parse-error paths alike, so the refresh
                // indicator stops in each of them.
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onLoginInvalid() {
                // The base handling runs first, and the spinner is still stopped because
                // `onResultSuccess` is not reached in this case.
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * 撤销提交
     */
    private void revokeCommit(LoanBorrow loanBorrow) {
        // Posts `type` "6" with the record's ID. On success it toasts and calls `autoRefresh`,
        // which reloads the list and total through `commonLoadData`.
        RequestParams params = new RequestParams("https://api.example/API_Star/Work_EventDelete.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("type", "6");
        params.addBodyParameter("id", loanBorrow.getID());
        Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String success = data.optString("success", "");
                    if ("1".equals(success)) {
                        toast("撤销成功！");
                        srlView.autoRefresh();
                    } else {
                        toast(data.optString("msg", "撤销失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("撤销失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("撤销失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        // The dialog receives the `Cancelable` returned by `post`; the success and error callbacks
        // each dismiss it.
        showProgressDialog("正在执行撤销操作...", null, cancelable);
    }

    @ResId(R.layout.listview_loan_borrow)
    private class LvAdapter extends BaseListViewAdapter<LoanBorrow> {
        /**
         * Both colours are resolved once per adapter instead of on every bound row.
         */
        private int text_white;
        private int text_red_1;

        public LvAdapter(@NonNull Context context, @NonNull List<LoanBorrow> data) {
            super(context, data);

            text_white = ContextCompat.getColor(context, R.color.text_white);
            text_red_1 = ContextCompat.getColor(context, R.color.text_red_1);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(BaseViewHolder holder, LoanBorrow loanBorrow, int position) {
            View rootView       = holder.getView(R.id.rootView);
            TextView revokeTv   = holder.getView(R.id.revokeTv);
            TextView dateTv     = holder.getView(R.id.dateTv);
            TextView amountTv   = holder.getView(R.id.amountTv);
            TextView remarkTv   = holder.getView(R.id.remarkTv);

            // Alternates row backgrounds by position parity, e.g. position 0 gets
            // `lv_bg_list_bottom` and position 1 gets `lv_bg_list_bottom_gray`.
            if (holder.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.drawable.lv_bg_list_bottom);
            } else {
                rootView.setBackgroundResource(R.drawable.lv_bg_list_bottom_gray);
            }

            // Status "1" gets an active blue revoke button; any other value, including null, shows
            // the red revoked label.
            if ("1".equals(loanBorrow.getStatus())) {
                revokeTv.setText("撤销");
                revokeTv.setTextColor(text_white);
                revokeTv.setBackgroundResource(R.color.bg_blue_8);
                revokeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `revokeCommit` runs only from the dialog's confirm listener; the
                        // captured `loanBorrow` is the row bound at the time.
                        AppUtil.showUserDialog(LoanBorrowListActivity.this, "", "请确认是否撤销这条冲销记录", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                revokeCommit(loanBorrow);
                            }
                        });
                    }
                });
            } else {
                revokeTv.setText("已撤销");
                revokeTv.setTextColor(text_red_1);
                revokeTv.setBackgroundResource(R.color.transparent);
                // Row views are recycled, so the listener is cleared here; otherwise a revoked row
                // could keep a listener from an earlier active row.
                revokeTv.setOnClickListener(null);
            }

            // `AddTime` is a Unix time converted to a full date-time string.
            dateTv.setText(AppUtil.getUnixTimeToString(loanBorrow.getAddTime(), "yyyy/MM/dd HH:mm:ss"));
            amountTv.setText("冲销：");
            // The amount arrives as a string and is parsed to double before formatting; a
            // non-numeric value throws `NumberFormatException` during binding.
            amountTv.append(AppUtil.getMoneyFormated(null, Double.parseDouble(loanBorrow.getAmount())));
            amountTv.append("元");
            remarkTv.setText("备注：");
            remarkTv.append(loanBorrow.getMemo());
        }
    }
}
