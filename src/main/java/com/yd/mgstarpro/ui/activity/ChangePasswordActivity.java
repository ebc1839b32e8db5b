/*
 * Password change page. It reads the user either from the "user" extra, which comes from first
 * login before the user is saved to the application, or from the application. The BaseActivity
 * flags are set before super.onCreate so the app is neither restarted nor reloaded from the saved
 * user in the first case. submit checks the inputs locally, posts old and new passwords with that
 * user's token, then clears the saved password. On the first-login path it returns to
 * LoginActivity; otherwise it just closes.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.User;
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

/**
 * 修改密码：首次登录时（LoginActivity 传入 "user"）或从"我"页面进入
 */
@ContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BaseActivity {
    @ViewInject(R.id.oldPwdEt)
    private EditText oldPwdEt;
    @ViewInject(R.id.newPwdEt)
    private EditText newPwdEt;
    @ViewInject(R.id.affNewPwdEt)
    private EditText affNewPwdEt;
    /**
     * Always non-null after onCreate. The extra is used first, then the application's user.
     */
    private User user; //首次登录时由登录页传入，此时还未保存到MyApplication

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        user = getIntent().getParcelableExtra("user");
        // Both flags have to be set before super.onCreate, since BaseActivity reads them there.
        // With a passed-in user, a restore does not restart the app and the saved user is not
        // loaded.
        isResetApp = user == null;
        isGetUser = user == null;
        super.onCreate(savedInstanceState);
        // Read after super.onCreate, because that is where BaseActivity fills the application's
        // user.
        if (user == null) user = ((MyApplication) getApplication()).user;
        setTitle("修改密码");
        setToolsTvEnabled(true);
        setToolsTvText("确认修改");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Event(R.id.delOldInputIv)
    private void delOldInputIvOnClick(View v) {
        oldPwdEt.setText("");
    }

    @Event(R.id.delNewInputIv)
    private void delNewInputIvOnClick(View v) {
        newPwdEt.setText("");
    }

    @Event(R.id.delAffNewInputIv)
    private void delAffNewInputIvOnClick(View v) {
        affNewPwdEt.setText("");
    }

    /**
     * 提交数据
     */
    private void submit() {
        String oldPwd = oldPwdEt.getText().toString();
        // The old password is only checked for being non-empty. The server decides whether it is
        // correct.
        if (TextUtils.isEmpty(oldPwd)) {
            toast("请输入原密码！");
            return;
        }
        String newPwd = newPwdEt.getText().toString();
        // The length is counted untrimmed, so "12345" is refused and six spaces pass.
        if (newPwd.length() < 6) {
            toast("新密码不能小于6位！");
            return;
        }
        // The confirmation field must match exactly, including any spaces.
        if (!newPwd.equals(affNewPwdEt.getText().toString())) {
            toast("2次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/API_Star/EditPassword.aspx?");
        params.addBodyParameter("token", user.getToken());
        params.addBodyParameter("old_password", oldPwd);
        params.addBodyParameter("new_password", newPwd);

        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(ChangePasswordActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    if ("1".equals(jsonResult.optString("success", ""))) {
                        toast("修改密码成功，再次登录请使用新密码！");
                        // Clears the remembered password so the next login cannot reuse the old
                        // one.
                        AppConFileUtil.setValue(ChangePasswordActivity.this, "FILE_NAME_USER", "IS_USER_PWD", false);
                        AppConFileUtil.setValue(ChangePasswordActivity.this, "FILE_NAME_USER", "USER_PWD", "");
                        // Opened from first login: control returns to LoginActivity with both
                        // flags. Otherwise the page just closes.
                        if (getIntent().hasExtra("user")) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            intent.putExtra("KEY_NONE_LOGIN_FLAG", "KEY_NONE_LOGIN_FLAG");
                            intent.putExtra("RESET_PWD_FLAG", "RESET_PWD_FLAG");
                            animStartActivity(intent);
                            // finish alone, without animFinish, because animStartActivity has
                            // already set the transition.
                            finish();
                        } else {
                            animFinish();
                        }
                    } else {
                        toast(jsonResult.optString("msg", "修改密码失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("修改密码失败，请重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("修改密码失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // Shown after the post starts, so cancelling the dialog can stop the request and leave the
        // page.
        showProgressDialog("正在提交数据，请稍候...", null, cancelable);
    }
}
