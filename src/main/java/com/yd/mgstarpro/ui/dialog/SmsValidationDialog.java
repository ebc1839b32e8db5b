/*
 * Shows a dialog that cannot be cancelled by the back key or an outside tap. It asks for the SMS
 * verification code sent to the current user's phone and passes the typed code, with the
 * constructor values, to the caller's listener. Tapping the resend link POSTs the phone number. On
 * a success reply the send time is saved in app config and a countdown starts on a Handler that
 * reposts itself each second. onCreate reads the saved time back, so a countdown from an earlier
 * dialog resumes where it left off.
 */
package com.yd.mgstarpro.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppConFileUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

public class SmsValidationDialog extends Dialog {


    /**
     * The phone number comes from the application's current user account, so that user must be set
     * before this dialog is built. status1, memo and checkAmountMemo are only carried through to
     * the listener.
     */
    public SmsValidationDialog(BaseActivity baseActivity,String status1,String memo,String checkAmountMemo,  OnSuccessListener onSuccessListener) {
        super(baseActivity, R.style.UserDialog);
        this.baseActivity = baseActivity;
        this.status1 = status1;
        this.memo = memo;
        this.checkAmountMemo = checkAmountMemo;
        tel = ((MyApplication) baseActivity.getApplication()).user.getAccount();
        this.onSuccessListener = onSuccessListener;
    }

    private BaseActivity baseActivity;
    private String status1,memo,tel,checkAmountMemo;
    private OnSuccessListener onSuccessListener;

    private EditText inputSmsEt;
    private TextView getSmsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_validation);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        inputSmsEt = findViewById(R.id.inputSmsEt);
        ((TextView)findViewById(R.id.telTv)).setText(tel);
        findViewById(R.id.clearTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.delInputIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSmsEt.setText("");
            }
        });
        findViewById(R.id.okTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String checkCode = inputSmsEt.getText().toString().trim();
                if(TextUtils.isEmpty(checkCode)){
                    baseActivity.toast("请输入验证码!");
                    return;
                }
                // The dialog stays open after the code is handed over, so the listener decides
                // whether to dismiss it. Only an empty or whitespace-only entry is rejected here.
                onSuccessListener.onSuccess(status1,memo,tel,checkCode,checkAmountMemo);
            }
        });
        getSmsTv = findViewById(R.id.getSmsTv);
        getSmsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive counter means a code was sent less than 61 seconds ago, so taps are
                // ignored until the countdown reaches 0.
                if(timeSecond>0)
                    return;
                getRetrieve();
            }
        });
        timeHandler = new TimeHandler();

        text_blue_7 = ContextCompat.getColor(baseActivity,R.color.text_blue_7);
        text_gray_4 = ContextCompat.getColor(baseActivity,R.color.text_gray_4);
        // resume the resend countdown from the last time a code was sent
        long lastGetSmsTime = AppConFileUtil.getValue(baseActivity,"FILE_NAME_OTHER","VILE_TIME_1",0l);
        if(lastGetSmsTime>0) {
            // Example: for a code sent 20 seconds ago, time is 20 and timeSecond becomes 41. The
            // first tick decrements before drawing, so the link shows 40. At 61 seconds or more
            // the counter is 0 and the link keeps its layout text.
            int time = (int) ((System.currentTimeMillis() - lastGetSmsTime) / 1000);
            timeSecond = time;
            if(time < 61) {
                timeSecond = 61 - time;
                timeHandler.sendEmptyMessage(0);
            } else {
                timeSecond = 0;
            }
        }
    }

    private int timeSecond = 0;
    private TimeHandler timeHandler;
    private int text_blue_7;
    private int text_gray_4;


    /**
     * While the counter is positive the link is drawn grey with the seconds left. Otherwise it is
     * drawn blue with the default label, and a negative counter is clamped to 0.
     */
    private void setViewText() {
        if(timeSecond>0){
            getSmsTv.setTextColor(text_gray_4);
            getSmsTv.setText(String.valueOf(timeSecond));
            getSmsTv.append("秒后重新获取验证码");
        }else{
            timeSecond = 0;
            getSmsTv.setTextColor(text_blue_7);
            getSmsTv.setText("获取验证码");
        }
    }

    /**
     * Registering a dismiss listener also drops every pending tick and discards the handler.
     * Dismissing by itself does not stop the countdown.
     */
    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if(timeHandler != null){
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    /**
     * Each tick decrements the counter and redraws the link. While the counter stays positive it
     * posts the next tick one second later, so the chain ends at 0.
     */
    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeSecond = timeSecond - 1;
            setViewText();
            if(timeSecond>0)
                timeHandler.sendEmptyMessageDelayed(0,1000);
        }
    }

    /**
     * The progress dialog is bound to the request's cancelable, and both callbacks dismiss it
     * again.
     */
    public void getRetrieve() {
        RequestParams params = new RequestParams("https://app.example/API_Star/VerificationCodeSend.aspx?");
        params.addBodyParameter("tel", tel);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(baseActivity) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // The send time is saved before the countdown starts so that a reopened
                        // dialog can resume it. Starting at 61 makes the first tick show 60.
                        AppConFileUtil.setValue(baseActivity,"FILE_NAME_OTHER","VILE_TIME_1",System.currentTimeMillis());
                        timeSecond = 61;
                        timeHandler.sendEmptyMessage(0);
                    } else {
                        // A failure reply shows the server's msg field, or a default message when
                        // it has none, and no countdown starts.
                        baseActivity.toast(jsonObject.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    baseActivity.toast("数据提交失败，请稍后重试！");
                }
                baseActivity.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                baseActivity.toast("数据提交失败，请检查您的网络连接是否正常！");
                baseActivity.dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });
        baseActivity.showProgressDialog("正在提交数据...", null, cancelable);
    }

    public interface OnSuccessListener{
        void onSuccess(String status1,String memo,String tel,String checkCode,String checkAmountMemo);
    }
}
