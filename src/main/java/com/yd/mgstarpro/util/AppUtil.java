/*
 * Collects static helpers that the app calls from many screens. They cover system queries (running
 * services, app version, network, device fields), conversion between Unix seconds, milliseconds
 * and formatted text, text coloring, confirmation dialogs built on shared layouts, picker dialogs,
 * input validation, two-decimal money math, and chart and refresh-layout setup. The class has no
 * instance state. Its only shared state is the compiled ID-card pattern and the province-code map,
 * which a static initializer fills once and the 18-digit ID check reads. Money helpers truncate to
 * two decimals through getMoneyFormated or formatDouble, either before comparing or after the
 * arithmetic. selSystemFile and getUriFileName work as a pair: the picked Uri reaches the caller's
 * onActivityResult under REQUEST_CODE_SEL_SYSTEM_FILE and can then be passed to getUriFileName.
 */
package com.yd.mgstarpro.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.components.YAxis;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yd.mgstarpro.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;

/**
 * Every member is static, so callers reach everything through the class name and no instance is
 * ever needed.
 */
public class AppUtil {
    /**
     * Request code that selSystemFile passes to startActivityForResult; the calling Activity
     * compares the requestCode it receives in onActivityResult with this constant to recognise the
     * file-picker result.
     */
    public static final int REQUEST_CODE_SEL_SYSTEM_FILE = 20250701;

    /**
     * Scans the running-service list for an entry whose component class name equals className.
     * Integer.MAX_VALUE is passed as the limit so that no entry is left out by a cap on the list
     * length.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        // An empty list returns false at once; the loop below would give the same answer.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // equals makes the match exact and case-sensitive, so the caller must pass the fully
            // qualified class name that getClassName reports; a simple name such as "MyService"
            // never matches.
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 开始安装apk
     */
    public static void installApk(Context mContext, File apkFile) {
        // A missing file returns silently, so the caller gets no signal that nothing was launched.
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from a Context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK; with the flag, any kind of Context works here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The APK MIME type is what routes the intent to the system package installer rather than
        // to a generic viewer.
        intent.setDataAndType(Uri.fromFile(apkFile),
                "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }


    /**
     * 获取应用版本号
     */
    public static int getVersionCode(Context context) {
        // Starts at 0 so that 0 is the result if the lookup of the app's own package throws.
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            // Flags 0 asks for no extra package details; only the versionCode field is read.
            versionCode = packageManager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        // Stays the empty string if the lookup throws, so callers can tell a failed lookup only by
        // an empty result.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 检查网络是否链接
     */
    public static boolean isConnect(Context context) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network, for example with no connection at all, gives false.
        // getActiveNetworkInfo is called twice, and the answer comes from the second call.
        if (connectivity.getActiveNetworkInfo() != null) {
            // 判断当前网络是否已经连接
            return connectivity.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    //把日期转为字符串
    public static String getUnixTimeToString(long time, String formatStr) {
        // Non-positive timestamps print the placeholder "--" instead of a 1970 date, so an unset
        // value of 0 never shows up as a real day.
        if (time <= 0) return "--";
        // A new SimpleDateFormat on each call avoids sharing one across threads, since the class
        // is not thread-safe. It formats in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        // time is in seconds: for example 1,700,000,000 s becomes 1,700,000,000,000 ms before
        // being wrapped in a Date.
        return format.format(new Date(time * 1000));
    }

    //获取系统当前时间戳
    public static long getUnixTime() {
        // Integer division truncates the milliseconds, e.g. 1,234,567 ms gives 1,234 s.
        return new Date().getTime() / 1000;
    }
    public static long getUnixTime(long millisecond) {
        // Truncates like the no-argument version, so 1,999 ms gives 1 s.
        return millisecond / 1000;
    }

    public static long getUnixTimeToMillisecond(long second) {
        // Inverse of getUnixTime(long); there is no overflow check.
        return second * 1000;
    }

    //把日期转为字符串
    public static String getTimeToString(long time, String formatStr) {
        // Unlike getUnixTimeToString, time is already in milliseconds and is not checked, so 0
        // formats as the epoch in the local time zone.
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date(time));
    }

    //把当前时间转为字符串
    public static String getNowTimeToString(String formatStr) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr);
        return format.format(new Date());
    }

    /**
     * Scales seconds to milliseconds and lets getTimeToDay count days, rounding any partial day
     * up.
     */
    public static long getUnixTimeToDay(long time) {
        return getTimeToDay(time * 1000);
    }

    /**
     * Counts the days in a millisecond duration, rounding any remainder up. For example,
     * 90,000,000 ms is 1 day plus 3,600,000 ms and gives 2; exactly 86,400,000 gives 1; 0 or
     * negative gives 0.
     */
    public static long getTimeToDay(long time) {

        // 24*60*60*1000 = 86,400,000 is computed in int arithmetic and fits below
        // Integer.MAX_VALUE before being widened to long.
        long l = 24 * 60 * 60 * 1000;//一天的毫秒数

        // Values under one day return 1 here; the general branch below would give the same result.
        if (time > 0 && time < l)//小于一天  返回1天
            return 1;
        else if (time <= 0)
            return 0;
        else {
            long day = time / l;//获得包含的天数
            long l1 = time % l;//获得不到一天的毫秒数
            if (l1 != 0) {
                day++;//不足一天按1天算
            }
            return day;
        }
    }

    /**
     * Formats a millisecond duration as days, hours and minutes, dropping seconds. Trace for
     * 93,780,000 ms: 93,780 s, then 1,563 minutes, then 26 hours; that leaves 3 minutes, 1 day and
     * 2 hours, giving "1天2小时3分钟". Anything under a minute returns an empty string.
     */
    public static String getTimeToSecond(long stamp) {

        // stamp / 1000 is long division, so whole seconds are kept and the remainder is dropped
        // before ceil sees the value: 59,999 ms gives 59.
        long mill = (long) Math.ceil(stamp / 1000);//秒

        long minute = (long) Math.floor(mill / 60);//获得包含的分钟

        long hour = (long) Math.floor(minute / 60);//获得包含的小时数

        // Minutes are reduced mod 60 only after hours have been taken from the full minute count,
        // so no time is lost between the units.
        minute = minute % 60;

        long day = (long) Math.floor(hour / 24);//包含的天数

        hour = hour % 24;

        StringBuilder builder = new StringBuilder();
        if (day > 0)
            builder.append(day + "天");
        // Hours are printed whenever there are days, even when zero: exactly one day gives
        // "1天0小时". Minutes appear only when non-zero.
        if (hour > 0 || day > 0)
            builder.append(hour + "小时");
        if (minute > 0)
            builder.append(minute + "分钟");

        return builder.toString();
    }

    /**
     * 将指定的日期转换成凌晨的时间
     *
     * @param date
     * @param num 0 -- 获取今天凌晨时
     *            1 -- 获取今天23点59分59秒
     * @return
     */
    public static Date weeHours(Date date, int num) {
        // Midnight is found by subtracting the local hour, minute, second and millisecond fields
        // from the Calendar's time, all read in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long time = calendar.getTimeInMillis();
        // 23 h is 82,800,000 ms, which fits in int before widening, so the int multiplications
        // here do not overflow.
        long cordHour = calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000;
        long cordMin = calendar.get(Calendar.MINUTE) * 60 * 1000;
        long cordSec = calendar.get(Calendar.SECOND) * 1000;
        long cordMilli = calendar.get(Calendar.MILLISECOND);
        // Hours, minutes, seconds and milliseconds are subtracted. For example, 14:30:15.250
        // becomes 00:00:00.000.
        long newTimeMils = time - (cordHour + cordMin + cordSec + cordMilli);
        calendar.setTimeInMillis(newTimeMils);
        if (num == 0)
            return calendar.getTime();
        else if (num == 1) {
            // Adds 86,399,000 ms, so the end-of-day value is 23:59:59.000 with zero milliseconds,
            // not .999.
            calendar.setTimeInMillis(newTimeMils + (23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000));
            return calendar.getTime();
        }
        // Any num other than 0 or 1 falls through and returns midnight, the same as 0.
        return calendar.getTime();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday, to labels. Any
     * out-of-range value gets the Sunday label, the same as 1.
     */
    public static String getWeek(int week) {
        switch (week) {
            case 2:
                return "周一";
            case 3:
                return "周二";
            case 4:
                return "周三";
            case 5:
                return "周四";
            case 6:
                return "周五";
            case 7:
                return "周六";
            case 1:
            default:
                return "周日";
        }
    }

    /**
     * The positive "确定" button runs onClickListener. The negative "取消" button has a null listener,
     * so it only closes the dialog, which AlertDialog does automatically.
     */
    public static void showAlertDialog(Context mContext, String title, String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", onClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Same as showAlertDialog but with only the confirm button, so the other ways out are back and
     * outside taps under AlertDialog's default cancel behaviour.
     */
    public static void showAlertDialog1(Context mContext, String title, String msg, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", onClickListener)
                .create()
                .show();
    }

    /**
     * 获取系统语言 返回语言代码 例如：zh等
     */
    public static String getSystemLanguage() {
        // Gives the language code of the default Locale, such as "zh", with no country part.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言列表
     */
    public static Locale[] getSystemLanguageList() {
        // Lists the locales the runtime supports, not the user's ordered preference list.
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }


    /**
     * 获取手机型号
     */
    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * Wraps a name in full-width parentheses after dropping one trailing "省". "河北省" gives "（河北）",
     * "北京" gives "（北京）", and null or "" gives "（未知籍贯）".
     */
    public static String textIsEmpty(String name) {
        StringBuilder builder = new StringBuilder();
        String sheng = "（未知籍贯）";
        if (!TextUtils.isEmpty(name)) {
            if (name.endsWith("省")) {
                // Removes exactly one trailing character, so a name that is just "省" becomes empty
                // and yields "（）".
                int length = name.length() - 1;
                name = name.substring(0, length);
            }
            sheng = "（" + name + "）";
        }
        builder.append(sheng);
        return builder.toString();
    }


    /**
     * 获取手机IMEI
     */
    public static String getIMEI(Context mContext) {
        // If the system service is unavailable, the result is null rather than an exception;
        // otherwise it returns whatever getDeviceId reports.
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei;
        if (telephonyManager != null) {
            imei = telephonyManager.getDeviceId();
            return imei;
        } else {
            return null;
        }
    }

    /**
     * Colors text from begin (inclusive) to end (exclusive) and puts the result into textView.
     * Both indices must lie within text, or setSpan throws.
     */
    public static void setTextColor(TextView textView, int color, int begin, int end, String text) {
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    //把文字设为统一颜色
    public static SpannableString getTextSpanner(int color, String text) {
        // Spans the whole string with one color; an empty text gets a zero-length span and shows
        // nothing.
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //给带有数字的字符串加颜色
    public static SpannableString findNumAndSetColor(Context context, String string, int color) {
        SpannableString spannableString = new SpannableString(string);
        String pattern = "\\d";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(string);
        while (m.find()) {
            int begin = m.start();//开始
            int end = m.end();//结束
            //特殊字符就不变颜色了
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(color));
            spannableString.setSpan(colorSpan, begin, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Applies the same four holo colors that initSmartRefreshLayout gives its MaterialHeader, so
     * both refresh widgets spin in matching colors.
     */
    public static void setColorSchemeResources(SwipeRefreshLayout srl) {
        //设置下拉刷新旋转点颜色
        srl.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * 展开所有分组
     */
    public static void expandTheElv(ExpandableListView elv) {
        // The group count comes from the adapter on every pass, so an adapter must be set before
        // calling; every group from 0 to count-1 is expanded.
        for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
            elv.expandGroup(i);
        }
    }

    public static void showUserDialog(Context context, String title, final String content, final View.OnClickListener okListener) {
        // Defaults: color 0 keeps the layout's text color, the content is centered, null labels
        // keep the layout's own button texts, both buttons show and there is no cancel listener.
        showUserDialog(context, title, content, 0, Gravity.CENTER, null, true, null, true, okListener, null);
    }

    public static void showUserDialog(Context context, String title, final String content, final String ok, final String clear, final View.OnClickListener okListener, final View.OnClickListener clearListener) {
        // Same defaults as above, but the caller supplies the button labels and both listeners.
        showUserDialog(context, title, content, 0, Gravity.CENTER, ok, true, clear, true, okListener, clearListener);
    }

    /**
     * Builds a dialog from dialog_user_layout that only a visible button can close. Non-empty ok
     * and clear override the layout's labels. Each button dismisses before calling its listener,
     * so a listener that opens another dialog does so after this one is gone. Null listeners still
     * close the dialog.
     */
    public static void showUserDialog(Context context, String title,
                                      final String content, int color, int centerGravity, final String ok, boolean okVisible,
                                      final String clear, boolean clearVisible, final View.OnClickListener okListener, final View.OnClickListener clearListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        // requestFeature has to come before setContentView; calling it after the content is set
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_user_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        View line = dialog.findViewById(R.id.lineView1);
        // 0 means keep the layout's color, so a fully transparent 0x00000000 color cannot be
        // requested through this parameter.
        if (color != 0) {
            contentTv.setTextColor(color);
        }
        contentTv.setGravity(centerGravity);
        titleTv.setText(title);
        contentTv.setText(content);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        if (clearVisible) {
            if (!TextUtils.isEmpty(clear)) {
                clearTv.setText(clear);
            }
            // The handler is an OnSingleClickListener, whose onClick receives a clickTime in
            // addition to the view; the clickTime is not used here.
            clearTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickTime) {
                    dialog.dismiss();
                    if (clearListener != null) {
                        clearListener.onClick(v);
                    }
                }
            });
        } else {
            // Hiding either button also hides lineView1, the divider between the two buttons.
            clearTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        if (okVisible) {
            if (!TextUtils.isEmpty(ok)) {
                okTv.setText(ok);
            }
            okTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickTime) {
                    dialog.dismiss();
                    if (okListener != null) {
                        okListener.onClick(v);
                    }
                }
            });
        } else {
            okTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Back presses and outside taps are both disabled, so if okVisible and clearVisible are
        // both false, the user has no way to close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showUserDialog(Context context, String title, final SpannableStringBuilder stringBuilder, final View.OnClickListener okListener) {
        // Styled-content shortcut: centered, default labels, both buttons shown and no cancel
        // listener.
        showUserDialog(context, title, stringBuilder, Gravity.CENTER, null, true, null, true, okListener, null);
    }

    public static void showUserDialog(Context context, String title, final SpannableStringBuilder stringBuilder, final String ok, final String clear, final View.OnClickListener okListener, final View.OnClickListener clearListener) {
        showUserDialog(context, title, stringBuilder, Gravity.CENTER, ok, true, clear, true, okListener, clearListener);
    }

    /**
     * Same flow as the String overload, except that the content keeps its spans, there is no color
     * parameter, and the dialog can be cancelled. Cancelling by back or an outside tap runs
     * neither listener.
     */
    public static void showUserDialog(Context context, String title,
                                      final SpannableStringBuilder stringBuilder, int centerGravity, final String ok, boolean okVisible,
                                      final String clear, boolean clearVisible, final View.OnClickListener okListener, final View.OnClickListener clearListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_user_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        View line = dialog.findViewById(R.id.lineView1);
        contentTv.setGravity(centerGravity);
        titleTv.setText(title);
        contentTv.setText(stringBuilder);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        if (clearVisible) {
            if (!TextUtils.isEmpty(clear)) {
                clearTv.setText(clear);
            }
            clearTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickTime) {
                    dialog.dismiss();
                    if (clearListener != null) {
                        clearListener.onClick(v);
                    }
                }
            });
        } else {
            clearTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        if (okVisible) {
            if (!TextUtils.isEmpty(ok)) {
                okTv.setText(ok);
            }
            okTv.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickTime) {
                    dialog.dismiss();
                    if (okListener != null) {
                        okListener.onClick(v);
                    }
                }
            });
        } else {
            okTv.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        // Unlike the String overload, back and outside taps close the dialog here.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Uses dialog_red_text_layout. When okVisible is false, the clearTv button is hidden while
     * okTv stays. clearTv only dismisses; okTv dismisses and then calls okListener if it is
     * non-null.
     */
    public static void showRedTextDialog(Context context, String title, String msg, boolean okVisible, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_text_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(msg);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        if (!okVisible) {
            clearTv.setVisibility(View.GONE);
        }
        // The listener is attached even when clearTv is hidden; a GONE view receives no clicks, so
        // it has no effect then.
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same as the four-argument-plus-flag version with both buttons always shown; only okTv
     * triggers the callback.
     */
    public static void showRedTextDialog(Context context, String title, String msg, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_text_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(msg);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same wiring as showRedTextDialog; only the layout resource differs.
     */
    public static void showRedTextDialog_OriginallyRedButNowBlack(Context context, String title, String msg, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_text_layout_originally_red_but_now_black);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(msg);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Same wiring as showRedTextDialog; only the layout resource, with its smaller title, differs.
     */
    public static void showRedTextDialogWithSmallerTitle(Context context, String title, String msg, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_text_layout_with_smaller_title);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(msg);
        TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 彩色文字弹窗
     */
    public static void showColorTextDialog(Context context, String title, CharSequence msg, boolean okVisible, final View.OnClickListener okListener) {
        // Takes a CharSequence, so spans built with getTextSpanner or findNumAndSetColor keep
        // their colors. When okVisible is false, clearTv and the lineView1 divider are hidden
        // together.
        final Dialog dialog = new Dialog(context, R.style.UserDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_red_text_layout);
        TextView titleTv = (TextView) dialog.findViewById(R.id.titleTv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.contentTv);
        titleTv.setText(title);
        contentTv.setText(msg);
        if (!okVisible) {
            TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
            clearTv.setVisibility(View.GONE);
            View lineView1 = dialog.findViewById(R.id.lineView1);
            lineView1.setVisibility(View.GONE);
        } else {
            TextView clearTv = (TextView) dialog.findViewById(R.id.clearTv);
            clearTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        TextView okTv = (TextView) dialog.findViewById(R.id.okTv);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //显示多级筛选
    public static <T> void showCommOptionsDialog(Context context, List<T> optionsLable1,
                                                 List<List<T>> optionsLable2,
                                                 List<List<List<T>>> optionsLable3,
                                                 boolean isDialog,
                                                 OnOptionsSelectListener listener) {
        // The dimension is read in pixels and converted with px2dip to a dp number, which is then
        // passed as the text size for the buttons and for the wheel items.
        int pt3 = DensityUtil.px2dip(context.getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_h));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, listener)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(pt3)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_blue_4))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_gray_3))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.bg_gray_1))
                .setBgColor(ContextCompat.getColor(context, R.color.bg_white))
                .setContentTextSize(pt3)
                .isDialog(isDialog)
                .isRestoreItem(true)
                .build();
        // The number of wheels depends on which lists are non-null: with optionsLable3 there are
        // three columns, with only optionsLable2 there are two, and otherwise there is one.
        if (optionsLable3 != null) {
            pvOptions.setPicker(optionsLable1, optionsLable2, optionsLable3);
        } else if (optionsLable2 != null) {
            pvOptions.setPicker(optionsLable1, optionsLable2);
        } else {
            pvOptions.setPicker(optionsLable1);
        }
        pvOptions.show();
    }

    public static <T> void showCommOptionsDialog(Context context, List<T> optionsLable1,
                                                 OnOptionsSelectListener listener) {
        // Single-column picker shown as a normal bottom view, not as a dialog.
        showCommOptionsDialog(context, optionsLable1, null, null, false, listener);
    }

    public static <T> void showCommOptionsDialog(Context context, List<T> optionsLable1,
                                                 List<List<T>> optionsLable2,
                                                 OnOptionsSelectListener listener) {
        // Two-column picker, shown as a normal view rather than a dialog.
        showCommOptionsDialog(context, optionsLable1, optionsLable2, null, false, listener);
    }

    public static void showCommTimeDialog(Context context, Calendar selectedDate,
                                          Calendar startDate,
                                          Calendar endDate,
                                          boolean[] type,
                                          boolean isDialog,
                                          OnTimeSelectListener listener) {

        int pt3 = DensityUtil.px2dip(context.getResources().getDimensionPixelOffset(R.dimen.text_size_dpi_h));
        // type holds six flags for the year, month, day, hour, minute and second wheels, in the
        // same order as the labels passed to setLabel. startDate and endDate bound the selectable
        // range.
        TimePickerView timePickerView = new TimePickerBuilder(context, listener)
                .setType(type)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setSubCalSize(pt3)
                .setSubmitColor(ContextCompat.getColor(context, R.color.text_blue_4))
                .setCancelColor(ContextCompat.getColor(context, R.color.text_gray_3))
                .setTitleBgColor(ContextCompat.getColor(context, R.color.bg_gray_1))
                .setBgColor(ContextCompat.getColor(context, R.color.bg_white))
                .setContentTextSize(pt3)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(isDialog)
                .build();

        timePickerView.show();
    }

    public static void showCommTimeDialog(Context context, Calendar selectedDate, OnTimeSelectListener listener) {
        // Date-only picker with year, month and day on and time off; start and end are null, so no
        // range is set here.
        showCommTimeDialog(context, selectedDate, null, null,
                new boolean[]{true, true, true, false, false, false}, false, listener);
    }

    /**
     * 根据format获取double的字符串
     */
    public static String getMoneyFormated(String format, double money) {
        // The default pattern gives at least one integer digit and at most two decimals. With DOWN
        // rounding, 12.345 gives "12.34" and -1.239 gives "-1.23", because DOWN truncates toward
        // zero.
        if (format == null) {
            format = "####################0.00";
        }
        DecimalFormat df = new DecimalFormat(format);
        df.setRoundingMode(RoundingMode.DOWN);//设置舍入模式
        // Going through String.valueOf keeps the short decimal form. new BigDecimal(0.29) is
        // 0.28999… and would truncate to 0.28; the string "0.29" formats as 0.29.
        BigDecimal bd = new BigDecimal(String.valueOf(money));
        return df.format(bd);
    }

    /**
     * 结果:判断是否是手机号
     */
    public static boolean checkCellphone(String value) {
        // Accepts 11 digits: a three-digit prefix from the listed ranges plus 8 more. After "14"
        // only 5 or 7 may follow, and after "15" the digit 4 is excluded.
        String regex = "^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";
        return checkRule(value, regex);
    }

    /**
     * 结果:判断是否是电话号码
     */
    public static boolean checkTelephone(String value) {
        // Accepts a 0-led three-digit area code with 8 digits, as in "010-12345678", or a 0-led
        // four-digit code with 7–8 digits, as in "0755-1234567". Either form may carry a 1–4 digit
        // extension such as "-89".
        String regex = "^(0\\d{2}-\\d{8}(-\\d{1,4})?)|(0\\d{3}-\\d{7,8}(-\\d{1,4})?)$";
        return checkRule(value, regex);
    }

    /**
     * @param source 需要校验的源字符串
     * @param rule   校验的规则
     * @return true表示匹配, false表示不匹配.
     */
    public static boolean checkRule(String source, String rule) {
        // The pattern is compiled on every call. matches() requires the whole source to match, so
        // ^ and $ in the rules add nothing. CASE_INSENSITIVE lets letter rules accept both cases,
        // and source must be non-null.
        Pattern CHECK_RULE_PATTERN = Pattern.compile(rule,
                Pattern.CASE_INSENSITIVE);
        return CHECK_RULE_PATTERN.matcher(source).matches();
    }

    /**
     * 校验护照:/^[a-zA-Z]{5,17}$/ 字母护照 /^[a-zA-Z0-9]{5,17}$/ 字母加数字护照
     *
     * @param
     * @return
     */
    public static boolean checkPassport(String value) {
        // Accepts 5 to 17 letters and digits in any case, e.g. "E1234567".
        boolean one = checkRule(value, "^[a-zA-Z]{5,17}$");
        boolean two = checkRule(value, "^[a-zA-Z0-9]{5,17}$");
        return one || two;
    }

    /**
     * 校验领事证:/^[HMhm]{1}([0-9]{10}|[0-9]{8})$/ 中国领事证
     * /^[0-9]{8}$/ 美国领事证,/^[0-9]{10}$/韩国领事证
     */
    public static boolean checkPass(String value) {
        // Accepts H or M in either case followed by 8 or 10 digits, e.g. "H12345678", or 8 or 10
        // bare digits.
        boolean one = checkRule(value, "^[HMhm]{1}([0-9]{10}|[0-9]{8})$");
        boolean two = checkRule(value, "^[0-9]{8}$");
        boolean three = checkRule(value, "^[0-9]{10}$");
        return one || two || three;
    }

    //15位身份证号码验证
    public static boolean checkIDCard15(String num) {
        // Accepts 15 digits: a six-digit region code not starting with 0, a two-digit year, a
        // month from 01 to 12, a day, and three sequence digits. Month and day are checked
        // separately, so "0231" passes.
        String regex = "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$";
        return checkRule(num, regex);
    }

    /**
     * Matches six region digits, a century of 19 or 20, a two-digit year, month, day and three
     * sequence digits, then an optional digit or X/x. The final character is optional, so
     * 17-character input also matches.
     */
    private final static Pattern pattern = Pattern.compile("^(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)?$");
    /**
     * Maps the first two ID digits to a province name. It is filled once by the static block below
     * and read only by is18ByteIdCardComplex.
     */
    private final static Map<String, String> cityMap = new HashMap<String, String>();

    //省份代码
    static {
        // Any two-digit prefix not listed here has no entry, and is18ByteIdCardComplex rejects it.
        cityMap.put("11", "北京");
        cityMap.put("12", "天津");
        cityMap.put("13", "河北");
        cityMap.put("14", "山西");
        cityMap.put("15", "内蒙古");
        cityMap.put("21", "辽宁");
        cityMap.put("22", "吉林");
        cityMap.put("23", "黑龙江");
        cityMap.put("31", "上海");
        cityMap.put("32", "江苏");
        cityMap.put("33", "浙江");
        cityMap.put("34", "安徽");
        cityMap.put("35", "福建");
        cityMap.put("36", "江西");
        cityMap.put("37", "山东");
        cityMap.put("41", "河南");
        cityMap.put("42", "湖北");
        cityMap.put("43", "湖南");
        cityMap.put("44", "广东");
        cityMap.put("45", "广西");
        cityMap.put("46", "海南");
        cityMap.put("50", "重庆");
        cityMap.put("51", "四川");
        cityMap.put("52", "贵州");
        cityMap.put("53", "云南");
        cityMap.put("54", "西藏");
        cityMap.put("61", "陕西");
        cityMap.put("62", "甘肃");
        cityMap.put("63", "青海");
        cityMap.put("64", "宁夏");
        cityMap.put("65", "新疆");
        cityMap.put("71", "台湾");
        cityMap.put("81", "香港");
        cityMap.put("82", "澳门");
        cityMap.put("91", "国外");
    }

    /**
     * 18位身份证号码验证
     */
    public static boolean is18ByteIdCardComplex(CharSequence idCard) {
        //权重
        int[] weightedFactor = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        //校验码
        char[] checkCode = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        // The pattern check runs first, so by the loop below the first 17 characters are known to
        // be digits and charAt(i) - '0' gives 0–9.
        if (is18ByteIdCard(idCard)) {
            //判断省份
            String cityCode = idCard.subSequence(0, 2).toString();
            // A region prefix missing from cityMap fails the card even when the checksum is right.
            String cityInfo = cityMap.get(cityCode);
            if (cityInfo == null) return false;
            //缺少校验位
            if (idCard.length() < 18) return false;
            //校验码
            int sum = 0;
            // Multiplies each of the 17 leading digits by its weight and adds the products.
            for (int i = 0; i < 17; i++) {
                sum += (idCard.charAt(i) - '0') * weightedFactor[i];
            }
            // The remainder is 0–10, one index into the 11-entry checkCode: a remainder of 0
            // expects '1', 2 expects 'X' and 10 expects '2'.
            int modNum = sum % 11;
            char lastChar = idCard.charAt(17);
            // Only the upper-case 'X' is in checkCode, so a lower-case 'x' is compared in upper
            // case.
            return Character.toUpperCase(lastChar) == checkCode[modNum];
        } else {
            return false;
        }
    }

    /**
     * 18位身份证号码验证
     */
    public static boolean is18ByteIdCard(CharSequence idCard) {
        // Checks only the format, with no region or checksum test, and also accepts 17 characters,
        // since the last one is optional.
        return pattern.matcher(idCard).matches();
    }

    /**
     * MD5加密方法
     */
    public static String MD5(String value) {
        // Hashes the UTF-8 bytes and returns 32 uppercase hex characters. Any exception, including
        // the NullPointerException from a null value, is logged and turns into null.
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] results = md.digest(value.getBytes("utf-8"));
            String result = toHex(results);
            return result;
        } catch (Exception e) {
            LogUtil.e("加密失败！", e);
            return null;
        }
    }

    /**
     * Writes two hex characters per byte, high nibble first. The & 0x0f removes sign extension:
     * byte 0xAB is -85, and -85 >> 4 is -6, whose low nibble is 0xA, giving "AB".
     */
    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        String hexString = "0123456789ABCDEF";
        char[] hexDigits = hexString.toCharArray();
        for (int i = 0; i < buffer.length; i++) {
            sb.append(hexDigits[(buffer[i] >> 4) & 0x0f]);
            sb.append(hexDigits[buffer[i] & 0x0f]);
        }
        return sb.toString();
    }

    /**
     * 初始化SmartRefreshLayout
     *
     * @param laySmartRefreshLayout
     */
    public static void initSmartRefreshLayout(SmartRefreshLayout laySmartRefreshLayout) {
        // Load-more is on by default.
        initSmartRefreshLayout(laySmartRefreshLayout, true);
    }

    /**
     * 初始化SmartRefreshLayout
     *
     * @param laySmartRefreshLayout
     */
    public static void initSmartRefreshLayout(SmartRefreshLayout laySmartRefreshLayout, boolean enableLoadMore) {
        laySmartRefreshLayout.setEnableRefresh(true);//支持刷新
        laySmartRefreshLayout.setEnableLoadMore(enableLoadMore);//支持加载
        laySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//列表未满是否可以拖动
        laySmartRefreshLayout.setDisableContentWhenRefresh(true);//刷新期间是否可以拖动Content和Footer
        //下拉头
        MaterialHeader header = new MaterialHeader(laySmartRefreshLayout.getContext());
        // Uses the same holo colors as setColorSchemeResources for SwipeRefreshLayout.
        header.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The new MaterialHeader replaces any refresh header the layout already had.
        laySmartRefreshLayout.setRefreshHeader(header);
    }

    public static ImageOptions getImageOptions() {
        // Center-crops the image and shows the jzz drawable while loading and jzsb on failure; no
        // target size is set.
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)//图片加载错误
                .setLoadingDrawableId(R.drawable.jzz)//加载中图片
                .build();
        return imageOptions;
    }

    public static ImageOptions getThumbnailImageOptions(int scale) {
        // Builds a square thumbnail whose side is screenWidth / scale pixels, with a minimum of
        // 100. With a 1080 px screen, scale 3 gives 360, while scale 12 gives 90, raised to 100.
        int screenWidth = DensityUtil.getScreenWidth();
        // Integer division, so scale must be non-zero.
        int imgWidth = screenWidth / scale;//宽度
        if (imgWidth < 100) {
            imgWidth = 100;
        }
        LogUtil.d("图片宽度：" + imgWidth);
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(imgWidth, imgWidth)//图片大小
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.jzsb)//图片加载错误
                .setLoadingDrawableId(R.drawable.jzz)//加载中图片
                .build();
        return imageOptions;
    }

    /**
     * 比较两数
     *
     * @param value1
     * @param value2
     * @return 0:value1=value2  1:value1>value2  -1:value1<value2
     */
    public static int compareToDouble(Double value1, Double value2) {
        // Both values are truncated to two decimals before comparing, so 1.239 and 1.231 both
        // become 1.23 and compare as 0; a null Double fails when unboxed.
        BigDecimal money = new BigDecimal(getMoneyFormated(null, value1));
        BigDecimal balance = new BigDecimal(getMoneyFormated(null, value2));
        return money.compareTo(balance);
    }

    /**
     * 比较两数
     *
     * @param value1
     * @param value2
     * @return 0:value1=value2  1:value1>value2  -1:value1<value2
     */
    public static int compareToDouble(String value1, String value2) {
        // Strings are truncated to two decimals through formatDouble(String); text that is not a
        // number makes BigDecimal throw NumberFormatException.
        BigDecimal money = new BigDecimal(formatDouble(value1));
        BigDecimal balance = new BigDecimal(formatDouble(value2));
        return money.compareTo(balance);
    }

    /**
     * 两数相加
     *
     * @param value1
     * @param value2
     * @return 相加结果
     */
    public static Double addDouble(Double value1, Double value2) {
        //保留两位小数
        BigDecimal money = new BigDecimal(getMoneyFormated(null, value1));
        // Each operand is truncated before adding, so 1.239 + 1.239 becomes 1.23 + 1.23 = 2.46,
        // not 2.47.
        BigDecimal balance = new BigDecimal(getMoneyFormated(null, value2));
        BigDecimal bigDecimal = money.add(balance);
        return bigDecimal.doubleValue();
    }

    /**
     * 两数相加
     *
     * @param value1
     * @param value2
     * @return 相加结果
     */
    public static String addDouble(String value1, String value2) {
        //保留两位小数
        BigDecimal money = new BigDecimal(value1);
        // The operands are added exactly and only the sum is truncated: "1.239" + "1.239" = 2.478,
        // giving "2.47".
        BigDecimal balance = new BigDecimal(value2);
        BigDecimal bigDecimal = money.add(balance);
        double v = bigDecimal.doubleValue();
        return formatDouble(v);
    }

    /**
     * 两数相减
     *
     * @param value1
     * @param value2
     * @return 相减结果
     */
    public static String subtractDouble(String value1, String value2) {
        //保留两位小数
        BigDecimal money = new BigDecimal(value1);
        // Negative results truncate toward zero: "0" - "1.239" gives "-1.23", and "10" - "0.015"
        // gives "9.98".
        BigDecimal balance = new BigDecimal(value2);
        BigDecimal bigDecimal = money.subtract(balance);
        double v = bigDecimal.doubleValue();
        return formatDouble(v);
    }

    /**
     * 两数相乘
     *
     * @param value1
     * @param value2
     * @return 相乘结果
     */
    public static String multiplyDouble(String value1, String value2) {
        //保留两位小数
        BigDecimal money = new BigDecimal(value1);
        // The product is exact before truncation: "3.333" × "3" = 9.999, giving "9.99".
        BigDecimal balance = new BigDecimal(value2);
        BigDecimal bigDecimal = money.multiply(balance);
        double v = bigDecimal.doubleValue();
        return formatDouble(v);
    }

    public static String formatDouble(Double dou) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // dou + "" uses Double.toString, so short decimals stay exact, while a null dou becomes
        // "null" and BigDecimal throws.
        BigDecimal bd = new BigDecimal(dou + "");
        return df.format(bd);
    }

    public static String formatDouble(String value) {
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.DOWN);
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        // value is parsed as written, with no double step, so "0.29" formats as "0.29" and "1e3"
        // as "1000.00".
        BigDecimal bd = new BigDecimal(value);
        return df.format(bd);
    }

    // 将输入的秒，转化为时分秒 展示 例如  7400s  转为：2小时3分钟20秒
    public static String secondToTime(long second) {
        // Once a larger unit is present, the smaller ones print even when zero: 3600 gives
        // "1小时0分钟0秒" and 0 gives "0秒". Hours are not split into days, so 90000 gives "25小时0分钟0秒".
        long hours = second / 3600;
        long minutes = (second % 3600) / 60;
        long seconds = second % 60;
        StringBuilder builder = new StringBuilder();
        if (0 < hours) {
            builder.append(hours + "小时" + minutes + "分钟" + seconds + "秒");
        } else if (0 < minutes) {
            builder.append(minutes + "分钟" + seconds + "秒");
        } else {
            builder.append(seconds + "秒");
        }
        return builder.toString();
    }

    /**
     * 隐藏键盘
     *
     * @param context
     * @param view
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input-method service makes the call a no-op.
        if (imm == null) return;
        // The window token comes from view, so view must be attached to a window for the request
        // to reach that window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param context
     * @param view
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Asks with flags 0 for the keyboard to attach to view.
        imm.showSoftInput(view, 0);
    }

    /**
     * 设置左侧Y轴的样式及刻度范围
     *
     * @param leftYAxis   左侧Y轴
     * @param max         Y轴上的最大值
     * @param min         Y轴上的最小值
     */
    public static void setChatLeftY(Context context, YAxis leftYAxis, double max, double min) {

        leftYAxis.setDrawAxisLine(false);//不显示Y轴线
        leftYAxis.setGridColor(ContextCompat.getColor(context, R.color.line_chart_line));//设置网格线颜色
        leftYAxis.setGridLineWidth(0.5f);//设置网格线宽度
        leftYAxis.setTextColor(ContextCompat.getColor(context, R.color.text_gray_1));
        leftYAxis.setTextSize(DensityUtil.px2dip(context.getResources().getDimension(R.dimen.text_size_dpi_l)));
        //设置Y轴上的刻度；
        float maximum = 1;
        //根据极值获得轴直值
        double max1 = 0;
        // The axis is sized by the larger magnitude of max and min, so a chart from -80 to 30 is
        // scaled for 80.
        if (Math.abs(max) > Math.abs(min)) {
            max1 = Math.abs(max);
        } else {
            max1 = Math.abs(min);
        }
        // Under 1 the top is 1; from 1 up to below 10 it is 10.
        if (max1 < 1) {
            maximum = 1;
        } else if (max1 < 10) {
            maximum = 10;
        } else if (max1 < 100) {
            // Goes to the next multiple of 10, always adding 10: 45 gives 50, 40 gives 50 and 99.5
            // gives 100.
            int x = (int) (max1 / 10);
            maximum = x * 10 + 10;
        } else {
            // From 100 up, the first two digits are kept, the rest are zeroed, and first digit ×
            // 10^(length-2) is added. For 3456 that is 3400 + 3 × 100 = 3700; for 100 it is 100 +
            // 10 = 110.
            int i = (int) max1;
            char[] chars = String.valueOf(i).toCharArray();
            int mul = 1;
            int ss = Integer.parseInt(String.valueOf(chars[0]));
            for (int i1 = 0; i1 < chars.length; i1++) {
                if (i1 > 1) {
                    chars[i1] = '0';
                    mul = mul * 10;
                }
            }
            try {
                maximum = ss * mul + Integer.parseInt(new String(chars));
            } catch (Exception e) {
                // If building or parsing the digit string throws, the top falls back to max1 + 10.
                maximum = (float) (max1 + 10);
            }
        }
        leftYAxis.setAxisMaximum(maximum);
        // Forces exactly three labels and a step of maximum / 2. With a zero minimum the labels
        // are 0, max/2 and max; with a negative minimum they are -max, 0 and max.
        leftYAxis.setLabelCount(3, true);//刻度个数
        leftYAxis.setGranularityEnabled(true);
        leftYAxis.setGranularity(maximum / 2);
        // Any negative min makes the axis symmetric about zero at ±maximum; otherwise it starts at
        // 0.
        if (min < 0) {
            leftYAxis.setAxisMinimum(-maximum);
        } else {
            leftYAxis.setAxisMinimum(0);
        }
    }

    public static String getWarnUserName(String name) {
        // Puts "@" before the name and a space after it: "张三" gives "@张三 ".
        return String.format("@%s ", name);
    }

    public static String replaceAllPunctuation(String source) {
        // \p{P} is the Unicode punctuation category, so full-width marks such as "，" and "。" are
        // removed too, while symbols such as "$" or "+" stay.
        return source.replaceAll("\\p{P}", "");
    }

    /**
     * 打开系统选择文件
     */
    public static void selSystemFile(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // The chosen Uri arrives in the activity's onActivityResult together with
        // REQUEST_CODE_SEL_SYSTEM_FILE.
        activity.startActivityForResult(intent, REQUEST_CODE_SEL_SYSTEM_FILE);
    }

    public static String getUriFileName(Context context, Uri uri) {
        String displayName = null;
        // A null projection fetches all columns, but only DISPLAY_NAME from the first row is read.
        // A null cursor or an empty result leaves the name null.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
            // The cursor is closed whenever it is non-null, whether or not a row was found.
            cursor.close();
        }
        return displayName;
    }

    /**
     * 判断当前位置是否在设定位置范围内
     *
     * @param lng1：经度边界值1
     * @param lat1：纬度边界值1
     * @param lng2：经度边界值2
     * @param lat2：纬度边界值2
     * @param lng：当前位置经度
     * @param lat：当前位置纬度
     * @return
     */
    public static boolean getLocation(double lng1, double lat1, double lng2, double lat2, double lng, double lat) {
        boolean lngFlag = false;
        boolean latFlag = false;
        //判断经度
        if (lng1 > lng2) {
            // Corners may be given in either order and the edges count as inside. With corners
            // (120, 30) and (121, 31), the point (120.5, 30.5) is inside and (121.5, 30.5) is not.
            if (lng <= lng1 && lng >= lng2) {
                lngFlag = true;
            } else {
                lngFlag = false;
            }
        } else {
            if (lng >= lng1 && lng <= lng2) {
                lngFlag = true;
            } else {
                lngFlag = false;
            }
        }
        //判断纬度
        if (lat1 > lat2) {
            // Latitude uses the same order-independent, inclusive test as longitude.
            if (lat <= lat1 && lat >= lat2) {
                latFlag = true;
            } else {
                latFlag = false;
            }
        } else {
            if (lat >= lat1 && lat <= lat2) {
                latFlag = true;
            } else {
                latFlag = false;
            }
        }
        // The point counts as inside only when both the longitude test and the latitude test pass.
        if (lngFlag && latFlag) {
            return true;
        } else {
            return false;
        }

    }

}
