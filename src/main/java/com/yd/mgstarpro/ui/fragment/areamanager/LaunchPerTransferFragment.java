/*
 * First step of a staff transfer request: loads the points that can be supported, lets the user
 * tick one and enter a head count, start and end dates and a memo, then checks them and packs them
 * into a LaunchPerTransfer for LaunchPerTransferCommitFragment. The chosen point is kept in
 * selPoint, and the adapter ticks a row only when its item is that same object. Dates are kept as
 * Unix seconds in startTime and endTime, where 0 means not chosen. nextTvOnClick reads all of this
 * state, and AreaManagerMainActivity, which must host this fragment, opens the next step.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.LaunchPerTransfer;
import com.yd.mgstarpro.beans.areamanager.Point;
import com.yd.mgstarpro.ui.activity.areamanager.AreaManagerMainActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.SimpleCommonCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 区域管理 - 发起人员调动申请 - 选择被支援驻点，填写需求人数、时间，下一步选择调配人员
 */
@ContentView(R.layout.fragment_launch_per_transfer)
public class LaunchPerTransferFragment extends BaseFragment {

    @ViewInject(R.id.lv)
    private ListView lv;
    @ViewInject(R.id.userCountEt)
    private EditText userCountEt;
    @ViewInject(R.id.startDateTv)
    private TextView startDateTv;
    @ViewInject(R.id.endDateTv)
    private TextView endDateTv;
    @ViewInject(R.id.memoEt)
    private EditText memoEt;

    /**
     * Backing list of lvAdapter, refilled in place by commonLoadData.
     */
    private ArrayList<Point> points = new ArrayList<>();
    private LvAdapter lvAdapter;
    private Point selPoint; // 被支援驻点
    /**
     * Both start at 0 (not chosen); the start date is required, the end date is optional.
     */
    private long startTime, endTime; // 秒

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("发起人员调动");
        lvAdapter = new LvAdapter(points);
        lv.setAdapter(lvAdapter);
        // The point list is loaded again each time the view is created.
        commonLoadData();
    }

    @Override
    public void commonLoadData() {
        // 与队长调整选驻点同一接口（同样的驻点字段）
        RequestParams params = new RequestParams("https://server.example/API/PointAdjustment_PointList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        params.addBodyParameter("user_no", ((MyApplication) getActivity().getApplication()).user.getUserNO());
        params.addBodyParameter("company_no", ((MyApplication) getActivity().getApplication()).sysRoleInfo.getCompanyNO());
        // The request is started inside the call, so the Cancelable it returns goes straight to
        // the progress dialog.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new SimpleCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if ("1".equals(obj.optString("success", ""))) {
                        Type type = new TypeToken<ArrayList<Point>>() {
                        }.getType();
                        ArrayList<Point> list = new Gson().fromJson(obj.getString("data"), type);
                        points.clear();
                        // Null data leaves the list empty instead of failing.
                        if (list != null) points.addAll(list);
                        lvAdapter.notifyDataSetChanged();
                    } else {
                        // A rejected or unparsable response turns on the retry control, passing no
                        // custom text.
                        setRefreshTvEnable(true, null);
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    setRefreshTvEnable(true, null);
                }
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

    @Event(value = R.id.lv, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap replaces the selection, and redrawing the list updates every checkbox, so only the
        // tapped row stays ticked.
        selPoint = points.get(position);
        lvAdapter.notifyDataSetChanged();
    }

    @Event(R.id.startDateTv)
    private void startDateTvOnClick(View view) {
        showDateDialog(true);
    }

    @Event(R.id.endDateTv)
    private void endDateTvOnClick(View view) {
        showDateDialog(false);
    }

    private void showDateDialog(final boolean isStart) {
        // The dialog always opens on today's date, not on an earlier choice.
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar sel = Calendar.getInstance();
                // Month is 0-based in both DatePicker and Calendar, so it passes straight through;
                // the time is set to local midnight, and the milliseconds that set() leaves from
                // now are dropped by the division by 1000.
                sel.set(year, month, dayOfMonth, 0, 0, 0);
                long time = sel.getTimeInMillis() / 1000;
                if (isStart) {
                    startTime = time;
                    startDateTv.setText("开始时间：" + AppUtil.getUnixTimeToString(time, "yyyy/MM/dd"));
                } else {
                    endTime = time;
                    endDateTv.setText("结束时间：" + AppUtil.getUnixTimeToString(time, "yyyy/MM/dd"));
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 下一步：选择调配人员
     */
    @Event(R.id.nextTv)
    private void nextTvOnClick(View view) {
        if (selPoint == null) {
            toast("请选择被支援驻点！");
            return;
        }
        int userCount;
        try {
            // Empty text, non-digits or a value beyond int range throw here and end in the same
            // toast.
            userCount = Integer.valueOf(userCountEt.getText().toString());
        } catch (Exception ex) {
            toast("请输入正确的人员数量！");
            return;
        }
        // Zero and negative counts are rejected as well.
        if (userCount <= 0) {
            toast("请输入正确的人员数量！");
            return;
        }
        if (startTime <= 0) {
            toast("请选择调动开始时间！");
            return;
        }
        // An unset end (0) is allowed, and so is an end equal to the start, e.g. both on the same
        // day.
        if (endTime > 0 && endTime < startTime) {
            toast("结束时间不能早于开始时间！");
            return;
        }
        LaunchPerTransfer lpt = new LaunchPerTransfer();
        lpt.setCompanyNO(((MyApplication) getActivity().getApplication()).sysRoleInfo.getCompanyNO());
        lpt.setPointNO(selPoint.getPointNO());
        lpt.setPointName(selPoint.getPointName());
        lpt.setPointType(selPoint.getPointType());
        lpt.setPointUser(selPoint.getPointUser());
        lpt.setTrueName(selPoint.getTrueUser());
        lpt.setIsCrossRegion(selPoint.getIsCrossRegion());
        lpt.setUserCount(userCount);
        // The cross-region count is filled only when the point's flag is "1".
        if ("1".equals(selPoint.getIsCrossRegion())) lpt.setCrossRegionUserCount(userCount);
        lpt.setStartTime(startTime);
        lpt.setEndTime(endTime);
        lpt.setMemo(memoEt.getText().toString());

        LaunchPerTransferCommitFragment fragment = new LaunchPerTransferCommitFragment();
        Bundle bundle = new Bundle();
        // The next fragment reads this object back under the key "lpt".
        bundle.putParcelable("lpt", lpt);
        fragment.setArguments(bundle);
        ((AreaManagerMainActivity) getActivity()).startFragment(fragment);
    }

    @ResId(R.layout.listview_launch_per_transfer)
    private class LvAdapter extends BaseListViewAdapter<Point> {

        public LvAdapter(List<Point> datas) {
            super(getActivity(), datas);
        }

        @Override
        public void convert(BaseViewHolder holder, Point item, int position) {
            CheckBox selCb = holder.getView(R.id.selCb);
            TextView pointNameTv = holder.getView(R.id.pointNameTv);
            TextView trueNameTv = holder.getView(R.id.trueNameTv);
            // Compared by reference, so only the object held in selPoint shows as ticked.
            selCb.setChecked(item == selPoint);
            pointNameTv.setText(item.getPointName());
            trueNameTv.setText("队长：" + item.getTrueUser());
        }
    }
}
