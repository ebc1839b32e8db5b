/*
 * Lets a logged-in user pick which company role to act as and swaps the session token for one
 * bound to that role. On start it posts the current token to a role-list endpoint and shows the
 * returned roles in a pull-to-refresh list. Tapping a role posts its id to a role-edit endpoint,
 * whose data field becomes the new token; the chosen role and user are then stored on
 * MyApplication and saved through UserFileUtil. Intent extras steer the flow: "login" sends
 * back-navigation to the login screen, CODE_RESET_ROLE turns on switch mode, and
 * CODE_RESET_ROLE_MSG_CENTER routes exits to the message center. sysRoleInfos is shared by the
 * adapter, the click handler and both request callbacks.
 */
package com.yd.mgstarpro.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.SysRoleInfo;
import com.yd.mgstarpro.push.PushHelper;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.modular.msg_center.activity.MsgCenterActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.UserFileUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_sys_role_info)
public class SysRoleInfoActivity extends BaseActivity {
    /**
     * Used as both extra key and expected value, so a caller must put CODE_RESET_ROLE under the
     * key CODE_RESET_ROLE to enter switch mode.
     */
    public static final String CODE_RESET_ROLE = "CODE_RESET_ROLE";
    /**
     * Same key-equals-value pattern as CODE_RESET_ROLE, read into resetFlagTag to send the user
     * back to the message center.
     */
    public static final String CODE_RESET_ROLE_MSG_CENTER = "CODE_RESET_ROLE_MSG_CENTER";
    /**
     * Holds the "login" extra, or null when it is absent; only the exact value "login" changes
     * back-navigation.
     */
    private String flag;
    /**
     * Defaults to "" when the extra is missing, so the equals checks against CODE_RESET_ROLE come
     * out false.
     */
    private String resetFlag;
    private String resetFlagTag;

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    private LvAdapter lvAdapter;
    /**
     * The same instance is handed to lvAdapter, so every add or clear must be followed by
     * notifyDataSetChanged. Its size also gives the stored role count and decides whether a single
     * role is applied without a dialog.
     */
    private ArrayList<SysRoleInfo> sysRoleInfos;

    @ViewInject(R.id.nowRoleLl)
    private LinearLayout nowRoleLl;
    @ViewInject(R.id.nowCompanyTypeTv)
    private TextView nowCompanyTypeTv;
    @ViewInject(R.id.nowCompanyNameTv)
    private TextView nowCompanyNameTv;
    @ViewInject(R.id.nowRoleNameTv)
    private TextView nowRoleNameTv;
    /**
     * Resolved once in onCreate and reused for the company-type label in list rows, the
     * current-role header and the tip dialog.
     */
    private int text_blue_1;
    private int text_red_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isResetApp = false;
        isGetUser = false;
        super.onCreate(savedInstanceState);
        setTitle("登录身份");

        text_blue_1= ContextCompat.getColor(this, R.color.text_blue_1);
        text_red_1= ContextCompat.getColor(this, R.color.text_red_1);

        if (getIntent()!=null&&getIntent().getExtras()!=null){
             flag=getIntent().getExtras().getString("login",null);
            resetFlag=getIntent().getExtras().getString(CODE_RESET_ROLE,"");
            resetFlagTag=getIntent().getExtras().getString(CODE_RESET_ROLE_MSG_CENTER,"");
            // Switch mode shows the role now in use, read from MyApplication.sysRoleInfo, so that
            // field must already hold a role.
            if (CODE_RESET_ROLE.equals(resetFlag)){
                setTitle("选择身份");
                nowRoleLl.setVisibility(View.VISIBLE);
                // A CompanyIsinnerorganize value of 2 is shown in red as a legal entity; any other
                // value is shown in blue as an operating company.
                if (((MyApplication) getApplication()).sysRoleInfo.getCompanyIsinnerorganize()==2){
                    nowCompanyTypeTv.setTextColor(text_red_1);
                    nowCompanyTypeTv.setText("【法人主体】");
                }else {
                    nowCompanyTypeTv.setTextColor(text_blue_1);
                    nowCompanyTypeTv.setText("【运营公司】");
                }
                nowCompanyNameTv.setText(((MyApplication) getApplication()).sysRoleInfo.getCompanyName());
                nowRoleNameTv.setText(((MyApplication) getApplication()).sysRoleInfo.getOrganizeName());
                // Organize and role names are joined with a dash; for example, organize "Sales"
                // and role "Manager" give "Sales-Manager".
                nowRoleNameTv.append("-");
                nowRoleNameTv.append(((MyApplication) getApplication()).sysRoleInfo.getRoleName());
            }
        }

        // The list and adapter must exist before the posted first load runs, because
        // commonLoadData clears sysRoleInfos and notifies lvAdapter.
        sysRoleInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(sysRoleInfos);
        lv.setAdapter(lvAdapter);

        AppUtil.setColorSchemeResources(srl);
        srl.setOnRefreshListener(this);
        // The first load is deferred until after the view is attached, so setRefreshing(true)
        // inside commonLoadData can show the spinner.
        srl.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
        lv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId, long rowid) {
                // The position indexes sysRoleInfos directly, which holds because the list has no
                // header rows.
                getToken(sysRoleInfos.get(position));
            }
        });
        // The toolbar return button does the same as the hardware back key in onKeyDown.
        setReturnBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from login, going back opens LoginActivity with KEY_NONE_LOGIN_FLAG and
                // finishes this screen rather than popping the back stack.
                if ("login".equals(flag)){
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    intent.putExtra("KEY_NONE_LOGIN_FLAG","KEY_NONE_LOGIN_FLAG");
                    animStartActivity(intent);
                    finish();
                }else {
                    returnPage();

                }
            }
        });
        PushHelper.init(this);
    }

    private void returnPage() {
        // When the user came from the message center, appCommonReturn is used; otherwise
        // MainActivity is reopened on the user page.
        if (CODE_RESET_ROLE_MSG_CENTER.equals(resetFlagTag)){
            appCommonReturn();
        }else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("ACTION_SHOW_PAGE_KEY","ACTION_SHOW_USER_PAGE");
            startActivity(intent);
            animFinish();
        }
    }


    @Override
    public void commonLoadData() {
        // Clearing before the request keeps a refresh from duplicating rows; if the request fails,
        // the list stays empty.
        srl.setRefreshing(true);
        sysRoleInfos.clear();
        lvAdapter.notifyDataSetChanged();
        final RequestParams requestParams = new RequestParams("https://service.example/api/SysRoleList.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        LogUtil.d(requestParams.toString());
        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Success is the string "1"; a missing field becomes "" and takes the failure
                    // branch, which shows the server's msg or a default text.
                    if ("1".equals(obj.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<SysRoleInfo>>() {
                        }.getType();
                        // data is parsed as a JSON array into SysRoleInfo objects through the
                        // TypeToken; a missing data field throws JSONException, which is caught
                        // below as a load failure.
                        ArrayList<SysRoleInfo> ttsSign = gson.fromJson(obj.getString("data"), type);
                        if (ttsSign != null && ttsSign.size() > 0) {
                            sysRoleInfos.addAll(ttsSign);
                            lvAdapter.notifyDataSetChanged();
                            // A single role is selected automatically unless the user asked to switch roles
                            if (!CODE_RESET_ROLE.equals(resetFlag)&&ttsSign.size()==1){
                                // With exactly one role outside switch mode, the token request
                                // starts at once and the user never taps the list.
                                getToken(sysRoleInfos.get(0));
                            }else {
                                lvAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // Reached for both a null result and an empty array; the list stays
                            // empty.
                            toast("没有可用的身份信息！");
                        }
                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success, failure and parse-error paths alike, so the spinner
                // always stops in this callback.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                // The spinner is stopped here too, because onResultSuccess is not reached for an
                // invalid login.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * The ResId annotation supplies the row layout to BaseListViewAdapter.
     */
    @ResId(R.layout.listview_sys_role_info)
    private class LvAdapter extends BaseListViewAdapter<SysRoleInfo> {
        public LvAdapter(List<SysRoleInfo> list) {
            super(SysRoleInfoActivity.this, list);
        }

        @Override
        public void convert(BaseViewHolder holder, SysRoleInfo o, int position) {
            TextView companyTypeTv = (TextView) holder.getView(R.id.companyTypeTv);
            TextView companyNameTv = (TextView) holder.getView(R.id.companyNameTv);
            TextView nameTv = (TextView) holder.getView(R.id.nameTv);

            if (o.getCompanyIsinnerorganize()==2){
                companyTypeTv.setTextColor(text_red_1);
                companyTypeTv.setText("【法人主体】");
            }else {
                companyTypeTv.setTextColor(text_blue_1);
                companyTypeTv.setText("【运营公司】");
            }
            companyNameTv.setText(o.getCompanyName());
            nameTv.setText(o.getOrganizeName());
            nameTv.append("-");
            nameTv.append(o.getRoleName());
        }
    }

    /**
     * Exchanges the current token plus the chosen role id for a new token. The value returned by
     * post is passed to showProgressDialog along with the loading text.
     */
    public void getToken(final SysRoleInfo sysRoleInfo) {
        final RequestParams requestParams = new RequestParams("https://service.example/api/SysRoleEdit.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        requestParams.addBodyParameter("role_id", sysRoleInfo.getRoleID());
        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        // The count stored on the chosen role equals the number of roles loaded,
                        // e.g. 3 when the list showed three rows.
                        sysRoleInfo.setSysRoleCount(sysRoleInfos.size());
                        ((MyApplication) getApplication()).sysRoleInfo=sysRoleInfo;
                        ((MyApplication) getApplication()).user.setToken(obj.getString("data"));
                        // The new token and role are saved before any navigation, so they are
                        // already persisted whichever screen opens next.
                        UserFileUtil.saveUserInfo(SysRoleInfoActivity.this, ((MyApplication) getApplication()).user, ((MyApplication) getApplication()).sysRoleInfo);
                        // Mirrors the auto-select condition in commonLoadData: a lone role outside
                        // switch mode goes straight to MainActivity, and every other case shows
                        // the confirmation dialog.
                        if (!CODE_RESET_ROLE.equals(resetFlag)&&sysRoleInfos.size()==1){
                            Intent intent = new Intent(SysRoleInfoActivity.this, MainActivity.class);
                            intent.putExtra("RELOGIN_FLAG", "RELOGIN_FLAG");
                            animStartActivity(intent);
                            finish();
                        }else {
                            showTipDialog();
                        }

                    } else {
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Dismissed after success, server failure and parse errors; onError dismisses it
                // on its own path.
                dismissProgressDialog();
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");

                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));


    }

    /**
     * Reads MyApplication.sysRoleInfo, which getToken has just replaced with the chosen role, so
     * the dialog shows the new role.
     */
    private void showTipDialog() {
        final Dialog dialog= new Dialog(this,R.style.UserDialog);
        dialog.setContentView(R.layout.dialog_sel_sys_role_tip);
        LinearLayout companyTypeLl = (LinearLayout) dialog.findViewById(R.id.companyTypeLl);
        TextView companyTypeTv = (TextView) dialog.findViewById(R.id.companyTypeTv);
        TextView companyNameTv = (TextView) dialog.findViewById(R.id.companyNameTv);
        TextView roleNameTv = (TextView) dialog.findViewById(R.id.roleNameTv);
        TextView roleTipTv = (TextView) dialog.findViewById(R.id.roleTipTv);
        if (((MyApplication) getApplication()).sysRoleInfo.getCompanyIsinnerorganize()==2){
            companyTypeTv.setTextColor(text_red_1);
            companyTypeTv.setText("【法人主体】");
            // The background tint follows the same rule as the label: a red tone for value 2, a
            // blue tone otherwise.
            companyTypeLl.setBackgroundColor(Color.parseColor("#FFECEA"));
        }else {
            companyTypeTv.setTextColor(text_blue_1);
            companyTypeTv.setText("【运营公司】");
            companyTypeLl.setBackgroundColor(Color.parseColor("#ECF2FF"));
        }
        companyNameTv.setText(((MyApplication) getApplication()).sysRoleInfo.getCompanyName());
        roleNameTv.setText(((MyApplication) getApplication()).sysRoleInfo.getOrganizeName());
        roleNameTv.append("-");
        roleNameTv.append(((MyApplication) getApplication()).sysRoleInfo.getRoleName());
        // Builds a sentence telling the user they can view the post's information as the chosen
        // role.
        roleTipTv.setText("您将可以以");
        roleTipTv.append(((MyApplication) getApplication()).sysRoleInfo.getRoleName());
        roleTipTv.append("的身份查看驻点的相关信息");
        dialog.findViewById(R.id.okTv).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long time) {
                dialog.dismiss();
                // After confirming, users from the message center return to MsgCenterActivity with
                // the same extra; all others open MainActivity with RELOGIN_FLAG.
                if (CODE_RESET_ROLE_MSG_CENTER.equals(resetFlagTag)){
                    Intent intent=new Intent(SysRoleInfoActivity.this, MsgCenterActivity.class);
                    intent.putExtra(CODE_RESET_ROLE_MSG_CENTER,CODE_RESET_ROLE_MSG_CENTER);
                    startActivity(intent);
                    animFinish();
                }else {
                    Intent intent=new Intent(SysRoleInfoActivity.this, MainActivity.class);
                    intent.putExtra("RELOGIN_FLAG","RELOGIN_FLAG");
                    animStartActivity(intent);
                    finish();
                }
            }
        });
        // The role is already saved, so the dialog cannot be dismissed by back or by an outside
        // touch; only the OK button leaves it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same routing as the return button. Every key returns false without
        // calling super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("login".equals(flag)){
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.putExtra("KEY_NONE_LOGIN_FLAG","KEY_NONE_LOGIN_FLAG");
                animStartActivity(intent);
                finish();
            }else {
                returnPage();
            }
        }
        return false;
    }
}
