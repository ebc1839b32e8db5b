/*
 * Shows the user's own applications for one selected month, split across four pager tabs (statuses
 * "1" to "4"), each backed by an ApplyListItemFragment. onCreate builds the tabs, keeps the
 * ViewPager and RadioGroup in step, and schedules the first load. The month arrows, the month
 * picker and a return from the filter screen each change shared state (calendar, groups,
 * headerItems) and then call commonLoadData. commonLoadData clears the four fragments and posts
 * the token, the filter strings and the month's start and end times. On success it hands each
 * fragment its list and sets each tab's red dot.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.ApplyItem;
import com.yd.mgstarpro.ui.adapter.MyPagerAdapter;
import com.yd.mgstarpro.ui.fragment.ApplyListItemFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的申请页面
 */
@ContentView(R.layout.activity_apply_list)
public class ApplyListActivity extends BaseActivity {
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    //提示红点
    @ViewInject(R.id.pointIv1)
    private ImageView pointIv1;
    @ViewInject(R.id.pointIv2)
    private ImageView pointIv2;
    @ViewInject(R.id.pointIv3)
    private ImageView pointIv3;
    @ViewInject(R.id.pointIv4)
    private ImageView pointIv4;

    private MyPagerAdapter myPagerAdapter;
    /**
     * Fragments for statuses "1" to "4", in pager order. commonLoadData writes their lists
     * directly, so all four must exist before the first load.
     */
    private ApplyListItemFragment alif1, alif2, alif3, alif4;

    /**
     * Selected category filters. When both this and headerItems are empty, commonLoadData sends
     * "|0|" for both filter parameters.
     */
    private ArrayList<String> groups;//分类
    /**
     * Only handed to the conditions screen and read back from it; it is never sent in the request.
     */
    private ArrayList<String> headerGroups;
    private ArrayList<String> headerItems;

    /**
     * Selected month. commonLoadData moves it to the 1st and then to the month's last day, so
     * between loads it sits on the last day; the other handlers rely only on its year and month.
     */
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up front so whatever opened this page receives RESULT_OK, unless a later call
        // changes it.
        setResult(RESULT_OK);


        setTitle("我的申请");
        setToolsTvEnabled(true);
        setToolsTvText("分类查看");
        setToolsTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selections go to the conditions screen so it can show them; its
                // choices come back in onActivityResult under REQUEST_CODE_CONDITIONS.
                Intent intent = new Intent(ApplyListActivity.this,ApplyScreeningConditions1Activity.class);
                intent.putStringArrayListExtra("CONDITIONS",groups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER",headerGroups);
                intent.putStringArrayListExtra("CONDITIONS_HEADER_ITEM",headerItems);
                animStartActivityForResult(intent,ApplyScreeningConditions1Activity.REQUEST_CODE_CONDITIONS);
            }
        });

        // Start with no filters, which commonLoadData encodes as "|0|".
        groups = new ArrayList<>();
        headerGroups = new ArrayList<>();
        headerItems = new ArrayList<>();//全部选中
        calendar = Calendar.getInstance();

        setMonthText();
        ArrayList list = new ArrayList<>();
        alif1 = new ApplyListItemFragment();
        alif1.setStatus("1");
        alif2 = new ApplyListItemFragment();
        alif2.setStatus("2");
        alif3 = new ApplyListItemFragment();
        alif3.setStatus("3");
        alif4 = new ApplyListItemFragment();
        alif4.setStatus("4");
        list.add(alif1);
        list.add(alif2);
        list.add(alif3);
        list.add(alif4);

        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),list);
        // A limit of 4 covers all four pages, so the pager keeps every fragment attached instead
        // of tearing down distant ones while swiping.
        fragmentVp.setOffscreenPageLimit(4);
        fragmentVp.setAdapter(myPagerAdapter);
        fragmentVp.setCurrentItem(0);
        // Checked before the checked-change listener is attached, so this only marks the first
        // button and does not move the pager.
        rg.check(R.id.rb1);

        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the page onto its radio button. The checked-change that follows calls
                // setCurrentItem with the page already shown, which ends the back-and-forth.
                switch (position){
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        break;
                    case 2:
                        rg.check(R.id.rb3);
                        break;
                    case 3:
                        rg.check(R.id.rb4);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each button to its page index, the reverse of onPageSelected.
                switch (checkedId){
                    case R.id.rb1:
                        fragmentVp.setCurrentItem(0);
                        break;
                    case R.id.rb2:
                        fragmentVp.setCurrentItem(1);
                        break;
                    case R.id.rb3:
                        fragmentVp.setCurrentItem(2);
                        break;
                    case R.id.rb4:
                        fragmentVp.setCurrentItem(3);
                        break;
                }
            }
        });

        // Posted so the first load runs on the UI thread after onCreate has finished wiring views
        // and listeners.
        monthTv.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });

    }

    /**
     * 设置年月
     */
    private void setMonthText(){
        monthTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(),"yyyy/MM"));
    }

    @Event(R.id.clickPlace)
    private void clickPlaceOnClick(View view){
        animStartActivity(new Intent(this,MyApplicationActivity.class));
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view){
        // Calendar clamps the day, so stepping back from 31 March gives 28 or 29 February, still
        // the intended month; commonLoadData then resets the day to the 1st.
        calendar.add(Calendar.MONTH,-1);
        setMonthText();
        commonLoadData();
    }
    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view){
        calendar.add(Calendar.MONTH,1);
        setMonthText();
        commonLoadData();
    }
    @Event(R.id.monthTv)
    private void monthTvOnClick(View view){
        // Only the year and month columns are enabled. The chosen date replaces calendar and
        // triggers a reload.
        AppUtil.showCommTimeDialog(this, calendar, null, null, new boolean[]{true, true, false,
                false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                setMonthText();
                commonLoadData();
            }
        });
    }

    @Override
    public void commonLoadData() {

        // Clearing first keeps the previous month's items off screen while the request runs and
        // after it fails.
        alif1.setApplyItems(null);
        alif2.setApplyItems(null);
        alif3.setApplyItems(null);
        alif4.setApplyItems(null);

        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Work_FlowApply_HistoryList.aspx?");

        requestParams.addBodyParameter("token",((MyApplication)getApplication()).user.getToken());

        StringBuilder groupBuilder = new StringBuilder();
        StringBuilder headerItemBuilder = new StringBuilder();

        //如果未筛选
        if (groups.size() <= 0 && headerItems.size() <= 0){
            groupBuilder.append("|0|");
            headerItemBuilder.append("|0|");
        }else {
            if (groups.size() > 0) {
                groupBuilder.append("|");
                for (String grp : groups){
                    groupBuilder.append(grp).append("|");
                }
            }

            if (headerItems.size() > 0){
                headerItemBuilder.append("|");
                for (String hi : headerItems){
                    headerItemBuilder.append(hi).append("|");
                }
            }
        }

        requestParams.addBodyParameter("group",groupBuilder.toString());

        requestParams.addBodyParameter("group_event",headerItemBuilder.toString());

        // Mutates the shared calendar. For example, if calendar is on 15 May, this gives 1 May for
        // start_time; adding a month then gives 1 June, and subtracting a day gives 31 May for
        // end_time.
        calendar.set(Calendar.DATE,1);//设置为1号,当月第1天

        // start_time and end_time are Unix-time strings taken from AppUtil.weeHours on the first
        // and last day, with flags 0 and 1 respectively.
        requestParams.addBodyParameter("start_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 0).getTime())));

        calendar.add(Calendar.MONTH, 1);// 加1个月
        calendar.add(Calendar.DATE, -1);// 减去一天，变成当月最后一天
        requestParams.addBodyParameter("end_time",String.valueOf(AppUtil.getUnixTime(AppUtil.weeHours(calendar.getTime(), 1).getTime())));

        LogUtil.d(requestParams.toString());
        // The handle returned by post is passed to showProgressDialog along with the message.
        showProgressDialog("正在加载数据...", null, x.http().post(requestParams, new StringCallback(ApplyListActivity.this) {
            @Override
            public void onResultSuccess(String result) {
                LogUtil.d(result);
                try {
                    JSONObject jo = new JSONObject(result);
                    // Any other success value, including a missing one, takes the else branch and
                    // shows the server's msg or the default text.
                    if ("1".equals(jo.optString("success",""))){

                        //1表示获取成功,包含data等字段

                        jo = jo.getJSONObject("data");

                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ApplyItem>>() {}.getType();
                        //转为list
                        ArrayList<ApplyItem> list1 = gson.fromJson(jo.getString("CommonItemList1"), type);
                        ArrayList<ApplyItem> list2 = gson.fromJson(jo.getString("CommonItemList2"), type);
                        ArrayList<ApplyItem> list3 = gson.fromJson(jo.getString("CommonItemList3"), type);
                        ArrayList<ApplyItem> list4 = gson.fromJson(jo.getString("CommonItemList4"), type);

                        alif1.setApplyItems(list1);
                        alif2.setApplyItems(list2);
                        alif3.setApplyItems(list3);
                        alif4.setApplyItems(list4);

                        // A tab's red dot shows when at least one of its items has isRead equal to
                        // "2"; an empty list hides it. The same check repeats for tabs 2 to 4.
                        boolean hasPoint1 = false;
                        for (ApplyItem ai : list1){
                            if ("2".equals(ai.getIsRead())){
                                hasPoint1 = true;
                                break;
                            }
                        }

                        if (hasPoint1){
                            pointIv1.setVisibility(View.VISIBLE);
                        }else {
                            pointIv1.setVisibility(View.GONE);
                        }

                        boolean hasPoint2 = false;
                        for (ApplyItem ai : list2){
                            if ("2".equals(ai.getIsRead())){
                                hasPoint2 = true;
                                break;
                            }
                        }

                        if (hasPoint2){
                            pointIv2.setVisibility(View.VISIBLE);
                        }else {
                            pointIv2.setVisibility(View.GONE);
                        }

                        boolean hasPoint3 = false;
                        for (ApplyItem ai : list3){
                            if ("2".equals(ai.getIsRead())){
                                hasPoint3 = true;
                                break;
                            }
                        }

                        if (hasPoint3){
                            pointIv3.setVisibility(View.VISIBLE);
                        }else {
                            pointIv3.setVisibility(View.GONE);
                        }

                        boolean hasPoint4 = false;
                        for (ApplyItem ai : list4){
                            if ("2".equals(ai.getIsRead())){
                                hasPoint4 = true;
                                break;
                            }
                        }

                        if (hasPoint4){
                            pointIv4.setVisibility(View.VISIBLE);
                        }else {
                            pointIv4.setVisibility(View.GONE);
                        }

                    }else {
                        toast(jo.optString("msg","数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess",e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after success, after a reply without success "1" and after a
                // JSONException, so the dialog closes in each of those cases.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The network failure path also closes the dialog; the fragments stay cleared from
                // the start of the load.
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError",ex);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both RESULT_OK and 9596 are handled here; any other result code goes to the superclass.
        if (resultCode == RESULT_OK || resultCode == 9596){
            switch (requestCode){
                // Request code 2018 refreshes through onRefreshDataToUi rather than calling
                // commonLoadData here.
                case 2018:
                    onRefreshDataToUi();
                    break;
                case ApplyScreeningConditions1Activity.REQUEST_CODE_CONDITIONS:
                    // The returned selections replace the current filters, and the list reloads
                    // with them for the same month.
                    groups = data.getExtras().getStringArrayList("CONDITIONS");
                    headerGroups = data.getExtras().getStringArrayList("CONDITIONS_HEADER");
                    headerItems = data.getExtras().getStringArrayList("CONDITIONS_HEADER_ITEM");
                    commonLoadData();
                    break;
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
