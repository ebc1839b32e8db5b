package com.yd.mgstarpro.push;

import android.app.Application;
import android.content.Context;

import com.yd.mgstarpro.application.MyApplication;

import org.xutils.common.util.LogUtil;

/**
 * Stand-in for the app's push registration. The push SDK is not served, so no device registers
 * and MyApplication.deviceToken stays empty; MainActivity then adds no alias. A delivered message
 * would be passed to MyApplication.onNewMsg().
 */
public class PushHelper {

    /**
     * 初始化推送(选择角色后)
     */
    public static void init(Context context) {
        MyApplication app = (MyApplication) context.getApplicationContext();
        LogUtil.d("推送初始化，设备号：" + app.deviceToken);
    }

    /**
     * 以登录账号为别名绑定设备
     */
    public static void addAlias(Application application) {
        MyApplication app = (MyApplication) application;
        if (app.user != null) {
            LogUtil.d("推送别名：" + app.user.getUserNO() + "，设备号：" + app.deviceToken);
        }
    }
}
