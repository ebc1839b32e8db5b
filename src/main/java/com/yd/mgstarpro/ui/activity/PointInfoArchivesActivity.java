/*
 * Shows the full archive for one point, whose PointItem must arrive in the launching intent under
 * "PointItem". onCreate prepares the toggle icons, wires the two list click handlers, hides
 * sections the user's roles don't allow, and starts the first loadData through the swipe refresh
 * layout. Each pull-to-refresh reloads in the same way. loadData posts the login token and point
 * number, fills the summary text views with styled spans, and parses three JSON arrays with Gson
 * into list fields. Each list goes to an inner adapter, and the click handlers later read the same
 * fields to pass the tapped item to a detail screen.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ContractInfo;
import com.yd.mgstarpro.beans.CustomerLinkmanInfo;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.PostClassInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.DialogUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_point_info_archives)
public class PointInfoArchivesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;

    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;

    @ViewInject(R.id.pointGradeTv)
    private TextView pointGradeTv;

    @ViewInject(R.id.pointAreaTv)
    private TextView pointAreaTv;

    @ViewInject(R.id.serveTypeTv)
    private TextView serveTypeTv;

    @ViewInject(R.id.personTotalTv)
    private TextView personTotalTv;

    @ViewInject(R.id.armyRatioTv)
    private TextView armyRatioTv;

    @ViewInject(R.id.pointOfficialTv)
    private TextView pointOfficialTv;

    @ViewInject(R.id.contactsTv)
    private TextView contactsTv;

    @ViewInject(R.id.pointAddressTv)
    private TextView pointAddressTv;

    @ViewInject(R.id.ranksInfoTv)
    private TextView ranksInfoTv;

    @ViewInject(R.id.dormitoryInfoTv)
    private TextView dormitoryInfoTv;

    @ViewInject(R.id.certificateInfoTv)
    private TextView certificateInfoTv;

    @ViewInject(R.id.contractATv)
    private TextView contractATv;

    @ViewInject(R.id.contractBTv)
    private TextView contractBTv;

    @ViewInject(R.id.contractCTv)
    private TextView contractCTv;

    @ViewInject(R.id.titTv1)
    private TextView titTv1;

    @ViewInject(R.id.titContentRl1)
    private RelativeLayout titContentRl1;

    @ViewInject(R.id.pointInfoLl)
    private LinearLayout pointInfoLl;

    @ViewInject(R.id.titTv2)
    private TextView titTv2;

    @ViewInject(R.id.lineView2)
    private View lineView2;

    @ViewInject(R.id.companyContractInfoLl)
    private View companyContractInfoLl;

    @ViewInject(R.id.jfqkLv)
    private MyListView jfqkLv;

    @ViewInject(R.id.jfxxLl)
    private LinearLayout jfxxLl;

    @ViewInject(R.id.titTv3)
    private TextView titTv3;

    @ViewInject(R.id.lineView3)
    private View lineView3;

    @ViewInject(R.id.titContentLl2)
    private LinearLayout titContentLl2;

    @ViewInject(R.id.titIconIv4)
    private ImageView titIconIv4;

    @ViewInject(R.id.htqkLv)
    private MyListView htqkLv;

    @ViewInject(R.id.htqkLl)
    private LinearLayout htqkLl;

    @ViewInject(R.id.zdgwpzqkLv)
    private MyListView zdgwpzqkLv;

    @ViewInject(R.id.zdgwpzqkLl)
    private LinearLayout zdgwpzqkLl;

    /**
     * Read once in onCreate from the intent extras; its point number keys every request, and the
     * whole object is forwarded to the child screens.
     */
    private PointItem pointItem;
    /**
     * Set from the "Tel" field on each successful load and read by the dial handler; it stays null
     * until the first load gets that far.
     */
    private String telStr;
    /**
     * Holds only the raw address, or "--" when the server omits it, without the label and the
     * trailing copy prompt, so the clipboard gets just the address.
     */
    private String pointAddress;

    /**
     * Replaced on every successful load; the adapter built from this list renders the party-A
     * contact rows.
     */
    private ArrayList<CustomerLinkmanInfo> customerInfos;
    /**
     * Replaced on every successful load; the zdgwpzqkLv click handler indexes this list by row
     * position, so it must be the same list its adapter was given.
     */
    private ArrayList<PostClassInfo> postClassInfos;//终端岗位配置情况
    /**
     * Replaced together with the htqkLv adapter on every load, so a tapped position always maps to
     * the contract shown in that row.
     */
    private ArrayList<ContractInfo> contractInfos;

    /**
     * All three drawables are shared by every section toggle and are given explicit bounds in
     * onCreate.
     */
    private Drawable titIconDraw;
    private Drawable shouqiDraw;
    private Drawable zhankaiDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the activity was started without extras; the Parcelable under "PointItem" is
        // required for the title and for every request.
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle(pointItem.getPointName() + "-详细信息");
        titIconDraw = ContextCompat.getDrawable(this, R.drawable.main_tit_icon);
        // setCompoundDrawables draws a drawable only within its own bounds, so without these
        // setBounds calls the title icons would have zero size and not appear.
        titIconDraw.setBounds(0, 0, titIconDraw.getMinimumWidth(), titIconDraw.getMinimumHeight());
        shouqiDraw = ContextCompat.getDrawable(this, R.drawable.shouqi);
        shouqiDraw.setBounds(0, 0, shouqiDraw.getMinimumWidth(), shouqiDraw.getMinimumHeight());
        zhankaiDraw = ContextCompat.getDrawable(this, R.drawable.zhankai);
        zhankaiDraw.setBounds(0, 0, zhankaiDraw.getMinimumWidth(), zhankaiDraw.getMinimumHeight());
        // Opens the tapped contract's detail screen and also passes the point number, which
        // ContractInfo alone doesn't carry here.
        htqkLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent = new Intent(PointInfoArchivesActivity.this, ContractInfoActivity.class);
                intent.putExtra("ContractInfo", contractInfos.get(position));
                intent.putExtra("point_no", pointItem.getPointNO());
                animStartActivity(intent);
            }
        });
        zdgwpzqkLv.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long rowId) {
                Intent intent = new Intent(PointInfoArchivesActivity.this, PostClassInfoActivity.class);
                intent.putExtra("PointItem", pointItem);
                intent.putExtra("PostClassInfo", postClassInfos.get(position));
                animStartActivity(intent);
            }
        });
        setSwipeRefreshLayoutColorScheme(srl);
        srl.setOnRefreshListener(this);
        // Posting defers the spinner until the layout is attached so it actually shows; loadData
        // then runs once for the first fill.
        srl.post(() -> {
            srl.setRefreshing(true);
            loadData();
        });
        // Runs after the listeners are set, so a section gated off is hidden before any data
        // arrives; loadData still fills its views.
        isJurisdictionShowView();
    }


    /**
     * Each role code gates one section, named in the comment above it. A section whose check fails
     * is set to GONE and is never shown again by this activity.
     */
    private void isJurisdictionShowView() {
        //按权限控制各区块是否显示
        //网点基础信息
        if (!SysRoleUtil.isJurisdiction(this, "mg-1-2-1")) {
            pointInfoLl.setVisibility(View.GONE);
        }
        //甲方信息
        if (!SysRoleUtil.isJurisdiction(this, "mg-1-2-2")) {
            jfxxLl.setVisibility(View.GONE);
        }
        //合同情况
        if (!SysRoleUtil.isJurisdiction(this, "mg-1-2-3")) {
            htqkLl.setVisibility(View.GONE);
        }
        //终端岗位配置情况
        if (!SysRoleUtil.isJurisdiction(this, "mg-1-2-4")) {
            zdgwpzqkLl.setVisibility(View.GONE);
        }
    }

    /**
     * 网点基础信息
     */
    @Event(R.id.titTv1)
    private void titTv1OnClick(View view) {
        // isShown also requires every ancestor to be visible, so the toggle acts on what is really
        // on screen. Collapsing switches the end icon to shouqiDraw and expanding switches it to
        // zhankaiDraw.
        if (titContentRl1.isShown()) {
            titContentRl1.setVisibility(View.GONE);
            titTv1.setCompoundDrawables(titIconDraw, null, shouqiDraw, null);
        } else {
            titContentRl1.setVisibility(View.VISIBLE);
            titTv1.setCompoundDrawables(titIconDraw, null, zhankaiDraw, null);
        }
    }

    /**
     * 甲方信息
     */
    @Event(R.id.titTv2)
    private void titTv2OnClick(View view) {
        // The state is read from lineView2 alone, but the separator, company block and contact
        // list always change together, so they stay in step.
        if (lineView2.isShown()) {
            lineView2.setVisibility(View.GONE);
            companyContractInfoLl.setVisibility(View.GONE);
            jfqkLv.setVisibility(View.GONE);
            titTv2.setCompoundDrawables(titIconDraw, null, shouqiDraw, null);
        } else {
            lineView2.setVisibility(View.VISIBLE);
            companyContractInfoLl.setVisibility(View.VISIBLE);
            jfqkLv.setVisibility(View.VISIBLE);
            titTv2.setCompoundDrawables(titIconDraw, null, zhankaiDraw, null);
        }
    }

    /**
     * 合同情况
     */
    @Event(R.id.titTv3)
    private void titTv3OnClick(View view) {
        // The state is read from lineView3, and the contract list is hidden or shown alongside it
        // with the matching end icon.
        if (lineView3.isShown()) {
            lineView3.setVisibility(View.GONE);
            htqkLv.setVisibility(View.GONE);
            titTv3.setCompoundDrawables(titIconDraw, null, shouqiDraw, null);
        } else {
            lineView3.setVisibility(View.VISIBLE);
            htqkLv.setVisibility(View.VISIBLE);
            titTv3.setCompoundDrawables(titIconDraw, null, zhankaiDraw, null);
        }
    }

    /**
     * 展开或收起第四个区块
     */
    @Event(R.id.titRl4)
    private void titRl4OnClick(View view) {
        // This section uses a separate ImageView for its icon, so it swaps the image with
        // setImageDrawable instead of replacing the title's compound drawables.
        if (titContentLl2.isShown()) {
            titContentLl2.setVisibility(View.GONE);
            titIconIv4.setImageDrawable(shouqiDraw);
        } else {
            titContentLl2.setVisibility(View.VISIBLE);
            titIconIv4.setImageDrawable(zhankaiDraw);
        }
    }

    /**
     * 人员构成信息
     */
    @Event(R.id.ranksInfoSl)
    private void ranksInfoSlOnClick(View view) {
        // Hands the whole PointItem to the team composition screen, the same way the dormitory,
        // certificate and duty handlers below do.
        Intent intent = new Intent(this, RanksConstituteInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * 宿舍数量
     */
    @Event(R.id.dormitoryInfoSl)
    private void dormitoryInfoSlOnClick(View view) {
        Intent intent = new Intent(this, DormitoryInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * 证书达标率
     */
    @Event(R.id.certificateInfoSl)
    private void certificateInfoSlOnClick(View view) {
        Intent intent = new Intent(this, CertificateInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * 查看驻点职责信息
     */
    @Event(R.id.dbqkTv)
    private void dbqkTvOnClick(View view) {
        Intent intent = new Intent(this, PointDutyInfoActivity.class);
        intent.putExtra("PointItem", pointItem);
        animStartActivity(intent);
    }

    /**
     * 复制点地地址
     */
    @Event(R.id.pointAddressTv)
    private void pointAddressTvOnClick(View view) {
        //获取剪贴板管理服务
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        //把文本data存放到剪贴板
        clipboardManager.setPrimaryClip(ClipData.newPlainText("copy point address", pointAddress));
        // The toast appears even when pointAddress is still "--" or null, because nothing here
        // checks the value before copying.
        DialogUtil.showBigToast(this, "驻点地址已复制");
    }

    /**
     * 联系电话
     */
    @Event(R.id.contactsTv)
    private void contactsTvOnClick(View view) {
        // Returns without action when no number was loaded, or when the server sent an empty
        // "Tel".
        if (TextUtils.isEmpty(telStr)) {
            return;
        }
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + telStr)));
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and onRefreshDataToUi both just call loadData; the spinner is stopped by
        // whichever callback finishes the request.
        loadData();
    }

    @Override
    public void onRefreshDataToUi() {
        loadData();
    }

    private void loadData() {
        // The content stays hidden until a response parses completely, so a failed or partial load
        // never exposes half-updated values.
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://server.example/API_Star/PointDetailed.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        x.http().post(params, new StringCallback(PointInfoArchivesActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value of exactly "1" counts as success; any other value, or a
                    // missing one, shows the server's msg or a default error text.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject datasObj = jsonObject.getJSONObject("data");
                        pointGradeTv.setText("驻点等级：" + datasObj.optString("Grade", "--") + "级");
                        pointAreaTv.setText("区域经理：" + datasObj.optString("PointRegionalManagerName", "--"));
                        serveTypeTv.setText("服务类型：" + datasObj.optString("ServiceType", "--"));
                        personTotalTv.setText("满编率：" + datasObj.optString("Percentage", "--"));
                        // getDouble and the later getString calls throw JSONException when the key
                        // is missing. Views already updated keep their new text, but the content
                        // stays hidden and the catch shows an error.
                        double d2 = datasObj.getDouble("ExpiredSoldier");
                        String d2Str;
                        // Zero is written as "0" directly, and only other values go through
                        // AppUtil.formatDouble before the percent sign is added.
                        if (d2 == 0) {
                            d2Str = "0";
                        } else {
                            d2Str = AppUtil.formatDouble(d2);
                        }
                        SpannableStringBuilder armyRatioBuilder = new SpannableStringBuilder("退伍兵比例：" + d2Str + "%");
                        // "退伍兵比例：" has six characters, so the red span from index 6 covers just
                        // the number and "%".
                        armyRatioBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointInfoArchivesActivity.this, R.color.text_red_1)), 6, armyRatioBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        armyRatioTv.setText(armyRatioBuilder);
                        pointOfficialTv.setText("驻点负责人：" + datasObj.optString("TrueUser", "--"));
                        telStr = datasObj.getString("Tel");
                        String contactsTvStr;
                        // The label is underlined even when it shows "--", but tapping it then
                        // does nothing because telStr is empty.
                        if (!TextUtils.isEmpty(telStr)) {
                            contactsTvStr = "联系电话：" + telStr;
                        } else {
                            contactsTvStr = "联系电话：--";
                        }
                        SpannableString contactsTvStrSN = new SpannableString(contactsTvStr);
                        contactsTvStrSN.setSpan(new UnderlineSpan(), 0, contactsTvStrSN.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contactsTv.setText(contactsTvStrSN);
                        pointAddress = datasObj.optString("Address", "--");
                        SpannableStringBuilder pointAddressBuilder = new SpannableStringBuilder();
                        pointAddressBuilder.append("驻点地址：");
                        pointAddressBuilder.append(pointAddress);
                        pointAddressBuilder.append(" 复制地址");
                        // The underline covers the whole line. " 复制地址" is five characters
                        // including its leading space, so the blue span from length minus 5
                        // colours only the copy prompt.
                        pointAddressBuilder.setSpan(new UnderlineSpan(), 0, pointAddressBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pointAddressBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointInfoArchivesActivity.this, R.color.text_blue_1)), pointAddressBuilder.length() - 5, pointAddressBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        pointAddressTv.setText(pointAddressBuilder);
                        SpannableStringBuilder ranksInfoTvBuilder = new SpannableStringBuilder("队伍情况\n" + datasObj.optString("UserCount", "--") + "人");
                        // "队伍情况\n" is five characters counting the newline, so index 5 starts the
                        // red count on the second line; the dormitory block below uses the same
                        // offset.
                        ranksInfoTvBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointInfoArchivesActivity.this, R.color.text_red_1)), 5, ranksInfoTvBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        ranksInfoTv.setText(ranksInfoTvBuilder);
                        SpannableStringBuilder dormitoryInfoTvBuilder = new SpannableStringBuilder("宿舍数量\n" + datasObj.optString("DormCount", "--"));
                        dormitoryInfoTvBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointInfoArchivesActivity.this, R.color.text_red_1)), 5, dormitoryInfoTvBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        dormitoryInfoTv.setText(dormitoryInfoTvBuilder);
                        String certificateStandardStr = datasObj.optString("CertificateStandard", "--");
                        // The percent sign is added only to a real value, so "85" becomes "85%"
                        // while a missing field stays "--".
                        if (!"--".equals(certificateStandardStr)) {
                            certificateStandardStr += "%";
                        }
                        SpannableStringBuilder certificateInfoTvBuilder = new SpannableStringBuilder("证书达标率\n" + certificateStandardStr);
                        // "证书达标率\n" is six characters, so this span starts at 6, not at the 5 used
                        // for the two blocks above.
                        certificateInfoTvBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PointInfoArchivesActivity.this, R.color.text_red_1)), 6, certificateInfoTvBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        certificateInfoTv.setText(certificateInfoTvBuilder);
                        // optString without a default returns an empty string for a missing key,
                        // which the ternary then shows as "--".
                        String contractATvStr = datasObj.optString("FirstParty");
                        contractATv.setText("合同甲方：");
                        contractATv.append(TextUtils.isEmpty(contractATvStr) ? "--" : contractATvStr);
                        String contractBTvStr = datasObj.optString("Already");
                        contractBTv.setText("合同乙方：");
                        contractBTv.append(TextUtils.isEmpty(contractBTvStr) ? "--" : contractBTvStr);
                        String contractCTvStr = datasObj.optString("PartyC");
                        // Party C is optional, so its row is hidden when the value is empty; the
                        // next load makes it visible again if a value arrives.
                        if (!TextUtils.isEmpty(contractCTvStr)) {
                            contractCTv.setVisibility(View.VISIBLE);
                            contractCTv.setText("丙方：");
                            contractCTv.append(contractCTvStr);
                        } else {
                            contractCTv.setVisibility(View.GONE);
                        }
                        //甲方信息的联系人
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds a list of CustomerLinkmanInfo and not a list of raw maps.
                        Type listType = new TypeToken<ArrayList<CustomerLinkmanInfo>>() {
                        }.getType();
                        customerInfos = gson.fromJson(datasObj.getString("CustomerInfos"), listType);
                        // A new adapter is created on each load instead of updating the old one,
                        // so the list always shows the newest parse.
                        jfqkLv.setAdapter(new CustomerInfoLvAdapter(PointInfoArchivesActivity.this, customerInfos));
                        //驻点合同列表
                        listType = new TypeToken<ArrayList<ContractInfo>>() {
                        }.getType();
                        contractInfos = gson.fromJson(datasObj.getString("ContractInfos"), listType);
                        htqkLv.setAdapter(new ContractInfoLvAdapter(PointInfoArchivesActivity.this, contractInfos));
                        //终端岗位配置情况
                        listType = new TypeToken<ArrayList<PostClassInfo>>() {
                        }.getType();
                        postClassInfos = gson.fromJson(datasObj.getString("PostClassInfos"), listType);
                        zdgwpzqkLv.setAdapter(new PostClassInfoLvAdapter(PointInfoArchivesActivity.this, postClassInfos));
                        // Reached only when every field and all three arrays parsed without an
                        // exception.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException ex) {
                    LogUtil.e("onSuccess", ex);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the failure branch, so the spinner stops either
                // way.
                srl.setRefreshing(false);
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                // The spinner is stopped here as well, after the base class handles the expired
                // login.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or transport failures land here; contentLayout stays hidden because only
                // the success path shows it.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Draws party-A contacts as a vertical timeline whose icon and connector depend on each row's
     * place in the list.
     */
    @ResId(R.layout.listview_customer_info_child)
    private class CustomerInfoLvAdapter extends BaseListViewAdapter<CustomerLinkmanInfo> {
        /**
         * Kept so convert can compare the row position with the list size; the base adapter gets
         * the same list.
         */
        private List<CustomerLinkmanInfo> datas;

        public CustomerInfoLvAdapter(Context context, List<CustomerLinkmanInfo> datas) {
            super(context, datas);
            this.datas = datas;
        }

        @Override
        public void convert(BaseViewHolder helper, CustomerLinkmanInfo customerInfo, int position) {
            TextView linkmanNameTv = (TextView) helper.getView(R.id.linkmanNameTv);
            TextView linkmanPostTv = (TextView) helper.getView(R.id.linkmanPostTv);
            TextView linkmanPhoneTv = (TextView) helper.getView(R.id.linkmanPhoneTv);
            ImageView titIconIv = (ImageView) helper.getView(R.id.titIconIv);
            ImageView lineIv = (ImageView) helper.getView(R.id.lineIv);
            View lineView1 = helper.getView(R.id.lineView1);
            TextView emailTv = (TextView) helper.getView(R.id.emailTv);
            TextView addressTv = (TextView) helper.getView(R.id.addressTv);
            emailTv.setText("邮箱：" + customerInfo.getLinkmanEmail());
            addressTv.setText("地址：" + customerInfo.getProvince() + customerInfo.getCity() + customerInfo.getArea() + customerInfo.getAddress());
            linkmanNameTv.setText("甲方联系人：" + customerInfo.getLinkmanName());
            linkmanPostTv.setText(customerInfo.getLinkmanPost());
            linkmanPhoneTv.setText("联系方式：" + customerInfo.getLinkmanPhone());
            // One contact gets the single icon. With several contacts, the first, middle and last
            // rows each get their own icon; with three contacts, rows 0, 1 and 2 show
            // shang_hetong, zhong and xia.
            if (datas.size() == 1) {
                titIconIv.setImageResource(R.drawable.single_hetong);
                lineIv.setVisibility(View.INVISIBLE);
                lineView1.setVisibility(View.VISIBLE);
            } else {
                // The row index is taken from helper.mPosition. Each branch shows one of the two
                // connector views and hides the other.
                if (helper.mPosition == 0) {
                    titIconIv.setImageResource(R.drawable.shang_hetong);
                    lineIv.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.INVISIBLE);
                } else if (helper.mPosition == datas.size() - 1) {
                    titIconIv.setImageResource(R.drawable.xia);
                    lineIv.setVisibility(View.INVISIBLE);
                    lineView1.setVisibility(View.VISIBLE);
                } else {
                    titIconIv.setImageResource(R.drawable.zhong);
                    lineIv.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @ResId(R.layout.listview_contract_info)
    private class ContractInfoLvAdapter extends BaseListViewAdapter<ContractInfo> {
        public ContractInfoLvAdapter(Context context, List<ContractInfo> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, ContractInfo contractInfo, int position) {
            TextView contractTitTv = (TextView) helper.getView(R.id.contractTitTv);
            TextView contractPriceTv = (TextView) helper.getView(R.id.contractPriceTv);
            TextView fileStatus_SoftCopy_StrTv = (TextView) helper.getView(R.id.fileStatus_SoftCopy_StrTv);
            contractTitTv.setText("合同编号：" + contractInfo.getContractNO());
            // The price is assembled as "¥", then the formatted ContractPrice, then "元" in one
            // TextView.
            contractPriceTv.setText("¥");
            contractPriceTv.append(AppUtil.formatDouble(contractInfo.getContractPrice()));
            contractPriceTv.append("元");
            // Only the string "1" means the electronic file is uploaded; any other value,
            // including null, shows the not-uploaded text with the yellow background.
            if ("1".equals(contractInfo.getFileStatus_SoftCopy_Str())) {
                fileStatus_SoftCopy_StrTv.setText("电子档案已上传");
                fileStatus_SoftCopy_StrTv.setBackgroundResource(R.drawable.btn_blue_bg_2);
            } else {
                fileStatus_SoftCopy_StrTv.setText("电子档案未上传");
                fileStatus_SoftCopy_StrTv.setBackgroundResource(R.drawable.btn_yellow_bg);
            }
        }
    }

    @ResId(R.layout.listview_post_class_info)
    private class PostClassInfoLvAdapter extends BaseListViewAdapter<PostClassInfo> {
        public PostClassInfoLvAdapter(Context context, List<PostClassInfo> datas) {
            super(context, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, PostClassInfo postClassInfo, int position) {
            LinearLayout rootView = (LinearLayout) helper.getView(R.id.rootView);
            TextView postNameTv = (TextView) helper.getView(R.id.postNameTv);
            TextView postPropertyTv = (TextView) helper.getView(R.id.postPropertyTv);
            TextView postTypeTv = (TextView) helper.getView(R.id.postTypeTv);
            // Rows alternate backgrounds: positions 0, 2 and 4 use colorBackground and odd
            // positions use bg_white, which makes long tables easier to read.
            if (helper.mPosition % 2 == 0) {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else {
                rootView.setBackgroundResource(R.color.bg_white);
            }
            postNameTv.setText(postClassInfo.getPostName());
            postPropertyTv.setText(postClassInfo.getPostProperty());
            postTypeTv.setText(postClassInfo.getUserCount());
        }
    }
}
