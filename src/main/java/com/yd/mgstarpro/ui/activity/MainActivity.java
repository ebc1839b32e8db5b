package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.push.PushHelper;
import com.yd.mgstarpro.ui.fragment.AiNewFragment;
import com.yd.mgstarpro.ui.fragment.PointListFragment;
import com.yd.mgstarpro.ui.fragment.SquareFragment;
import com.yd.mgstarpro.ui.fragment.UserInfoFragment;
import com.yd.mgstarpro.ui.fragment.WorkbenchFragment;
import com.yd.mgstarpro.ui.modular.notice.beans.NoticeListBean;
import com.yd.mgstarpro.ui.modular.notice.dialog.AnnouncementPopupWindowDialog;
import com.yd.mgstarpro.ui.modular.recruit.bean.RecruitRewardLogListBean;
import com.yd.mgstarpro.ui.modular.recruit.dialog.RecruitRewardLogDialog;
import com.yd.mgstarpro.ui.modular.task_system.activity.task_sign_in.TaskSignInActivity;
import com.yd.mgstarpro.util.AppUpdateUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements MyApplication.OnNewMsgListener {

    public static final String ACTION_FINISH_PAGER = "ACTION_FINISH_PAGER";
    public static final String ACTION_SHOW_PAGE_KEY = "ACTION_SHOW_PAGE_KEY";
    public static final String ACTION_SHOW_WORK_PAGE = "ACTION_SHOW_WORK_PAGE";
    public static final String ACTION_SHOW_USER_PAGE = "ACTION_SHOW_USER_PAGE";
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.rb3)
    private RadioButton rb3;
    @ViewInject(R.id.rb4)
    private RadioButton rb4;
    @ViewInject(R.id.rb5)
    private RadioButton rb5;
    @ViewInject(R.id.redPointIv2)
    private ImageView redPointIv2;
    @ViewInject(R.id.redPointIv3)
    private ImageView redPointIv3;
    @ViewInject(R.id.redPointIv5)
    private ImageView redPointIv5;
    @ViewInject(R.id.redPointView1)
    private View redPointView1;
    @ViewInject(R.id.redPointView2)
    private View redPointView2;
    @ViewInject(R.id.redPointView3)
    private View redPointView3;
    @ViewInject(R.id.redPointView4)
    private View redPointView4;
    @ViewInject(R.id.redPointView5)
    private View redPointView5;

    private Fragment curFragment;
    private SquareFragment squareFragment;
    private PointListFragment pointListFragment;
    private WorkbenchFragment workbenchFragment;
    private AiNewFragment aiNewFragment;
    private UserInfoFragment userInfoFragment;

    private boolean isLoadNotice = true;
    private boolean isLoadNoticeFlag = false;
    private Callback.Cancelable loadNoticeCan;
    private ArrayList<NoticeListBean> noticeList;
    private boolean isShowNoticeDialog = false;
    private int unReadMsgCount = 0;
    private int workUnReadCount = 0;
    private boolean showSquareRedPoint = false;
    private Dialog taskSignInDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        if (((MyApplication) getApplication()).user == null) {
            Intent intent = new Intent(this, StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            MyApplication.setDefTimeZoneAndLocale();
            AppUpdateUtil.startAppUpdate(this);
            ((MyApplication) getApplication()).addNewMsgListener(this);
            cancelAllFragment();
            initAllFragment();
            initView();
            init(getIntent());
        }
        fmpr = new FinishMainPagerReceiver();
        IntentFilter filter = new IntentFilter(ACTION_FINISH_PAGER);
        // targetSdk 34: Android 14 requires a receiver of the app's own broadcast to say it is not exported
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(fmpr, filter, Context.RECEIVER_NOT_EXPORTED);
        else registerReceiver(fmpr, filter);
        if (!TextUtils.isEmpty(((MyApplication) getApplication()).deviceToken)) {
            PushHelper.addAlias(getApplication());
        }
    }

    private void initView() {
        rg.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb1:
                    showFragment(pointListFragment);
                    startLoadNotice();
                    break;
                case R.id.rb2:
                    showFragment(squareFragment);
                    squareFragment.refreshData();
                    startLoadNotice();
                    break;
                case R.id.rb3:
                    showFragment(workbenchFragment);
                    workbenchFragment.onRefresh();
                    startLoadNotice();
                    break;
                case R.id.rb4:
                    showFragment(aiNewFragment);
                    startLoadNotice();
                    break;
                case R.id.rb5:
                    showFragment(userInfoFragment);
                    break;
            }
        });
    }

    private void init(Intent intent) {
        boolean isReLogin = false;
        String show_page_key = null;
        if (intent != null && intent.getExtras() != null) {
            isReLogin = "RELOGIN_FLAG".equals(intent.getExtras().getString("RELOGIN_FLAG", ""));
            isReLogin = isReLogin || ACTION_SHOW_USER_PAGE.equals(intent.getExtras().getString(ACTION_SHOW_PAGE_KEY, null));
            show_page_key = intent.getExtras().getString(ACTION_SHOW_PAGE_KEY, null);
        }
        if (((MyApplication) getApplication()).sysRoleInfo.isCompanyTypeShow()) {
            rb1.setVisibility(View.GONE);
            rb2.setVisibility(View.GONE);
            rb4.setVisibility(View.GONE);
            redPointView1.setVisibility(View.GONE);
            redPointView2.setVisibility(View.GONE);
            redPointView4.setVisibility(View.GONE);
            if (isReLogin || ACTION_SHOW_USER_PAGE.equals(show_page_key)) {
                rg.check(R.id.rb5);
                showFragment(userInfoFragment);
            } else {
                rg.check(R.id.rb3);
                showFragment(workbenchFragment);
                workbenchFragment.onRefresh();
            }
        } else {
            rb1.setVisibility(View.VISIBLE);
            rb2.setVisibility(View.VISIBLE);
            rb4.setVisibility(View.VISIBLE);
            redPointView1.setVisibility(View.VISIBLE);
            redPointView2.setVisibility(View.VISIBLE);
            redPointView4.setVisibility(View.VISIBLE);
            if (isReLogin || ACTION_SHOW_USER_PAGE.equals(show_page_key)) {
                rg.check(R.id.rb5);
                showFragment(userInfoFragment);
            } else if (ACTION_SHOW_WORK_PAGE.equals(show_page_key)) {
                rg.check(R.id.rb3);
                showFragment(workbenchFragment);
                workbenchFragment.onRefresh();
            } else {
                rg.check(R.id.rb1);
                showFragment(pointListFragment);
            }
        }
    }

    private void initAllFragment() {
        pointListFragment = new PointListFragment();
        squareFragment = new SquareFragment();
        workbenchFragment = new WorkbenchFragment();
        aiNewFragment = new AiNewFragment();
        userInfoFragment = new UserInfoFragment();
    }

    private void showFragment(Fragment fragment) {
        if (curFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (curFragment != null) {
                ft.hide(curFragment);
            }
            curFragment = fragment;
            if (!fragment.isAdded()) {
                ft.add(R.id.fragmentFl, fragment).show(fragment).commit();
            } else {
                ft.show(fragment).commit();
            }
        }
    }

    private void cancelAllFragment() {
        curFragment = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (pointListFragment != null) {
            ft.remove(pointListFragment);
            pointListFragment = null;
        }
        if (squareFragment != null) {
            ft.remove(squareFragment);
            squareFragment = null;
        }
        if (workbenchFragment != null) {
            ft.remove(workbenchFragment);
            workbenchFragment = null;
        }
        if (aiNewFragment != null) {
            ft.remove(aiNewFragment);
            aiNewFragment = null;
        }
        if (userInfoFragment != null) {
            ft.remove(userInfoFragment);
            userInfoFragment = null;
        }
        ft.commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            if ("RELOGIN_FLAG".equals(intent.getExtras().getString("RELOGIN_FLAG", ""))) {
                init(intent);
            } else if ("ACTION_RESET_APP_TAG".equals(intent.getExtras().getString("ACTION_RESET_APP_TAG", null))) {
                startActivity(new Intent(this, StartActivity.class));
                finish();
            } else if (ACTION_SHOW_WORK_PAGE.equals(intent.getExtras().getString(ACTION_SHOW_PAGE_KEY, null))) {
                rg.check(R.id.rb3);
                showFragment(workbenchFragment);
                workbenchFragment.onRefresh();
            } else if (ACTION_SHOW_USER_PAGE.equals(intent.getExtras().getString(ACTION_SHOW_PAGE_KEY, null))) {
                init(intent);
            }
        }
        setLoadNoticeFlag();
    }

    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - firstTime) > 2000) {
                Toast.makeText(this, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                MobclickAgent.onProfileSignOff();
                animFinish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoadNoticeFlag) {
            isLoadNoticeFlag = false;
            startLoadNotice();
        }
    }

    private FinishMainPagerReceiver fmpr;

    @Override
    protected void onDestroy() {
        unregisterReceiver(fmpr);
        ((MyApplication) getApplication()).removeNewMsgListener(this);
        super.onDestroy();
    }

    public void setLoadNoticeFlag() {
        isLoadNoticeFlag = true;
    }

    public void startLoadNotice() {
        if (isLoadNotice) {
            isLoadNotice = false;
            loadNotice();
        }
    }

    private void clearLoadNotice() {
        if (loadNoticeCan != null) {
            loadNoticeCan.cancel();
            loadNoticeCan = null;
            isLoadNotice = true;
        }
    }

    private void loadNotice() {
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_NewestNoticeList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        loadNoticeCan = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        showSquareRedPoint = false;
                        JSONObject data = json.getJSONObject("data");
                        workUnReadCount = data.getInt("WorkUnReadCount");
                        isShowRedPoint3(workUnReadCount > 0);

                        unReadMsgCount = data.getInt("MyUnReadCount");
                        if (userInfoFragment != null) {
                            userInfoFragment.setMsgCountText(unReadMsgCount);
                        }
                        isShowRedPoint5(unReadMsgCount > 0);

                        if (!((MyApplication) getApplication()).sysRoleInfo.isCompanyTypeShow()) {
                            showSquareRedPoint = "2".equals(data.getString("IsRead"));
                            if (curFragment != userInfoFragment) {
                                Gson gson = new Gson();
                                Type noticeListType = new TypeToken<ArrayList<NoticeListBean>>() {
                                }.getType();
                                noticeList = gson.fromJson(data.getString("NoticeList"), noticeListType);
                                Type recruitRewardLogType = new TypeToken<ArrayList<RecruitRewardLogListBean>>() {
                                }.getType();
                                ArrayList<RecruitRewardLogListBean> recruitRewardLogList = gson.fromJson(data.getString("RecruitRewardLogList"), recruitRewardLogType);
                                if (recruitRewardLogList != null && recruitRewardLogList.size() > 0) {
                                    showRecruitRewardLogDialog(recruitRewardLogList);
                                } else if (noticeList != null && noticeList.size() > 0) {
                                    showNoticeDialog(noticeList);
                                }
                            }
                        }
                        data.getString("HavaTaskAlert");
                        isShowSquareRedPoint(showSquareRedPoint);
                        int month = data.getInt("Month");
                        String fen = data.getString("Garde");
                        userInfoFragment.setJixiaoDeFenInfo(month, fen);
                    }
                }catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                }
                isLoadNotice = true;
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                isLoadNotice = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("onError", ex);
                isLoadNotice = true;
            }
        });
    }

    public void isShowSquareRedPoint(boolean show) {
        if (((MyApplication) getApplication()).sysRoleInfo.isCompanyTypeShow()) {
            redPointIv2.setVisibility(View.GONE);
        } else {
            if (show) {
                redPointIv2.setVisibility(View.VISIBLE);
            } else {
                redPointIv2.setVisibility(View.GONE);
            }
        }
    }

    public void isShowRedPoint3(boolean show) {
        if (show) {
            redPointIv3.setVisibility(View.VISIBLE);
        } else {
            redPointIv3.setVisibility(View.GONE);
        }
    }

    public void isShowRedPoint5(boolean show) {
        if (show) {
            redPointIv5.setVisibility(View.VISIBLE);
        } else {
            redPointIv5.setVisibility(View.GONE);
        }
    }

    public void setShowNoticeDialog() {
        isShowNoticeDialog = false;
    }

    private void showRecruitRewardLogDialog(ArrayList<RecruitRewardLogListBean> recruitRewardLogList) {
        RecruitRewardLogDialog rewardLogDialog = new RecruitRewardLogDialog(this, recruitRewardLogList);
        rewardLogDialog.setCancelable(false);
        rewardLogDialog.show(getSupportFragmentManager(), "");
        rewardLogDialog.setOnClickListener(() -> {
            rewardLogDialog.dismiss();
            if (noticeList != null && noticeList.size() > 0) {
                showNoticeDialog(noticeList);
            }
        });
    }

    private void showNoticeDialog(List<NoticeListBean> noticeList) {
        if (((MyApplication) getApplication()).sysRoleInfo.isCompanyTypeShow()) {
            return;
        }
        if (isShowNoticeDialog) {
            return;
        }
        if (curFragment == userInfoFragment || curFragment == squareFragment) {
            return;
        }
        isShowNoticeDialog = true;
        AnnouncementPopupWindowDialog dialog = new AnnouncementPopupWindowDialog(this, noticeList);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
    }

    private void showTaskSignInDialog(boolean isShow) {
        if (!isShow) {
            return;
        }
        if (curFragment == userInfoFragment) {
            if (taskSignInDialog != null && taskSignInDialog.isShowing()) {
                taskSignInDialog.dismiss();
            }
            return;
        }
        if (taskSignInDialog != null && taskSignInDialog.isShowing()) {
            return;
        }
        Dialog dialog = new Dialog(this);
        taskSignInDialog = dialog;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        dialog.setContentView(R.layout.dialog_task_sign_in);
        dialog.setOnDismissListener(dialog1 -> taskSignInDialog = null);
        dialog.findViewById(R.id.closeIv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long position) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.startSignInTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long position) {
                dialog.dismiss();
                if (curFragment == workbenchFragment) {
                    TaskSignInActivity.startNewActivity(workbenchFragment);
                } else {
                    TaskSignInActivity.startNewActivity(MainActivity.this);
                }
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();//获取dialog布局显示参数
        params.width = DensityUtil.getScreenWidth() / 6 * 5;//5/6的屏幕宽
        dialog.getWindow().setAttributes(params);//设置dialog布局参数
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onNewMsg() {
        unReadMsgCount = 1;
        isShowRedPoint5(true);
        if (userInfoFragment != null) {
            userInfoFragment.setMsgCountText(unReadMsgCount);
        }
    }

    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    private void loadMsgUpReadCount() {
        RequestParams params = new RequestParams("https://api.example/API_Star/SysUnReadCount.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("1".equals(json.optString("success", ""))) {
                        JSONObject data = json.getJSONObject("data");
                        unReadMsgCount = data.getInt("UnReadCount");
                        if (userInfoFragment != null) {
                            userInfoFragment.setMsgCountText(unReadMsgCount);
                        }
                    }
                }catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("onError", ex);
            }
        });
    }

    private class FinishMainPagerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH_PAGER.equals(intent.getAction())) {
                MainActivity.this.finish();
            }
        }
    }
}
