/*
 * Shows today's live-course schedule. Opening the screen starts a refresh that posts the user
 * token to the live course list endpoint, and the parsed response fills a RecyclerView of lesson
 * intervals or an empty view. setDataIntoViews keeps that response in a field, scrolls the list
 * toward the current or next lesson, and sets the button's text from the check-in flag and the
 * last lesson's end time. The button's text then serves as the screen's state: a click posts a
 * check-in request before opening the player, opens the player directly, or only shows a toast.
 */
package com.yd.mgstarpro.ui.modular.video_training_2nd.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.yd.mgstarpro.ui.modular.video_training.act.TrainAutoPlayerActivity;
import com.yd.mgstarpro.ui.modular.video_training.beans.CourseListLiveBean;
import com.yd.mgstarpro.ui.modular.video_training.util.ToastUtil;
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
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.acitivity_live_lessons)
public class LiveLessonsActivity extends BaseActivity {

    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;

    //今日课堂
    @ViewInject(R.id.classToday)
    private TextView classToday;

    //空布局
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;

    //今日课程列表
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    //继续上课 || 开始上课
    @ViewInject(R.id.button)
    private Button button;
    /**
     * Created once in setRecyclerView and given a new interval list on each successful, non-empty
     * response.
     */
    private ClassScheduleAdapter classScheduleAdapter;
    /**
     * Holds the last non-empty response. Only setDataIntoViews sets it, and the button handler and
     * goWatchLive read their ids and interval times from it.
     */
    private CourseListLiveBean courseListLiveBean;
    /**
     * Set to false when a list request starts and back to true by whichever of its callbacks ends
     * it.
     */
    private boolean isLoad = true;//是否已经加载完成

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("课程直播");
        // The result is set when the screen is created, so the caller receives RESULT_OK however
        // the screen is closed.
        setResult(RESULT_OK);

        AppUtil.initSmartRefreshLayout(srlView);

        // Refresh and load-more both run the same full reload of the list; nothing is paged.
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

        // autoRefresh starts the first load through onRefresh. Load-more is disabled afterwards,
        // so only pull-to-refresh reloads.
        srlView.autoRefresh();
        srlView.setEnableLoadMore(false);
        setRecyclerView();
        // Shows the device's month/day until a response arrives; setDataIntoViews then replaces it
        // with the server's timeNow.
        classToday.setText("今日课堂-" + AppUtil.getUnixTimeToString(AppUtil.getUnixTime(), "MM/dd"));
    }


    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        classScheduleAdapter = new ClassScheduleAdapter();
        recyclerView.setAdapter(classScheduleAdapter);
    }

    @Override
    public void commonLoadData() {
        // Plays only the header animation, so a load started by the refresh listener does not fire
        // the listener again.
        srlView.autoRefreshAnimationOnly();
        isLoad = false;
        // Clears any earlier empty state; each callback below decides what is shown.
        emptyView.hide();

        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseList_Live.aspx?");

        params.addBodyParameter("token", ((MyApplication) (getApplication())).user.getToken());

        x.http().post(params, new StringCallback(this) {

            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The success flag is compared as the string "1". A missing key gives "" and
                    // takes the failure branch.
                    if ("1".equals(obj.optString("success", ""))) {
                        LogUtil.d(obj.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<CourseListLiveBean>() {
                        }.getType();
                        // getString throws JSONException when "data" is absent, and the catch
                        // below handles that.
                        CourseListLiveBean courseListLiveBean = gson.fromJson(obj.getString("data"), type);

                        // A null bean, a null interval list and an empty list all lead to the same
                        // "no course yet" message, with the button and list hidden.
                        if (courseListLiveBean != null && courseListLiveBean.getCourseIntervalList() != null && courseListLiveBean.getCourseIntervalList().size() > 0) {
                            //展示数据
                            setDataIntoViews(courseListLiveBean);
                        } else {
                            emptyView.show("暂时还没有适合您的课程，请耐心等待");
                            button.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        // On server-side failure the empty view shows no text, and the toast shows
                        // the server's msg or the default text.
                        emptyView.show("");
                        toast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                        button.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    emptyView.show("");
                    toast("数据加载失败，请稍后重试！");
                    button.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                }
                // Runs after every branch, including the catch, so the refresh header stops on
                // both success and parse failure.
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onLoginInvalid() {
                super.onLoginInvalid();
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                emptyView.show("");
                toast("数据加载失败，请检查您的网络连接是否正常。");
                button.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                srlView.finishRefresh();
                srlView.finishLoadMore();
                isLoad = true;
            }
        });
    }


    /**
     * 展示数据
     *
     * @param courseListLiveBean
     */
    private void setDataIntoViews(CourseListLiveBean courseListLiveBean) {
        // Undoes the GONE set by any earlier failed or empty load.
        button.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        classScheduleAdapter.setData(courseListLiveBean.getCourseIntervalList());

        //滚动到第一个正在上课或者课程未开始的item的下一项（若为最后一项则滚动到该项）
        for (int i = 0; i < courseListLiveBean.getCourseIntervalList().size(); i++) {
            if (courseListLiveBean.getCourseIntervalList().get(i).getCourseIntervalStatus().equals("1") || courseListLiveBean.getCourseIntervalList().get(i).getCourseIntervalStatus().equals("2")) {
                if (i != courseListLiveBean.getCourseIntervalList().size() - 1) {
                    recyclerView.scrollToPosition(i + 1);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                break;
            }
        }

        this.courseListLiveBean = courseListLiveBean;

        //判断今天的课程是否已经结束
        long lessonEndTime = courseListLiveBean.getCourseIntervalList().get(courseListLiveBean.getCourseIntervalList().size() - 1).getEndTime();
        long unixTime = AppUtil.getUnixTime();
        // A checkTime of "0" means the user has not checked in yet, so the button offers to start.
        // Any other value offers to continue. In both cases, once unixTime is past lessonEndTime,
        // the button only reports that today's lessons are over.
        if (courseListLiveBean.getCheckTime().equals("0")) {
            if (unixTime > lessonEndTime) {
                button.setText("今日课程已结束");
            } else {
                button.setText("开始上课");
            }
        } else {
            if (unixTime > lessonEndTime) {
                button.setText("今日课程已结束");
            } else {
                button.setText("继续上课");
            }
        }

        // The header date now comes from the server's timeNow rather than the device clock.
        classToday.setText("今日课堂-" + AppUtil.getUnixTimeToString(courseListLiveBean.getTimeNow(), "MM/dd"));
    }


    @Event(R.id.button)
    private void buttonOnClick(View view) {
        // Dispatches on the label that setDataIntoViews or the check-in callback wrote. Any other
        // text does nothing. Every case relies on courseListLiveBean having been set by a
        // successful load.
        switch (button.getText().toString()) {
            case "开始上课":
                // Check-in request that sends the token and the user course and course list ids
                // from the stored response.
                RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseListCheck_Live.aspx?");
                params.addBodyParameter("token", ((MyApplication) (getApplication())).user.getToken());
                params.addBodyParameter("course_user_id", courseListLiveBean.getCourseUserID());
                params.addBodyParameter("courselist_id", courseListLiveBean.getID());

                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {

                            JSONObject obj = new JSONObject(result);
                            if ("1".equals(obj.optString("success", ""))) {
                                // After a successful check-in the label switches to continue, so
                                // later clicks skip this request.
                                button.setText("继续上课");
                                long startTime = courseListLiveBean.getCourseIntervalList().get(0).getStartTime();
                                long unixTime = AppUtil.getUnixTime();
                                // Uses the first interval's start time. For example, startTime
                                // 1000 and unixTime 900 give 100 > 0, so only a "not started"
                                // toast appears. Once unixTime reaches 1000, the player opens.
                                if (startTime - unixTime > 0) {
                                    squareToast("课程未开始");
                                } else {
                                    goWatchLive();
                                }

                            } else {
                                squareToast(obj.optString("msg", "数据加载失败，请稍后重试！"));
                            }


                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                        }

                    }
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                    }
                });
                break;
            case "继续上课":
                goWatchLive();
                break;
            case "今日课程已结束":
                squareToast("今日课程已结束");
                break;

        }
    }

    /**
     * Passes the same two ids used for check-in to the player screen.
     */
    private void goWatchLive() {
        Intent intent = new Intent(this, TrainAutoPlayerActivity.class);
        intent.putExtra("course_user_id", courseListLiveBean.getCourseUserID());
        intent.putExtra("courselist_id", courseListLiveBean.getID());
        // Request code 2018 is also used for the schedule screen below.
        animStartActivityForResult(intent, 2018);
    }

    //吐司
    private void squareToast(String toastContent) {

        // Shows the text in the centered square toast layout instead of the plain toast.
        ToastUtil toast = new ToastUtil(this, R.layout.toast_square_center, toastContent);
        toast.show();
    }

    @Event(R.id.myClassSchedule)
    private void myClassScheduleOnClick(View view) {
        //跳转到我的课表
        animStartActivityForResult(new Intent(this, MyClassScheduleActivity2nd.class), 2018);
    }

    /**
     * Binds the interval list of the latest response. The list starts empty, so getItemCount is 0
     * before the first load.
     */
    private class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
        private List<CourseListLiveBean.CourseIntervalListBean> courseIntervalList;

        public class ViewHolder extends RecyclerView.ViewHolder {
            //课程名称
            private final TextView className;
            //课程显示状态
            private final ImageView showingStatus;
            //课程时间
            private final TextView classTime;
            //课程状态（已结束、正在上课中、未开始）
            private final TextView classStatus;


            //根布局
            private final RelativeLayout root;


            /**
             * Looks up each row view once per holder, so binding does not repeat findViewById.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                className = (TextView) itemView.findViewById(R.id.className);
                showingStatus = (ImageView) itemView.findViewById(R.id.showingStatus);
                classTime = (TextView) itemView.findViewById(R.id.classTime);
                classStatus = (TextView) itemView.findViewById(R.id.classStatus);
                root = (RelativeLayout) itemView.findViewById(R.id.root);
            }

        }

        public ClassScheduleAdapter() {
            courseIntervalList = new ArrayList<>();
        }


        @Override
        public ClassScheduleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            final View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_schedule, parent, false);
            return new ClassScheduleAdapter.ViewHolder(mView);
        }

        @Override
        public void onBindViewHolder(final ClassScheduleAdapter.ViewHolder holder, final int pos) {

            //显示课程状态--正在上课中、课程未开始、课程已结束
            switch (courseIntervalList.get(pos).getCourseIntervalStatus()) {
                case "3"://课程结束
                    holder.classStatus.setText("课程已结束");
                    holder.classStatus.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.className.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.classTime.setTextColor(Color.parseColor("#B6C5D9"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
                case "1"://课程正在上课中
                    holder.classStatus.setText("正在上课中");
                    holder.classStatus.setTextColor(Color.parseColor("#FF6459"));
                    holder.className.setTextColor(Color.parseColor("#FF6459"));
                    holder.classTime.setTextColor(Color.parseColor("#FF6459"));
                    holder.showingStatus.setVisibility(View.VISIBLE);
                    break;
                case "2"://课程未开始
                    holder.classStatus.setText("课程未开始");
                    holder.classStatus.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.className.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.classTime.setTextColor(Color.parseColor("#4A4A4A"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
            }

            //上课时间
            String startTimeHHmm = AppUtil.getUnixTimeToString(courseIntervalList.get(pos).getStartTime(), "HH:mm");
            String endTimeHHmm = AppUtil.getUnixTimeToString(courseIntervalList.get(pos).getEndTime(), "HH:mm");
            final String time = startTimeHHmm + "-" + endTimeHHmm;
            holder.classTime.setText("上课时间：" + time);

            //课程名称
            holder.className.setText(courseIntervalList.get(pos).getCourseHourName());

            holder.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long clickInterval) {
                }
            });

        }

        @Override
        public int getItemCount() {
            // Row count follows the currently held list.
            return courseIntervalList.size();
        }

        /**
         * 更新数据
         */
        public void setData(List<CourseListLiveBean.CourseIntervalListBean> courseIntervalList) {
            // Keeps a reference to the response's own list rather than a copy, and redraws every
            // row.
            this.courseIntervalList = courseIntervalList;
            notifyDataSetChanged();
        }

        /**
         * 清空数据
         */
        public void erase() {
            // Replaces the list with a new empty one, so the RecyclerView shows no rows.
            courseIntervalList = new ArrayList<>();
            notifyDataSetChanged();
        }
    }

}
