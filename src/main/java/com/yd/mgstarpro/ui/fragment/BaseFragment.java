/*
 * Base class for fragments. It either wraps the subclass's injected layout in a SwipeRefreshLayout
 * with a title bar and two retry controls, or uses the injected layout directly. onCreate measures
 * the status bar, onCreateView builds rootView once and keeps it, and onViewCreated calls
 * myOnViewCreated only the first time, mySuperOnViewCreated every time, then onViewRefreshData
 * when isRefreshData is set. Pull-to-refresh, retry taps and an OK result for request 2018 all
 * lead to commonLoadData, which subclasses override. It also holds toolbar setters that do nothing
 * when a view is absent, toasts, a progress dialog whose default cancel aborts a request and goes
 * back, animated navigation, and cancellation of contentCan when the view is destroyed.
 */
package com.yd.mgstarpro.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout calls onRefresh on a pull.
 */
public class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    //标题栏
    private RelativeLayout toolbarLayout, toolbarRl;
    // 标题工具栏的返回，标题名称，更多工具,加载错误时重试
    private TextView returnIv, titleTv, toolsTv, refreshTv;
    /**
     * The centred retry block. It is shown and hidden like refreshTv, and the two are always
     * hidden together before a reload.
     */
    private LinearLayout refreshCenterLl;
    private TextView refreshCenterTv;
    //子类的内容视图
    public View childView;
    //提示加载数据对话框
    private ProgressDialog dialog;
    //状态栏的高度
    public int statusBarHeight = -1;

    /**
     * Kept for the fragment's lifetime, so a later onCreateView returns the same view tree instead
     * of inflating again.
     */
    private View rootView;
    //是否显示baseview布局
    private boolean isVisibilityBaseView = true;
    //是否是第一次加载
    private boolean isFirstOpen = true;
    //上一个Fragment，用于通知其刷新数据
    private BaseFragment upFragment;
    //刷新数据
    private SwipeRefreshLayout srl;

    //正在进行的请求
    private Callback.Cancelable contentCan;
    //视图创建时是否刷新数据
    public boolean isRefreshData = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource doesn't exist. In that case the height falls
        // back to 50 pixels.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 50;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Builds the view only once. The cached tree and the injected fields stay valid across
        // back-stack returns.
        if (rootView == null) {
            // setVisibilityBaseView must be called before this point to take effect, since the
            // choice is read only here.
            if (isVisibilityBaseView) {
                rootView = inflater.inflate(R.layout.fragment_base, container, false);
                srl = rootView.findViewById(R.id.srl);
                //Mytool
                initTitlebarView();
                refreshTv = rootView.findViewById(R.id.refreshTv);
                refreshCenterLl = rootView.findViewById(R.id.refreshCenterLl);
                refreshCenterTv = rootView.findViewById(R.id.refreshCenterTv);
                // A retry tap starts a reload and then hides the control until a subclass shows it
                // again.
                refreshTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadErrorRefresh();
                        setRefreshTvEnable(false, null);
                    }
                });
                refreshCenterLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoadErrorRefresh();
                        setRefreshCenterEnable(false, null);
                    }
                });

                AppUtil.setColorSchemeResources(srl);
                srl.setOnRefreshListener(this);
                //加载子类视图
                childView = x.view().inject(this, inflater, container);
                // -1 is MATCH_PARENT for both width and height.
                srl.addView(childView, -1, -1);
                // Pull-to-refresh starts disabled. Subclasses turn it on with
                // setSwipeRefreshEnable.
                srl.setEnabled(false);
            } else {
                // Without the base layout, the title bar views are found only if the subclass
                // layout uses the same ids. srl, refreshTv and refreshCenterLl stay null.
                rootView = x.view().inject(this, inflater, container);
                initTitlebarView();
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // One-time setup runs once per instance. Because rootView is reused, the views it
        // configures stay set up when the view is shown again.
        if (isFirstOpen) {
            isFirstOpen = false;
            myOnViewCreated(view, savedInstanceState);
        }
        mySuperOnViewCreated(view, savedInstanceState);
        // isRefreshData is set through onReturnRefreshData and is not reset here, so it stays in
        // effect for every later view creation until it is changed.
        if (isRefreshData) {
            onViewRefreshData();
        }
    }

    /**
     * Hook with an empty default. Subclasses override it to reload when another fragment asked for
     * a refresh.
     */
    public void onViewRefreshData() {
    }

    //设置是否使用baseview布局
    public void setVisibilityBaseView(boolean isVisibilityBaseView) {
        this.isVisibilityBaseView = isVisibilityBaseView;
    }

    /**
     * Returns early when toolbarRl is absent. returnIv, titleTv and toolsTv then stay null, which
     * is why the setters below check for null.
     */
    public void initTitlebarView() {
        toolbarLayout = rootView.findViewById(R.id.toolbarLayout);
        toolbarRl = rootView.findViewById(R.id.toolbarRl);
        if (null == toolbarRl) {
            return;
        }
        // Top padding equal to the status bar height keeps the title bar content below the status
        // bar.
        toolbarLayout.setPadding(0, statusBarHeight, 0, 0);

        returnIv = rootView.findViewById(R.id.returnIv);
        titleTv = rootView.findViewById(R.id.titleTv);
        toolsTv = rootView.findViewById(R.id.toolsTv);

        returnIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appCommonReturn();
            }
        });
    }

    /**
     * 刷新数据，SwipeRefreshLayout回调
     */
    @Override
    public void onRefresh() {
        // Hides both retry controls before reloading, so a failed load can show them again.
        setRefreshTvEnable(false, null);
        setRefreshCenterEnable(false, null);
        commonLoadData();
    }

    /**
     * 加载失败后点击重试刷新
     */
    public void onLoadErrorRefresh() {
        // Called by both retry controls, each of which hides itself afterwards.
        commonLoadData();
    }

    /**
     * The default only hides the retry controls, and does nothing when refreshTv is null (no base
     * layout). Overrides decide whether to call it.
     */
    public void commonLoadData() {
        if (null == refreshTv) {
            return;
        }
        setRefreshTvEnable(false, null);
        setRefreshCenterEnable(false, null);
    }

    /**
     * 重试按钮是否显示
     *
     * @param mes
     */
    public void setRefreshTvEnable(boolean enable, String mes) {
        // A null or empty mes shows the default retry text.
        if (enable) {
            refreshTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mes)) {
                refreshTv.setText(mes);
            } else {
                refreshTv.setText("加载失败，点击重试！");
            }
        } else {
            refreshTv.setVisibility(View.GONE);
        }
    }

    /**
     * 中心重试按钮是否显示
     *
     * @param mes
     */
    public void setRefreshCenterEnable(boolean enable, String mes) {
        // Same rule as setRefreshTvEnable, applied to the centred block and its text.
        if (enable) {
            refreshCenterLl.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mes)) {
                refreshCenterTv.setText(mes);
            } else {
                refreshCenterTv.setText("加载失败，点击重试！");
            }
        } else {
            refreshCenterLl.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示contentView
     */
    public void setContentViewEnable(boolean enable) {
        // INVISIBLE keeps the content's layout space, whereas GONE would collapse it.
        if (enable) {
            childView.setVisibility(View.VISIBLE);
        } else {
            childView.setVisibility(View.INVISIBLE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public SwipeRefreshLayout getSrl() {
        return srl;
    }

    /**
     * 是否可以下拉刷新
     *
     * @param enable
     */
    public void setSwipeRefreshEnable(boolean enable) {
        // Requires the base layout, because srl is assigned only when isVisibilityBaseView is
        // true.
        srl.setEnabled(enable);
    }

    /**
     * fragment打开activity，带切换动画
     *
     * @param intent
     */
    public void animStartActivity(Intent intent) {
        // The transition is applied right after starting, and is skipped when the fragment has no
        // activity.
        super.startActivity(intent);
        if (null == getActivity()) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * requestCode comes back through onActivityResult below.
     */
    public void animStartActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (null == getActivity()) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    //===================================Mytool===================================

    /**
     * 设置返回按钮是否显示
     *
     * @param enable
     */
    public void setReturnBtnEnabled(boolean enable) {
        if (null != returnIv) {
            if (enable) {
                returnIv.setVisibility(View.VISIBLE);
            } else {
                returnIv.setVisibility(View.GONE);
            }
        }
    }

    public void setReturnBtnSrc(int ivResId) {
        if (null != returnIv) {
            if (null == getActivity()) {
                return;
            }
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set to
            // its minimum size first.
            Drawable drawable = ContextCompat.getDrawable(getActivity(), ivResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            returnIv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 设置工具按钮是否显示
     *
     * @param enable
     */
    public void setToolsTvEnabled(boolean enable) {
        if (null != toolsTv) {
            if (enable) {
                toolsTv.setVisibility(View.VISIBLE);
            } else {
                toolsTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置工具按钮文本
     *
     * @param resId
     */
    public void setToolsTvText(int resId) {
        if (null != toolsTv) {
            toolsTv.setText(resId);
        }
    }

    /**
     * 设置工具按钮文本
     *
     * @param mes
     */
    public void setToolsTvText(String mes) {
        if (null != toolsTv) {
            toolsTv.setText(mes);
        }
    }

    /**
     * 添加返回按钮点击事件
     *
     * @param l
     */
    public void setReturnBtnOnClick(View.OnClickListener l) {
        if (null != returnIv && null != l) {
            returnIv.setOnClickListener(l);
        }
    }

    /**
     * 添加工具按钮点击事件
     *
     * @param l
     */
    public void setToolsTvOnClick(View.OnClickListener l) {
        if (null != toolsTv) {
            toolsTv.setOnClickListener(l);
        }
    }

    /**
     * 设置工具按钮右侧图标
     *
     * @param ivResId
     */
    public void setToolsTvRightDrawable(int ivResId) {
        if (null != toolsTv) {
            // A resource id of zero or less removes the drawables instead of loading one.
            if (ivResId <= 0) {
                toolsTv.setCompoundDrawables(null, null, null, null);
                return;
            }
            if (null == getActivity()) {
                return;
            }
            Drawable drawable = ContextCompat.getDrawable(getActivity(), ivResId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolsTv.setCompoundDrawables(null, null, drawable, null);

        }
    }

    /**
     * 设置标题文字是否显示
     */
    public void setTitleTvEnabled(boolean enable) {
        if (null != titleTv) {
            if (enable) {
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题栏是否显示
     *
     * @param enable
     */
    public void setMytoolEnabled(boolean enable) {
        if (null != toolbarLayout) {
            if (enable) {
                toolbarLayout.setVisibility(View.VISIBLE);
            } else {
                toolbarLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setMytoolBackground(int resId) {
        if (null != toolbarLayout) {
            toolbarLayout.setBackgroundResource(resId);
        }
    }

    public void setMytoolBackgroundAlaha(int aAlha) {
        if (null != toolbarLayout) {
            // Passed to Drawable.setAlpha, where 0 is fully transparent and 255 is opaque.
            toolbarLayout.getBackground().setAlpha(aAlha);
        }
    }

    /**
     * 设置标题文字
     *
     * @param mes
     */
    public void setTitle(String mes) {
        if (null != titleTv) {
            titleTv.setText(mes);
        }
    }

    /**
     * 设置标题文字
     *
     * @param resId
     */
    public void setTitle(int resId) {
        if (null != titleTv) {
            titleTv.setText(resId);
        }
    }

    /**
     * @param mes 短toast
     */
    public void toast(String mes) {
        // Skipped when the fragment is detached, because a toast needs a Context.
        if (null == getActivity()) {
            return;
        }
        Toast toast = Toast.makeText(getActivity(), mes, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public void toastLong(String mes) {
        if (null == getActivity()) {
            return;
        }
        Toast toast = Toast.makeText(getActivity(), mes, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示加载进度对话框，可取消，点击外部不消失
     *
     * @param msg 文字
     */
    public void showProgressDialog(final String msg, DialogInterface.OnCancelListener l, final Callback.Cancelable cancelable) {
        // Only one progress dialog exists at a time; any earlier one is closed first.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null == getActivity()) {
            return;
        }

        dialog = new ProgressDialog(getActivity());
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // A null msg uses the default text, but an empty string is shown as it is.
        if (msg != null) {
            dialog.setMessage(msg);
        } else {
            dialog.setMessage("数据加载中，请稍后...");
        }
        // A caller's listener replaces the default cancel behaviour completely, so cancelable is
        // then neither cancelled nor followed by appCommonReturn.
        if (null != l) {
            dialog.setOnCancelListener(l);
        } else {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != cancelable) {
                        cancelable.cancel();
                    }
                    // The default cancel aborts the request and leaves the screen.
                    appCommonReturn();
                }
            });

        }
        dialog.show();
    }

    /**
     * 消失进度条
     */
    public void dismissProgressDialog() {
        // The dialog reference is kept after dismissal and replaced by the next showProgressDialog
        // call.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2018 with RESULT_OK triggers a reload; other results are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            commonLoadData();
        }
    }

    /**
     * 返回上一层
     */
    public void appCommonReturn() {
        if (null == getActivity()) {
            return;
        }
        // Pops the back stack while it holds more entries than the activity's exitFragmentNum,
        // otherwise finishes the activity. For example, with exitFragmentNum 1, two entries pop
        // one and one entry finishes.
        if (getFragmentManager().getBackStackEntryCount() > ((BaseActivity) getActivity()).exitFragmentNum) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }


    /**
     * Tells the earlier fragment, if any, whether to reload the next time its view is created.
     */
    public void upFragmentIsRefresh(boolean is) {
        if (null != upFragment) {
            upFragment.onReturnRefreshData(is);
        }
    }

    public void setUpFragment(BaseFragment upFragment) {
        this.upFragment = upFragment;
    }

    /**
     * 如果false onViewRefreshData 回调方法不执行
     *
     * @param isRefreshData
     */
    public void onReturnRefreshData(boolean isRefreshData) {
        this.isRefreshData = isRefreshData;
    }

    /**
     * One-time setup hook, called from onViewCreated only the first time.
     */
    public void myOnViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Hook called on every onViewCreated, after the one-time hook.
     */
    public void mySuperOnViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * The request stored here is cancelled in onDestroyView.
     */
    public void setContentCan(Callback.Cancelable contentCan) {
        this.contentCan = contentCan;
    }

    public Callback.Cancelable getContentCan() {
        return contentCan;
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request before the views go away, so its callbacks don't run against
        // a destroyed view.
        if (null != contentCan) {
            contentCan.cancel();
            contentCan = null;
        }
        super.onDestroyView();
    }
}
