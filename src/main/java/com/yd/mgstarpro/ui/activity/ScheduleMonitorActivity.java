/*
 * Shows a monthly scheduling summary and a per-member table for one point passed in through the
 * intent. The calendar field holds the month on screen. The previous and next arrows and the month
 * picker change it and then call setDateText, which updates the month label and reloads;
 * onRefreshDataToUi reloads the same month directly. loadData hides the content, posts the token,
 * the point number, the year and the month, and on a success flag of "1" fills the summary views
 * and builds a fresh LvAdapter from the ScheduleInfos array. A non-success response or a
 * JSONException leaves the content hidden and shows a toast.
 */
package com.yd.mgstarpro.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.PointItem;
import com.yd.mgstarpro.beans.ScheduleInfo;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.view.MyListView;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_schedule_monitor)
public class ScheduleMonitorActivity extends BaseActivity
{
    /**
     * Hidden at the start of every load and shown only after a full successful parse, so figures
     * from the previous month are never shown beside a new month label.
     */
    @ViewInject(R.id.contentLayout) private LinearLayout contentLayout;
    @ViewInject(R.id.dateTv) private TextView dateTv;
    @ViewInject(R.id.scheduleCountTv) private TextView scheduleCountTv;
    @ViewInject(R.id.percentageTv) private TextView percentageTv;
    @ViewInject(R.id.leastTrueNameTv) private TextView leastTrueNameTv;
    @ViewInject(R.id.mostTrueNameTv) private TextView mostTrueNameTv;
    @ViewInject(R.id.postCountTv) private TextView postCountTv;
    @ViewInject(R.id.minUserCountTv) private TextView minUserCountTv;
    @ViewInject(R.id.lv) private MyListView lv;
    /**
     * Read once in onCreate; its point number is sent with every request and its name goes into
     * the title.
     */
    private PointItem pointItem;
    /**
     * The month being viewed. It starts at the current time, and only its year and month are sent,
     * so the day and time-of-day parts have no effect.
     */
    private Calendar calendar;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requires the launching intent to carry a Parcelable extra under "PointItem".
        pointItem = getIntent().getExtras().getParcelable("PointItem");
        setTitle("排班监测-" + pointItem.getPointName());
        calendar = Calendar.getInstance();
        // setDateText also starts the first load, so onCreate needs no separate loadData call.
        setDateText();
    }

    /**
     * Keeps the label and the data in step: each change to calendar comes through here, which
     * formats the label as yyyy/MM and then reloads.
     */
    private void setDateText()
    {
        dateTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
        loadData();
    }

    //上一个月
    @Event(R.id.upMonthIv) private void upMonthIvOnClick(View view)
    {
        // Calendar.add carries into the year, so stepping back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        setDateText();
    }

    //下一个月
    @Event(R.id.nextMonthIv) private void nextMonthIvOnClick(View view)
    {
        calendar.add(Calendar.MONTH, 1);
        setDateText();
    }

    //日期选择
    @Event(R.id.dateTv) private void dateTvOnClick(View view)
    {
        // The type flags enable only the year and month wheels. setDate opens the picker on the
        // month already shown.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v)
            {
                // The chosen Date replaces the whole calendar time; only its year and month matter
                // afterwards.
                calendar.setTimeInMillis(date.getTime());
                setDateText();
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(false)
                .setDate(calendar)
                .setTitleColor(ContextCompat.getColor(this, R.color.text_blue_1))
                .setSubmitColor(ContextCompat.getColor(this, R.color.text_blue_1))
                .setCancelColor(ContextCompat.getColor(this, R.color.text_blue_1))
                .build();
        pickerView.show();
    }

    @Override public void onRefreshDataToUi()
    {
        loadData();
    }

    private void loadData()
    {
        contentLayout.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/PointItem_Schedule.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("point_no", pointItem.getPointNO());
        // Year and month come from the same calendar; "MM" is zero-padded, so month 3 is sent as
        // "03".
        params.addBodyParameter("year", AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy"));
        params.addBodyParameter("month", AppUtil.getTimeToString(calendar.getTimeInMillis(), "MM"));

        // The handle returned by the post is passed to showProgressDialog with the message; every
        // callback path below closes the dialog itself.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this)
        {
            @Override public void onResultSuccess(String result)
            {
                try
                {
                    JSONObject jObj = new JSONObject(result);
                    // The flag is compared as a string; a missing field gives "" and falls to the
                    // else branch.
                    if ("1".equals(jObj.optString("success", "")))
                    {
                        // Fields read with getString are required, and a missing one throws
                        // JSONException, which skips the rest and keeps the content hidden; only
                        // Percentage falls back to "--".
                        JSONObject data = jObj.getJSONObject("data");
                        //总排班
                        postCountTv.setText("本月已排" + data.getString("ScheduleCount") + "个班");
                        //满编率
                        percentageTv.setText("满编率：" + data.optString("Percentage", "--"));

                        //最低
                        leastTrueNameTv.setText("最低排班：" + data.getString("UserCount_Least") + "个班");
                        //最高
                        mostTrueNameTv.setText("最高排班：" + data.getString("UserCount_Most") + "个班");

                        //注脚
                        minUserCountTv.setText(data.getString("UserCount") + "个队员低于24个标准班");

                        // getString returns the ScheduleInfos array as JSON text, which Gson turns
                        // into the list; a new adapter per load replaces the old rows.
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<ScheduleInfo>>(){}.getType();
                        ArrayList<ScheduleInfo> scheduleInfos = gson.fromJson(data.getString("ScheduleInfos"), type);
                        lv.setAdapter(new LvAdapter(ScheduleMonitorActivity.this, scheduleInfos));
                        contentLayout.setVisibility(View.VISIBLE);
                    } else
                    {
                        toast(jObj.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch(JSONException e)
                {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Runs after the success branch, the message branch and the catch alike.
                dismissProgressDialog();
            }

            // Runs StringCallback's own login handling first, then closes the dialog that it
            // leaves open.
            @Override public void onLoginInvalid()
            {
                super.onLoginInvalid();
                dismissProgressDialog();
            }

            @Override public void onError(Throwable ex, boolean isOnCallback)
            {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        }));
    }

    @ResId(R.layout.listview_schedule_monitor)
    private class LvAdapter extends BaseListViewAdapter<ScheduleInfo>
    {
        public LvAdapter(Context context, List<ScheduleInfo> mDatas)
        {
            super(context, mDatas);
        }

        @Override public void convert(BaseViewHolder holder, ScheduleInfo item, int position)
        {
            LinearLayout rootView = holder.getView(R.id.rootView);
            TextView trueNameTv = holder.getView(R.id.trueNameTv);
            TextView countTv = holder.getView(R.id.countTv);
            TextView workTimeTotalTv = holder.getView(R.id.workTime_TotalTv);
            TextView percentageTv = holder.getView(R.id.percentageTv);

            trueNameTv.setText(item.getTrueName());
            countTv.setText(item.getCount());
            workTimeTotalTv.setText(item.getWorkTime_Total());
            // The value is shown with a "%" appended, so a value of "85" is shown as "85%".
            percentageTv.setText(item.getPercentage() + "%");

            // Stripes the rows: positions 0, 2, 4 get colorBackground and positions 1, 3, 5 get
            // white.
            if(holder.mPosition % 2 == 0)
            {
                rootView.setBackgroundResource(R.color.colorBackground);
            } else
            {
                rootView.setBackgroundResource(R.color.bg_white);
            }
        }
    }
}
