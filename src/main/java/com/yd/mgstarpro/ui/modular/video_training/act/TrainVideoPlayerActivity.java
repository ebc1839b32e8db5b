/*
 * Plays one course hour's video and shows its lecturer details and a paged comment list on two
 * swipeable pages. It also reports study start and end, likes and new comments to the server.
 * onCreate reads the hour id and builds the player callbacks and both pages, then commonLoadData
 * fetches the hour and fills the fields that later handlers read: the video file id, the next-hour
 * id, the like state and the completion times. Playback starts only after the server accepts a
 * start-study report. The end-of-video event sends an end report, and comments are paged through a
 * last_id cursor that is reset on refresh and on switching hours.
 */
package com.yd.mgstarpro.ui.modular.video_training.act;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.yd.mgstarpro.R;
import com.yd.mgstarpro.application.MyApplication;
import com.yd.mgstarpro.ui.activity.BaseActivity;
import com.yd.mgstarpro.ui.adapter.ViewPagerAdapter;
import com.yd.mgstarpro.ui.dialog.CommCommentPopupWindow;
import com.yd.mgstarpro.ui.modular.video_training_2nd.act.HaveATestActivity;
import com.yd.mgstarpro.ui.modular.video_training_2nd.bean.HourComment;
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
import org.xutils.common.util.LogUtil;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频播放页面
 */
@ContentView(R.layout.activity_train_video_player)
public class TrainVideoPlayerActivity extends BaseActivity implements OnRefreshLoadMoreListener, CommCommentPopupWindow.OnCommitClickListener, SuperPlayerView.OnSuperPlayEvent {
    /**
     * Hidden at the start of every hour load and shown again only after the whole hour response
     * has been parsed, so a failed or partial load leaves it hidden.
     */
    @ViewInject(R.id.contentView)
    private View contentView;
    @ViewInject(R.id.playerView)
    private SuperPlayerView playerView;//视频播放控件
    /**
     * Overlay that holds the play button. It is shown after each hour loads and again when the
     * video ends, and it is hidden only when a start-study report succeeds.
     */
    @ViewInject(R.id.playFl)
    private View playFl;
    @ViewInject(R.id.playIv)
    private ImageView playIv;//播放按钮
    @ViewInject(R.id.dzTv)
    private TextView dzTv;//点赞
    @ViewInject(R.id.videoInfoTv)
    private TextView videoInfoTv;//时长、学习人数
    @ViewInject(R.id.videoPlayerStatusTv)
    private TextView videoPlayerStatusTv;//学习、考试状态
    @ViewInject(R.id.rg)
    private RadioGroup rg;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;//评论标题
    @ViewInject(R.id.vp)
    private ViewPager vp;//课时、评论

    @ViewInject(R.id.videoTitleTv)
    private TextView videoTitleTv;
    @ViewInject(R.id.videoTitleTv1)
    private TextView videoTitleTv1;

    /**
     * Sent with every request in this page. It is replaced in place when the user moves to the
     * next hour, so later comment, like and study requests go to the new hour.
     */
    private String course_hour_id;
    /**
     * TencentID becomes the player's fileId. CourseHourID_Next is "0" when there is no next hour,
     * and it is also set to "0" right after switching, so a second tap before the new data arrives
     * gets the no-next-hour toast.
     */
    private String TencentID, CourseHourID_Next;
    /**
     * IsThumbsUp of 1 means liked; any other value shows the not-liked icon, and unliking sets it
     * to 2. ThumbsUpCount is changed locally on each tap before the server answers.
     */
    private int IsThumbsUp, ThumbsUpCount;
    /**
     * Only compared with zero: any positive value counts as done. After the end-of-video report
     * succeeds, CompleteTime is set to 1 locally.
     */
    private long CompleteTime, AnswerTime;//学习完成时间，考试完成时间
    /**
     * Any non-zero value means the hour has an exam; this decides the status text, the exam button
     * style and whether the exam can open.
     */
    private int AnswerStatus;//0：本课时无考试
    private ImageOptions options;//讲师头像
    private int text_blue_3;//文本颜色：已学完，已考试
    private Drawable weidianzanDraw, yidianzanDraw;

    //课时信息
    private ImageView speakerPhotoIv;//讲师头像
    private TextView speakerNameTv;//讲师名称
    private TextView speakerPosTv;//讲师职位
    private TextView courseInfoTv;
    private TextView examTv;//考试
    private TextView nextHourTv;//下一课时
    //课时评论
    private SmartRefreshLayout srl;
    private RecyclerView commentRv;
    private List<HourComment> hourComments;
    private CommentRvAdapter commentRvAdapter;
    private View commentLl;
    private TextView commentTv;//发表评论：键盘未出现时显示
    private TextView commitCommentTv;//发表评论：键盘出现时显示
    private CommCommentPopupWindow commentWindow;
    /**
     * Paging cursor sent as last_id. "0" asks for the first page and also tells an empty first
     * page apart from running out of later pages.
     */
    private String last_id = "0";//最后一条数据的id：首次请求时为0
    private final String LIMIT = "30";//每页请求的条数
    /**
     * Held so that switching hours can cancel a pending comment page; otherwise the old hour's
     * comments could be appended to the new hour's list.
     */
    private Callback.Cancelable memoCan;//评论列表请求
    /**
     * Each new like tap cancels the previous like request, so rapid toggles leave only the latest
     * status pending.
     */
    private Callback.Cancelable dzCan;//点赞网络请求
    /**
     * Draft text passed into every new comment popup and updated through onSaveContent. It is
     * cleared only after a comment is submitted successfully.
     */
    private String saveInputStr = "";//保存评论框输入的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏播放
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        super.onCreate(savedInstanceState);
        // Set before anything else, so the caller receives RESULT_OK however this page is closed.
        setResult(RESULT_OK);
        Bundle bundle = getIntent().getExtras();
        // The hour id must arrive in the launching intent's extras; every request below depends on
        // it.
        course_hour_id = bundle.getString("course_hour_id");
        options = new ImageOptions.Builder().setImageScaleType(ImageView.ScaleType.CENTER_CROP).setFailureDrawableId(R.drawable.shibai).setLoadingDrawableId(R.drawable.moren).setCircular(true).build();
        text_blue_3 = ContextCompat.getColor(this, R.color.text_blue_3);
        Drawable weidianzan = ContextCompat.getDrawable(this, R.drawable.weidianzan);
        // setCompoundDrawables draws a drawable at its own bounds, so both like icons get bounds
        // from their minimum size here; without bounds they would draw with zero size.
        weidianzan.setBounds(0, 0, weidianzan.getMinimumWidth(), weidianzan.getMinimumHeight());
        weidianzanDraw = weidianzan;
        Drawable yidianzan = ContextCompat.getDrawable(this, R.drawable.yidianzan);
        yidianzan.setBounds(0, 0, yidianzan.getMinimumWidth(), yidianzan.getMinimumHeight());
        yidianzanDraw = yidianzan;
        // Player events are routed to onPlayEvent. Of the view callbacks, only the small back
        // button does anything: it closes the page.
        playerView.setOnSuperPlayEvent(this);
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
                animFinish();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });
        // Must run before commonLoadData, because the hour response writes into views created here
        // (speaker fields, next button, refresh layout) and calls srl.autoRefresh.
        initViewPager();
        commonLoadData();
    }

    //回到页面后继续播放
    @Override
    protected void onResume() {
        super.onResume();
        // The player is resumed only when its play state is 1. Returning from the floating window
        // (mode 3) also switches it back to window mode (1).
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            if (playerView.getPlayMode() == 3) {//从悬浮窗返回时切回窗口模式
                playerView.requestPlayMode(1);
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In floating-window mode playback keeps running after the page is left; every other mode
        // pauses.
        if (playerView.getPlayMode() != 3) {
            //离开页面时判断当前模式是否为悬浮窗，不是则暂停播放
            playerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is always released, but resetPlayer is skipped while it is in floating-window
        // mode.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //退出全屏
        if (keyCode == KeyEvent.KEYCODE_BACK && playerView.getPlayMode() == 2) {
            playerView.requestPlayMode(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 课时、评论及相关设置
     */
    private void initViewPager() {
        View hourInfoView;
        View commentView;
        List<View> views = new ArrayList<>();
        LayoutInflater lf = LayoutInflater.from(this);
        //课时
        hourInfoView = lf.inflate(R.layout.layout_video_hour_info, null);
        speakerPhotoIv = hourInfoView.findViewById(R.id.speakerPhotoIv);
        speakerNameTv = hourInfoView.findViewById(R.id.speakerNameTv);
        speakerPosTv = hourInfoView.findViewById(R.id.speakerPosTv);
        courseInfoTv = hourInfoView.findViewById(R.id.courseInfoTv);
        examTv = hourInfoView.findViewById(R.id.examTv);
        nextHourTv = hourInfoView.findViewById(R.id.nextHourTv);
        views.add(hourInfoView);
        //评论
        commentView = lf.inflate(R.layout.layout_video_hour_comment, null);
        srl = commentView.findViewById(R.id.srl);
        commentRv = commentView.findViewById(R.id.commentRv);
        commentLl = commentView.findViewById(R.id.commentLl);
        commentTv = commentView.findViewById(R.id.commentTv);
        commitCommentTv = commentView.findViewById(R.id.commitCommentTv);
        AppUtil.initSmartRefreshLayout(srl);
        srl.setOnRefreshLoadMoreListener(this);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        hourComments = new ArrayList<>();
        commentRvAdapter = new CommentRvAdapter(hourComments);
        commentRv.setAdapter(commentRvAdapter);
        views.add(commentView);
        // The pager and the radio group update each other. Swiping checks the matching button, and
        // checking a button selects the matching page. Each echo targets the state already set, so
        // the two listeners stop after one round.
        vp.setAdapter(new ViewPagerAdapter(views));
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        rg.check(R.id.rb1);
                        break;
                    case 1:
                        rg.check(R.id.rb2);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb1://课时
                    vp.setCurrentItem(0);
                    break;
                case R.id.rb2://评论
                    vp.setCurrentItem(1);
                    break;
            }
        });
        commentTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickNum) {
                showCommentDialog();
            }
        });
        commitCommentTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickNum) {
                showCommentDialog();
            }
        });
        examTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickNum) {
                // The exam opens only if the hour has an exam and CompleteTime is positive.
                // Otherwise the toast names the unmet condition. The hour id is passed to the exam
                // screen with request code 2018.
                if (AnswerStatus == 0) toast("本课时无考试");
                else if (CompleteTime <= 0) toast("您必须将本节内容看完才能进行考试");
                else {
                    Intent intent = new Intent(TrainVideoPlayerActivity.this, HaveATestActivity.class);
                    intent.putExtra("course_hour_id", course_hour_id);
                    animStartActivityForResult(intent, 2018);
                }
            }
        });
        nextHourTv.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClick(View v, long clickNum) {
                // Switching hours reuses this page. The current id is replaced, the pending
                // comment request is cancelled and the refresh spinners are closed. commonLoadData
                // then reloads the hour, and its autoRefresh clears the list and loads the new
                // hour's first comment page.
                if ("0".equals(CourseHourID_Next)) toast("没有下一课啦！");
                else {
                    course_hour_id = CourseHourID_Next;
                    CourseHourID_Next = "0";
                    if (memoCan != null) {
                        memoCan.cancel();
                        memoCan = null;
                    }
                    srl.finishRefresh();
                    srl.finishLoadMore();
                    commonLoadData();
                }
            }
        });
    }

    /**
     * 显示评论弹窗
     */
    private void showCommentDialog() {
        // A new popup is built on every tap, seeded with the saved draft. This activity is its
        // listener and receives the submit and draft-save calls.
        commentWindow = new CommCommentPopupWindow(this, saveInputStr, this);
        commentWindow.showAtLocation(commentLl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置点赞状态
     */
    private void setDzState() {
        // Only the value 1 shows the liked icon; 0, 2 or any other value shows the not-liked icon.
        if (IsThumbsUp == 1) dzTv.setCompoundDrawables(yidianzanDraw, null, null, null);
        else dzTv.setCompoundDrawables(weidianzanDraw, null, null, null);
    }

    private void startPlay(String videoId) {
        SuperPlayerModel model = new SuperPlayerModel();
        // The video is identified only by its file id, taken from TencentID of the loaded hour;
        // playWithModel then starts it.
        model.appId = 0;
        model.videoId = new SuperPlayerVideoId();
        model.videoId.fileId = videoId;
        playerView.playWithModel(model);

    }

    @Event(R.id.playIv)
    private void playIvOnClick(View view) {
        // Tapping play does not start the video directly. It first reports study start (type "1"),
        // and only a successful reply hides the overlay and starts playback.
        commitPlayState("1");
    }

    @Event(R.id.dzTv)
    private void dzTvOnClick(View view) {
        // The like is toggled locally. Example: liked with count 5 becomes count 4 and status 2;
        // pressing again gives count 5 and status 1. The count never goes below zero. The server
        // reply is only logged, so the shown state stays as toggled whatever the reply.
        if (IsThumbsUp == 1) {
            if (ThumbsUpCount > 0) ThumbsUpCount--;
            IsThumbsUp = 2;
        } else {
            ThumbsUpCount++;
            IsThumbsUp = 1;
        }
        dzTv.setText(String.valueOf(ThumbsUpCount));
        setDzState();
        commitDz();
    }

    @Event(R.id.playFl)
    private void playFlOnClick(View view) {
    }

    //视频播放事件回调
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        // Only three events are handled. Prepared and disconnect are just logged; end shows the
        // overlay again and reports study end (type "2").
        switch (event) {
            case TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED:
                LogUtil.d("播放器已准备完成，可以播放");
                break;
            case TXLiveConstants.PLAY_ERR_NET_DISCONNECT:
                LogUtil.d("视频播放网络断连");
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                LogUtil.d("视频播放结束");
                playFl.setVisibility(View.VISIBLE);
                commitPlayState("2");
                break;
        }
    }

    //提交评论
    @Override
    public void onCommitClick(String content) {
        // Whitespace-only text is rejected, but accepted text is sent untrimmed.
        if (TextUtils.isEmpty(content.trim())) toast("请输入评论！");
        else commitComment(content);
    }

    //保存评论框输入的内容
    @Override
    public void onSaveContent(String content) {
        saveInputStr = content;
    }

    //加载更多课时评论
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Continues after the last shown comment, because last_id holds the id of the previous
        // page's final item.
        loadComment();
    }

    //刷新课时评论
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The cursor is reset and the list cleared before the first page is requested, so the list
        // stays empty until the reply arrives.
        last_id = "0";
        hourComments.clear();
        commentRvAdapter.notifyDataSetChanged();
        loadComment();
    }

    /**
     * 设置学习、考试的状态
     */
    private void setVideoInfoState() {
        // Status text cases. Example: CompleteTime 1, AnswerTime 0, AnswerStatus 1 gives "已学完" in
        // blue followed by "，未考试" in the default color. The span is exclusive at both ends, so it
        // does not grow over text appended after it. When both are done, the whole string is blue.
        if (CompleteTime > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder("已学完");
            if (AnswerTime > 0) {
                builder.append("，已考试");
                builder.setSpan(new ForegroundColorSpan(text_blue_3), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                videoPlayerStatusTv.setText(builder);
            } else {
                builder.setSpan(new ForegroundColorSpan(text_blue_3), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                videoPlayerStatusTv.setText(builder);
                if (AnswerStatus == 0) videoPlayerStatusTv.append("，无考试");
                else videoPlayerStatusTv.append("，未考试");
            }
            // The exam button looks active only when the hour is finished and has an exam; in
            // every other case it uses the grey style.
            if (AnswerStatus != 0) examTv.setBackgroundResource(R.drawable.btn_cli_sel);
            else examTv.setBackgroundResource(R.drawable.btn_cbcbcb_cli_shape);
        } else {
            if (AnswerStatus == 0) videoPlayerStatusTv.setText("未学完，无考试");
            else videoPlayerStatusTv.setText("未学完，未考试");
            examTv.setBackgroundResource(R.drawable.btn_cbcbcb_cli_shape);
        }

    }

    /**
     * 获取课时信息
     */
    @Override
    public void commonLoadData() {
        // The current video is stopped and the content hidden first, so while switching hours the
        // previous hour's video and details are not shown under the loading dialog.
        playerView.stopVideoPlay();
        contentView.setVisibility(View.GONE);
        RequestParams params = new RequestParams("https://service.example/API_Star/Square_CourseHourItem.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        // The progress dialog is given this request's handle and is dismissed in both the success
        // and error branches.
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject rJson = new JSONObject(result);
                    // Success is the string "1". Any absent field makes a get call throw
                    // JSONException, which shows the toast and leaves the content hidden, since
                    // visibility is restored only at the end.
                    if ("1".equals(rJson.optString("success", ""))) {
                        JSONObject data = rJson.getJSONObject("data");
                        CourseHourID_Next = data.getString("CourseHourID_Next");
                        // The next-hour button is grey when the server reports no next hour ("0").
                        if ("0".equals(CourseHourID_Next))
                            nextHourTv.setBackgroundResource(R.drawable.btn_cbcbcb_cli_shape);
                        else nextHourTv.setBackgroundResource(R.drawable.btn_cli_sel);
                        videoTitleTv.setText(data.getString("CatalogName"));
                        videoTitleTv1.setText(data.getString("CourseHourName"));
                        //点赞
                        IsThumbsUp = data.getInt("IsThumbsUp");
                        ThumbsUpCount = data.getInt("ThumbsUpCount");
                        setDzState();
                        dzTv.setText(String.valueOf(ThumbsUpCount));
                        //学习、考试状态
                        CompleteTime = data.getLong("CompleteTime");
                        AnswerTime = data.getLong("AnswerTime");
                        AnswerStatus = data.getInt("AnswerStatus");
                        setVideoInfoState();
                        //时长、学习人数
                        videoInfoTv.setText("时长：");
                        // Duration is passed to AppUtil.secondToTime as a number of seconds; the
                        // student count is shown as the server sends it.
                        videoInfoTv.append(AppUtil.secondToTime(data.getInt("Duration")));
                        videoInfoTv.append("  |  学习人数：");
                        videoInfoTv.append(data.getString("CourseStudyCount"));
                        videoInfoTv.append("人");
                        //讲师信息
                        x.image().bind(speakerPhotoIv, data.getString("SpeakerHeadPortrait"), options);
                        speakerNameTv.setText(data.getString("Speaker"));
                        speakerPosTv.setText(data.getString("SpeakerPost"));
                        courseInfoTv.setText(data.getString("Knowledge"));
                        //评论
                        rb2.setText("评论（0）");
                        //腾讯视频ID
                        TencentID = data.getString("TencentID");
                        // autoRefresh leads to onRefresh, which resets the cursor and loads this
                        // hour's first comment page. The overlay is shown again, so a new hour
                        // must be started with the play button.
                        srl.autoRefresh();
                        playFl.setVisibility(View.VISIBLE);
                        contentView.setVisibility(View.VISIBLE);
                    } else toast(rJson.optString("msg", "数据加载失败，请重试！"));
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败", e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * 获取课时评论
     */
    private void loadComment() {
        RequestParams params = new RequestParams("https://service.example/API_Star/Square_CourseMemoList.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        // The cursor and the fixed page size of 30 decide which slice comes back.
        params.addBodyParameter("last_id", last_id);
        params.addBodyParameter("limit", LIMIT);
        memoCan = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject rJson = new JSONObject(result);
                    if ("1".equals(rJson.optString("success", ""))) {
                        JSONObject data = rJson.getJSONObject("data");
                        // The tab label is rebuilt from the server's total Count on every page,
                        // not from the number of loaded items.
                        rb2.setText("评论（");
                        rb2.append(data.getString("Count"));
                        rb2.append("）");
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<HourComment>>() {
                        }.getType();
                        List<HourComment> list = gson.fromJson(data.getString("CourseScoreList"), type);
                        if (list.size() > 0) {
                            // The cursor moves to the id of the page's last item. Example: a page
                            // ending with id "812" makes the next request send last_id 812. An
                            // empty first page shows nothing; an empty later page shows the
                            // no-more-data toast.
                            last_id = list.get(list.size() - 1).getID();
                            hourComments.addAll(list);
                            commentRvAdapter.notifyDataSetChanged();
                        } else if (!"0".equals(last_id)) toast("没有更多数据啦！");
                    } else toast(rJson.optString("msg", "评论加载失败，请重试！"));
                } catch (JSONException e) {
                    toast("评论加载失败，请重试！");
                    LogUtil.e("评论加载失败", e);
                }
                // Both spinners are closed, whichever one started this request, on success and on
                // error alike.
                srl.finishRefresh();
                srl.finishLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("评论加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                srl.finishRefresh();
                srl.finishLoadMore();
            }
        });
    }

    /**
     * 提交评论
     */
    private void commitComment(String memo) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Square_CourseMemoAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        params.addBodyParameter("memo", memo);
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject rJson = new JSONObject(result);
                    if ("1".equals(rJson.optString("success", ""))) {
                        // The new comment is not added to the list because it awaits review. The
                        // popup is closed and the draft is cleared so the next popup starts empty.
                        toast("评论已提交，请等待审核通过");
                        commentWindow.dismiss();
                        saveInputStr = "";
                    } else toast(rJson.optString("msg", "发表评论失败，请重试！"));
                } catch (JSONException e) {
                    toast("发表评论失败，请重试！");
                    LogUtil.e("发表评论失败", e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("发表评论失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * 提交点赞
     */
    private void commitDz() {
        // Any earlier like request still pending is cancelled before the new one is sent.
        if (dzCan != null) {
            dzCan.cancel();
            dzCan = null;
        }
        RequestParams params = new RequestParams("https://service.example/API_Star/Square_CourseThumbsUpAdd.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        // Sends the state after the toggle: 1 to like, 2 to unlike.
        params.addBodyParameter("status", String.valueOf(IsThumbsUp));
        dzCan = x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject rJson = new JSONObject(result);
                    // The reply is only logged; the UI already shows the toggled state.
                    if ("1".equals(rJson.optString("success", ""))) {
                        LogUtil.d("点赞成功！");
                    } else LogUtil.e(rJson.optString("msg", "发点赞失败，请重试！"));
                } catch (JSONException e) {
                    LogUtil.e("点赞失败", e);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("点赞失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
            }
        });
    }

    /**
     * 提交开始学习、结束学习
     */
    private void commitPlayState(String type) {
        RequestParams params = new RequestParams("https://service.example/API_Star/Square_CourseStudy.aspx?");
        params.addBodyParameter("token", ((MyApplication) getApplication()).user.getToken());
        params.addBodyParameter("course_hour_id", course_hour_id);
        params.addBodyParameter("type", type);
        showProgressDialog("正在加载数据...", null, x.http().post(params, new StringCallback(this) {
            @Override
            public void onResultSuccess(String result) {
                try {
                    JSONObject rJson = new JSONObject(result);
                    if ("1".equals(rJson.optString("success", ""))) {
                        // For type "1", success hides the overlay and plays TencentID. For type
                        // "2", CompleteTime is set to 1 and the status is redrawn, which enables
                        // the exam without reloading the hour. AnswerTime is left unchanged.
                        if ("1".equals(type)) {
                            playFl.setVisibility(View.GONE);
                            startPlay(TencentID);
                        } else {
                            CompleteTime = 1;
                            setVideoInfoState();
                        }
                    } else toast(rJson.optString("msg", "数据加载失败，请重试！"));
                } catch (JSONException e) {
                    toast("数据加载失败，请重试！");
                    LogUtil.e("数据加载失败", e);
                }
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                toast("数据加载失败，请检查您的网络连接是否正常！");
                LogUtil.e("onError", ex);
                dismissProgressDialog();
            }
        }));
    }

    /**
     * Binds each HourComment to one row. It is backed by the shared hourComments list, so refresh
     * and paging change that list and then call notifyDataSetChanged.
     */
    private class CommentRvAdapter extends BaseQuickAdapter<HourComment, BaseViewHolder> {

        public CommentRvAdapter(List<HourComment> data) {
            super(R.layout.rv_video_hour_comment, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HourComment item) {
            TextView nameTv = helper.getView(R.id.nameTv);
            // The name line is built as "name（company）" from two fields.
            nameTv.setText(item.getTrueName());
            nameTv.append("（");
            nameTv.append(item.getCompanyName());
            nameTv.append("）");
            // AddTime is converted through AppUtil.getUnixTimeToString with a date-and-seconds
            // pattern.
            helper.setText(R.id.timeTv, AppUtil.getUnixTimeToString(item.getAddTime(), "yyyy/MM/dd  HH:mm:ss"));
            helper.setText(R.id.contentTv, item.getMemo());
        }
    }
}
