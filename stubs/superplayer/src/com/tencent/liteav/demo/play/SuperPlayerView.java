// Stand-in for the SuperPlayer demo's SuperPlayerView (com.tencent.liteav.demo.play), with this app's additions (the integral text): a plain player
// screen built in code around the stand-in TXVodPlayer. It shows the video id, the play position, a back, a play/pause and a full-screen control,
// passes each player event on to the screen, and keeps the play state (1 playing, 2 paused, 4 ended) and mode (1 window, 2 full screen, 3 floating).
package com.tencent.liteav.demo.play;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;

import java.util.Locale;

public class SuperPlayerView extends FrameLayout implements ITXVodPlayListener {
    public static final int PLAYSTATE_PLAYING = 1;
    public static final int PLAYSTATE_PAUSE = 2;
    public static final int PLAYSTATE_END = 4;
    public static final int PLAYMODE_WINDOW = 1;
    public static final int PLAYMODE_FULLSCREEN = 2;
    public static final int PLAYMODE_FLOAT = 3;

    public interface OnSuperPlayEvent {
        void onPlayEvent(TXVodPlayer player, int event, Bundle param);
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private final TXVodPlayer player;
    private final TextView titleTv;
    private final TextView progressTv;
    private final TextView integralTv;
    private final TextView playPauseTv;
    private final TextView fullScreenTv;
    private final LinearLayout controller;
    private OnSuperPlayEvent playEvent;
    private OnSuperPlayerViewCallback callback;
    private int playState = PLAYSTATE_END;
    private int playMode = PLAYMODE_WINDOW;
    private boolean controllable = true;
    private ViewGroup.LayoutParams windowLayoutParams;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        player = new TXVodPlayer(context);
        player.setVodListener(this);

        titleTv = text(14);
        addView(titleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        integralTv = text(14);
        integralTv.setBackgroundColor(0x99FF8800);
        integralTv.setVisibility(GONE);
        addView(integralTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        TextView backTv = text(14);
        backTv.setText("\u2190");
        backTv.setOnClickListener(v -> {
            if (playMode == PLAYMODE_FULLSCREEN) {
                requestPlayMode(PLAYMODE_WINDOW);
            } else if (callback != null) {
                callback.onClickSmallReturnBtn();
            }
        });
        addView(backTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));

        controller = new LinearLayout(context);
        controller.setGravity(Gravity.CENTER_VERTICAL);
        controller.setBackgroundColor(0x66000000);
        playPauseTv = text(14);
        playPauseTv.setText("\u25B6");
        playPauseTv.setOnClickListener(v -> {
            if (playState == PLAYSTATE_PLAYING) {
                player.pause();
                setPlayState(PLAYSTATE_PAUSE);
            } else if (playState == PLAYSTATE_PAUSE) {
                player.resume();
                setPlayState(PLAYSTATE_PLAYING);
            }
        });
        controller.addView(playPauseTv);
        progressTv = text(12);
        controller.addView(progressTv, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fullScreenTv = text(14);
        fullScreenTv.setText("\u2922");
        fullScreenTv.setOnClickListener(v -> requestPlayMode(playMode == PLAYMODE_FULLSCREEN ? PLAYMODE_WINDOW : PLAYMODE_FULLSCREEN));
        controller.addView(fullScreenTv);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        setOnClickListener(v -> {
            if (controllable) {
                controller.setVisibility(controller.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
    }

    private TextView text(int sp) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /** A 16:9 screen when the layout leaves the height open. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && playMode != PLAYMODE_FULLSCREEN) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnSuperPlayEvent(OnSuperPlayEvent playEvent) {
        this.playEvent = playEvent;
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        this.callback = callback;
    }

    /** Hides the play controls; when controllable is false a tap doesn't bring them back. */
    public void hideVodController(boolean controllable) {
        this.controllable = controllable;
        controller.setVisibility(GONE);
    }

    public void playWithModel(SuperPlayerModel model) {
        String fileId = model.videoId == null ? null : model.videoId.fileId;
        titleTv.setText(fileId);
        progressTv.setText("");
        // The stub plays the file id alone and never reads model.appId, unlike the SuperPlayer
        // library's playWithModel, which passes the app id along with the file id to look the
        // video up.
        if (player.startPlay(fileId) == 0) {
            setPlayState(PLAYSTATE_PLAYING);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            progressTv.setText(time(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS)) + " / " + time(param.getInt(TXLiveConstants.EVT_PLAY_DURATION)));
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            setPlayState(PLAYSTATE_END);
        }
        if (playEvent != null) {
            playEvent.onPlayEvent(player, event, param);
        }
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void setPlayState(int state) {
        playState = state;
        playPauseTv.setText(state == PLAYSTATE_PLAYING ? "\u275A\u275A" : "\u25B6");
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    /** Switches the mode and tells the callback of entering or leaving full screen or the floating window. */
    public void requestPlayMode(int mode) {
        int old = playMode;
        if (mode == old) {
            return;
        }
        setVodPlayMode(mode);
        if (callback == null) {
            return;
        }
        if (mode == PLAYMODE_FULLSCREEN) {
            callback.onStartFullScreenPlay();
        } else if (old == PLAYMODE_FULLSCREEN) {
            callback.onStopFullScreenPlay();
        }
        // Floating mode in this stub only records the mode and tells the callback; no floating
        // window is opened, unlike the library, which moves the video into a small window shown
        // over other screens.
        if (mode == PLAYMODE_FLOAT) {
            callback.onStartFloatWindowPlay();
        }
    }

    /** Switches the mode: full screen fills the parent, window mode returns to the layout's size. */
    public void setVodPlayMode(int mode) {
        if (mode == PLAYMODE_FULLSCREEN && playMode != PLAYMODE_FULLSCREEN && getLayoutParams() != null) {
            windowLayoutParams = new ViewGroup.LayoutParams(getLayoutParams());
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            requestLayout();
        } else if (mode != PLAYMODE_FULLSCREEN && playMode == PLAYMODE_FULLSCREEN && windowLayoutParams != null) {
            getLayoutParams().width = windowLayoutParams.width;
            getLayoutParams().height = windowLayoutParams.height;
            requestLayout();
        }
        playMode = mode;
        fullScreenTv.setText(mode == PLAYMODE_FULLSCREEN ? "\u2921" : "\u2922");
    }

    /** Pauses the player while the screen is away; the play state stays, so onResume goes on. */
    public void onPause() {
        if (playState == PLAYSTATE_PLAYING) {
            player.pause();
        }
    }

    public void onResume() {
        if (playState == PLAYSTATE_PLAYING) {
            player.resume();
        }
    }

    public void seekPosition(int seconds) {
        player.seek(seconds);
    }

    public float getCurrentPlaybackTime() {
        return player.getCurrentPlaybackTime();
    }

    public void stopVideoPlay() {
        player.stopPlay(true);
        setPlayState(PLAYSTATE_END);
    }

    public void resetPlayer() {
        stopVideoPlay();
        titleTv.setText("");
        progressTv.setText("");
    }

    public void release() {
        player.stopPlay(true);
    }

    public void showIntegralTv(String text) {
        integralTv.setText(text);
        integralTv.setVisibility(VISIBLE);
    }

    public void setIntegralTv(String text) {
        integralTv.setText(text);
    }

    public void hideIntegralTv() {
        integralTv.setVisibility(GONE);
    }

    /** A short pulse of the integral text. */
    public void startIntegralAnimator() {
        integralTv.animate().scaleX(1.3f).scaleY(1.3f).setDuration(300)
                .withEndAction(() -> integralTv.animate().scaleX(1f).scaleY(1f).setDuration(300)).start();
    }
}
