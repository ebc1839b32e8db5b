/*
 * Holds the process-wide session: the logged-in user, the chosen role, the push device token and
 * the merge-payment page data are public fields that any caller can read or replace. onCreate
 * initialises the xUtils library, restores the user and role from storage and caches a Flutter
 * engine under a fixed id. removeUser clears both the fields and the stored copy, and a listener
 * list fans out new-message events.
 */
package com.yd.mgstarpro.application;

import android.app.Application;

import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.beans.User;
import com.yd.mgstarpro.flutter.FlutterUIActivity;
import com.yd.mgstarpro.util.AppActivityLifecycleCallbacks;
import com.yd.mgstarpro.util.UserFileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

import org.xutils.x;

/**
 * 应用：保存登录用户和所选角色，启动时恢复已保存的会话
 */
public class MyApplication extends Application {

    //登录用户
    public User user;
    //当前角色
    public SysRoleInfo sysRoleInfo;
    //推送设备号
    public String deviceToken;
    //合并付款页面的数据
    public Map<String, Object> mergePageDataMap;

    /**
     * Each listener is kept at most once; onNewMsg calls them in the order they were added.
     */
    private final List<OnNewMsgListener> newMsgListeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        // Application.onCreate runs before any activity is created, so these callbacks see every
        // activity from the first one.
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
        //恢复登录和选择角色时保存的用户信息
        user = UserFileUtil.getUserInfo(this);
        sysRoleInfo = UserFileUtil.getSysRoleInfo(this);
        //缓存Flutter页面（人资看板）使用的引擎
        FlutterEngineCache.getInstance().put(FlutterUIActivity.FLUTTER_ENGINE_DEFAULT_ID, new FlutterEngine(this));
    }

    /**
     * 清除用户信息
     */
    public void removeUser() {
        user = null;
        sysRoleInfo = null;
        // Clears the stored copy as well as the two fields, so reading the store afterwards finds
        // no saved session.
        UserFileUtil.clearUserInfo(this);
    }

    /**
     * 默认时区和语言
     */
    public static void setDefTimeZoneAndLocale() {
        // Changes JVM-wide defaults, so every later date format or calendar made without an
        // explicit zone or locale uses UTC+8 and Chinese conventions.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Locale.setDefault(Locale.CHINA);
    }

    public void addNewMsgListener(OnNewMsgListener l) {
        // The contains check keeps a listener from being added twice and then called twice for one
        // message.
        if (!newMsgListeners.contains(l)) {
            newMsgListeners.add(l);
        }
    }

    public void removeNewMsgListener(OnNewMsgListener l) {
        // Removing a listener that was never added does nothing; List.remove just returns false.
        newMsgListeners.remove(l);
    }

    /**
     * 收到新消息，通知监听者
     */
    public void onNewMsg() {
        // Iterates over a copy, so a listener can remove itself or add others inside its callback
        // without a ConcurrentModificationException.
        for (OnNewMsgListener l : new ArrayList<>(newMsgListeners)) {
            l.onNewMsg();
        }
    }

    public interface OnNewMsgListener {
        void onNewMsg();
    }
}
