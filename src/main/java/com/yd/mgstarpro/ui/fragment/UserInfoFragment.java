package com.yd.mgstarpro.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.LiepinGetUserTestBean;
import com.yd.mgstarpro.ui.activity.ChangePasswordActivity;
import com.yd.mgstarpro.ui.activity.LoginActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.PsychologicalTestActivity;
import com.yd.mgstarpro.ui.activity.SysRoleInfoActivity;
import com.yd.mgstarpro.ui.modular.jixiaodefen.act.KpiScoreActivity;
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity;
import com.yd.mgstarpro.util.AppConFileUtil;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_user_info)
public class UserInfoFragment extends BaseFragment {
    @ViewInject(R.id.unreadDot)
    private View unreadDot;
    @ViewInject(R.id.roleNameTv)
    private TextView roleNameTv;
    @ViewInject(R.id.changeRoleTv)
    private TextView changeRoleTv;
    @ViewInject(R.id.userNameTv)
    private TextView userNameTv;

    @ViewInject(R.id.containerOfJixiaodefen)
    private RelativeLayout containerOfJixiaodefen;
    @ViewInject(R.id.infoOfJixiaodefen)
    private TextView infoOfJixiaodefen;

    @ViewInject(R.id.unReadCountIv)
    private ImageView unReadCountIv;
    @ViewInject(R.id.versionNameTv)
    private TextView versionNameTv;

    private int mMonth;
    private String mGarde;
    private long firstTime = 0;
    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setReturnBtnEnabled(false);
        setTitle("我");

        // A second tap within 300 ms shows the app version
        versionNameTv.setOnClickListener(v -> {
            if (System.currentTimeMillis() - firstTime > 300) {
                firstTime = System.currentTimeMillis();
            } else {
                firstTime = System.currentTimeMillis();
                toast("软件版本：v" + AppUtil.getVersionName(getActivity()));
            }
        });
        initPageData();
    }

    private void initPageData(){
        userNameTv.setText(TextUtils.isEmpty(((MyApplication) getActivity().getApplication()).user.getFullName()) ? "--"
                : ((MyApplication) getActivity().getApplication()).user.getFullName());
        roleNameTv.setText(((MyApplication)getActivity().getApplication()).sysRoleInfo.getCompanyName());
        roleNameTv.append("-");
        roleNameTv.append(((MyApplication)getActivity().getApplication()).sysRoleInfo.getOrganizeName());
        roleNameTv.append("-");
        roleNameTv.append(((MyApplication)getActivity().getApplication()).sysRoleInfo.getRoleName());

        if(((MyApplication) getActivity().getApplication()).sysRoleInfo.getSysRoleCount() > 1){
            changeRoleTv.setVisibility(View.VISIBLE);
        }else{
            changeRoleTv.setVisibility(View.INVISIBLE);
        }

        setMsgCountText(((MainActivity)getActivity()).getUnReadMsgCount());
        setJixiaoDeFenInfo(mMonth, mGarde);
        getLiepinDate();
    }

    public void setMsgCountText(int count){
        if(unReadCountIv == null) {
            return;
        }
        if(count > 0){
            unReadCountIv.setVisibility(View.VISIBLE);
        }else{
            unReadCountIv.setVisibility(View.INVISIBLE);
        }
    }

    private String testUrl;
    private void getLiepinDate(){
        RequestParams params = new RequestParams("https://data.example/liepin/get-user-test?");
        params.addBodyParameter("uniqueId", ((MyApplication)getActivity().getApplication()).user.getCardID());
        params.addBodyParameter("client", "1");
        params.addBodyParameter("name", ((MyApplication)getActivity().getApplication()).user.getFullName());
        params.addBodyParameter("sex", ((MyApplication)getActivity().getApplication()).user.getSex());
        x.http().get(params, new StringCallback(this){
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        String data = obj.getString("data");
                        if(data.equals("[]")){
                            unreadDot.setVisibility(View.VISIBLE);
                        }else{
                            LiepinGetUserTestBean bean = gson.fromJson(data, LiepinGetUserTestBean.class);
                            if(bean == null){
                                unreadDot.setVisibility(View.VISIBLE);
                            }else{
                                if(TextUtils.isEmpty(bean.getTest_url())){
                                    unreadDot.setVisibility(View.VISIBLE);
                                }else{
                                    unreadDot.setVisibility(View.GONE);
                                    testUrl = bean.getTest_url();
                                }
                            }
                        }
                    }else{
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
            }
        });
    }

    @Event(R.id.containerOfJixiaodefen)
    private void jixiaodefenOnClick(View view){
        KpiScoreActivity.startNewActivity(this);
    }

    @Event(R.id.changeRoleTv)
    private void changeRoleTvOnClick(View view){
        Intent intent = new Intent(getActivity(), SysRoleInfoActivity.class);
        intent.putExtra("CODE_RESET_ROLE", "CODE_RESET_ROLE");
        animStartActivity(intent);
    }
    @Event(R.id.changePasswordTv)
    private void changePasswordTvOnClick(View view){
        animStartActivity(new Intent(getActivity(), ChangePasswordActivity.class));
    }
    @Event(R.id.exitTv)
    private void exitTvOnClick(View view){
        AppUtil.showUserDialog(getActivity(), "", "确定要退出登录吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConFileUtil.setValue(getActivity(), "FILE_NAME_USER", "IS_USER_PWD", false);
                AppConFileUtil.setValue(getActivity(), "FILE_NAME_USER", "USER_PWD", "");
                ((MyApplication)getActivity().getApplication()).removeUser();
                MobclickAgent.onProfileSignOff();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("KEY_NONE_LOGIN_FLAG", "KEY_NONE_LOGIN_FLAG");
                animStartActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Event(R.id.psychologicalTestTv)
    private void psychologicalTestTvOnClick(View view){
        Intent intent = new Intent(getActivity(), PsychologicalTestActivity.class);
        intent.putExtra("testUrl", testUrl);
        animStartActivityForResult(intent, 2018);
    }

    @Event(R.id.msgCenterCl)
    private void msgCenterClOnClick(View view){
        animStartActivity(new Intent(getActivity(), MsgCenterActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2018) getLiepinDate(); // 测评页返回后刷新测评状态
    }

    public void setJixiaoDeFenInfo(int month, String garde){
        mMonth = month;
        mGarde = garde;
        if(TextUtils.isEmpty(mGarde)){
            mGarde = "D";
        }
        if(infoOfJixiaodefen == null){
            return;
        }
        infoOfJixiaodefen.setText(mMonth + "月绩效得分 " + mGarde);
    }
}
