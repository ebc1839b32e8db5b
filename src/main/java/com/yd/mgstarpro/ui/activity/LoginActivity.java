/*
 * Handles sign-in. It pre-fills the saved account and, if "remember password" is on, the saved
 * password. It checks that both fields are non-empty and posts the name, the MD5 of the password
 * and device details. The result decides whether a first-time user goes to the password change
 * screen, or the user is stored on the application and in the config file before the role info
 * screen opens. The screen stays open only if it was launched with `KEY_NONE_LOGIN_FLAG` carrying
 * its own name as value. A later intent with `RESET_PWD_FLAG` refills the fields.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.User;
import com.yd.mgstarpro.util.AppConFileUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback.Cancelable;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * description：登录页
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    /**
     * Each constant is used both as the extra key and as the value expected under it.
     */
    public static final String KEY_NONE_LOGIN_FLAG = "KEY_NONE_LOGIN_FLAG"; //当前界面不登录的标识
    public static final String RESET_PWD_FLAG = "RESET_PWD_FLAG"; //重置密码的标识
    public static final String RELOGIN_FLAG = "RELOGIN_FLAG"; //重新登录的标识

    @ViewInject(R.id.userNameEt)
    private EditText userNameEt;
    @ViewInject(R.id.userPwdEt)
    private EditText userPwdEt;
    @ViewInject(R.id.jzmmCb)
    private CheckBox jzmmCb;
    @ViewInject(R.id.retrievePwdTv)
    private TextView retrievePwdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isResetApp = false; //登录页不重置应用
        isGetUser = false; //登录页不加载用户信息
        super.onCreate(savedInstanceState);

        // Finishes unless the extra is present and equal to the key itself; `finish` does not
        // return early, so the setup below still runs.
        if (getIntent() == null || getIntent().getExtras() == null || !KEY_NONE_LOGIN_FLAG.equals(getIntent().getExtras().getString(KEY_NONE_LOGIN_FLAG, null))) {
            finish();
        }

        resetPwd();

        // The checkbox state is saved as soon as it changes, and unchecking also clears the stored
        // password.
        jzmmCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "IS_USER_PWD", isChecked);
            if (!isChecked) AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "USER_PWD", "");
        });

        // `setFlags` replaces all paint flags, which drops anti-aliasing, so it is switched back
        // on in the next line.
        retrievePwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
        retrievePwdTv.getPaint().setAntiAlias(true);
    }

    /**
     * 填充已保存的账号和密码
     */
    private void resetPwd() {
        // The account is always filled, with an empty default, and the cursor is moved to its end.
        // The password is filled only when the remember flag is true.
        String user_acc = AppConFileUtil.getValue(this, "FILE_NAME_USER", "USER_ACC", "");
        userNameEt.setText(user_acc);
        userNameEt.setSelection(userNameEt.length());
        boolean isUserPwd = AppConFileUtil.getValue(this, "FILE_NAME_USER", "IS_USER_PWD", false);
        jzmmCb.setChecked(isUserPwd);
        if (isUserPwd) userPwdEt.setText(AppConFileUtil.getValue(this, "FILE_NAME_USER", "USER_PWD", ""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Refills the fields only when the extra `RESET_PWD_FLAG` holds its own name; any other
        // new intent leaves them as they are.
        if (intent != null && intent.getExtras() != null && RESET_PWD_FLAG.equals(intent.getExtras().getString(RESET_PWD_FLAG))) {
            resetPwd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Event(R.id.retrievePwdTv)
    private void retrievePwdTvOnClick(View v) {
        animStartActivity(new Intent(this, RetrievePwdValiActivity.class));
    }

    /**
     * 登录按钮点击
     */
    @Event(R.id.loginBtn)
    private void loginBtnOnClick(View v) {
        // Both inputs are trimmed and checked for emptiness in order, and the first empty one
        // stops the method before any request is made.
        String userName = userNameEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            toast("请输入用户名！");
            return;
        }

        String pwd = userPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            toast("请输入密码！");
            return;
        }

        sendReq(userName, pwd);
    }

    /**
     * 发送登录请求
     */
    private void sendReq(String userName, String pwd) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Login.aspx?");
        params.addBodyParameter("user_name", userName);
        // Only the MD5 hash is sent; the plain `pwd` remains in scope for saving below when the
        // checkbox is on.
        params.addBodyParameter("password", AppUtil.MD5(pwd));
        String imei = AppUtil.getIMEI(this);
        // A null IMEI is replaced by a fixed placeholder so `equip_no` is always present.
        if (imei == null) imei = "无";
        params.addBodyParameter("equip_no", imei);
        params.addBodyParameter("type", "1");
        params.addBodyParameter("phone_model", AppUtil.getSystemModel());
        final Cancelable cancelable = x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    String success = data.optString("success", "");
                    if ("1".equals(success)) {
                        JSONObject dataObj = data.getJSONObject("data");

                        User user = new Gson().fromJson(dataObj.toString(), User.class);
                        // A null mapping is turned into a `JSONException` so it ends in the same
                        // catch and generic failure toast as malformed JSON.
                        if (user == null)
                            throw new JSONException("用户信息错误！");
                        user.setAccount(userName);
                        MobclickAgent.onProfileSignIn(user.getFullName());
                        // 判断是否是第一次登录
                        if ("1".equals(user.getFirstLogin())) {// 是第一次登录跳转到更改密码页面更改密码
                            Intent intent = new Intent(LoginActivity.this,
                                    ChangePasswordActivity.class);
                            intent.putExtra("user", user);
                            animStartActivity(intent);
                            LoginActivity.this.finish();
                        } else {// 非第一次登录保存用户信息并跳转到系统角色信息页面
                            ((MyApplication) getApplication()).user = user;
                            AppConFileUtil conFileUtil = new AppConFileUtil(LoginActivity.this);
                            conFileUtil.setUserInfo(user);

                            Intent intent = new Intent(LoginActivity.this, SysRoleInfoActivity.class);
                            intent.putExtra("login", "login");
                            animStartActivity(intent);
                            LoginActivity.this.finish();
                        }
                        // Runs after both branches, since `finish` only schedules closing, so the
                        // account and remember choice are saved on every successful login.
                        AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "USER_ACC", userName);
                        AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "IS_USER_PWD", jzmmCb.isChecked());
                        if (jzmmCb.isChecked()) {
                            AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "USER_PWD", pwd);
                        } else {
                            AppConFileUtil.setValue(LoginActivity.this, "FILE_NAME_USER", "USER_PWD", "");
                        }
                    } else {
                        toast(data.optString("msg", "登录失败,请检查用户名和密码是否正确！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("登录失败，请重试！");
                }
                // Reached on success, rejection and parse failure, so the progress dialog is
                // always closed after a response.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("登录失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在登录...", null, cancelable);
    }
}
