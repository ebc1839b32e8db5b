/*
 * Stores key–value settings in private SharedPreferences files: one user file that holds the
 * logged-in User, plus static typed getters and setters for any named file. setUserInfo reads each
 * of User's declared fields by reflection and writes it as a string under the field's name.
 * getUserInfo reverses this only for String fields, so what it can restore depends on how User's
 * fields are typed. Every write goes through commit, so it is synchronous, and clearUserInfo wipes
 * the whole user file.
 */
package com.yd.mgstarpro.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.yd.mgstarpro.beans.User;

import java.lang.reflect.Field;

import org.xutils.common.util.LogUtil;

/*
 * 所有配置文件+用户SP文件
 * */
public class AppConFileUtil {
    public static final String VILE_TIME = "VILE_TIME";
    public static final String VILE_TIME_1 = "VILE_TIME_1";
    //USER
    public final static String FILE_NAME_USER = "FILE_NAME_USER";
    public final static String USER_ACC = "USER_ACC";
    public final static String USER_PWD = "USER_PWD";

    //OTHER
    public final static String FILE_NAME_OTHER = "FILE_NAME_OTHER";
    public static final String IS_USER_PWD = "IS_USER_PWD";

    /**
     * Kept for the instance methods, which all open FILE_NAME_USER through it.
     */
    private Context context;
    public AppConFileUtil(Context context) {
        this.context=context;
    }

    /*
     * 登录用户信息
     * */
    public void setUserInfo(User user) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE).edit();
        // getDeclaredFields returns private and static fields of User but no inherited ones, so
        // superclass fields are never saved.
        Field[] fields = User.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Object o = field.get(user);
                // A null field is written as "" so that a value left over from an earlier login is
                // overwritten rather than kept.
                if (o != null) {
                    editor.putString(field.getName(), o.toString());
                } else {
                    editor.putString(field.getName(), "");
                }
            }
        } catch (Exception e) {
            // If reading a field throws, the loop stops here, but commit below still runs, so the
            // fields put before the failure are saved.
            LogUtil.e("保存用户基本信息失败！", e);
        }
        editor.commit();
    }

    public User getUserInfo() {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        User user = new User();
        Field[] fields = User.class.getDeclaredFields();
        try {
            for (Field field : fields) {
                field.setAccessible(true);
                Class<?> type = field.getType();
                // Only String fields are restored, and CREATOR is excluded by name; fields of
                // other types keep the values a new User() gives them.
                if (String.class == type&&!"CREATOR".equals(field.getName())) {
                    String value = preferences.getString(field.getName(), "");
                    // Any blank stored String other than OriginPlace makes the whole record count
                    // as missing, so null is returned; OriginPlace alone may be empty.
                    if (TextUtils.isEmpty(value)&&!"OriginPlace".equals(field.getName())) {
                        return null;
                    }
                    field.set(user, value);
                }
            }
        } catch (Exception e) {
            LogUtil.e("获取用户基本信息失败！", e);
            return null;
        }
        if (TextUtils.isEmpty(user.getToken())) {//Token为空，视为未登录
            return null;
        }
        return user;
    }

    /**
     * Returns "" for a missing key, so a caller cannot tell an absent key from one that was saved
     * as empty.
     */
    public String getUserValue(String key) {
        SharedPreferences preferences = context.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE);
        return preferences.getString(key, "");
    }

    /**
     * Static, so it can be called without an instance; after this, every key in the user file is
     * gone.
     */
    public static void clearUserInfo(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME_USER, Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    //取值-------------------------------------------------------------------------
    public static String getValue(Context context, String fileName, String key, String defStr) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getString(key, defStr);
    }

    public static boolean getValue(Context context, String fileName, String key, boolean defBool) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defBool);
    }

    public static long getValue(Context context, String fileName, String key, long defLong) {
        SharedPreferences preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return preferences.getLong(key, defLong);
    }

    //赋值------------------------------------------------------------------------
    public static void setValue(Context context, String fileName, String key, String str) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putString(key, str);
        editor.commit();
    }

    public static void setValue(Context context, String fileName, String key, boolean isTrue) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, isTrue);
        editor.commit();
    }

    public static void setValue(Context context, String fileName, String key, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, time);
        editor.commit();
    }
}
