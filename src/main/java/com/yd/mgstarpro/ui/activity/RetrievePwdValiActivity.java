/*
 * First step of password recovery: the user enters a phone number, asks the server to send a
 * verification code, then submits the phone number and a 4-character code for checking. A passed
 * check opens RetrieveChangerPwdActivity with the phone number. After a code is sent, the send
 * time is saved under "VILE_TIME" in FILE_NAME_OTHER and a 61-second cooldown begins. TimeHandler
 * counts timeSecond down once per second and redraws the button through setViewText. Because the
 * send time is saved, a reopened screen resumes the remaining cooldown. The click handler refuses
 * new requests while timeSecond is above zero.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.util.AppConFileUtil;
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

@ContentView(R.layout.activity_retrieve_pwd_vali)
public class RetrievePwdValiActivity extends BaseActivity {
    @ViewInject(R.id.telEt)
    private EditText telEt;
    @ViewInject(R.id.retrieveEt)
    private EditText retrieveEt;
    @ViewInject(R.id.getRetrieveTv)
    private TextView getRetrieveTv;

    private TimeHandler timeHandler;
    /**
     * This is the cooldown in seconds left before another code may be requested, and 0 means one
     * may be requested now. TimeHandler lowers it, and the send and resume paths set it.
     */
    private int timeSecond = 0;
    private int text_blue_7;
    private int text_gray_4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isResetApp = false;
        super.onCreate(savedInstanceState);
        setTitle("");
        setMytoolBackground(R.color.transparent);
        setReturnBtnSrc(R.drawable.fanhui_2);
        setReturnBtnText("返回");
        setReturnBtnTextColor(R.color.text_blue_6);
        // The handler is created on the main thread, so its ticks run on the UI thread and may
        // touch views.
        timeHandler = new TimeHandler();

        text_blue_7 = ContextCompat.getColor(this, R.color.text_blue_7);
        text_gray_4 = ContextCompat.getColor(this, R.color.text_gray_4);

        // ===================获取验证码是否已发送 倒计时计算===================
        long VILE_TIME = AppConFileUtil.getValue(RetrievePwdValiActivity.this, "FILE_NAME_OTHER", "VILE_TIME", (long) 0);
        // A value of 0 means no code was ever sent. For example, a code sent 20 seconds ago gives
        // elapsed 20 and timeSecond 41. The immediate tick then lowers it to 40 and shows that.
        // When 61 or more seconds have passed, no countdown runs.
        if (VILE_TIME > 0) {
            // Integer division drops the leftover milliseconds. For example, 20,900 ms counts as
            // 20 seconds.
            timeSecond = (int) ((System.currentTimeMillis() - VILE_TIME) / (1000));
            if (timeSecond < 61) {
                timeSecond = 61 - timeSecond;
                timeHandler.sendEmptyMessage(0);
            } else {
                timeSecond = 0;
            }
        }
    }

    /**
     * While the cooldown runs, the button is gray and reads "N秒后重新获取验证码". Otherwise timeSecond is
     * clamped back to 0 and the button returns to its blue "获取验证码" label.
     */
    private void setViewText() {
        if (timeSecond > 0) {
            getRetrieveTv.setTextColor(text_gray_4);
            getRetrieveTv.setText(String.valueOf(timeSecond));
            getRetrieveTv.append("秒后重新获取验证码");
        } else {
            timeSecond = 0;
            getRetrieveTv.setTextColor(text_blue_7);
            getRetrieveTv.setText("获取验证码");
        }
    }

    @Event(R.id.delTelIv)
    private void delTelIvOnClick(View v) {
        telEt.setText("");
    }

    @Event(R.id.delretrieveIv)
    private void delretrieveIvOnClick(View v) {
        retrieveEt.setText("");
    }

    @Event(R.id.submitBtn)
    private void submitBtnOnClick(View v) {
        submit();
    }

    @Event(R.id.getRetrieveTv)
    private void getRetrieveTvOnClick(View v) {
        // Clicks during the cooldown are ignored, so a second code cannot be requested early.
        if (timeSecond > 0) {
            return;
        }
        getRetrieve();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeHandler != null) {
            // Removing all pending messages stops the scheduled one-second tick, so the countdown
            // does not go on updating views after the screen is destroyed.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    /**
     * 获取验证码
     */
    public void getRetrieve() {
        String tel = telEt.getText().toString().trim();
        RequestParams params = new RequestParams("https://api.example/API_Star/VerificationCodeSend.aspx?");
        params.addBodyParameter("tel", tel);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(RetrievePwdValiActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String success = jsonResult.optString("success", "");
                    if ("1".equals(success)) {
                        // The send time is stored before the countdown starts, so a reopened
                        // screen can work out the time left. Setting 61 with an immediate tick
                        // makes the first shown value 60.
                        AppConFileUtil.setValue(RetrievePwdValiActivity.this, "FILE_NAME_OTHER", "VILE_TIME", System.currentTimeMillis());
                        timeSecond = 61;
                        timeHandler.sendEmptyMessage(0);
                    } else {
                        toast(jsonResult.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The dialog is shown after the request has started and gets its Cancelable. Both
        // callbacks close it.
        showProgressDialog("正在提交数据...", null, cancelable);
    }

    /**
     * 提交数据
     */
    public void submit() {
        // tel is final so the callback can put it into the next screen's intent.
        final String tel = telEt.getText().toString().trim();
        if (TextUtils.isEmpty(tel)) {
            toast("请输入手机号码！");
            return;
        }
        String retrieve = retrieveEt.getText().toString().trim();
        // The code must be exactly 4 characters after trimming. For example, "123" and "12345" are
        // both rejected.
        if(retrieve.length()!=4){
            toast("请输入正确的验证码！");
            return;
        }

        RequestParams params = new RequestParams("https://api.example/API_Star/VerificationCodeCheck.aspx?");
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("code", retrieve);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(RetrievePwdValiActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String success = jsonResult.optString("success", "");
                    if ("1".equals(success)) {
                        Intent intent = new Intent(RetrievePwdValiActivity.this, RetrieveChangerPwdActivity.class);
                        intent.putExtra("tel", tel);
                        animStartActivity(intent);
                    } else {
                        toast(jsonResult.optString("msg", "数据提交失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据提交失败，请稍后重试！");
                }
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

    /**
     * Each message lowers timeSecond by one, redraws the button and schedules the next tick one
     * second later while time remains. Starting from 61, the ticks show 60 down to 1. Sixty
     * seconds later the value reaches 0, no further tick is scheduled and the label is restored.
     */
    private class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            timeSecond--;
            setViewText();
            if (timeSecond > 0) {
                timeHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
