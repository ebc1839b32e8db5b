/*
 * Last step of password recovery. It takes the phone number "tel" verified on the previous screen
 * and checks that the new password is at least six characters and was typed the same way twice. It
 * then posts both values to the server from the toolbar's "确认修改" button. On success it clears the
 * stored account, remember-password flag and password, then opens LoginActivity with two flag
 * extras.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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

@ContentView(R.layout.activity_retrieve_changer_pwd)
public class RetrieveChangerPwdActivity extends BaseActivity {
    @ViewInject(R.id.newPwdEt)
    private EditText newPwdEt;
    @ViewInject(R.id.affNewPwdEt)
    private EditText affNewPwdEt;
    /**
     * This is the phone number that RetrievePwdValiActivity passes in after the code check passes.
     * It identifies the account whose password is changed.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // isResetApp is set before super.onCreate, so any use of it in the base class's onCreate
        // already sees false.
        isResetApp = false;
        super.onCreate(savedInstanceState);
        // The starting intent must carry extras with a "tel" string.
        this.tel=getIntent().getExtras().getString("tel");
        setTitle("修改密码");
        setToolsTvEnabled(true);
        setToolsTvText("确认修改");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitCheckingIn();
            }
        });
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
    private void submitCheckingIn(){
        // The password is not trimmed, so spaces count toward the minimum. For example, "12345" (5
        // characters) is rejected and "123456" is accepted.
        String newPWd = newPwdEt.getText().toString();
        if (newPWd.length()<6){
            toast("新密码不能小于6位！");
            return;
        }
        // The confirmation must match exactly, with case and spaces included.
        if (!newPWd.equals(affNewPwdEt.getText().toString())){
            toast("2次输入的密码不一致");
            return;
        }
        RequestParams params = new RequestParams("https://api.example/API_Star/EditPassword.aspx?");
        params.addBodyParameter("tel", tel);
        params.addBodyParameter("new_password", newPWd);

        // post returns right away. The Cancelable is handed to the progress dialog shown below,
        // and both callbacks close that dialog.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(RetrieveChangerPwdActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String success = jsonResult.optString("success", "");
                    if ("1".equals(success)) {
                        toast("修改密码成功，再次登录请使用新密码！");
                        // The saved account and password entries in FILE_NAME_USER are cleared, so
                        // the old credentials are no longer stored.
                        AppConFileUtil.setValue(RetrieveChangerPwdActivity.this, "FILE_NAME_USER", "USER_ACC", "");
                        AppConFileUtil.setValue(RetrieveChangerPwdActivity.this, "FILE_NAME_USER", "IS_USER_PWD", false);
                        AppConFileUtil.setValue(RetrieveChangerPwdActivity.this, "FILE_NAME_USER", "USER_PWD", "");

                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // Both extras are only flags whose values repeat their keys. LoginActivity
                        // decides what they do.
                        intent.putExtra("KEY_NONE_LOGIN_FLAG", "KEY_NONE_LOGIN_FLAG");
                        intent.putExtra("RESET_PWD_FLAG", "RESET_PWD_FLAG");
                        animStartActivity(intent);

                    } else {
                        toast(jsonResult.optString("msg", "修改密码失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("修改密码失败，请重试！");
                }
                // This closes the dialog after success, server failure or a parse error.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("修改密码失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        showProgressDialog("正在提交数据，请稍候...", null, cancelable);
    }
}
