/*
 * Plays a scheduled training course as if it were live: the screen asks the server for the current
 * and next course hour, then either plays the current video at the offset that matches server time
 * or shows a countdown until the next one starts. Server time is kept as TimeNow, the seconds
 * value from the last load, plus the seconds elapsed since an elapsedRealtime stamp (startPlayTime
 * or startLivePlayTime), and the playback offsets and timer lengths are derived from it. A
 * PlayCountDownTimer drives the session: in live mode it resyncs the player and reports watch time
 * to the server every CORRECT_INTERVAL ticks, and when it finishes it reports completion or
 * reloads. A connectivity receiver, registered only between onResume and onPause, keeps isNetConn
 * current. MyHandler shows the network error view one second after a drop if the connection has
 * not come back by then.
 */
package com.yd.mgstarpro.ui.modular.video_training.act;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.util.AppUtil;
import com.yd.mgstarpro.util.RequestParams;
import com.yd.mgstarpro.util.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播播放界面
 */
@ContentView(R.layout.activity_train_auto_player)
public class TrainAutoPlayerActivity extends BaseActivity implements SuperPlayerView.OnSuperPlayEvent {

    //腾讯云点播 appId
    private static final int VOD_APP_ID = 0;

    @ViewInject(R.id.playerView)
    private SuperPlayerView playerView = null;//腾讯云播放控件
    @ViewInject(R.id.contentRl)
    private RelativeLayout contentRl;//内容控件的root
    @ViewInject(R.id.emptyTrainTv)
    private TextView emptyTrainTv;//无课程时的提示框
    @ViewInject(R.id.videoTitleTv)
    private TextView videoTitleTv;//课程标题
    @ViewInject(R.id.videoStartTimeTv)
    private TextView videoStartTimeTv;//课程开始结束时间
    @ViewInject(R.id.courseInfoTv)
    private TextView courseInfoTv;//课程说明
    @ViewInject(R.id.speakerPhotoIv)
    private ImageView speakerPhotoIv;//讲师头像
    @ViewInject(R.id.speakerNameTv)
    private TextView speakerNameTv;//讲师的姓名
    @ViewInject(R.id.speakerPosTv)
    private TextView speakerPosTv;//讲师的职位
    @ViewInject(R.id.courseInfoLl)
    private LinearLayout courseInfoLl;
    @ViewInject(R.id.nextCouserInfoLl)
    private LinearLayout nextCouserInfoLl;
    @ViewInject(R.id.nextCouserTimeTv)
    private TextView nextCouserTimeTv;//下一个课程的开始结束时间
    @ViewInject(R.id.nextCouserNameTv)
    private TextView nextCouserNameTv;//下一个课程的名称
    @ViewInject(R.id.emptyTrainFl)
    private FrameLayout emptyTrainFl;//直播或点播摘要图片的父容器
    @ViewInject(R.id.emptyImgTv)
    private TextView emptyImgTv;//无课程提示框
    @ViewInject(R.id.netErrorVodTv)
    private TextView netErrorVodTv;//断网后在播放控件的提示框
    @ViewInject(R.id.netErrorLl)
    private LinearLayout netErrorLl;//网络错误提示的layout
    @ViewInject(R.id.refreshTv)
    private TextView refreshTv;//网络错误提示后刷新文本控件
    private IntentFilter intentFilter;// 网络状态改变广播的意图过滤器
    private NetStateChangeReceiver netStateChangeReceiver;
    /**
     * Sent with courselist_id in every request, both when loading data and when reporting
     * progress.
     */
    private String course_user_id;
    //跳转携带的参数
    private String courselist_id;
    private String WaitImg;//直播或点播摘要图片
    private ImageOptions imageOptions;
    /**
     * Course whose time slot contains the server time. It is null when there is none, while a
     * reload is running, and after playVideoEnd.
     */
    private CourseHourInfo courseHourInfo;
    /**
     * Server time in seconds, from the last successful load. It stays 0 until a load succeeds, and
     * both toggleNetErrorView and the receiver treat 0 as meaning no server time is known yet.
     */
    private long TimeNow;
    /**
     * elapsedRealtime in milliseconds, taken when a load response was parsed. Interval countdowns
     * subtract the seconds elapsed since this stamp from the time left until the next course.
     */
    private long startPlayTime;
    /**
     * elapsedRealtime stamp taken when live playback starts. Seek offsets add the seconds elapsed
     * since this stamp to TimeNow.
     */
    private long startLivePlayTime;
    //是否是直播
    private PlayVideoType playVideoType = PlayVideoType.PLAY_INTERVAL;
    /**
     * Only the name, times and speaker fields are parsed for the next course. TencentID and
     * Duration stay unset.
     */
    private CourseHourInfo courseHourInfoNext;
    private PlayCountDownTimer countTimer;
    /**
     * Counted in timer ticks. With TIMER_INTERVAL at 1 second, this is a resync and report every
     * 240 s. Interval timers also use it as their tick length in seconds.
     */
    private final int CORRECT_INTERVAL = 4 * 60;
    private final int TIMER_INTERVAL = 1;
    /**
     * Drift in seconds between the player position and the expected offset that is tolerated
     * before seekPosition is called.
     */
    private final int MAX_FAULT_TIME = 5;
    private boolean isNetConn = true;
    private MyHandler myHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen and keep-screen-on are set on the window so the video can run without the
        // screen dimming.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_OK however this screen is left.
        setResult(RESULT_OK);
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // this line throws.
        courselist_id = getIntent().getExtras().getString("courselist_id");
        course_user_id = getIntent().getExtras().getString("course_user_id");
        imageOptions = new ImageOptions.Builder()
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setFailureDrawableId(R.drawable.shibai)
                .setLoadingDrawableId(R.drawable.moren)
                .setCircular(true)
                .build();
        //初始化播放控件
        playerView.setOnSuperPlayEvent(this);
        playerView.hideVodController(false);
        playerView.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                // The player's small return button closes the screen.
                animFinish();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
        commonLoadData();
        // The receiver and filter are only built here. onResume, which always runs after onCreate,
        // registers them.
        netStateChangeReceiver = new NetStateChangeReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        myHandler = new MyHandler();
    }

    @Event(R.id.refreshTv)
    private void refreshTvOnClick(View v) {
        // A manual retry runs the same full reload as the initial load.
        commonLoadData();
    }

    /**
     * Starts the video from its beginning. The live offset is applied later, when event 2013
     * arrives in onPlayEvent.
     */
    private void startPlay(String TencentID) {
        SuperPlayerModel model = new SuperPlayerModel();
        model.appId = VOD_APP_ID;
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = TencentID;
        playerView.playWithModel(model);
    }

    //加载数据后设置视图控件数据
    private void setViewText() {
        // Shows the current course if there is one, otherwise the next course, otherwise the
        // end-of-day text. The next-course strip below depends only on courseHourInfoNext.
        if (courseHourInfo != null) {
            //课程声明
            videoTitleTv.setText(courseHourInfo.CatalogName);
            videoTitleTv.append(" -");
            videoTitleTv.append(courseHourInfo.CourseHourName);
            videoStartTimeTv.setText("上课时间：");
            videoStartTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfo.StartTime, "HH:mm"));
            videoStartTimeTv.append("-");
            videoStartTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfo.EndTime, "HH:mm"));
            courseInfoTv.setText(courseHourInfo.Knowledge);
            courseInfoLl.setVisibility(View.VISIBLE);
            //讲师信息
            x.image().bind(speakerPhotoIv, courseHourInfo.SpeakerHeadPortrait, imageOptions);
            speakerNameTv.setText(courseHourInfo.Speaker);
            speakerPosTv.setText(courseHourInfo.SpeakerPost);
        } else {
            //当前无课程进行播放
            if (courseHourInfoNext != null) {
                //课程声明
                videoTitleTv.setText(courseHourInfoNext.CatalogName);
                videoTitleTv.append(" -");
                videoTitleTv.append(courseHourInfoNext.CourseHourName);
                videoStartTimeTv.setText("上课时间：");
                videoStartTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfoNext.StartTime, "HH:mm"));
                videoStartTimeTv.append("-");
                videoStartTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfoNext.EndTime, "HH:mm"));
                courseInfoTv.setText(courseHourInfoNext.Knowledge);
                courseInfoLl.setVisibility(View.VISIBLE);
                //讲师信息
                x.image().bind(speakerPhotoIv, courseHourInfoNext.SpeakerHeadPortrait, imageOptions);
                speakerNameTv.setText(courseHourInfoNext.Speaker);
                speakerPosTv.setText(courseHourInfoNext.SpeakerPost);
            } else {
                // With no course at all, the same end-of-day text also goes into the empty-image
                // label.
                videoTitleTv.setText("今日课程结束：今天的课程已全部结束！");
                emptyImgTv.setText("今日课程结束：今天的课程已全部结束！");
                courseInfoTv.setText("");
                courseInfoLl.setVisibility(View.INVISIBLE);
            }
        }

        if (courseHourInfoNext != null) {
            //下一时段课程的信息
            nextCouserInfoLl.setVisibility(View.VISIBLE);
            nextCouserTimeTv.setText("下一时段课程：");
            nextCouserTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfoNext.StartTime, "HH:mm"));
            nextCouserTimeTv.append("-");
            nextCouserTimeTv.append(AppUtil.getUnixTimeToString(courseHourInfoNext.EndTime, "HH:mm"));
            nextCouserNameTv.setText(courseHourInfoNext.CourseHourName);
        } else {
            nextCouserInfoLl.setVisibility(View.GONE);
        }
    }

    //初始化自动播放功能
    private void initPlay() {
        // Playback goes live only when 0 <= TimeNow - StartTime < Duration. For example, StartTime
        // 1000, TimeNow 1300 and Duration 1800 give offset 300, so the video plays. With EndTime
        // 2800 the timer runs 1500 s, so the timer length comes from EndTime and not from
        // Duration.
        if (courseHourInfo != null) {
            if ((TimeNow - courseHourInfo.StartTime) >= 0 && (TimeNow - courseHourInfo.StartTime) < courseHourInfo.Duration) {
                emptyTrainTv.setVisibility(View.GONE);
                emptyTrainFl.setVisibility(View.GONE);
                playVideoType = PlayVideoType.PLAY_LIVE;
                startPlay(courseHourInfo.TencentID);
                startLivePlayTime = SystemClock.elapsedRealtime();
                resetCountTimer();
                countTimer = new PlayCountDownTimer(courseHourInfo.EndTime - TimeNow, TIMER_INTERVAL);
                countTimer.start();
                // The counter label starts at getSecondText(240), which is "04:00".
                playerView.showIntegralTv(getSecondText(CORRECT_INTERVAL));
            } else {
                // Outside the slot, playVideoEnd clears the course and switches to counting down
                // to the next one.
                playVideoEnd();
            }
        } else {
            if (courseHourInfoNext != null) {
                playVideoEnd();
            } else {
                toast("没有可以观看的直播！");
            }
        }
    }

    /**
     * A timer must be cancelled before it is replaced. Otherwise the stale timer's onFinish would
     * fire later and cause a second report or reload.
     */
    private void resetCountTimer() {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }

    //将秒转为00：00格式的字符串
    private String getSecondText(int second) {
        // Splits the value into minutes and seconds, each padded to two digits. For example, 240
        // gives "04:00" and 75 gives "01:15". Minutes of 100 or more print with three digits.
        if (second <= 0) {
            return "00:00";
        }
        StringBuilder builder = new StringBuilder();
        int temp = second / 60;
        if (temp > 0) {
            if (temp < 10) {
                builder.append("0");
            }
            builder.append(temp);
        } else {
            builder.append("00");
        }
        builder.append(":");
        temp = second % 60;
        if (temp > 0) {
            if (temp < 10) {
                builder.append("0");
            }
            builder.append(temp);
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //恢复直播
        if (playerView.getPlayState() == 1 && courseHourInfo != null) {
            playerView.onResume();
            // The player stays in floating mode 3 while paused, so it is brought back to mode 1 on
            // return.
            if (playerView.getPlayMode() == 3) {//悬浮窗模式
                playerView.requestPlayMode(1);
            }
        }
        if (playVideoType == PlayVideoType.PLAY_LIVE && courseHourInfo != null) {
            // Expected offset equals estimated server time minus the course start. For example,
            // TimeNow 1300 with 60 s elapsed since live start and StartTime 1000 gives seek 360.
            int seek = (int) (TimeNow + ((SystemClock.elapsedRealtime() - startLivePlayTime) / 1000) - courseHourInfo.StartTime);
            if (seek > 0 && (courseHourInfo.StartTime + seek) < courseHourInfo.EndTime && seek < courseHourInfo.Duration) {
                emptyTrainTv.setVisibility(View.GONE);
                emptyTrainFl.setVisibility(View.GONE);
                // Without a connection the seek is skipped, but the timer below is still rebuilt.
                if (isNetConn) {
                    playerView.seekPosition(seek);
                    playerView.showIntegralTv(getSecondText(CORRECT_INTERVAL));
                }
                resetCountTimer();
                // Reduces to EndTime - StartTime - seek, the seconds left in the slot. For
                // example, EndTime 2800, StartTime 1000 and seek 360 give 1440.
                countTimer = new PlayCountDownTimer(courseHourInfo.EndTime - TimeNow - (seek - (TimeNow - courseHourInfo.StartTime)), TIMER_INTERVAL);
                countTimer.start();
            } else {
                playVideoEnd();
            }
        } else if (playVideoType == PlayVideoType.PLAY_INTERVAL) {
            if (courseHourInfoNext != null) {
                // Seconds left until the next course starts, measured from the load stamp. A value
                // of zero or less means the next course has already begun, so the data is
                // reloaded.
                int seek = (int) (courseHourInfoNext.StartTime - TimeNow - ((SystemClock.elapsedRealtime() - startPlayTime) / 1000));
                if (seek > 0) {
                    LogUtil.d("继续播放过场视频：" + seek);
                    resetCountTimer();
                    // Uses 240-second ticks because onTick does nothing outside live mode. Only
                    // onFinish matters here, and it triggers a reload.
                    countTimer = new PlayCountDownTimer(seek, CORRECT_INTERVAL);
                    countTimer.start();
                } else {
                    playerView.resetPlayer();
                    commonLoadData();
                }
            }
        }
        // Registered on every resume and unregistered on every pause, so the calls stay paired.
        registerReceiver(netStateChangeReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(netStateChangeReceiver);
        // In floating mode 3 the player is not paused.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
        // The timer is dropped here and rebuilt from elapsed time in onResume, so its correction
        // count starts again from zero.
        resetCountTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press in mode 2 returns the player to mode 1 instead of leaving the screen.
            if (playerView.getPlayMode() == 2) {//全屏时返回窗口模式
                playerView.requestPlayMode(1);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case -2301://断网
                if (playVideoType == PlayVideoType.PLAY_LIVE) {
                    // Restarts the same video. The live offset is reapplied when event 2013
                    // follows.
                    startPlay(courseHourInfo.TencentID);
                }
                break;
            case 2006://视频播放完毕
                if (playVideoType == PlayVideoType.PLAY_LIVE) {//课程播放结束
                    // Reports completion and then moves to the countdown for the next course.
                    commitData("2");//告诉服务器已看完课程
                    playVideoEnd();
                }
                break;
            case 2013://视频消息通知准备完毕
                if (playVideoType == TrainAutoPlayerActivity.PlayVideoType.PLAY_LIVE) {
                    emptyTrainTv.setVisibility(View.GONE);
                    emptyTrainFl.setVisibility(View.GONE);
                    // Same offset formula as in onResume. A seek happens only when the offset
                    // falls inside the video's Duration.
                    int seek = (int) ((TimeNow + ((SystemClock.elapsedRealtime() - startLivePlayTime) / 1000)) - courseHourInfo.StartTime);
                    LogUtil.d("需要快进的时间seek = " + seek);
                    if (seek > 0 && seek < courseHourInfo.Duration) {
                        playerView.seekPosition(seek);
                    }
                }
                break;
        }
    }

    @Override
    public void commonLoadData() {
        // Mode 2 is left before reloading.
        if (playerView.getPlayMode() == 2) {
            playerView.setVodPlayMode(1);
        }
        // State is cleared before the request. A failed load therefore leaves no stale course
        // behind, and TimeNow 0 makes the error view show the refresh button.
        courseHourInfo = null;
        courseHourInfoNext = null;
        TimeNow = 0;
        startPlayTime = 0;
        contentRl.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseItem_Live.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("courselist_id", courselist_id);
        params.addBodyParameter("course_user_id", course_user_id);
        showProgressDialog("正在加载数据...", null,
                x.http().post(params, new StringCallback(this) {
                    @Override
                    public void onResultSuccess(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if ("1".equals(object.optString("success", ""))) {
                                LogUtil.d(object.toString());
                                // getString, getLong and getDouble throw JSONException on missing
                                // keys, and that ends in the error view. optJSONObject returns
                                // null, so a missing current or next course is allowed.
                                JSONObject jsonObject = object.getJSONObject("data");
                                TimeNow = jsonObject.getLong("TimeNow");
                                WaitImg = jsonObject.getString("WaitImg");
                                JSONObject jsonObject1 = jsonObject.optJSONObject("CourseHourInfo");
                                if (jsonObject1 != null) {
                                    courseHourInfo = new CourseHourInfo();
                                    courseHourInfo.CatalogName = jsonObject1.getString("CatalogName");
                                    courseHourInfo.CourseHourName = jsonObject1.getString("CourseHourName");
                                    courseHourInfo.TencentID = jsonObject1.getString("TencentID");
                                    // Duration may be fractional and is truncated by the cast. For
                                    // example, 1799.6 becomes 1799.
                                    courseHourInfo.Duration = (int) jsonObject1.getDouble("Duration");
                                    courseHourInfo.Knowledge = jsonObject1.getString("Knowledge");
                                    courseHourInfo.StartTime = jsonObject1.getLong("StartTime");
                                    courseHourInfo.EndTime = jsonObject1.getLong("EndTime");
                                    //讲师
                                    courseHourInfo.Speaker = jsonObject1.getString("Speaker");
                                    courseHourInfo.SpeakerPost = jsonObject1.getString("SpeakerPost");
                                    courseHourInfo.SpeakerHeadPortrait = jsonObject1.getString("SpeakerHeadPortrait");
                                }
                                JSONObject jsonObject2 = jsonObject.optJSONObject("CourseHourInfo_Next");
                                if (jsonObject2 != null) {
                                    courseHourInfoNext = new CourseHourInfo();
                                    //所属的目录
                                    courseHourInfoNext.CatalogName = jsonObject2.getString("CatalogName");
                                    //该视频的课程名
                                    courseHourInfoNext.CourseHourName = jsonObject2.getString("CourseHourName");
                                    courseHourInfoNext.StartTime = jsonObject2.getLong("StartTime");
                                    courseHourInfoNext.EndTime = jsonObject2.getLong("EndTime");
                                    //讲师
                                    courseHourInfoNext.Speaker = jsonObject2.getString("Speaker");
                                    courseHourInfoNext.SpeakerPost = jsonObject2.getString("SpeakerPost");
                                    courseHourInfoNext.SpeakerHeadPortrait = jsonObject2.getString("SpeakerHeadPortrait");
                                }
                                toggleNetErrorView(false);
                                setViewText();
                                //播放控件数据
                                startPlayTime = SystemClock.elapsedRealtime();
                                initPlay();
                                contentRl.setVisibility(View.VISIBLE);
                            } else {
                                toast(object.optString("msg", "数据加载失败，请稍后重试！"));
                                toggleNetErrorView(true);
                            }
                        } catch (JSONException e) {
                            LogUtil.e("onSuccess", e);
                            toast("数据加载失败，请稍后重试！");
                            toggleNetErrorView(true);
                        }
                        // Reached after both a successful parse and a JSONException. onError
                        // dismisses the dialog on its own.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        toast("数据加载失败，请检查您的网络连接是否正常！");
                        LogUtil.e("onError", ex);
                        dismissProgressDialog();
                        toggleNetErrorView(true);
                    }
                }));
    }

    //校正播放器与服务器的时间
    private void seekVideoPosition() {
        // Resyncs only when drift exceeds 5 seconds. For example, an expected offset of 600 with
        // the player at 603 gives -3, so there is no seek. With the player at 608 it gives -8, and
        // the player seeks to 600.
        int seek = (int) (TimeNow + ((SystemClock.elapsedRealtime() - startLivePlayTime) / 1000) - courseHourInfo.StartTime);
        int temp = (int) (seek - playerView.getCurrentPlaybackTime());
        if (temp < -MAX_FAULT_TIME || temp > MAX_FAULT_TIME) {
            playerView.seekPosition(seek);
        }
    }

    //播放结束后寻找下一节课
    private void playVideoEnd() {
        // Stops the player and drops the current course before setViewText, so the texts fall back
        // to the next course or the end-of-day text.
        playerView.resetPlayer();
        playerView.hideIntegralTv();
        courseHourInfo = null;
        playVideoType = PlayVideoType.PLAY_INTERVAL;
        setViewText();
        emptyTrainTv.setVisibility(View.VISIBLE);
        if (courseHourInfoNext != null) {
            emptyTrainFl.setVisibility(View.GONE);
            emptyTrainTv.setText("直播尚未开始\n开始时间：");
            emptyTrainTv.append(AppUtil.getUnixTimeToString(courseHourInfoNext.StartTime, "HH:mm"));
            resetCountTimer();
            // Seconds until the next start. For example, next StartTime 3600, TimeNow 2800 and 300
            // s since load give 500, so the timer runs 500 s and its onFinish reloads.
            int ge = (int) (courseHourInfoNext.StartTime - TimeNow - ((SystemClock.elapsedRealtime() - startPlayTime) / 1000));
            if (ge > 0) {
                LogUtil.d("开始播放过场视频：" + ge);
                countTimer = new PlayCountDownTimer(ge, CORRECT_INTERVAL);
                countTimer.start();
            } else {
                // The next course has already started, so the data is fetched again to pick it up
                // as the current course.
                commonLoadData();
            }
        } else {
            emptyTrainFl.setVisibility(View.VISIBLE);
            emptyTrainTv.setText("暂无课程");
        }
    }

    /**
     * Reports progress without any effect on the screen, and both success and failure are only
     * logged.
     */
    private void commitData(String type) {
        RequestParams params = new RequestParams("https://api.example/API_Star/Square_CourseItem_Live.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("courselist_id", courselist_id);
        params.addBodyParameter("course_user_id", course_user_id);
        params.addBodyParameter("type", type);//1、零时记录观看时长通信 2、已看完告知服务器
        x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if ("1".equals(object.optString("success", ""))) {
                        LogUtil.i("交互成功！");
                    } else {
                        LogUtil.i(object.optString("msg", "数据加载失败，请稍后重试！"));
                    }
                } catch (JSONException e) {
                    LogUtil.e("onSuccess", e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * Showing the error view also stops playback and leaves mode 2. The refresh button is hidden
     * once server time is known, because on reconnect the receiver restarts live playback on its
     * own. Without server time, the receiver reloads only if it was in live mode, so the button is
     * shown for a manual retry.
     */
    private void toggleNetErrorView(boolean isShowErrorView) {
        if (isShowErrorView) {
            //网络错误时
            if (playerView.getPlayMode() == 2) {
                playerView.setVodPlayMode(1);
            }
            playerView.resetPlayer();
            playerView.hideIntegralTv();
            netErrorVodTv.setVisibility(View.VISIBLE);
            netErrorLl.setVisibility(View.VISIBLE);
            if (TimeNow > 0) {
                refreshTv.setVisibility(View.INVISIBLE);
            } else {
                refreshTv.setVisibility(View.VISIBLE);
            }
        } else {
            netErrorVodTv.setVisibility(View.GONE);
            netErrorLl.setVisibility(View.GONE);
        }
    }

    private enum PlayVideoType {
        PLAY_INTERVAL,//过场
        PLAY_LIVE//直播
    }

    //播放直播课程的倒计时
    private class PlayCountDownTimer extends CountDownTimer {
        /**
         * Counts only connected ticks. It drops back to 0 on every offline tick and after each
         * correction.
         */
        private int countTime = 0;//距上次校正已累计的秒数

        public PlayCountDownTimer(long millisInFuture, long countDownInterval) {
            // Both arguments are in seconds and are converted to milliseconds here.
            super(millisInFuture * 1000, countDownInterval * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks outside live mode are ignored.
            if (playVideoType == PlayVideoType.PLAY_LIVE) {
                if(isNetConn){
                    countTime++;
                }else{
                    countTime = 0;
                }
                // Shows the seconds left until the next report. For example, countTime 40 displays
                // "03:20".
                playerView.setIntegralTv(getSecondText(CORRECT_INTERVAL - countTime));
                // While offline, countTime is 0 on every tick, so this check passes each tick. The
                // isNetConn test below keeps the resync and the report from running in that case.
                if (countTime % CORRECT_INTERVAL == 0) {
                    countTime = 0;
                    if (isNetConn) {
                        //执行累计时长的动画
                        playerView.startIntegralAnimator();
                        //校正时间
                        TrainAutoPlayerActivity.this.seekVideoPosition();
                        //提交给服务器
                        commitData("1");
                    }
                }
            }
        }

        @Override
        public void onFinish() {
            // At the end of a live slot it reports completion. At the end of an interval countdown
            // it reloads to fetch the course that has just started.
            if (playVideoType == PlayVideoType.PLAY_LIVE) {
                commitData("2");
                playVideoEnd();
            } else if (playVideoType == PlayVideoType.PLAY_INTERVAL) {
                commonLoadData();
            }
        }
    }

    /**
     * Plain holder for one course hour. StartTime and EndTime are server seconds, and Duration is
     * the video length in seconds.
     */
    private static class CourseHourInfo {
        String CatalogName;
        //该视频的课程名
        String CourseHourName;
        //该视频的课程介绍
        String Knowledge;
        //腾讯云的videoID
        String TencentID;
        //视频总时长
        int Duration;
        //开始结束时间
        long StartTime;
        long EndTime;
        //讲师
        String Speaker;
        String SpeakerPost;
        String SpeakerHeadPortrait;

    }

    //网络状态监听器
    public class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            //如果网络发生变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // 如果有网络
                if (AppUtil.isConnect(TrainAutoPlayerActivity.this)) {
                    // Cancels any pending delayed error message, because the connection came back
                    // first.
                    myHandler.removeMessages(0);
                    // Outside live mode only the flag is updated. The live branch below restores
                    // playback only when the flag was previously false.
                    if (playVideoType != PlayVideoType.PLAY_LIVE) {
                        isNetConn = true;
                    }

                    if (playVideoType == PlayVideoType.PLAY_LIVE) {
                        if (!isNetConn) {//如果是从无网到有网:恢复开播
                            isNetConn = true;
                            if (TimeNow > 0) {
                                // Playback restarts unless the player is already in state 1.
                                if (playerView.getPlayState() != 1) {
                                    //没有正在播放视频
                                    startPlay(courseHourInfo.TencentID);
                                    playerView.showIntegralTv(getSecondText(CORRECT_INTERVAL));
                                }
                                toggleNetErrorView(false);
                            } else {
                                //尚未获取服务器时间
                                commonLoadData();
                            }
                        }
                    }
                } else {
                    // In live mode the error view is scheduled for one second later. If the
                    // connection returns sooner, the message is removed and the player is not
                    // reset.
                    isNetConn = false;
                    myHandler.removeMessages(0);
                    if (playVideoType == PlayVideoType.PLAY_LIVE) {
                        myHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isNetConn) {
                toggleNetErrorView(true);
            }
        }
    }
}
