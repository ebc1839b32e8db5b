/*
 * Shows one day's course schedule, with a strip of previous, current and next date labels.
 * onCreate wires the pull-to-refresh layout so that refresh and load-more both call
 * commonLoadData. commonLoadData clears the screen and posts the token and selected date, then
 * parses the JSON reply into MyClassScheduleBean with Gson. The reply then either shows the empty
 * view or is passed to setDataIntoViews, which fills the summary labels and the adapter. The
 * pre/next handlers move middleTimeMillis by one day; that field drives both the date labels and
 * the request date.
 */
package com.yd.mgstarpro.ui.modular.video_training.act;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.modular.video_training.beans.MyClassScheduleBean;
import com.yd.mgstarpro.ui.view.EmptyViewThatTheEmptyPictureLiesUpper;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.OnSingleClickListener;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_my_class_schedule)
public class MyClassScheduleActivity extends BaseActivity {

    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.pre)
    private ImageView pre;
    @ViewInject(R.id.next)
    private ImageView next;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.checkInTv)
    private TextView checkInTv;
    @ViewInject(R.id.lessonHourTv)
    private TextView lessonHourTv;
    @ViewInject(R.id.studyTimeTv)
    private TextView studyTimeTv;
    @ViewInject(R.id.left)
    private TextView left;
    @ViewInject(R.id.middle)
    private TextView middle;
    @ViewInject(R.id.right)
    private TextView right;
    @ViewInject(R.id.lessonSituationTv)
    private TextView lessonSituationTv;
    @ViewInject(R.id.containerSituation)
    private RelativeLayout containerSituation;
    @ViewInject(R.id.containerTime)
    private RelativeLayout containerTime;

    /**
     * The request in flight, kept so commonLoadData can cancel it before sending another; it is
     * also handed to the progress dialog as it stands when onCreate reaches that call.
     */
    private Callback.Cancelable cancelable;
    private ClassScheduleAdapter classScheduleAdapter;
    /**
     * Epoch milliseconds of the day shown in the middle label and sent as the request date;
     * pre/next change it only in whole days.
     */
    private long middleTimeMillis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的课表");
        // Set up front so the caller receives RESULT_OK however the screen is closed.
        setResult(RESULT_OK);

        AppUtil.initSmartRefreshLayout(srlView);

        /**
         * 为SmartRefreshLayout设置监听器
         */
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Reloads the same day rather than paging, since one response carries the whole
                // day.
                commonLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        /**
         * 启动自动刷新
         */
        srlView.autoRefresh();

        // Load-more is switched off because a day's list arrives in one response, leaving
        // pull-to-refresh as the only gesture.
        srlView.setEnableLoadMore(false);

        // commonLoadData reads middleTimeMillis and classScheduleAdapter, so setView and
        // setRecyclerView must have run before the refresh listener fires.
        setView();
        setRecyclerView();
        showProgressDialog("正在加载中...", null, cancelable);
    }

    private void setView() {
        // A day is 24*60*60*1000 = 86,400,000 ms, which still fits in an int, so the products here
        // and in the click handlers do not overflow before being added to the long.
        middleTimeMillis = System.currentTimeMillis();
        this.middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        this.right.setText(AppUtil.getTimeToString(middleTimeMillis + (24 * 60 * 60 * 1000), "MM/dd"));
        this.left.setText(AppUtil.getTimeToString(middleTimeMillis - (24 * 60 * 60 * 1000), "MM/dd"));
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classScheduleAdapter = new ClassScheduleAdapter();
        recyclerView.setAdapter(classScheduleAdapter);
    }


    @Override
    public void commonLoadData() {
        // Cancelling first keeps a slow reply for the previously selected day from filling the
        // screen after the user has moved to another day.
        if (null != cancelable) {
            cancelable.cancel();
            cancelable = null;
        }
        // Everything from the last load is cleared and hidden while the request runs; the
        // containers become visible again only in setDataIntoViews.
        containerSituation.setVisibility(View.GONE);
        containerTime.setVisibility(View.GONE);
        emptyView.hide();
        classScheduleAdapter.erase();
        checkInTv.setText("");
        lessonHourTv.setText("");
        studyTimeTv.setText("");
        status.setText("");
        // The middle date colour is reset here because setDataIntoViews recolours it per result.
        middle.setTextColor(Color.parseColor("#4A4A4A"));
        RequestParams requestParams = new RequestParams("https://service.example/API_Star/Square_CourseListDay_Live.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The server receives the selected day as yyyy-MM-dd, taken from middleTimeMillis and not
        // from the current time.
        requestParams.addBodyParameter("date", AppUtil.getTimeToString(middleTimeMillis, "yyyy-MM-dd"));
        cancelable = x.http().post(requestParams, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only the string "1" counts as success; a missing field defaults to "" and
                    // takes the failure branch, which shows the server's msg or a default message.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type jsonType = new TypeToken<MyClassScheduleBean>() {
                        }.getType();
                        // getString throws JSONException when "data" is missing, and the catch
                        // below then shows the empty view.
                        MyClassScheduleBean myClassScheduleBean = gson.fromJson(jsonObject.getString("data"), jsonType);
                        // A null bean, a null list and an empty list are all treated as a day
                        // without courses; the summary containers stay hidden from the reset in
                        // commonLoadData.
                        if (myClassScheduleBean == null || myClassScheduleBean.getCourseIntervalList() == null || myClassScheduleBean.getCourseIntervalList().size() <= 0) {
                            status.setText("今日无课程");
                            status.setTextColor(Color.parseColor("#4A4A4A"));
                            emptyView.show("今日无课程", R.drawable.wushuju2);
                        } else {
                            setDataIntoViews(myClassScheduleBean);
                        }
                    } else {
                        emptyView.show("", R.drawable.wushuju2);
                        toast(jsonObject.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    emptyView.show("", R.drawable.wushuju2);
                    toast("数据加载失败，请稍后重试！");
                }
                // Both refresh and load-more are finished and the dialog is dismissed after every
                // parse outcome, so the spinner never stays up. onError below does the same.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable t, boolean isOnCallback) {
                emptyView.show("", R.drawable.wushuju2);
                toast("数据加载失败，请检查您的网络连接是否正常。");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }


        });
    }

    /**
     * Chooses between three cases by checkTime. The value 0 shows the no-record texts in red with
     * a study count of 0. The value -1 shows the not-started texts in grey. Any other value is
     * treated as a time, formatted HH:mm:ss, with the study count and duration in green. The
     * course list is shown in all three cases.
     */
    private void setDataIntoViews(MyClassScheduleBean myClassScheduleBean) {
        long checkTime = myClassScheduleBean.getCheckTime();
        containerSituation.setVisibility(View.VISIBLE);
        containerTime.setVisibility(View.VISIBLE);
        if (checkTime == 0) {
            status.setText("无学习记录");
            checkInTv.setText("开始学习时间：" + "无学习时间");
            lessonHourTv.setText("学习课时：" + 0 + "课");
            studyTimeTv.setText("学习时间：" + "无学习时间");
            status.setTextColor(Color.parseColor("#FF6459"));
            middle.setTextColor(Color.parseColor("#FF6459"));
            // Each branch sets the colours of status, middle and checkInTv itself, because earlier
            // loads may have left other colours on them.
            checkInTv.setTextColor(Color.parseColor("#FF6459"));
        } else if (checkTime == -1) {
            status.setText("未开始");
            checkInTv.setText("开始学习时间：" + "未开始");
            lessonHourTv.setText("学习课时：" + "未开始");
            studyTimeTv.setText("学习时间：" + "未开始");
            status.setTextColor(Color.parseColor("#4A4A4A"));
            middle.setTextColor(Color.parseColor("#4A4A4A"));
            checkInTv.setTextColor(Color.parseColor("#B6C5D9"));
        } else {
            status.setText("有学习记录");
            status.setTextColor(Color.parseColor("#25DA4F"));
            middle.setTextColor(Color.parseColor("#25DA4F"));
            checkInTv.setTextColor(Color.parseColor("#B6C5D9"));
            checkInTv.setText("开始学习时间：" + AppUtil.getUnixTimeToString(myClassScheduleBean.getCheckTime(), "HH:mm:ss"));
            lessonHourTv.setText("学习课时：" + myClassScheduleBean.getCourseHourStudyCount() + "课");
            // The duration value is passed through secondToTime, so it is read as a count of
            // seconds.
            studyTimeTv.setText("学习时间：" + secondToTime(myClassScheduleBean.getCourseHourStudyTime()));
        }
        // The adapter keeps the bean's own list rather than a copy.
        classScheduleAdapter.setData(myClassScheduleBean.getCourseIntervalList());
    }

    @Event({R.id.pre})
    private void preOnClick(View view) {
        // Steps back one day and relabels all three dates. If autoRefresh reports that it did not
        // start a refresh, the load is run directly so the new day is always requested.
        middleTimeMillis -= (24 * 60 * 60 * 1000);
        middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        right.setText(AppUtil.getTimeToString(middleTimeMillis + (24 * 60 * 60 * 1000), "MM/dd"));
        left.setText(AppUtil.getTimeToString(middleTimeMillis - (24 * 60 * 60 * 1000), "MM/dd"));
        if (!srlView.autoRefresh()) {
            commonLoadData();
        }
    }

    @Event({R.id.next})
    private void nextOnClick(View view) {
        // Same as preOnClick but one day forward, for example from day D to D+1, with labels D,
        // D+1, D+2.
        middleTimeMillis += (24 * 60 * 60 * 1000);
        middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        right.setText(AppUtil.getTimeToString(middleTimeMillis + (24 * 60 * 60 * 1000), "MM/dd"));
        left.setText(AppUtil.getTimeToString(middleTimeMillis - (24 * 60 * 60 * 1000), "MM/dd"));
        if (!srlView.autoRefresh()) {
            commonLoadData();
        }
    }

    /**
     * Splits seconds into hours, minutes and seconds and drops leading zero units. For example,
     * 3725 gives 1 hour, a remainder of 125, then 2 minutes and 5 seconds, shown as 1小时2分钟5秒. 65
     * gives 1分钟5秒 and 0 gives 0秒. When there are hours, zero minutes still appear as 0分钟.
     */
    private String secondToTime(long second) {
        long hours = second / 3600;//转换小时数
        second = second % 3600;//剩余秒数
        long minutes = second / 60;//转换分钟
        second = second % 60;//剩余秒数
        if (0 < hours) {
            return hours + "小时" + minutes + "分钟" + second + "秒";
        } else {
            if (0 < minutes) {
                return minutes + "分钟" + second + "秒";
            } else {
                return second + "秒";
            }
        }
    }

    /**
     * Renders one row per course interval. erase swaps in a new empty list instead of clearing the
     * current one, so a list handed to setData is never emptied by this adapter.
     */
    private class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
        private List<MyClassScheduleBean.CourseIntervalListBean> courseIntervalList = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_schedule_of_my_class_shcdule, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long timeMillis) {

                }
            });
            holder.name.setText(courseIntervalList.get(position).getCourseHourName());
            // A course that starts after the current time gets no status icon and grey time text.
            // Otherwise the icon is shown: a checkAddTime of "0" gives the red time and the wei
            // image, and any other value gives green and the yi image. Both branches set
            // visibility and colour, because recycled holders keep the previous row's state.
            if (courseIntervalList.get(position).getStartTime() > AppUtil.getUnixTime()) {
                holder.status.setVisibility(View.GONE);
                holder.time.setTextColor(Color.parseColor("#4A4A4A"));
            } else {
                holder.status.setVisibility(View.VISIBLE);
                if (courseIntervalList.get(position).getCheckAddTime().equals("0")) {
                    holder.time.setTextColor(Color.parseColor("#FF6459"));
                    holder.status.setImageResource(R.drawable.wei);
                } else {
                    holder.time.setTextColor(Color.parseColor("#25DA4F"));
                    holder.status.setImageResource(R.drawable.yi);
                }
            }
            // Start and end are each formatted HH:mm and joined with a dash in the time label.
            String startTime = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getStartTime(), "HH:mm");
            String endTime = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getEndTime(), "HH:mm");
            holder.time.setText("上课时间：" + startTime + "-" + endTime);
        }

        @Override
        public int getItemCount() {
            return courseIntervalList.size();
        }

        /**
         * Replaces the whole list and redraws every row; there are no per-item change
         * notifications.
         */
        public void setData(List<MyClassScheduleBean.CourseIntervalListBean> courseIntervalList) {
            this.courseIntervalList = courseIntervalList;
            notifyDataSetChanged();
        }

        public void erase() {
            this.courseIntervalList = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's four views once per inflated row so that binding does not search the
         * layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView time;
            private final ImageView status;
            private final TextView name;
            private final RelativeLayout root;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                status = (ImageView) itemView.findViewById(R.id.status);
                name = (TextView) itemView.findViewById(R.id.name);
                root = (RelativeLayout) itemView.findViewById(R.id.root);
            }
        }
    }
}
