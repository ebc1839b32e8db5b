/*
 * Checks each successful string response for an expired login before passing it on: a JSON object
 * whose success field reads "2" triggers the sign-out path, and anything else, even text that is
 * not JSON, goes to onResultSuccess. It acts on either an activity or a fragment, depending on
 * which constructor was used.
 */
package com.yd.mgstarpro.util;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.fragment.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Description：String请求的回调
 */
public class StringCallback extends SimpleCommonCallback<String> {

    private BaseActivity baseActivity;

    private BaseFragment baseFragment;

    public StringCallback(BaseActivity activity) {
        baseActivity = activity;
    }

    public StringCallback(BaseFragment fragment) {
        baseFragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject data = new JSONObject(result);
            // optString also turns a numeric 2 into "2", and a missing field gives "", so both
            // {"success":2} and {"success":"2"} count as expired while {} does not.
            String success = data.optString("success", "");
            if ("2".equals(success)) {
                // 需要登录;
                onLoginInvalid();
            } else {
                onResultSuccess(result);
            }
        } catch (JSONException e) {
            LogUtil.e("onSuccess", e);
            onResultSuccess(result);
        }
    }

    public void onResultSuccess(String result) {

    }

    /**
     * Signs the analytics profile off, clears the stored user and opens MainActivity with the
     * reset extra; the activity is used when set, otherwise the fragment.
     */
    public void onLoginInvalid() {
        MobclickAgent.onProfileSignOff();
        if (baseActivity != null) {
            baseActivity.dismissProgressDialog();
            baseActivity.toast("登录已失效，请重新登录！");
            ((MyApplication) baseActivity.getApplication()).removeUser();
            Intent intent = new Intent(baseActivity, MainActivity.class);
            intent.putExtra("ACTION_RESET_APP_TAG", "ACTION_RESET_APP_TAG");
            baseActivity.startActivity(intent);
        } else {
            baseFragment.dismissProgressDialog();
            baseFragment.toast("登录已失效，请重新登录！");
            ((MyApplication) baseFragment.getActivity().getApplication()).removeUser();
            Intent intent = new Intent(baseFragment.getActivity(), MainActivity.class);
            intent.putExtra("ACTION_RESET_APP_TAG", "ACTION_RESET_APP_TAG");
            baseFragment.startActivity(intent);
        }
    }

}
