/*
 * Shows one early-recall request for staff who were sent to support another post, and lets the
 * reviewer approve or reject it when the screen was opened with a request object. onCreate reads
 * either a parcelled BackWork or a bare ID from the arguments. onViewCreated then picks the title,
 * hides the review bar when only the ID was given, and calls commonLoadData. That method posts the
 * ID with the user's token, fills the labels through setViewContent and reveals the content only
 * on success. commit posts the chosen status for the same record and pops the fragment off the
 * back stack when the server accepts it.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.BackWork;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_ranks_work_examine)
public class RanksWorkExamineFragment extends BaseFragment {
    @ViewInject(R.id.pointTv)
    private TextView pointTv;//被支援驻点
    @ViewInject(R.id.rPointTv)
    private TextView rPointTv;//原驻点
    @ViewInject(R.id.trueNameTv)
    private TextView trueNameTv;//发起人
    @ViewInject(R.id.trueNameBackTv)
    private TextView trueNameBackTv;//调配支援人员
    @ViewInject(R.id.dateTv)
    private TextView dateTv;//时间
    @ViewInject(R.id.memoTv)
    private TextView memoTv;
    @ViewInject(R.id.bottomRl)
    private RelativeLayout bottomRl;//审核操作栏，无backWork时隐藏
    /**
     * Set when the caller passes the full record. Its presence switches the screen into review
     * mode and supplies the ID that commit sends.
     */
    private BackWork backWork;
    private String advance_back_id;//无backWork时按此ID加载

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate runs. Either key may be absent, and then that
        // field stays null.
        backWork = getArguments().getParcelable("backWork");
        advance_back_id = getArguments().getString("advance_back_id");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without backWork there is nothing to review, so the approve/reject bar is removed from
        // the layout and the read-only title is used.
        if (backWork == null) {
            bottomRl.setVisibility(View.GONE);
            setTitle("人员提前调回");
        } else {
            setTitle("人员提前调回审核");
        }

        // Content stays hidden until a load succeeds, so a failed request never shows empty
        // labels.
        childView.setVisibility(View.INVISIBLE);
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        RequestParams params = new RequestParams("https://api.example/API_Star/PersonMobilizationBackItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        // backWork's ID takes priority; advance_back_id is used only when no record object was
        // passed.
        if (backWork != null) {
            params.addBodyParameter("id", backWork.getID());
        } else {
            params.addBodyParameter("id", advance_back_id);
        }
        showProgressDialog("正在加载数据...", null, x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" counts as success. Any other value, or a missing key,
                    // leaves the content hidden and enables the retry control with its default
                    // text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        // getJSONObject throws if data is absent, which lands in the catch block
                        // and is handled like a failed load.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        setViewContent(dataObject.optString("PointNameNew", ""), dataObject.optString("AddTrueName", ""),
                                dataObject.optString("PointNameOld", ""), dataObject.optString("TrueName", ""),
                                dataObject.optLong("Time", 0), dataObject.optString("Memo", ""));
                        childView.setVisibility(View.VISIBLE);
                    } else {
                        setRefreshTvEnable(true, null);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    setRefreshTvEnable(true, null);
                }
                // The dialog is dismissed on every onSuccess path, after the view state has been
                // set.
                dismissProgressDialog();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                setRefreshTvEnable(true, "加载失败，网络连接错误，点击重试！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    private void setViewContent(String pointNameNew, String addTrueName, String pointNameOld, String trueName, long time, String memo) {
        pointTv.setText("被支援驻点：" + pointNameNew);
        trueNameTv.setText("发起人：" + addTrueName);
        rPointTv.setText("原驻点：" + pointNameOld);
        trueNameBackTv.setText("调配支援人员：" + trueName);
        // The pattern gives year/month/day, a dash, then hour and minute followed by the 时 and 分
        // suffixes.
        dateTv.setText("提前调回时间：" + AppUtil.getUnixTimeToString(time, "yyyy/MM/dd-HH时mm分"));
        memoTv.setText(memo);
    }

    @Event(R.id.addTv)
    private void addTvOnClick(View view) {
        // Nothing is sent until the user confirms. Approving submits status "2".
        AppUtil.showUserDialog(getActivity(), "", "确认同意调回吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View view, long id) {
                commit("2");
            }
        });
    }

    @Event(R.id.clearTv)
    private void clearTvOnClick(View view) {
        // Rejecting submits status "3" after confirmation.
        AppUtil.showUserDialog(getActivity(), "", "确认拒绝调回吗？", new OnSingleClickListener() {
            @Override
            public void onClick(View view, long id) {
                commit("3");
            }
        });
    }

    /**
     * Reads backWork's ID, so this requires the fragment to have been created with a backWork
     * argument. type is the status code passed by the two button handlers.
     */
    public void commit(String type) {
        RequestParams params = new RequestParams("https://api.example/API_Star/PersonMobilizationBackApproval.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("id", backWork.getID());
        params.addBodyParameter("status", type);
        showProgressDialog("正在提交数据...", null, x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        toast("提交成功！");
                        // On acceptance the fragment removes itself from the back stack, returning
                        // to the previous screen.
                        getFragmentManager().popBackStack();
                    } else {
                        // A server rejection shows its msg, or a generic retry text if msg is
                        // missing, and keeps the screen open for another attempt.
                        toast(jsonObject.optString("msg", "提交失败，请重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("提交失败，请稍后重试！");
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据提交失败，网络连接错误，请检查网络是否连接！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

}
