/*
 * Base activity for every page. Its onCreate first loads the saved user into the application if
 * none is there, then runs xUtils injection. That injection calls the overridden setContentView,
 * which wraps the page layout under a toolbar that stays hidden until setTitle is called.
 * Subclasses set the public flags before calling super.onCreate, because onCreate and
 * setContentView read them there. Back presses, the toolbar return button and the progress
 * dialog's default cancel all go through appCommonReturn. That method pops fragments until
 * exitFragmentNum are left, then finishes with a slide animation. RESULT_OK with request code
 * 2018, swipe-to-refresh and commonLoadData all lead to the same reload hook.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.view.ToolbarLayout;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.UserFileUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 所有页面的基类：xUtils注入视图和事件，标题栏(toolbar_layout)，进度对话框，带动画的页面切换
 */
public class BaseActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    //系统回收后恢复页面时是否重新启动应用
    public boolean isResetApp = true;
    //是否加载已保存的用户信息
    public boolean isGetUser = true;
    //是否在内容视图上方加标题栏
    public boolean isInitToolbar = true;
    //返回时回退栈中保留的Fragment数，多于此数时先回退Fragment
    public int exitFragmentNum = 1;

    //标题栏
    private RelativeLayout toolbarLayout, rightToolsRl;
    /**
     * These are looked up by id in initToolbar. They stay null when isInitToolbar is false or
     * setContentView has not run, so every toolbar setter checks for null first.
     */
    private TextView returnIv, titleTv, toolsTv, toolsTv1, toolsNumTv;
    private LinearLayout toolsNumLl;
    private ImageView hintRedPointIv;
    //提示加载数据对话框
    private ProgressDialog dialog;
    //状态栏的高度
    private int statusBarHeight = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏透明，标题栏留出状态栏的高度
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        MyApplication app = (MyApplication) getApplication();
        // Only fills an empty application user. A page that already has a user, or sets isGetUser
        // false, keeps what is there.
        if (isGetUser && app.user == null) {
            app.user = UserFileUtil.getUserInfo(this);
            app.sysRoleInfo = UserFileUtil.getSysRoleInfo(this);
        }
        // Injection has to come after the user load, because it runs setContentView and injects
        // the subclass's views and @Event handlers. Subclass code after super.onCreate can then
        // use those fields.
        x.view().inject(this);
        // A non-null savedInstanceState means the system rebuilt this page after killing the
        // process. The launch activity is restarted in a cleared task, and this page finishes.
        if (isResetApp && savedInstanceState != null) {
            // 应用被系统回收后恢复，从启动页重新打开
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (!isInitToolbar) {
            // No toolbar is built in this case, so all the toolbar fields stay null.
            super.setContentView(layoutResID);
            return;
        }
        ToolbarLayout root = new ToolbarLayout(this);
        // Passing root as the parent with attachToRoot false gives the layout's root params from
        // root's type without attaching it yet.
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        // A height of 0 with weight 1 lets the page content take whatever space the toolbar
        // leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        // Has to run after super.setContentView so findViewById can find the toolbar views inside
        // the window.
        initToolbar();
    }

    private void initToolbar() {
        toolbarLayout = findViewById(R.id.toolbarLayout);
        returnIv = findViewById(R.id.returnIv);
        titleTv = findViewById(R.id.titleTv);
        toolsTv = findViewById(R.id.toolsTv);
        toolsNumLl = findViewById(R.id.toolsNumLl);
        toolsTv1 = findViewById(R.id.toolsTv1);
        toolsNumTv = findViewById(R.id.toolsNumTv);
        hintRedPointIv = findViewById(R.id.hintRedPointIv);
        rightToolsRl = findViewById(R.id.rightToolsRl);
        toolbarLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        // 设置了标题的页面才显示标题栏
        toolbarLayout.setVisibility(View.GONE);
        returnIv.setOnClickListener(v -> appCommonReturn());
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Calls made before setContentView, or with isInitToolbar false, only set the activity
        // title.
        if (null != toolbarLayout) {
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (null != titleTv) {
            // Activity.setTitle triggers this callback, and that is how the title text reaches the
            // toolbar.
            titleTv.setText(title);
        }
    }

    public int getStatusBarHeight() {
        if (statusBarHeight < 0) {
            // 获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A resource id of 0 means the platform dimension was not found, so 50 pixels is used
            // in its place. The value is cached, so the lookup happens once per activity.
            statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 50;
        }
        return statusBarHeight;
    }

    /**
     * 加载数据，子类实现
     */
    public void commonLoadData() {
    }

    /**
     * 打开的页面返回RESULT_OK(请求码2018)后刷新数据
     */
    public void onRefreshDataToUi() {
        // Subclasses that override commonLoadData get this refresh path for free.
        commonLoadData();
    }

    /**
     * 刷新数据，SwipeRefreshLayout回调
     */
    @Override
    public void onRefresh() {
        commonLoadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from pages opened with request code 2018 that end with RESULT_OK trigger a
        // reload.
        if (resultCode == RESULT_OK && requestCode == 2018) {
            onRefreshDataToUi();
        }
    }

    public void setSwipeRefreshLayoutColorScheme(SwipeRefreshLayout srl) {
        AppUtil.setColorSchemeResources(srl);
    }

    /**
     * 在containerViewId中显示fragment，并加入回退栈
     */
    public void startFragment(Fragment fragment, int containerViewId) {
        // The four animations cover entering, exiting, and the matching pop-back transitions. Each
        // fragment is added to the back stack, so appCommonReturn can pop it.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(containerViewId, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 返回上一层
     */
    public void appCommonReturn() {
        // Example with exitFragmentNum 1. With 2 entries the top one is popped. With 1 entry the
        // page closes, so the first fragment stays as the page's root.
        if (getSupportFragmentManager().getBackStackEntryCount() > exitFragmentNum) {
            getSupportFragmentManager().popBackStack();
        } else {
            animFinish();
        }
    }

    @Override
    public void onBackPressed() {
        appCommonReturn();
    }

    public void animStartActivity(Intent intent) {
        startActivity(intent);
        // The transition override has to follow startActivity to apply to this launch.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void animStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void animFinish() {
        finish();
        // Slides the opposite way from animStartActivity, so a closing page moves back to the
        // right.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    //===================================Mytool===================================

    public void setMytoolBackground(int resId) {
        if (null != toolbarLayout) {
            toolbarLayout.setBackgroundResource(resId);
        }
    }

    public void setReturnBtnOnClick(View.OnClickListener l) {
        // A null listener is ignored, which keeps the default appCommonReturn handler.
        if (null != returnIv && null != l) {
            returnIv.setOnClickListener(l);
        }
    }

    public void setReturnBtnSrc(int ivResId) {
        if (null != returnIv) {
            Drawable drawable = ContextCompat.getDrawable(this, ivResId);
            // setCompoundDrawables draws only drawables that have bounds, so the bounds are set to
            // the drawable's minimum size. The drawable goes on the left.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            returnIv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    public void setReturnBtnText(String text) {
        if (null != returnIv) {
            returnIv.setText(text);
        }
    }

    public void setReturnBtnTextColor(int colorResId) {
        if (null != returnIv) {
            returnIv.setTextColor(ContextCompat.getColor(this, colorResId));
        }
    }

    public void setToolsTvEnabled(boolean enable) {
        if (null != toolsTv) {
            toolsTv.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolsTvText(String mes) {
        if (null != toolsTv) {
            toolsTv.setText(mes);
        }
    }

    public void setToolsTvOnClick(View.OnClickListener l) {
        if (null != toolsTv) {
            toolsTv.setOnClickListener(l);
        }
    }

    public void setToolsTvRightDrawable(int ivResId) {
        if (null != toolsTv) {
            // Any id of 0 or less removes the right-hand drawable.
            if (ivResId <= 0) {
                toolsTv.setCompoundDrawables(null, null, null, null);
                return;
            }
            Drawable drawable = ContextCompat.getDrawable(this, ivResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolsTv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    /**
     * 带数字的工具按钮
     */
    public void setToolsLlEnabled(boolean enable) {
        if (null != toolsNumLl) {
            toolsNumLl.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setToolsLlText(String text, int num) {
        if (null != toolsTv1) {
            toolsTv1.setText(text);
            // The badge count is applied only when the label view exists.
            setToolsLlTextNum(num);
        }
    }

    /**
     * 数字小于等于0时隐藏，大于99时显示99+
     */
    public void setToolsLlTextNum(int num) {
        if (null != toolsNumTv) {
            // Examples: 0 or -3 hides the badge, 7 shows "7", and 150 shows "99+".
            toolsNumTv.setVisibility(num <= 0 ? View.GONE : View.VISIBLE);
            toolsNumTv.setText(num > 99 ? "99+" : String.valueOf(num));
        }
    }

    public void setToolsLlOnClick(View.OnClickListener l) {
        if (null != toolsNumLl) {
            toolsNumLl.setOnClickListener(l);
        }
    }

    public void setHintRedPointIvEnabled(boolean enable) {
        if (null != hintRedPointIv) {
            hintRedPointIv.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public RelativeLayout getRightToolsRl() {
        // Returns null when the page has no toolbar.
        return rightToolsRl;
    }

    /**
     * @param mes 短toast
     */
    public void toast(String mes) {
        Toast toast = Toast.makeText(this, mes, Toast.LENGTH_SHORT);
        // The toast is centred on the screen instead of using the default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示加载进度对话框，可取消，点击外部不消失；取消时中止请求并返回
     */
    public void showProgressDialog(String msg, DialogInterface.OnCancelListener l, final Callback.Cancelable cancelable) {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key cancels the dialog, but a tap outside does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(msg != null ? msg : "数据加载中，请稍后...");
        // A caller's listener replaces the default one completely, so that listener then has to
        // cancel the request itself.
        if (null != l) {
            dialog.setOnCancelListener(l);
        } else {
            dialog.setOnCancelListener(d -> {
                if (null != cancelable) {
                    // The in-flight request is cancelled first, so its callbacks are not left
                    // working for a page that is closing.
                    cancelable.cancel();
                }
                appCommonReturn();
            });
        }
        dialog.show();
    }

    public void dismissProgressDialog() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setDialogMessage(String mes) {
        if (null != dialog && null != mes) {
            dialog.setMessage(mes);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps a dialog that is still showing from outliving its activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
