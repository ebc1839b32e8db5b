/*
 * Shows today's live course schedule and a single action button for joining it. myOnViewCreated
 * wires the pull-to-refresh layout so that each refresh re-runs commonLoadData, which posts the
 * user's token and fills the RecyclerView adapter through setDataIntoViews. setDataIntoViews also
 * stores the response in courseListLiveBean and picks the button label. buttonOnClick later
 * switches on that label text, so the strings set there and the case labels must stay identical.
 * The isLoad flag is shared between refreshData and the request callbacks so that a new refresh is
 * not started while one is still running.
 */
package com.yd.mgstarpro.ui.modular.video_training.fragment;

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
import com.yd.mgstarpro.ui.fragment.BaseFragment;
import com.yd.mgstarpro.ui.fragment.SquareFragment;
import com.yd.mgstarpro.ui.modular.video_training.act.MyClassScheduleActivity;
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

@ContentView(R.layout.fragment_video_training_2nd)
public class VideoTrainingFragment2nd extends BaseFragment {
    @ViewInject(R.id.button)
    private Button button;
    @ViewInject(R.id.classToday)
    private TextView classToday;
    /**
     * 课程列表
     */
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.srlView)
    private SmartRefreshLayout srlView;
    /**
     * 空数据
     */
    @ViewInject(R.id.emptyView)
    private EmptyViewThatTheEmptyPictureLiesUpper emptyView;

    /**
     * Guard read by refreshData: it is set false when a request starts and true again in the
     * success, login-invalid and error callbacks.
     */
    private boolean isLoad = true;

    public VideoTrainingFragment2nd(SquareFragment squareFragment) {
    }

    public VideoTrainingFragment2nd() {
    }

    @Override
    public void myOnViewCreated(View view, Bundle savedInstanceState) {
        super.myOnViewCreated(view, savedInstanceState);
        // Removes the toolbar behaviour that BaseFragment provides, so this fragment shows only
        // its own header and list.
        setMytoolEnabled(false);
        //配置srlView
        AppUtil.initSmartRefreshLayout(srlView);
        // Pull-down and load-more both trigger the same full reload. The endpoint has no paging,
        // and load-more is switched off just below anyway.
        srlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                commonLoadData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                commonLoadData();
            }
        });
        // Starts the first load as soon as the view exists. The date label set below from device
        // time is later replaced by the server's timeNow once data arrives.
        srlView.autoRefresh();
        srlView.setEnableLoadMore(false);
        setRecyclerView();
        classToday.setText("今日课堂-" + AppUtil.getUnixTimeToString(AppUtil.getUnixTime(), "MM/dd"));
    }

    private ClassScheduleAdapter classScheduleAdapter;

    /**
     * Creates the adapter once. Each later load only swaps its list through setData, so the
     * RecyclerView keeps the same adapter instance.
     */
    private void setRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        classScheduleAdapter = new ClassScheduleAdapter();
        recyclerView.setAdapter(classScheduleAdapter);
    }

    /**
     * Called from outside the fragment to request a reload. It is skipped while isLoad is false,
     * which avoids stacking a second request on one still in progress.
     */
    public void refreshData() {
        //根据判断是否需要刷新
        if (isLoad) {
            srlView.autoRefresh();
        }
    }

    @Override
    public void commonLoadData() {
        // Keeps the refresh header animating when this method is called directly rather than
        // through the pull gesture. The flag and the empty view are reset before the request goes
        // out.
        srlView.autoRefreshAnimationOnly();
        isLoad = false; //暂时无法刷新
        emptyView.hide();

        RequestParams params = new RequestParams(
                "https://api.example/API_Star/Square_CourseList_Live.aspx?");
        String token = ((MyApplication) getActivity().getApplication()).user.getToken();
        params.addBodyParameter("token", token);

        x.http().post(params,
                new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // Only a success value of exactly "1" counts as success. If the key is
                            // missing, optString returns "", which takes the failure branch.
                            if ("1".equals(object.optString("success", ""))) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<CourseListLiveBean>() {
                                }.getType();
                                // getString throws JSONException when "data" is absent, so that
                                // case ends in the catch block with the generic failure toast.
                                CourseListLiveBean courseListLiveBean = gson.fromJson(object.getString("data"), type);
                                // A null bean, a null interval list and an empty list are all
                                // treated the same way: the empty view is shown, and the button
                                // and list are hidden.
                                if (courseListLiveBean != null && courseListLiveBean.getCourseIntervalList() != null && courseListLiveBean.getCourseIntervalList().size() > 0) {
                                    //将数据放进View中
                                    setDataIntoViews(courseListLiveBean);
                                } else {
                                    emptyView.show("暂时还没有适合您的课程，请耐心等待");
                                    button.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                // On a server-reported failure, the msg field is shown when
                                // present and a default message otherwise.
                                emptyView.show("");
                                toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                                button.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            emptyView.show("");
                            toast("数据加载失败，请稍后重试！");
                            button.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                        // Both finish calls run after every branch above, including the
                        // JSONException catch, so the header never stays stuck spinning after a
                        // response.
                        srlView.finishRefresh();
                        srlView.finishLoadMore();
                        isLoad = true;  //刷新完毕
                    }

                    @Override
                    public void onLoginInvalid() {
                        super.onLoginInvalid();
                        srlView.finishRefresh();
                        srlView.finishLoadMore();
                        isLoad = true;  //刷新完毕
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        emptyView.show("");
                        toast("数据加载失败，请检查您的网络连接是否正常。");
                        button.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        srlView.finishRefresh();
                        srlView.finishLoadMore();
                        isLoad = true;  //刷新完毕
                    }
                });
    }

    /**
     * Fills the list and decides the button label. The button is made visible only here, and this
     * is also the only place courseListLiveBean is assigned, so buttonOnClick can rely on it.
     */
    private void setDataIntoViews(CourseListLiveBean courseListLiveBean) {
        button.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        classScheduleAdapter.setData(courseListLiveBean.getCourseIntervalList());

        // Finds the first interval whose status is "1" or "2" and scrolls the list to the entry
        // after it, or to that entry itself when it is the last one. For statuses [3,3,1,2] the
        // loop stops at index 2 and scrolls to 3. For [3,1] it stops at index 1, the last entry,
        // and scrolls to 1. If every status is "3", no scroll happens.
        for (int i = 0; i < courseListLiveBean.getCourseIntervalList().size(); i++) {
            if (courseListLiveBean.getCourseIntervalList().get(i).getCourseIntervalStatus().equals("1")
                    || courseListLiveBean.getCourseIntervalList().get(i).getCourseIntervalStatus().equals("2")) {
                if (i != (courseListLiveBean.getCourseIntervalList().size() - 1)) {
                    recyclerView.scrollToPosition(i + 1);
                    break;
                } else {
                    recyclerView.scrollToPosition(i);
                    break;
                }
            }
        }

        this.courseListLiveBean = courseListLiveBean;

        // The day counts as over once the device time passes the end time of the last interval, so
        // the list is expected to be in time order.
        long endTime = courseListLiveBean.getCourseIntervalList().get(
                courseListLiveBean.getCourseIntervalList().size() - 1).getEndTime();

        long nowTime = AppUtil.getUnixTime();

        // checkTime "0" means attendance has not been sent yet, which leads to the start label.
        // Any other value leads to the continue label. When nowTime is greater than endTime, the
        // ended label wins in both cases.
        if (courseListLiveBean.getCheckTime().equals("0")) {
            if (nowTime > endTime) {
                button.setText("今日课程已结束");
            } else {
                button.setText("开始上课");
            }
        } else {
            if (nowTime > endTime) {
                button.setText("今日课程已结束");
            } else {
                button.setText("继续上课");
            }
        }

        classToday.setText("今日课堂-" + AppUtil.getUnixTimeToString(courseListLiveBean.getTimeNow(), "MM/dd"));
    }

    private CourseListLiveBean courseListLiveBean;

    @Event(R.id.button)
    private void buttonOnClick(View view) {
        // The label text doubles as the button's state. Changing a label in setDataIntoViews or in
        // the success callback requires changing the matching case here too.
        switch (button.getText().toString()) {
            case "开始上课":
                //先发送考勤，然后进入到直播页面
                RequestParams params = new RequestParams(
                        "https://api.example/API_Star/Square_CourseListCheck_Live.aspx?");
                String token = ((MyApplication) getActivity().getApplication()).user.getToken();
                params.addBodyParameter("token", token);
                params.addBodyParameter("course_user_id", courseListLiveBean.getCourseUserID());
                params.addBodyParameter("courselist_id", courseListLiveBean.getID());

                x.http().post(params,
                        new StringCallback(this) {
                            @Override
                            public void onResultSuccess(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);
                                    if ("1".equals(object.optString("success", ""))) {
                                        // Once attendance is accepted, the label switches to
                                        // continue, so a later tap goes straight to goWatchLive
                                        // without posting the attendance again.
                                        button.setText("继续上课");
                                        // Compares against the first interval's start time. For
                                        // example, a start of 1000 with a current time of 900
                                        // gives 100 > 0, so the user is told the course has not
                                        // begun, although the label has already changed to
                                        // continue.
                                        if ((0 + courseListLiveBean.getCourseIntervalList().get(0).getStartTime()) - AppUtil.getUnixTime() > 0) {
                                            squareToast("课程未开始");
                                        } else {
                                            goWatchLive();
                                        }
                                    } else {
                                        squareToast(object.optString("msg", "数据加载失败，请稍后重试！"));
                                    }
                                } catch (JSONException e) {
                                    LogUtil.e("onSuccess", e);
                                    toast("数据加载失败，请稍后重试！");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                // A network error leaves the label unchanged, so the user can tap
                                // start again to retry the attendance post.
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
            default:
                break;
        }
    }

    /**
     * Passes the same two identifiers that the attendance request used, so the player receives the
     * course user and the course list that were checked in.
     */
    private void goWatchLive() {
        Intent intent = new Intent(getActivity(), TrainAutoPlayerActivity.class);
        intent.putExtra("course_user_id", courseListLiveBean.getCourseUserID());
        intent.putExtra("courselist_id", courseListLiveBean.getID());
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Shows the message through ToastUtil using the toast_square_center layout, unlike toast,
     * which the BaseFragment provides.
     */
    private void squareToast(String string) {
        new ToastUtil(getActivity(), R.layout.toast_square_center, string).show();
    }

    @Event(R.id.myClassSchedule)
    private void myClassScheduleOnClick(View view) {
        Intent intent = new Intent(getActivity(), MyClassScheduleActivity.class);
        animStartActivityForResult(intent, 2018);
    }

    /**
     * Renders one row per course interval. The list starts empty, so getItemCount is 0 until the
     * first successful load calls setData.
     */
    private class ClassScheduleAdapter extends RecyclerView.Adapter<ClassScheduleAdapter.ViewHolder> {
        private List<CourseListLiveBean.CourseIntervalListBean> courseIntervalList = new ArrayList<>();

        /**
         * Looks up the row's child views once per inflated row, so binding does not repeat
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView className;
            private final ImageView showingStatus;
            private final TextView classTime;
            private final TextView classStatus;
            private final RelativeLayout root;

            public ViewHolder(View itemView) {
                super(itemView);
                className = (TextView) itemView.findViewById(R.id.className);
                showingStatus = (ImageView) itemView.findViewById(R.id.showingStatus);
                classTime = (TextView) itemView.findViewById(R.id.classTime);
                classStatus = (TextView) itemView.findViewById(R.id.classStatus);
                root = (RelativeLayout) itemView.findViewById(R.id.root);
            }
        }

        @NonNull
        @Override
        public ClassScheduleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_schedule, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ClassScheduleAdapter.ViewHolder holder, final int position) {
            // Status "1", "2" and "3" each set their own label, text colour and indicator
            // visibility. Any other value leaves the holder as it was last bound, which for a
            // recycled row means the previous row's styling.
            switch (courseIntervalList.get(position).getCourseIntervalStatus()) {
                case "1":
                    holder.classStatus.setText("正在上课");
                    holder.classStatus.setTextColor(Color.parseColor("#ff6459"));
                    holder.className.setTextColor(Color.parseColor("#ff6459"));
                    holder.classTime.setTextColor(Color.parseColor("#ff6459"));
                    holder.showingStatus.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    holder.classStatus.setText("课程未开始");
                    holder.classStatus.setTextColor(Color.parseColor("#4a4a4a"));
                    holder.className.setTextColor(Color.parseColor("#4a4a4a"));
                    holder.classTime.setTextColor(Color.parseColor("#4a4a4a"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
                case "3":
                    holder.classStatus.setText("课程已结束");
                    holder.classStatus.setTextColor(Color.parseColor("#b6c5d9"));
                    holder.className.setTextColor(Color.parseColor("#b6c5d9"));
                    holder.classTime.setTextColor(Color.parseColor("#b6c5d9"));
                    holder.showingStatus.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // Start and end are Unix times formatted as HH:mm. For example, 09:00 to 10:30 shows
            // as the time prefix followed by "09:00-10:30".
            String unixTimeToStringStart = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getStartTime(), "HH:mm");
            String unixTimeToStringEnd = AppUtil.getUnixTimeToString(courseIntervalList.get(position).getEndTime(), "HH:mm");
            String string = unixTimeToStringStart + "-" + unixTimeToStringEnd;
            holder.classTime.setText("上课时间：" + string);
            holder.className.setText(courseIntervalList.get(position).getCourseHourName());
            holder.root.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onClick(View v, long reClickTime) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return courseIntervalList.size();
        }

        /**
         * Keeps the caller's list reference rather than a copy, then redraws every row.
         */
        public void setData(List<CourseListLiveBean.CourseIntervalListBean> courseIntervalList) {
            this.courseIntervalList = courseIntervalList;
            notifyDataSetChanged();
        }

        /**
         * Replaces the list with a new empty one and redraws, which clears every row.
         */
        public void erase() {
            this.courseIntervalList = new ArrayList<CourseListLiveBean.CourseIntervalListBean>();
            notifyDataSetChanged();
        }
    }
}
