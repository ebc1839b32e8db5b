/*
 * Shows the signed-in user's course schedule for one day, with arrows that step the day back or
 * forward. A single millisecond timestamp, middleTimeMillis, is the selected day: it drives the
 * three date labels and the date sent to the server. Every load goes through commonLoadData, which
 * is started by the refresh layout or by the arrow handlers. That method clears the page, posts
 * the request and, on success, hands the parsed result to setDataIntoViews. setDataIntoViews fills
 * the summary texts and gives the day's course list to the inner adapter.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.yd.mgstarpro.ui.modular.video_training_2nd.util.DateUtil;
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

/**
 * 我的课表页面
 */

@ContentView(R.layout.activity_my_class_schedule)
public class MyClassScheduleActivity2nd extends BaseActivity {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.status)
    private TextView status;
    @ViewInject(R.id.checkInTv)
    private TextView checkInTv;
    @ViewInject(R.id.lessonHourTv)
    private TextView lessonHourTv;
    @ViewInject(R.id.studyTimeTv)
    private TextView studyTimeTv;
    @ViewInject(R.id.containerSituation)
    private RelativeLayout containerSituation;
    @ViewInject(R.id.containerTime)
    private RelativeLayout containerTime;
    @ViewInject(R.id.lessonSituationTv)
    private TextView lessonSituationTv;
    @ViewInject(R.id.pre)
    private ImageView pre;
    @ViewInject(R.id.next)
    private ImageView next;
    @ViewInject(R.id.left)
    private TextView left;
    @ViewInject(R.id.middle)
    private TextView middle;
    @ViewInject(R.id.right)
    private TextView right;


    /**
     * Created in setRecyclerView. commonLoadData and setDataIntoViews use it, so it must exist
     * before the first refresh fires.
     */
    private ClassScheduleAdapter classScheduleAdapter;
    // 请求句柄
    private Callback.Cancelable cancelable;
    // 页中间的时间，以毫秒为单位
    private long middleTimeMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的课表");
        // Set before any loading, so the calling screen gets RESULT_OK however this page is
        // closed.
        setResult(Activity.RESULT_OK);
        // 初始化SmartRefreshLayout
        AppUtil.initSmartRefreshLayout(srlView);
        // Pull-to-refresh and load-more both reload the whole selected day; there is no paging.
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // The triggered refresh calls commonLoadData, which reads middleTimeMillis and
        // classScheduleAdapter. It relies on setView and setRecyclerView below having run before
        // the refresh callback fires.
        srlView.autoRefresh();
        // Only pull-down refresh is offered. The load-more branch of the listener stays reachable
        // only if this is turned back on.
        srlView.setEnableLoadMore(false);
        setView();
        setRecyclerView();
        showProgressDialog("正在加载中...", null, cancelable);
    }

    /**
     * Starts on today and labels the neighbouring days by adding or subtracting exactly 24 hours.
     * For example, if today is 03/15, left shows 03/14, middle 03/15 and right 03/16.
     */
    private void setView() {
        middleTimeMillis = System.currentTimeMillis();

        middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        right.setText(AppUtil.getTimeToString(middleTimeMillis + 86400 * 1000L, "MM/dd"));
        left.setText(AppUtil.getTimeToString(middleTimeMillis - 86400 * 1000L, "MM/dd"));
    }

    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classScheduleAdapter = new ClassScheduleAdapter();
        recyclerView.setAdapter(classScheduleAdapter);
    }

    @Override
    public void commonLoadData() {
        // Cancels a request that is still running before a new one starts, so a late reply for a
        // previously selected day cannot fill the page after the user has moved on.
        if (null != cancelable) {
            cancelable.cancel();
            cancelable = null;
        }
        containerSituation.setVisibility(View.GONE);
        containerTime.setVisibility(View.GONE);
        emptyView.hide();
        // Clears the rows and summary texts up front, so the page stays blank and never shows the
        // old day's data if the request fails.
        classScheduleAdapter.erase();
        checkInTv.setText("");
        lessonHourTv.setText("");
        studyTimeTv.setText("");
        status.setText("");
        // Resets the date label to the neutral color. setDataIntoViews recolors it only when a
        // course list arrives.
        middle.setTextColor(Color.parseColor("#4A4A4A"));

        RequestParams requestParams = new RequestParams("https://api.example/API_Star/Square_CourseListDay_Live.aspx?");
        requestParams.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        // The server takes the day as yyyy-MM-dd built from the same timestamp that the middle
        // label shows.
        requestParams.addBodyParameter("date", AppUtil.getTimeToString(middleTimeMillis, "yyyy-MM-dd"));
        cancelable = x.http().post(requestParams, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a success value of exactly "1" counts as success. Anything else shows
                    // the empty view and toasts the server's msg, or a default text when msg is
                    // absent.
                    if ("1".equals(jsonObject.optString("success", ""))) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<MyClassScheduleBean>() {
                        }.getType();
                        MyClassScheduleBean myClassScheduleBean = gson.fromJson(jsonObject.getString("data"), type);
                        // A null result, a null course list and an empty list all count as "no
                        // course today". The check-in summary is then skipped, even if the result
                        // carries a check time.
                        if (null == myClassScheduleBean ||
                                null == myClassScheduleBean.getCourseIntervalList() || 0 >= myClassScheduleBean.getCourseIntervalList().size()) {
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
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                emptyView.show("", R.drawable.wushuju2);
                toast("数据加载失败，请检查您的网络连接是否正常。");
                srlView.finishRefresh();
                srlView.finishLoadMore();
                dismissProgressDialog();
            }
        });
    }

    /**
     * Picks one of three summary styles from checkTime and then passes the course list to the
     * adapter. The summary containers are shown here because commonLoadData hid them.
     */
    private void setDataIntoViews(MyClassScheduleBean myClassScheduleBean) {
        long checkTime = myClassScheduleBean.getCheckTime();
        containerSituation.setVisibility(View.VISIBLE);
        containerTime.setVisibility(View.VISIBLE);
        // A checkTime of 0 means no study record for the day. All three texts are filled with
        // placeholders, and the status, date and check-in texts share one highlight color.
        if (0 == checkTime) {
            status.setText("无学习记录");
            checkInTv.setText("开始学习时间：- -");
            lessonHourTv.setText("学习课时：0课");
            studyTimeTv.setText("学习时间：无学习时间");
            status.setTextColor(Color.parseColor("#FF6459"));
            middle.setTextColor(Color.parseColor("#FF6459"));
            checkInTv.setTextColor(Color.parseColor("#FF6459"));
        } else if (-1 == checkTime) {
            status.setText("未开始");
            checkInTv.setText("开始学习时间：- -");
            lessonHourTv.setText("学习课时：未开始");
            studyTimeTv.setText("学习时间：未开始");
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
            studyTimeTv.setText("学习时间：" + DateUtil.secondToTime(myClassScheduleBean.getCourseHourStudyTime()));
        }
        // The adapter keeps this list object itself rather than a copy.
        classScheduleAdapter.setData(myClassScheduleBean.getCourseIntervalList());
    }

    /**
     * Moves the selected day back 24 hours, relabels all three dates and reloads. When autoRefresh
     * reports that it did not start a refresh, for example because one is already running,
     * commonLoadData is called directly so the new date is still fetched.
     */
    @Event(value = R.id.pre)
    private void preOnClick(View view) {
        middleTimeMillis -= 86400 * 1000L;
        middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        right.setText(AppUtil.getTimeToString(middleTimeMillis + 86400 * 1000L, "MM/dd"));
        left.setText(AppUtil.getTimeToString(middleTimeMillis - 86400 * 1000L, "MM/dd"));
        if (!srlView.autoRefresh()) {
            commonLoadData();
        }
    }

    /**
     * Same as preOnClick but one day forward.
     */
    @Event(value = R.id.next)
    private void nextOnClick(View view) {
        middleTimeMillis += 86400 * 1000L;
        middle.setText(AppUtil.getTimeToString(middleTimeMillis, "MM/dd"));
        right.setText(AppUtil.getTimeToString(middleTimeMillis + 86400 * 1000L, "MM/dd"));
        left.setText(AppUtil.getTimeToString(middleTimeMillis - 86400 * 1000L, "MM/dd"));
        if (!srlView.autoRefresh()) {
            commonLoadData();
        }
    }


    /**
     * Lists the selected day's course periods. It is fed only by setData and erase, and both
     * replace the whole list and redraw every row.
     */
    private class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
        private List<MyClassScheduleBean.CourseIntervalListBean> courseIntervalList = new ArrayList<>();

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_schedule_of_my_class_shcdule_2nd, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View view, long currentTimeMillis) {

                }
            });
            holder.name.setText(courseIntervalList.get(position).getCourseHourName());
            // A period whose start time is later than now gets no check-in icon. For a period that
            // has started, checkAddTime "0" selects one icon and any other value selects the
            // other.
            if (courseIntervalList.get(position).getStartTime() > AppUtil.getUnixTime()) {
                holder.status.setVisibility(View.GONE);
            } else {
                holder.status.setVisibility(View.VISIBLE);
                if (courseIntervalList.get(position).getCheckAddTime().equals("0")) {
                    holder.status.setImageResource(R.drawable.wei2);
                } else {
                    holder.status.setImageResource(R.drawable.yi2);
                }
            }
            // Start and end are Unix times shown as HH:mm, for example "09:00-10:30".
            String startTime = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getStartTime(), "HH:mm");
            String endTime = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getEndTime(), "HH:mm");
            holder.time.setText("上课时间：" + startTime + "-" + endTime);
            // Status "1" highlights the row and shows the extra showingStatus image, "2" and "3"
            // use muted colors and hide it. Any other value sets nothing here, so the row keeps
            // the text and colors its recycled holder last showed.
            switch (courseIntervalList.get(position).getCourseIntervalStatus()) {
                case "1":
                    holder.classStatus.setText("正在上课中");
                    holder.classStatus.setTextColor(Color.parseColor("#FF6459"));
                    holder.name.setTextColor(Color.parseColor("#FF6459"));
                    holder.time.setTextColor(Color.parseColor("#FF6459"));
                    holder.showingStatus.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.classStatus.setText("课程未开始");
                    holder.classStatus.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.name.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.time.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.classStatus.setText("课程已结束");
                    holder.classStatus.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.name.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.time.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return courseIntervalList.size();
        }

        public void setData(List<MyClassScheduleBean.CourseIntervalListBean> courseIntervalList) {
            this.courseIntervalList = courseIntervalList;
            notifyDataSetChanged();
        }

        /**
         * Assigns a new empty list instead of clearing the current one, so the list that came from
         * the last server result is left untouched.
         */
        public void erase() {
            courseIntervalList = new ArrayList<>();
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's child views once per inflated row, so binding a recycled row does not
         * search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout root;
            private final TextView time;
            private final ImageView status;
            private final TextView name;
            private final TextView classStatus;
            private final ImageView showingStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                time = (TextView) itemView.findViewById(R.id.time);
                status = (ImageView) itemView.findViewById(R.id.status);
                name = itemView.findViewById(R.id.name);
                root = (RelativeLayout) itemView.findViewById(R.id.root);
                classStatus = (TextView) itemView.findViewById(R.id.classStatus);
                showingStatus = (ImageView) itemView.findViewById(R.id.showingStatus);
            }
        }
    }
}
