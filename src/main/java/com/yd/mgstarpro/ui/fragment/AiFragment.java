/*
 * Builds the AI dashboard page: when permission "mg-3" is granted, it loads one summary response
 * from the server and fills captain and member counts, a contract-amount panel, an expiring-point
 * notice and one of two ranking panels, each gated by its own permission code. myOnViewCreated
 * resolves colors and sizes the icons, then isJurisdictionShowView either wires pull-to-refresh
 * and posts the first commonLoadData call, or swaps in the new-feature tip. commonLoadData hides
 * every section and posts the user token, and the success callback reveals only the sections the
 * user may see. Parsed values (captain lists, year and month, ranking year and month, formatted
 * amounts) are kept in fields so the click handlers and showAmountText can reuse them without
 * another request.
 */
package com.yd.mgstarpro.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.LeaveCaptainInfo;
import com.yd.mgstarpro.ui.activity.AiTotalAmountBossActivity;
import com.yd.mgstarpro.ui.activity.AiTotalAmountManagerActivity;
import com.yd.mgstarpro.ui.activity.CaptainListActivity;
import com.yd.mgstarpro.ui.activity.CompanyRankingActivity;
import com.yd.mgstarpro.ui.activity.ExpirePointListActivity;
import com.yd.mgstarpro.ui.activity.MainActivity;
import com.yd.mgstarpro.ui.activity.MemberPointListActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;
import com.yd.mgstarpro.util.SysRoleUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * AI-页面
 */
@ContentView(R.layout.fragment_ai)
public class AiFragment extends BaseFragment {
    /**
     * Hidden at the start of each load and shown again only after a response with success "1" has
     * been fully parsed, so a failed or malformed load leaves it hidden.
     */
    @ViewInject(R.id.contentLayout)
    private LinearLayout contentLayout;//内容布局

    /**
     * Shown by either the captain/member block or the amount block; commonLoadData hides it first
     * on every load.
     */
    @ViewInject(R.id.topInfoLl)
    private LinearLayout topInfoLl;
    @ViewInject(R.id.topAmountLl)
    private LinearLayout topAmountLl;
    @ViewInject(R.id.topAmountLintView)
    private View topAmountLintView;
    @ViewInject(R.id.topPointLl)
    private LinearLayout topPointLl;

    /**
     * Shows the month number followed by a fixed label; tapping it flips isShowAmount, and its
     * right-hand drawable marks whether amounts are visible or masked.
     */
    @ViewInject(R.id.amountMonthTv)
    private TextView amountMonthTv;
    /**
     * Holds either the formatted total with the currency suffix or the mask "****", as set by
     * showAmountText.
     */
    @ViewInject(R.id.toaltAmountTv)
    private TextView toaltAmountTv;
    /**
     * Rebuilt in full by showAmountText: previous month (or "--"), a label, then the amount or the
     * mask.
     */
    @ViewInject(R.id.upMonthTv)
    private TextView upMonthTv;

    //----------------------------
    @ViewInject(R.id.memberTotalTv)
    private TextView memberTotalTv;
    @ViewInject(R.id.memberTv1)
    private TextView memberTv1;
    @ViewInject(R.id.memberTv2)
    private TextView memberTv2;
    @ViewInject(R.id.memberTv3)
    private TextView memberTv3;
    @ViewInject(R.id.memberTv4)
    private TextView memberTv4;

    @ViewInject(R.id.captainTotalTv)
    private TextView captainTotalTv;
    @ViewInject(R.id.captainTv1)
    private TextView captainTv1;
    @ViewInject(R.id.captainTv2)
    private TextView captainTv2;

    @ViewInject(R.id.pointCountTv)
    private TextView pointCountTv;

    @ViewInject(R.id.expirePointTv)
    private TextView expirePointTv;

    @ViewInject(R.id.rankingCl)
    private ConstraintLayout rankingCl;//排名布局
    @ViewInject(R.id.companyNameTv)
    private TextView companyNameTv;
    @ViewInject(R.id.rankingTv)
    private TextView rankingTv;
    @ViewInject(R.id.scoreTv)
    private TextView scoreTv;
    @ViewInject(R.id.rankingTitTv)
    private TextView rankingTitTv;
    @ViewInject(R.id.rankingIconTv)
    private TextView rankingIconTv;

    @ViewInject(R.id.newTipTv)
    private TextView newTipTv;//无权限时的新功能提示
    @ViewInject(R.id.srl)
    private SwipeRefreshLayout srl;//下拉刷新

    /**
     * Parsed by Gson from CaptainWorkingList; stays null until a response granted "mg-3-1" is
     * parsed, and the click handler toasts while it is null.
     */
    private ArrayList<LeaveCaptainInfo> leaveCaptainInfos1;//在岗机长
    /**
     * Parsed from CaptainVacationList with the same null rule as the on-duty list.
     */
    private ArrayList<LeaveCaptainInfo> leaveCaptainInfos2;//请假机长
    /**
     * Read from CaptainWorkingCount and passed to CaptainListActivity together with unCaptainNum,
     * but only for the on-duty list.
     */
    private int captainNum;//在岗机长数
    /**
     * Read from UnCaptainCount; only the on-duty click handler sends it.
     */
    private int unCaptainNum;

    /**
     * True only when "mg-3" is granted; onRefresh checks it so a swipe cannot start a load for
     * users who were shown the tip instead.
     */
    private boolean isPageInit;//页面是否初始化

    /**
     * Icon drawables are loaded once and given explicit bounds, then reused by every load for the
     * ranking and amount views.
     */
    private Drawable shangshenDraw;//箭头向上
    private Drawable xiajiangDraw;//箭头向下
    private Drawable bubianDraw;//排名不变icon
    private Drawable yincangDraw;//隐藏-icon
    private Drawable chakan1Draw;//查看-icon1
    /**
     * Starts false, so amounts are masked at first; reloads pass the current value to
     * showAmountText instead of resetting it.
     */
    private boolean isShowAmount = false;//是否显示金额
    /**
     * Taken from the Year1_/Month1_ fields of whichever amount permission applies, and sent to the
     * amount detail and expiring-point screens.
     */
    private int year, month;//合同总额对应的年份、月份
    /**
     * Kept as strings so showAmountText can redraw the amount rows on each toggle without a new
     * request.
     */
    private String upMonth, totalAmount, upTotalAmount;//上个月月份，格式化后的合同总额，格式化后的上个月合同总额

    /**
     * Colors are resolved once in myOnViewCreated and applied by sign of the ranking change: red
     * for up, green for down, gray for unchanged.
     */
    private int text_red_1;//有跳动用红色
    private int text_green_2;
    private int text_gray_5;
    private int text_black_1;
    /**
     * Filled from Year_Manager/Month_Manager or Year_Boss/Month_Boss, whichever ranking panel was
     * shown, and sent by both ranking click handlers.
     */
    private int rankingMonth, rankingYear;
    //--------------------二级分公司经理排名↓↓↓----------------------//
    @ViewInject(R.id.rankingBossCl)
    private ConstraintLayout rankingBossCl;//排名布局

    /**
     * Title built as a fixed label plus year "/" month from Year_Boss and Month_Boss.
     */
    @ViewInject(R.id.rankingTitBossTv)
    private TextView rankingTitBossTv;
    /**
     * Name of the first-ranked company; its score and rank change go to scoreFirstTv and
     * rankingStatusTv1.
     */
    @ViewInject(R.id.rankingFirstTv)
    private TextView rankingFirstTv;
    @ViewInject(R.id.scoreFirstTv)
    private TextView scoreFirstTv;
    @ViewInject(R.id.rankingStatusTv1)
    private TextView rankingStatusTv1;
    /**
     * Name of the last-ranked company; its score and rank change go to scoreEndTv and
     * rankingStatusTv2.
     */
    @ViewInject(R.id.rankingEndTv)
    private TextView rankingEndTv;
    @ViewInject(R.id.scoreEndTv)
    private TextView scoreEndTv;
    @ViewInject(R.id.rankingStatusTv2)
    private TextView rankingStatusTv2;

    /**
     * Resolves colors and drawables before isJurisdictionShowView, because the load it posts uses
     * them when it fills the amount and ranking views.
     */
    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setReturnBtnEnabled(false);
        setTitle("AI");
        text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);
        text_green_2 = ContextCompat.getColor(getActivity(), R.color.text_green_2);
        text_gray_5 = ContextCompat.getColor(getActivity(), R.color.text_gray_5);
        text_black_1 = ContextCompat.getColor(getActivity(), R.color.text_black_1);

        //----------获取向上，向下的箭头图标----------------
        shangshenDraw = ContextCompat.getDrawable(getActivity(), R.drawable.shangsheng);
        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon gets
        // bounds equal to its minimum size here, once.
        shangshenDraw.setBounds(0, 0, shangshenDraw.getMinimumWidth(), shangshenDraw.getMinimumHeight());
        xiajiangDraw = ContextCompat.getDrawable(getActivity(), R.drawable.xiajiang);
        xiajiangDraw.setBounds(0, 0, xiajiangDraw.getMinimumWidth(), xiajiangDraw.getMinimumHeight());

        bubianDraw = ContextCompat.getDrawable(getActivity(), R.drawable.bubian);
        bubianDraw.setBounds(0, 0, bubianDraw.getMinimumWidth(), bubianDraw.getMinimumHeight());

        yincangDraw = ContextCompat.getDrawable(getActivity(), R.drawable.yincang);
        yincangDraw.setBounds(0, 0, yincangDraw.getMinimumWidth(), yincangDraw.getMinimumHeight());

        chakan1Draw = ContextCompat.getDrawable(getActivity(), R.drawable.chakan1);
        chakan1Draw.setBounds(0, 0, chakan1Draw.getMinimumWidth(), chakan1Draw.getMinimumHeight());

        // Decides between the data page and the tip page; this is the only place isPageInit is
        // set.
        isJurisdictionShowView();

    }

    /**
     * 判断有权限才显示
     */
    private void isJurisdictionShowView() {
        // "mg-3" gates the whole page; the sub-codes checked later decide which sections appear.
        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3")) {
            //可以看总图的情况
            AppUtil.setColorSchemeResources(srl);//设置刷新图标的颜色
            srl.setOnRefreshListener(this);
            // Posting queues the first load on the UI thread, so it runs after the current view
            // setup finishes rather than inside it.
            srl.post(new Runnable() {
                @Override
                public void run() {
                    commonLoadData();
                }
            });
            isPageInit = true;
        } else {
            // Without the permission the refresh layout is removed and the tip shown, so no
            // request is ever sent from this page.
            setTitle("全新功能，敬请期待");
            srl.setVisibility(View.GONE);
            newTipTv.setVisibility(View.VISIBLE);
            isPageInit = false;
        }
    }

    /**
     * Called on a pull-to-refresh gesture; repeats the full load only when the page was set up for
     * data.
     */
    @Override
    public void onRefresh() {
        if (isPageInit) {
            commonLoadData();
        }
    }

    /**
     * 机长-在岗-点击事件（可查看）
     */
    @Event(R.id.captainTv1)
    private void captainTv1OnClick(View view) {
        // Null means no captain data has been parsed yet, or the server sent null for the list.
        if (leaveCaptainInfos1 == null) {
            toast("没有可查看的信息！");
            return;
        }
        Intent intent = new Intent(getActivity(), CaptainListActivity.class);
        // CAPTAIN_STAUS 1 marks the on-duty list; the two counts travel with it for the target
        // screen.
        intent.putExtra("CAPTAIN_STAUS", 1);
        intent.putExtra("leaveCaptainInfos", leaveCaptainInfos1);
        intent.putExtra("captainNum", captainNum);
        intent.putExtra("unCaptainNum", unCaptainNum);
        animStartActivity(intent);
    }

    /**
     * 机长-请假-点击事件（可查看）
     */
    @Event(R.id.captainTv2)
    private void captainTv2OnClick(View view) {
        if (leaveCaptainInfos2 == null) {
            toast("没有可查看的信息！");
            return;
        }
        Intent intent = new Intent(getActivity(), CaptainListActivity.class);
        // CAPTAIN_STAUS 2 marks the on-leave list; no counts are sent for it.
        intent.putExtra("CAPTAIN_STAUS", 2);
        intent.putExtra("leaveCaptainInfos", leaveCaptainInfos2);
        animStartActivity(intent);
    }

    /**
     * 成员-上岗-点击事件（可查看）
     */
    @Event(R.id.memberTv1)
    private void memberTv1OnClick(View view) {
        // Each member view opens the same list screen and differs only in KEY_TYPE: memberTv1
        // sends "1", memberTv2 "2", memberTv3 "4", memberTv4 "3".
        Intent intent = new Intent(getActivity(), MemberPointListActivity.class);
        intent.putExtra("KEY_TYPE", "1");
        animStartActivity(intent);
    }

    /**
     * 成员-调动-点击事件（可查看）
     */
    @Event(R.id.memberTv2)
    private void memberTv2OnClick(View view) {

        Intent intent = new Intent(getActivity(), MemberPointListActivity.class);
        intent.putExtra("KEY_TYPE", "2");
        animStartActivity(intent);
    }

    /**
     * 成员-可调-点击事件（可查看）
     */
    @Event(R.id.memberTv3)
    private void memberTv3OnClick(View view) {
        Intent intent = new Intent(getActivity(), MemberPointListActivity.class);
        // Sends "4", not "3": this view shows MemberAllocatedCount, while memberTv4 shows
        // MemberVacationCount and sends "3".
        intent.putExtra("KEY_TYPE", "4");
        animStartActivity(intent);
    }

    /**
     * 成员-请假-点击事件（可查看）
     */
    @Event(R.id.memberTv4)
    private void memberTv4OnClick(View view) {

        Intent intent = new Intent(getActivity(), MemberPointListActivity.class);
        intent.putExtra("KEY_TYPE", "3");
        animStartActivity(intent);
    }

    /**
     * 显示隐藏-金额文字
     */
    @Event(R.id.amountMonthTv)
    private void amountMonthTvOnClick(View view) {
        // Only redraws the stored strings; no request is made.
        isShowAmount = !isShowAmount;
        showAmountText(isShowAmount);
    }


    /**
     * TA月份的合同总额点击事件
     *
     * @param view
     */
    @Event(R.id.checkInfoTv)
    private void checkInfoTvOnClick(View view) {
        // "mg-3-2" is checked first, so a user holding both codes gets the boss screen; with
        // neither code the tap does nothing.
        if(SysRoleUtil.isJurisdiction(getActivity(), "mg-3-2")){
            Intent intent = new Intent(getActivity(), AiTotalAmountBossActivity.class);
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            animStartActivity(intent);

        }else if(SysRoleUtil.isJurisdiction(getActivity(), "mg-3-3")){
            Intent intent = new Intent(getActivity(), AiTotalAmountManagerActivity.class);
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            animStartActivity(intent);
        }

    }

    /**
     * 三个月内即将到期的点
     *
     * @param view
     */
    @Event(R.id.expirePointTv)
    private void expirePointTvOnClick(View view) {
        // Sends the year and month of the amount panel, not the ranking year and month.
        Intent intent = new Intent(getActivity(), ExpirePointListActivity.class);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        animStartActivity(intent);
    }

    /**
     * 二级公司排名详情
     *
     * @param view
     */
    @Event(R.id.rankingCl)
    private void rankingClOnClick(View view) {
        // Uses the ranking year and month from whichever ranking panel the last load filled.
        Intent intent = new Intent(getActivity(), CompanyRankingActivity.class);
        intent.putExtra("year", rankingYear);
        intent.putExtra("month", rankingMonth);
        animStartActivity(intent);
    }

    /**
     * 二级公司排名详情（总公司经理）
     *
     * @param view
     */
    @Event(R.id.rankingBossCl)
    private void rankingBossClOnClick(View view) {
        // Same target and extras as rankingClOnClick; only the tapped panel differs.
        Intent intent = new Intent(getActivity(), CompanyRankingActivity.class);
        intent.putExtra("year", rankingYear);
        intent.putExtra("month", rankingMonth);
        animStartActivity(intent);
    }

    /**
     * 显示隐藏金额数字
     *
     * @param isVis
     */
    private void showAmountText(boolean isVis) {
        // A month of "0" is shown as "--"; for example upMonth "5" gives "5月   " and then either
        // the amount with "元" or "5月   ****".
        if ("0".equals(upMonth)) {
            upMonthTv.setText("--");
        } else {
            upMonthTv.setText(upMonth);
        }
        // Appended after setText, so the row is rebuilt from empty on each call instead of
        // growing.
        upMonthTv.append("月   ");
        if (isVis) {//显示
            // The icon swap tells the user which state the next tap will leave.
            amountMonthTv.setCompoundDrawables(null, null, chakan1Draw, null);
            toaltAmountTv.setText(totalAmount);
            toaltAmountTv.append("元");
            upMonthTv.append(upTotalAmount);
            upMonthTv.append("元");
        } else {//隐藏
            // Masked state: both the current total and the previous month amount show "****".
            amountMonthTv.setCompoundDrawables(null, null, yincangDraw, null);
            toaltAmountTv.setText("****");
            upMonthTv.append("****");
        }

    }

    /**
     * Loads the whole dashboard in one request and redraws each section the user is allowed to
     * see.
     */
    @Override
    public void commonLoadData() {
        //每次加载数据的时候 刷新一下公告：
        ((MainActivity) getActivity()).startLoadNotice();

        // Every section is hidden first so sections from an earlier load do not linger; the
        // callback shows only the granted ones.
        srl.setRefreshing(true);
        contentLayout.setVisibility(View.GONE);
        topInfoLl.setVisibility(View.GONE);
        topAmountLl.setVisibility(View.GONE);
        topPointLl.setVisibility(View.GONE);
        expirePointTv.setVisibility(View.GONE);
        rankingCl.setVisibility(View.GONE);
        rankingBossCl.setVisibility(View.GONE);
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/AI_PointInfo.aspx?");
        // The request is authenticated by the token of the logged-in user held by the application
        // object.
        requestParams.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());

        x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    // Only success "1" is treated as data; any other value shows the server's msg
                    // or a default message.
                    if ("1".equals(jsonObject1.optString("success", ""))) {
                        // getJSONObject and the getInt/getString calls below throw when a field is
                        // missing, which jumps to the catch and skips the remaining sections.
                        JSONObject jsonObject = jsonObject1.getJSONObject("data");
                        //机长和成员数据---------
                        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-1")) {
                            // Captain and member counts are shown only with "mg-3-1".
                            topInfoLl.setVisibility(View.VISIBLE);
                            topPointLl.setVisibility(View.VISIBLE);
                            // getString returns the field as JSON text whether it holds an array
                            // or a string containing one, and Gson then parses that text.
                            String captainWorkingList = jsonObject.getString("CaptainWorkingList");
                            String captainVacationList = jsonObject.getString("CaptainVacationList");
                            Gson gson = new Gson();
                            // A TypeToken carries the generic ArrayList<LeaveCaptainInfo> type,
                            // which a plain Class object cannot express.
                            Type type = new TypeToken<ArrayList<LeaveCaptainInfo>>() {
                            }.getType();
                            leaveCaptainInfos1 = gson.fromJson(captainWorkingList, type);
                            leaveCaptainInfos2 = gson.fromJson(captainVacationList, type);
                            unCaptainNum = jsonObject.getInt("UnCaptainCount");
                            captainNum = jsonObject.getInt("CaptainWorkingCount");
                            captainTv1.setText("在岗   ");
                            captainTv1.append(String.valueOf(captainNum));
                            captainTv1.append("人");
                            captainTv2.setText("请假   ");
                            captainTv2.append(jsonObject.getString("CaptainVacationCount"));
                            captainTv2.append("人");

                            // Member counts use optInt with 0 as default, so a missing member
                            // field shows "0人" instead of aborting the parse.
                            int MemberWorkingCount = jsonObject.optInt("MemberWorkingCount", 0);
                            int MemberTransferCount = jsonObject.optInt("MemberTransferCount", 0);
                            int MemberVacationCount = jsonObject.optInt("MemberVacationCount", 0);
                            int MemberAllocatedCount = jsonObject.optInt("MemberAllocatedCount", 0);

                            memberTv1.setText("上岗   " + MemberWorkingCount + "人");
                            memberTv2.setText("调动   " + MemberTransferCount + "人");
                            memberTv3.setText("可调   " + MemberAllocatedCount + "人");
                            memberTv4.setText("请假   " + MemberVacationCount + "人");

                            // PointCount falls back to "0" when absent.
                            pointCountTv.setText("驻点总数：" + jsonObject.optString("PointCount", "0") + "个");
                        } else {
                            // Without "mg-3-1" the view above the amount row is removed along with
                            // the counts.
                            topAmountLintView.setVisibility(View.GONE);
                        }

                        //总签单额--------------------------------
                        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-2")) {//总公司经理
                            topInfoLl.setVisibility(View.VISIBLE);
                            topAmountLl.setVisibility(View.VISIBLE);
                            // Month1_Boss is read as an int for the detail screen and as a string
                            // for the "0" check below.
                            year = jsonObject.getInt("Year1_Boss");
                            month = jsonObject.getInt("Month1_Boss");
                            // A month of "0" is displayed as "--", the same rule showAmountText
                            // uses for the previous month.
                            if ("0".equals(jsonObject.getString("Month1_Boss"))) {
                                amountMonthTv.setText("--");
                            } else {
                                amountMonthTv.setText(jsonObject.getString("Month1_Boss"));
                            }

                            amountMonthTv.append("月合同总额");
                            // Amounts are formatted once here and stored; showAmountText only
                            // decides whether to reveal them.
                            totalAmount = AppUtil.formatDouble(jsonObject.getDouble("Amount1_Boss"));
                            upMonth = jsonObject.getString("Month2_Boss");
                            upTotalAmount = AppUtil.formatDouble(jsonObject.getDouble("Amount2_Boss"));
                            // Redraws with the current toggle, so a user who revealed the amounts
                            // keeps seeing them after a refresh.
                            showAmountText(isShowAmount);

                        } else if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-3")) {//二级公司经理
                            topInfoLl.setVisibility(View.VISIBLE);
                            topAmountLl.setVisibility(View.VISIBLE);
                            // Same flow as the boss branch, read from the _Manager fields.
                            year = jsonObject.getInt("Year1_Manager");
                            month = jsonObject.getInt("Month1_Manager");
                            if ("0".equals(jsonObject.getString("Month1_Manager"))) {
                                amountMonthTv.setText("--");
                            } else {
                                amountMonthTv.setText(jsonObject.getString("Month1_Manager"));
                            }
                            amountMonthTv.append("月合同总额");
                            totalAmount = AppUtil.formatDouble(jsonObject.getDouble("Amount1_Manager"));
                            upMonth = jsonObject.getString("Month2_Manager");
                            upTotalAmount = AppUtil.formatDouble(jsonObject.getDouble("Amount2_Manager"));
                            showAmountText(isShowAmount);
                        }

                        //--------------------------------三个月内到期的点 -------------------------
                        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-6")) {
                            // The notice appears only for a count above zero; with zero it stays
                            // hidden from the start of the load.
                            int PointOverdueCount = jsonObject.getInt("PointOverdueCount");
                            if (PointOverdueCount > 0) {
                                expirePointTv.setVisibility(View.VISIBLE);
                                expirePointTv.setText("3个月内驻点到期提醒：");
                                expirePointTv.append(String.valueOf(PointOverdueCount));
                                expirePointTv.append("个");
                            }
                        }

                        // 三.二级公司排名-------------------二级分公司经理（我的二级公司排名）
                        if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-5")) {
                            // "mg-3-5" (own company ranking) takes precedence over "mg-3-4" (top
                            // and last company); only one ranking panel is ever shown.
                            rankingCl.setVisibility(View.VISIBLE);
                            rankingYear = jsonObject.getInt("Year_Manager");
                            rankingMonth = jsonObject.getInt("Month_Manager");
                            rankingTitTv.setText("二级分公司排名-");
                            rankingTitTv.append(jsonObject.getString("Year_Manager"));
                            rankingTitTv.append("/");
                            rankingTitTv.append(jsonObject.getString("Month_Manager"));
                            //------我的二级公司排名（二级分公司经理）------------
                            companyNameTv.setText(jsonObject.optString("CompanyName_Manager", "--"));
                            // Ranking above zero means the company has a rank; zero or below
                            // prints "暂无" and hides the change icon.
                            int ranking = jsonObject.getInt("Ranking");
                            scoreTv.setText("得分：");
                            scoreTv.append(jsonObject.getString("Score"));
                            rankingTv.setText("综合排名：");
                            if (ranking > 0) {
                                rankingTv.append("第");
                                rankingTv.append(String.valueOf(ranking));

                                // Only read when the company has a rank; its sign gives the
                                // direction and its magnitude the step count.
                                int ranking_manager = jsonObject.getInt("Ranking_Manager");
                                rankingIconTv.setVisibility(View.VISIBLE);
                                if (ranking_manager > 0) {//排名上升
                                    scoreTv.setTextColor(text_red_1);//有跳动用红色
                                    rankingTv.setTextColor(text_red_1);//有跳动用红色
                                    rankingIconTv.setTextColor(text_red_1);//有跳动用红色

                                    rankingIconTv.setText(String.valueOf(ranking_manager));
                                    rankingIconTv.setCompoundDrawables(shangshenDraw, null, null, null);
                                } else if (ranking_manager < 0) {//排名下降
                                    scoreTv.setTextColor(text_green_2);
                                    rankingTv.setTextColor(text_green_2);
                                    rankingIconTv.setTextColor(text_green_2);
                                    // A negative change is shown without its sign next to a down
                                    // arrow, for example -3 becomes "3" in green.
                                    rankingIconTv.setText(String.valueOf(Math.abs(ranking_manager)));
                                    rankingIconTv.setCompoundDrawables(xiajiangDraw, null, null, null);
                                } else {//排名不变
                                    scoreTv.setTextColor(text_gray_5);
                                    rankingTv.setTextColor(text_gray_5);
                                    rankingIconTv.setTextColor(text_gray_5);
                                    // No change shows no number, only the unchanged icon in gray.
                                    rankingIconTv.setText("");
                                    rankingIconTv.setCompoundDrawables(bubianDraw, null, null, null);
                                }
                            } else {
                                rankingTv.append("暂无");
                                // Unranked state: score text black, ranking text gray, change icon
                                // hidden.
                                scoreTv.setTextColor(text_black_1);
                                rankingTv.setTextColor(text_gray_5);
                                rankingIconTv.setVisibility(View.GONE);
                            }

                        } else if (SysRoleUtil.isJurisdiction(getActivity(), "mg-3-4")) {//总公司经理（二级分公司排名）
                            // Head office view: shows the first and last companies of the ranking
                            // instead of the user's own company.
                            rankingBossCl.setVisibility(View.VISIBLE);
                            rankingYear = jsonObject.getInt("Year_Boss");
                            rankingMonth = jsonObject.getInt("Month_Boss");
                            rankingTitBossTv.setText("二级分公司排名-");
                            rankingTitBossTv.append(jsonObject.getString("Year_Boss"));
                            rankingTitBossTv.append("/");
                            rankingTitBossTv.append(jsonObject.getString("Month_Boss"));
                            //------top1------------
                            rankingFirstTv.setText(jsonObject.getString("CompanyName_First_Boss"));
                            scoreFirstTv.setText("得分：");
                            scoreFirstTv.append(jsonObject.getString("Score_First_Boss"));
                            // Same sign rule as the manager panel: for example 2 shows "2" in red
                            // with an up arrow, and 0 shows the unchanged icon with empty text.
                            int ranking_first = jsonObject.getInt("Ranking_First_Boss");
                            if (ranking_first > 0) {//排名上升
                                scoreFirstTv.setTextColor(text_red_1);//有跳动用红色
                                rankingStatusTv1.setTextColor(text_red_1);
                                rankingStatusTv1.setText(String.valueOf(ranking_first));
                                rankingStatusTv1.setCompoundDrawables(shangshenDraw, null, null, null);
                            } else if (ranking_first < 0) {//排名下降
                                scoreFirstTv.setTextColor(text_green_2);
                                rankingStatusTv1.setTextColor(text_green_2);
                                rankingStatusTv1.setText(String.valueOf(Math.abs(ranking_first)));
                                rankingStatusTv1.setCompoundDrawables(xiajiangDraw, null, null, null);
                            } else {//排名不变
                                scoreFirstTv.setTextColor(text_gray_5);
                                rankingStatusTv1.setTextColor(text_gray_5);

                                rankingStatusTv1.setText("");
                                rankingStatusTv1.setCompoundDrawables(bubianDraw, null, null, null);
                            }

                            //------end------------
                            rankingEndTv.setText(jsonObject.getString("CompanyName_Last_Boss"));
                            scoreEndTv.setText("得分：");
                            scoreEndTv.append(jsonObject.getString("Score_Last_Boss"));
                            // The last company follows the same rule, written to rankingStatusTv2.
                            int ranking_end = jsonObject.getInt("Ranking_Last_Boss");
                            if (ranking_end > 0) {//排名上升
                                scoreEndTv.setTextColor(text_red_1);//有跳动用红色
                                rankingStatusTv2.setTextColor(text_red_1);
                                rankingStatusTv2.setText(String.valueOf(ranking_end));
                                rankingStatusTv2.setCompoundDrawables(shangshenDraw, null, null, null);
                            } else if (ranking_end < 0) {//排名下降
                                scoreEndTv.setTextColor(text_green_2);
                                rankingStatusTv2.setTextColor(text_green_2);
                                rankingStatusTv2.setText(String.valueOf(Math.abs(ranking_end)));
                                rankingStatusTv2.setCompoundDrawables(xiajiangDraw, null, null, null);
                            } else {//排名不变
                                scoreEndTv.setTextColor(text_gray_5);
                                rankingStatusTv2.setTextColor(text_gray_5);
                                rankingStatusTv2.setText("");
                                rankingStatusTv2.setCompoundDrawables(bubianDraw, null, null, null);
                            }

                        }
                        // Reached only when every required field parsed, so the content becomes
                        // visible only after a complete update.
                        contentLayout.setVisibility(View.VISIBLE);
                    } else {
                        toast(jsonObject1.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field stops parsing midway; views already set keep
                    // their new values while contentLayout stays hidden.
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after both the success and the error path inside onResultSuccess, so the
                // spinner always stops there.
                srl.setRefreshing(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or request failure: content stays hidden and the spinner is stopped.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.setRefreshing(false);
                LogUtil.e("onError", ex);
            }

            @Override
            public void onLoginInvalid() {
                // Keeps the base handling for an invalid login and then stops the spinner, which
                // no other path would do for this case.
                super.onLoginInvalid();
                srl.setRefreshing(false);
            }
        });
    }


}
