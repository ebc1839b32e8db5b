/*
 * Shows one month's history of staff transfers at points as four swipeable lists, filtered by
 * year, month and an optional point-name search. The four pages are ListViews built once and kept
 * in lvs; the ViewPager and the RadioGroup each set the other's selection so tabs and swipes stay
 * in step. commonLoadData empties all four lists, posts the filter and, on success, fills each
 * list from one of four arrays in the response's data object. The month arrows and the month
 * picker all change calendar, relabel monthTv and reload. Tapping a row in the first list opens
 * PointPerTransferManageFragment with the whole record; in the other lists it opens
 * RanksWorkExamineFragment with only the record's ID.
 */
package com.yd.mgstarpro.ui.fragment.areamanager;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.beans.areamanager.PointPerTransfer;
import com.yd.mgstarpro.ui.activity.areamanager.AreaManagerMainActivity;
import com.yd.mgstarpro.ui.adapter.BaseListViewAdapter;
import com.yd.mgstarpro.ui.adapter.BaseViewHolder;
import com.yd.mgstarpro.ui.adapter.ResId;
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnItemSingleClickListener;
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
 * 点位人员调动记录
 */
@ContentView(R.layout.fragment_point_per_transfer_record)
public class PointPerTransferRecordFragment extends BaseFragment {

    /**
     * The four pages in tab order rb1..rb4; ViewVpAdapter hands out these same instances instead
     * of creating views.
     */
    private ArrayList<ListView> lvs;

    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.fragmentVp)
    private ViewPager fragmentVp;
    private ViewVpAdapter viewVpAdapter;
    /**
     * data1..data4 back lvAdapter1..lvAdapter4, and MyOnItemClickLitener keeps references to
     * data2..data4, so they are cleared and refilled in place and never reassigned.
     */
    private List<PointPerTransfer> data1;
    private List<PointPerTransfer> data2;
    private List<PointPerTransfer> data3;
    private List<PointPerTransfer> data4;
    private LvAdapter lvAdapter1;
    private LvAdapter lvAdapter2;
    private LvAdapter lvAdapter3;
    private LvAdapter lvAdapter4;
    @ViewInject(R.id.monthTv)
    private TextView monthTv;
    /**
     * Only the year and month fields are read, for the query and for the label; the day is
     * ignored.
     */
    private Calendar calendar; //查询月份
    @ViewInject(R.id.searchPointEt)
    private EditText searchPointEt;

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);

        setTitle("历史调动");

        // Starts at the current time, so the first load asks for the current month.
        calendar = Calendar.getInstance();
        setMonthText();
        initLvs();
        // The first request is posted to run after this callback returns rather than during view
        // creation.
        monthTv.post(new Runnable() {
            @Override
            public void run() {
                commonLoadData();
            }
        });
    }

    private void initLvs() {
        lvs = new ArrayList<>();
        // Each page is a separate inflation of the same layout, whose root must be a ListView for
        // the cast to hold.
        ListView lv1 = (ListView) View.inflate(getActivity(), R.layout.viewpage_layout_lv, null);
        ListView lv2 = (ListView) View.inflate(getActivity(), R.layout.viewpage_layout_lv, null);
        ListView lv3 = (ListView) View.inflate(getActivity(), R.layout.viewpage_layout_lv, null);
        ListView lv4 = (ListView) View.inflate(getActivity(), R.layout.viewpage_layout_lv, null);
        lvs.add(lv1);
        lvs.add(lv2);
        lvs.add(lv3);
        lvs.add(lv4);

        data1 = new ArrayList<>();
        data2 = new ArrayList<>();
        data3 = new ArrayList<>();
        data4 = new ArrayList<>();
        // listType 1 selects the support and new-point row layout in LvAdapter.convert; 2, 3 and 4
        // all render as early recalls.
        lvAdapter1 = new LvAdapter(getActivity(), data1, 1);
        lvAdapter2 = new LvAdapter(getActivity(), data2, 2);
        lvAdapter3 = new LvAdapter(getActivity(), data3, 3);
        lvAdapter4 = new LvAdapter(getActivity(), data4, 4);
        lv1.setAdapter(lvAdapter1);
        lv2.setAdapter(lvAdapter2);
        lv3.setAdapter(lvAdapter3);
        lv4.setAdapter(lvAdapter4);
        // Only the first list passes the whole parcelable record, to the manage screen; the other
        // three use MyOnItemClickLitener and pass just an ID.
        lv1.setOnItemClickListener(new OnItemSingleClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId) {
                PointPerTransferManageFragment f = new PointPerTransferManageFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("pointPerTransfer", data1.get(position));
                f.setArguments(bundle);

                ((AreaManagerMainActivity) getActivity()).startFragment(f);
            }
        });
        lv2.setOnItemClickListener(new MyOnItemClickLitener(data2));
        lv3.setOnItemClickListener(new MyOnItemClickLitener(data3));
        lv4.setOnItemClickListener(new MyOnItemClickLitener(data4));

        viewVpAdapter = new ViewVpAdapter();
        // With four pages and a limit of four, every page stays attached once created, so
        // switching tabs does not rebuild lists.
        fragmentVp.setOffscreenPageLimit(4);
        fragmentVp.setAdapter(viewVpAdapter);
        fragmentVp.setCurrentItem(0);//组件默认选中第一项
        // This runs before the checked-change listener is registered below, so it does not trigger
        // a page change itself.
        rg.check(R.id.rb1);//RadioGroup默认第一项被选中
        fragmentVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors swipes onto the tabs. Checking an already checked button causes no
                // change event, so a tab tap that moved the pager does not loop back here.
                switch (position) {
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
                switch (checkedId) {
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
    }

    private void setMonthText() {
        // The label is two lines: a fixed caption, then the month as yyyy/MM.
        monthTv.setText("审批时间\n");
        monthTv.append(AppUtil.getTimeToString(calendar.getTimeInMillis(), "yyyy/MM"));
    }

    @Event(R.id.searchIv)
    private void searchIvOnClick(View view) {
        commonLoadData();
    }

    @Event(R.id.upMonthIv)
    private void upMonthIvOnClick(View view) {
        // Calendar.add carries into the year, so stepping back from January gives December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        setMonthText();
        commonLoadData();
    }

    @Event(R.id.nextMonthIv)
    private void nextMonthIvOnClick(View view) {
        calendar.add(Calendar.MONTH, 1);
        setMonthText();
        commonLoadData();
    }

    @Event(R.id.monthTv)
    private void monthTvOnClick(View view) {
        // Hides the keyboard from the search field before the picker opens.
        AppUtil.hideSoftInput(getActivity(), searchPointEt);

        // Only the first two of the six picker flags are set, in keeping with a query that uses
        // just year and month.
        AppUtil.showCommTimeDialog(getActivity(), calendar, null, null,
                new boolean[]{true, true, false, false, false, false}, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date replaces the whole calendar value; only its year and
                        // month matter afterwards.
                        calendar.setTime(date);
                        setMonthText();
                        commonLoadData();
                    }
                });
    }

    @Override
    public void commonLoadData() {
        // Emptying all lists first means the previous month never shows while loading, and the
        // lists stay empty if the request fails.
        data1.clear();
        data2.clear();
        data3.clear();
        data4.clear();
        lvAdapter1.notifyDataSetChanged();
        lvAdapter2.notifyDataSetChanged();
        lvAdapter3.notifyDataSetChanged();
        lvAdapter4.notifyDataSetChanged();

        RequestParams params = new RequestParams("https://api.example/API_Star/PersonMobilizationList_HistoryList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getActivity().getApplication()).user.getToken());
        String pointName = searchPointEt.getText().toString().trim();
        // An empty or whitespace-only search sends an empty filter; the text is trimmed first.
        params.addBodyParameter("point_name_like", TextUtils.isEmpty(pointName) ? "" : pointName);


        params.addBodyParameter("year", String.valueOf(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH counts from zero, so March is 2 and is sent as "3".
        params.addBodyParameter("month", String.valueOf(calendar.get(Calendar.MONTH) + 1));
        // The returned Cancelable is handed to the progress dialog below so it can cancel this
        // request.
        Callback.Cancelable cancelable = x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success is the string "1"; anything else shows the server's msg, or a
                    // default text when msg is absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<PointPerTransfer>>() {
                        }.getType();
                        // The four arrays map in order to the four pages: MobilizationList to the
                        // first, then MobilizationBackList, MobilizationBackList2 and
                        // MobilizationBackList3. A missing key throws JSONException, which leads
                        // to the failure toast with the lists left empty.
                        List<PointPerTransfer> arr1 = gson.fromJson(dataJSONObject.getString("MobilizationList"), type);
                        List<PointPerTransfer> arr2 = gson.fromJson(dataJSONObject.getString("MobilizationBackList"), type);
                        List<PointPerTransfer> arr3 = gson.fromJson(dataJSONObject.getString("MobilizationBackList2"), type);
                        List<PointPerTransfer> arr4 = gson.fromJson(dataJSONObject.getString("MobilizationBackList3"), type);
                        data1.addAll(arr1);
                        data2.addAll(arr2);
                        data3.addAll(arr3);
                        data4.addAll(arr4);
                        lvAdapter1.notifyDataSetChanged();
                        lvAdapter2.notifyDataSetChanged();
                        lvAdapter3.notifyDataSetChanged();
                        lvAdapter4.notifyDataSetChanged();
                    } else {
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                    toast("数据加载失败，请稍后重试！");
                }
                // Reached after both the success branch and the JSON failure, so the dialog always
                // closes once a response arrives.
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                dismissProgressDialog();
                LogUtil.e("onError", ex);
            }
        });

        // The callback runs later on the main thread, so showing the dialog after starting the
        // request is in time.
        showProgressDialog("正在加载数据...", null, cancelable);
    }

    /**
     * Serves the prebuilt ListViews from lvs by position; the page object returned is the view
     * itself.
     */
    private class ViewVpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return lvs.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Only detaches the view; the instance stays in lvs and is re-added on the next
            // instantiateItem.
            container.removeView(lvs.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = lvs.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Matches because instantiateItem returns the page view as its key object.
            return view == object;
        }

    }

    /**
     * Row click handler for lists 2 to 4; the clicked position indexes straight into the list it
     * was built with.
     */
    private class MyOnItemClickLitener extends OnItemSingleClickListener {

        private List<PointPerTransfer> data;

        MyOnItemClickLitener(List<PointPerTransfer> data) {
            this.data = data;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id, long itemId) {
            RanksWorkExamineFragment f = new RanksWorkExamineFragment();
            Bundle bundle = new Bundle();
            // The target screen receives only the record ID under "advance_back_id".
            bundle.putString("advance_back_id", data.get(position).getID());
            f.setArguments(bundle);

            ((AreaManagerMainActivity) getActivity()).startFragment(f);
        }
    }

    @ResId(R.layout.listview_point_per_transfer_record)
    private class LvAdapter extends BaseListViewAdapter<PointPerTransfer> {

        private int listType;

        /**
         * Colours are resolved once per adapter in the constructor rather than on every bind.
         */
        private int text_red_3, text_red_1, text_green_2;

        public LvAdapter(Context context, List<PointPerTransfer> list, int listType) {
            super(context, list);
            this.listType = listType;
            text_red_3 = ContextCompat.getColor(getActivity(), R.color.text_red_3);
            text_red_1 = ContextCompat.getColor(getActivity(), R.color.text_red_1);
            text_green_2 = ContextCompat.getColor(getActivity(), R.color.text_green_2);
        }

        @Override
        public void convert(BaseViewHolder holder, PointPerTransfer pointPerTransfer, int position) {
            TextView eventTv = holder.getView(R.id.eventTv);
            TextView pointNameTv = holder.getView(R.id.pointNameTv);
            TextView perNameTv = holder.getView(R.id.perNameTv);
            TextView perNumTv = holder.getView(R.id.perNumTv);
            TextView inplaceCountTv = holder.getView(R.id.inplaceCountTv);
            TextView startDateTv = holder.getView(R.id.startDateTv);
            TextView endDateTv = holder.getView(R.id.endDateTv);

            // Each adapter has a fixed listType, so all rows in one list use the same branch.
            if (listType == 1) {
                // Type "2" is shown as a new point in red; any other value, including null, is
                // shown as on-site support in green.
                if ("2".equals(pointPerTransfer.getType())) {
                    eventTv.setText("新上点");
                    eventTv.setTextColor(text_red_1);
                } else {
                    eventTv.setText("驻点支援");
                    eventTv.setTextColor(text_green_2);
                }

                // Made visible explicitly because the else branch hides these views.
                perNumTv.setVisibility(View.VISIBLE);
                perNumTv.setText("人员需求：");
                perNumTv.append(pointPerTransfer.getUserCount());
                perNumTv.append("名");
                inplaceCountTv.setVisibility(View.VISIBLE);
                inplaceCountTv.setText("已到位人数：");
                // The span colours only the arrived count red; the surrounding caption and unit
                // keep the default colour.
                SpannableString numStr = new SpannableString(String.valueOf(pointPerTransfer.getInplaceCount()));
                numStr.setSpan(new ForegroundColorSpan(text_red_1), 0, numStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inplaceCountTv.append(numStr);
                inplaceCountTv.append(" 名");
                startDateTv.setText("开始日期：");
                startDateTv.append(AppUtil.getUnixTimeToString(pointPerTransfer.getStartTime(), "yyyy/MM/dd"));
                // An end time of zero or less means no end date, and the row hides it. Setting
                // VISIBLE here is needed because a recycled row may have been hidden by an earlier
                // item.
                if (pointPerTransfer.getEndTime() > 0) {
                    endDateTv.setVisibility(View.VISIBLE);
                    endDateTv.setText("结束日期：");
                    endDateTv.append(AppUtil.getUnixTimeToString(pointPerTransfer.getEndTime(), "yyyy/MM/dd"));
                } else {
                    endDateTv.setVisibility(View.GONE);
                }
            } else {
                perNumTv.setVisibility(View.GONE);
                inplaceCountTv.setVisibility(View.GONE);
                eventTv.setText("提前调回");
                eventTv.setTextColor(text_red_3);
                startDateTv.setText("申请调回时间：");
                // Recall rows show the time of the recall request from getTime, not the start
                // time.
                startDateTv.append(AppUtil.getUnixTimeToString(pointPerTransfer.getTime(), "yyyy/MM/dd"));
                endDateTv.setVisibility(View.GONE);
            }

            // Point name and initiator are filled the same way for every list type.
            pointNameTv.setText("被支援驻点：");
            pointNameTv.append(pointPerTransfer.getPointName());
            perNameTv.setText("发起人：");
            perNameTv.append(pointPerTransfer.getTrueName());
        }
    }

}
