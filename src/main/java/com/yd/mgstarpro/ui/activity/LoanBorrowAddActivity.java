/*
 * Collects a loan write-off amount and a remark, asks for confirmation, and then validates the
 * input and posts it with the user token. While the request runs, a progress dialog holds its
 * Cancelable. A successful response sets RESULT_OK and closes the screen. Any failure keeps the
 * screen open with a toast.
 */
package com.yd.mgstarpro.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.util.DecimalFormatTextWatcher;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 借款冲销申请
 */
@ContentView(R.layout.activity_loan_borrow_add)
public class LoanBorrowAddActivity extends BaseActivity {

    @ViewInject(R.id.amountEt)
    private EditText amountEt;
    @ViewInject(R.id.remarkEt)
    private EditText remarkEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("借款冲销");

        amountEt.addTextChangedListener(new DecimalFormatTextWatcher(amountEt));
    }

    @Event(R.id.commitTv)
    private void commitTvOnClick(View view) {
        // commit runs only from the dialog's confirm click. Closing the dialog any other way
        // submits nothing.
        AppUtil.showUserDialog(LoanBorrowAddActivity.this, "", "确定提交吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    /**
     * The checks run in order: the amount must parse, must not be zero, and the remark must be
     * non-blank. Only after all three pass is a request sent.
     */
    private void commit() {
        double amount = 0;

        try {
            // Empty text or "." makes Double.valueOf throw, which ends in the toast. A value of
            // "12.5" parses to 12.5.
            amount = Double.valueOf(amountEt.getText().toString());
        } catch (Exception ex) {
            toast("请输入正确的冲销金额！");
            return;
        }

        // Zero written any way, such as "0.00", is rejected here as well.
        if (amount == 0) {
            toast("请输入正确的冲销金额！");
            return;
        }

        if (TextUtils.isEmpty(remarkEt.getText().toString().trim())) {
            toast("请输入备注！");
            return;
        }

        RequestParams params = new RequestParams( "https://api.example/API_Star/Work_LoanOffAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The parsed double is re-serialised, so an entry of "100" is sent as "100.0".
        params.addBodyParameter("amount", String.valueOf(amount));
        // The remark is sent untrimmed; the trim above is used only for the blank check.
        params.addBodyParameter("memo", remarkEt.getText().toString());

        // The progress dialog is shown after the request starts, because it needs the returned
        // Cancelable.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        toast("提交成功！");
                        setResult(RESULT_OK);
                        animFinish();
                    } else {
                        toast(json.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                // The progress dialog is dismissed on every path of this callback, including a
                // failed parse.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }

        });
        showProgressDialog("正在提交数据...", null, cancelable);

    }
}
