/*
 * Shows a month's list of leave records, filtered by month, an optional name search and a set of
 * status codes. A caller can pass new codes through refreshData(). Every trigger calls
 * srl.autoRefresh(), whose listener runs commonLoadData(). That method cancels the previous
 * request, clears the shared list, builds a pipe-delimited status_list and posts for up to 1000
 * rows. Tapping a row opens the detail activity with request code 2018, and an OK result from it
 * reloads the list. LvAdapter colours and labels each row by its status code.
 */
package com.yd.mgstarpro.ui.fragment.leave;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.leave.LeaveInfo;
import com.yd.mgstarpro.ui.activity.LeaveRecordInfoActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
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
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 休假记录
 */
@SuppressWarnings("all")
@ContentView(R.layout.fragment_leave_record)
public class LeaveRecordFragment extends BaseFragment {

    @ViewInject(R.id.searchEt)
    private EditText searchEt;
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    @ViewInject(R.id.srl)
    private SmartRefreshLayout srl;
    @ViewInject(R.id.lv)
    private ListView lv;

    /**
     * Request in flight, cancelled at the start of each load so that only the newest response
     * fills the list.
     */
    private Callback.Cancelable cancelable;

    /**
     * Selected month. The arrows and the picker change it, and the year and month parameters are
     * read from it.
     */
    private Calendar calendar;
    private LvAdapter lvAdapter;
    /**
     * Status codes chosen by the caller. It stays null until refreshData() is called, and both
     * null and an empty list request all five codes.
     */
    private ArrayList<String> classConditions;
    /**
     * Shared by reference with the adapter and read by the row click handler, so a row position
     * indexes straight into it.
     */
    private ArrayList<LeaveInfo> leaveInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVisibilityBaseView(false);
        calendar = Calendar.getInstance();
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        setMonthText();

        AppUtil.initSmartRefreshLayout(srl);
        // Load-more is off because each request fetches a single page of up to 1000 rows.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });

        // The list and adapter are created before autoRefresh(), because the refresh callback
        // clears and notifies them.
        leaveInfos = new ArrayList<>();
        lvAdapter = new LvAdapter(leaveInfos);
        lv.setAdapter(lvAdapter);

        srl.autoRefresh();

        // The tapped row's LeaveInfo goes in as an extra, so LeaveInfo must be Serializable or
        // Parcelable for this putExtra to compile. Code 2018 is matched in onActivityResult.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),LeaveRecordInfoActivity.class);
                intent.putExtra("LeaveInfo",leaveInfos.get(position));
                animStartActivityForResult(intent,2018);
            }
        });
    }

    /**
     * 设置月份文本
     */
    private void setMonthText() {
        // Shows the selected month as a four-digit year, a slash and a two-digit month.
        monthTv.setText(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
    }

    /**
     * 开始刷新数据
     */
    public void refreshData(ArrayList<String> classConditions) {
        this.classConditions = classConditions;
        srl.autoRefresh();
    }

    @Event(value = R.id.searchIv)
    private void searchIvOnClick(View view) {
        srl.autoRefresh();
    }

    /**
     * 上个月
     */
    @Event(value = R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add carries across years, so going back from January lands on December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        setMonthText();
        srl.autoRefresh();
    }

    /**
     * 下个月
     */
    @Event(value = R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        calendar.add(Calendar.MONTH, 1);
        setMonthText();
        srl.autoRefresh();
    }

    @Event(value = R.id.monthTv)
    private void monthTvOnClick(View view) {
        AppUtil.hideSoftInput(getActivity(), searchEt);
        // Only the first two of six picker fields are on. A pick replaces the calendar time, then
        // relabels and reloads.
        AppUtil.showCommTimeDialog(getActivity(), calendar, null, null, new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                calendar.setTime(date);
                setMonthText();
                srl.autoRefresh();
            }
        });
    }

    /**
     * 加载网络数据
     */
    @Override
    public void commonLoadData() {
        // Cancelling before clearing stops a late response from an earlier load from appending to
        // the new result.
        if (cancelable != null) cancelable.cancel();
        leaveInfos.clear();
        lvAdapter.notifyDataSetChanged();

        RequestParams entity = new RequestParams("https://star-v1.api.example/API_Star/LeaveAuditor_LeaveHistoryList.aspx?");
        MyApplication myApp = (MyApplication) getActivity().getApplication();
        entity.addBodyParameter("token", myApp.user.getToken());

        // The codes are wrapped in pipes on both sides, so ["2","9"] becomes "|2|9|". A null or
        // empty selection sends every code the adapter knows.
        if (classConditions != null) {
            StringBuilder builder = new StringBuilder();
            if (classConditions.size() > 0) {
                builder.append("|");
                for (String s : classConditions) {
                    builder.append(s).append("|");
                }
            } else {
                builder.append("|1|2|3|9|10|");//全部
            }
            entity.addBodyParameter("status_list", builder.toString());
        } else {
            entity.addBodyParameter("status_list", "|1|2|3|9|10|");//全部
        }

        // Trimmed search text, so a blank or spaces-only field sends an empty name filter.
        entity.addBodyParameter("true_name_like", TextUtils.isEmpty(searchEt.getText().toString().trim()) ? "" : searchEt.getText().toString().trim());
        entity.addBodyParameter("type", "1");
        entity.addBodyParameter("year", String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so the value is shifted up by one, and December (11) is
        // sent as "12".
        entity.addBodyParameter("month", String.valueOf(calendar.get(Calendar.MONTH) + 1));

        entity.addBodyParameter("page", "1");//当前页码
        entity.addBodyParameter("limit", "1000");//每页数量

        cancelable = x.http().post(entity, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject dataInfo = new JSONObject(result);
                    // Only a "success" value of exactly "1" loads rows. Otherwise the server's
                    // msg, or the fallback text, is toasted.
                    if ("1".equals(dataInfo.optString("success", ""))) {
                        Gson gson = new Gson();
                        final Type type = new TypeToken<ArrayList<LeaveInfo>>() {}.getType();
                        // A missing "data" field makes getString throw JSONException, which the
                        // catch below turns into the failure toast.
                        ArrayList<LeaveInfo> bannerList = gson.fromJson(dataInfo.getString("data"), type);
                        leaveInfos.addAll(bannerList);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        toast(dataInfo.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // The refresh is finished after success, server failure and parse failure alike,
                // and onError and onLoginInvalid below also finish it.
                srl.finishRefresh();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                srl.finishRefresh();
                LogUtil.e("onError", ex);
            }
            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srl.finishRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the detail screen opened with code 2018 reloads the list. Every
        // other result goes to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 2018) {
            srl.autoRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @ResId(value = R.layout.listview_leave_record)
    private class LvAdapter extends BaseListViewAdapter<LeaveInfo> {

        /**
         * Status text colours, resolved once in the constructor and reused for every row instead
         * of looking them up on each bind.
         */
        private int color1, color2, color3, color4, color5;

        public LvAdapter(List<LeaveInfo> datas) {
            super(getActivity(), datas);
            color1 = ContextCompat.getColor(getActivity(),R.color.text_yellow_4);
            color2 = ContextCompat.getColor(getActivity(),R.color.text_green_2);
            color3 = ContextCompat.getColor(getActivity(),R.color.text_red_2);
            color4 = ContextCompat.getColor(getActivity(),R.color.text_gray_1);
            color5 = ContextCompat.getColor(getActivity(),R.color.text_blue_1);
        }

        @Override
        public void convert(BaseViewHolder holder, LeaveInfo itemData, int position) {
            TextView typeTv = holder.getView(R.id.typeTv);
            TextView dateTv = holder.getView(R.id.dateTv);
            TextView daysTv = holder.getView(R.id.daysTv);
            TextView statusTv = holder.getView(R.id.statusTv);

            // A leave post of "1" gets the captain prefix, and any other value, including null,
            // gets the member prefix.
            if ("1".equals(itemData.getLeavePost())) {
                typeTv.setText("队长：");
            } else {
                typeTv.setText("队员：");
            }
            typeTv.append(itemData.getTrueName());

            // Start and end are each formatted to the minute and joined with " 至 ".
            dateTv.setText(AppUtil.getUnixTimeToString(itemData.getStartTime(), "yyyy/MM/dd HH:mm"));
            dateTv.append(" 至 ");
            dateTv.append(AppUtil.getUnixTimeToString(itemData.getEndTime(), "yyyy/MM/dd HH:mm"));

            daysTv.setText("请假：");
            daysTv.append(itemData.getDays());
            daysTv.append("天");

            // Each listed code sets its own colour and label. Code 2 adds a not-yet-returned note,
            // and code 9 adds the actual day count after the requested days.
            switch (itemData.getStatus()) {
                case "2":
                    statusTv.setTextColor(color2);
                    statusTv.setText("审核通过");
                    daysTv.append("   实际休假：未归队");
                    break;
                case "3":
                    statusTv.setTextColor(color3);
                    statusTv.setText("被驳回");
                    break;
                case "9":
                    statusTv.setTextColor(color5);
                    statusTv.setText("已归队");
                    daysTv.append("   实际休假：");
                    daysTv.append(itemData.getActualDays());
                    daysTv.append("天");
                    break;
                case "10":
                    statusTv.setTextColor(color4);
                    statusTv.setText("过期无效");
                    break;
                // Any code not listed above, including 1, is shown as pending review in the first
                // colour.
                default:
                    statusTv.setTextColor(color1);
                    statusTv.setText("待审核");
                    break;
            }
        }
    }

}
