/*
 * Checks for a newer app build and downloads it, using the update_app library's UpdateAppManager
 * with xUtils doing the networking. startAppUpdate sets the manager up to POST to the update
 * endpoint through UpdateAppHttpUtil. parseJson turns the response text into an UpdateAppBean that
 * says whether to update and whether the update is forced. UpdateAppHttpUtil serves the library's
 * HttpManager calls. Its request methods add app_type=25 and pass the response text or error text
 * to the library callback. Its download method saves the APK and shows a progress notification
 * while the file loads.
 */
package com.yd.mgstarpro.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.vector.update_app.HttpManager;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.beans.AppUpdateInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 * 应用更新
 * */
public class AppUpdateUtil {

    public static void startAppUpdate(final Activity ctx) {
        // This map stays empty; the only parameter the request carries is the app_type that
        // UpdateAppHttpUtil adds.
        Map<String, String> params = new HashMap<>();
        new UpdateAppManager.Builder()
                .setActivity(ctx)
                .setUpdateUrl("https://update.example/pages/appedition_view.aspx?")
                .setHttpManager(new UpdateAppHttpUtil())
                .setPost(true)
                .setParams(params)
                .dismissNotificationProgress()
                .setThemeColor(ContextCompat.getColor(ctx, R.color.bg_blue_3))
                .setTopPic(R.drawable.gengxin)
                .setTargetPath(ctx.getResources().getString(R.string.app_name_release) + "/download/apk")
                .build()
                .checkNewApp(new UpdateCallback() {
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            //默认无更新
                            updateAppBean.setUpdate("No").setNewVersion("0")
                                    .setApkFileUrl("").setUpdateLog("").setHideDialog(false);

                            // success must read as "1"; optString also turns a numeric 1 into "1".
                            if(!"1".equals(jsonObject.optString("success", "")))
                                return updateAppBean;
                            // A missing, JSON-null or empty data field means there is no update.
                            if(jsonObject.isNull("data") || TextUtils.isEmpty(jsonObject.getString("data")))
                                return updateAppBean;
                            AppUpdateInfo appUpdateInfo = new Gson().fromJson(jsonObject.getString("data"), AppUpdateInfo.class);
                            int versionCode = AppUtil.getVersionCode(ctx);
                            // The installed versionCode is compared with the server's num. For
                            // example, installed 12 and num 13 offers an update, while num 12 does
                            // not. The version text shown to the user comes from intro, not num.
                            if (versionCode < appUpdateInfo.getNum()) {
                                //有新版本
                                updateAppBean.setUpdate("Yes")
                                        //版本号
                                        .setNewVersion(appUpdateInfo.getIntro())
                                        //apk下载地址
                                        .setApkFileUrl(appUpdateInfo.getUrl())
                                        //更新日志
                                        .setUpdateLog(appUpdateInfo.getContent());
                                // Only a force_update value of "1" makes the update mandatory;
                                // otherwise the constraint stays at the bean's default.
                                if ("1".equals(appUpdateInfo.getForce_update())) {
                                    updateAppBean.setConstraint(true);//强制更新
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    public static class UpdateAppHttpUtil implements HttpManager {
        /**
         * 异步请求
         *
         * @param url
         * @param params   请求参数
         * @param callBack 请求返回数据回调
         */
        @Override
        public void asyncGet(String url, Map<String, String> params, final Callback callBack) {

            // The library's params map is not read here; app_type 25 is the only parameter added.
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("app_type", "25");
            x.http().get(requestParams, new SimpleCommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The raw response text is handed to the library callback unchanged.
                    callBack.onResponse(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The library receives only ex.toString() as error text, not the exception
                    // itself.
                    callBack.onError(ex.toString());
                }
            });
        }

        /**
         * 异步Post请求
         *
         * @param url
         * @param params   请求参数
         * @param callBack 请求返回数据回调
         */
        @Override
        public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
            RequestParams requestParams = new RequestParams(url);
            requestParams.addBodyParameter("app_type", "25");
            x.http().post(requestParams, new SimpleCommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    callBack.onResponse(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    callBack.onError(ex.toString());
                }
            });
        }

        /**
         * 下载文件
         *
         * @param url      文件地址
         * @param fileName APK文件名称
         * @param callback 文件回调接口
         */
        @Override
        public void download(String url, String dirType, final String fileName, final FileCallback callback) {
            // dirType, passed in by the library, names a public external storage directory; it is
            // created when it is missing or is not a directory.
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            if (!dir.exists() || !dir.isDirectory()) {//若不存在，创建下载路径
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            // A file left from an earlier download with the same name is removed first, so the new
            // APK is written to a fresh file.
            if (file.exists()) {
                file.delete();
            }
            RequestParams requestParams = new RequestParams(url);
            // With a save path set, xUtils writes the body to this file and passes the File to
            // onSuccess.
            requestParams.setSaveFilePath(file.toString());
            x.http().get(requestParams, new org.xutils.common.Callback.ProgressCallback<File>() {
                // Both objects are created in onStarted and used by onLoading and onSuccess;
                // onError checks for null because it can run before onStarted has set them.
                private NotificationManager mNotifyManager;
                private NotificationCompat.Builder mBuilder;

                @Override
                public void onSuccess(File file) {
                    callback.onResponse(file);
                    mBuilder.setContentText("正在下载...").setProgress(0, 0, false);
                    mNotifyManager.notify(1, mBuilder.build());
                    // Notification id 1 is the same one onLoading posts to, so this removes the
                    // progress notice once the file is saved.
                    mNotifyManager.cancel(1);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (mNotifyManager != null) {
                        mNotifyManager.cancel(1);
                    }
                    callback.onError(ex.toString());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                    // The library is told the download has begun before the notification builder
                    // is prepared.
                    callback.onBefore();
                    mNotifyManager = (NotificationManager) x.app().getSystemService(Context.NOTIFICATION_SERVICE);
                    mBuilder = new NotificationCompat.Builder(x.app());
                    mBuilder.setContentTitle("版本更新")//设置通知栏标题
                            .setContentText("正在下载...") //设置通知栏显示内容
                            .setContentInfo("0%")
                            .setSmallIcon(R.mipmap.icon_launcher);//设置通知小ICON
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    // Progress is a fraction of the total. For example, current 2,500,000 of total
                    // 10,000,000 gives 0.25: the library gets (0.25, 100), and the notification
                    // shows a bar at 25 and the text "25%".
                    float progress = (float) current * 1.0f / (float) total;
                    callback.onProgress(progress, 100);
                    mBuilder.setProgress(100, (int) (progress * 100), false);
                    mBuilder.setContentInfo((int)(progress*100)+ "%");
                    mNotifyManager.notify(1, mBuilder.build());
                }
            });
        }
    }
}
