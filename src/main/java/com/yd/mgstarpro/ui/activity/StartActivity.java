/*
 * Launch screen that requests a fixed set of runtime permissions through HiPermission, then picks
 * the next screen. After the permission flow finishes, it may first show a dialog about installing
 * unknown apps on API 26 and above. Every path that continues calls startTarget, which posts a
 * delayed message to MyHandler; the handler chooses LoginActivity or MainActivity and finishes
 * this screen. An intent with action "exit_system", at creation or delivered later, finishes the
 * screen and kills the process.
 */
package com.yd.mgstarpro.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/**
 * 应用启动页
 */
@ContentView(R.layout.activity_start_layout)
public class StartActivity extends BaseActivity {

    /**
     * Created in init before any permission callback can reach startTarget, so it is non-null
     * whenever a message is posted.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already set when the base class setup
        // runs.
        isResetApp = false;
        super.onCreate(savedInstanceState);
        // Runs before init, so an exit intent kills the process before the permission prompt
        // appears.
        exitSystem(getIntent());
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent only triggers the exit check; init is not repeated.
        exitSystem(intent);
    }

    private void startTarget() {
        // MyHandler ignores the message's what value, so this message always navigates after about
        // 200 ms.
        mHandler.sendEmptyMessageDelayed(0, 200);
    }

    private void init() {
        mHandler = new MyHandler();
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "读写存储卡", R.drawable.permission_sdcade_bg));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, "读取手机识别码", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_NETWORK_STATE, "查看网络状态", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_WIFI_STATE, "查看WIFI状态", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "拨打电话", R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "使用相机", R.drawable.permission_ic_camera));
        HiPermission.create(this)
                .permissions(permissionItems)
                .filterColor(ResourcesCompat.getColor(getResources(), R.color.bg_blue_1,getTheme()))
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        LogUtil.i("用户关闭权限申请");
                        // Closing the prompt ends the activity without navigating anywhere.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        LogUtil.i("所有权限申请完成");
                        // canRequestPackageInstalls exists only from API 26, hence the version
                        // guard; on older devices navigation proceeds directly.
                        if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
                            AppUtil.showUserDialog(StartActivity.this, "", "请在应用设置中打开安装未知来源应用权限，否则应用将无法自动安装更新！", "我知道了", "去设置", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Continues to the next screen without the install permission
                                    // being granted.
                                    startTarget();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                    // Request code 10086 is matched in onActivityResult, which
                                    // ignores the result code, so navigation continues whether or
                                    // not the user enabled the setting.
                                    startActivityForResult(intent, 10086);
                                }
                            });
                        } else {
                            startTarget();
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {
                        // A single denial is only logged; this callback never navigates.
                        LogUtil.i("onDeny");

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                        LogUtil.i("onGuarantee");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10086) {
            startTarget();
        }
    }

    /**
     * 退出系统
     */
    private void exitSystem(Intent intent) {
        if (intent != null && "exit_system".equals(intent.getAction())) {
            animFinish();
            // Killing the process right after animFinish ends the app at once, so nothing after
            // this call runs.
            Process.killProcess(Process.myPid());
        }
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Defaults to login; MainActivity is chosen only when both user and sysRoleInfo are
            // non-null, e.g. a set user with a null sysRoleInfo still goes to LoginActivity.
            Class<?> targetClass = LoginActivity.class;
            if (((MyApplication) getApplication()).user != null
                    && ((MyApplication) getApplication()).sysRoleInfo != null) {
                targetClass = MainActivity.class;
            }
            Intent intent = new Intent(StartActivity.this, targetClass);
            intent.putExtra("KEY_NONE_LOGIN_FLAG", "KEY_NONE_LOGIN_FLAG");
            animStartActivity(intent);
            // Finishing removes the launch screen so Back does not return to it.
            finish();
        }
    }
}
