// Stand-in for LiteAVSDK's TXVodPlayer (com.tencent.rtmp), whose served build loads Arm-only native libraries: a player without a decoder that takes the
// source, keeps a play position on the clock and reports prepared, begin, a progress event each second, end, and network loss as the real player's
// events. The video's length comes from the system property "txvod.duration.seconds" (600 when unset).
package com.tencent.rtmp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class TXVodPlayer {
    /** The setting that gives the length, in seconds, of every video the stand-in plays. */
    public static final String DURATION_PROPERTY = "txvod.duration.seconds";
    private static final long CONNECT_TIMEOUT_MS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private String source;
    private int durationMs;
    private long positionMs;
    private long resumedAt = -1;

    public TXVodPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Starts the source from the beginning; 0 when started, -1 without a source. */
    public int startPlay(String playUrl) {
        stopPlay(true);
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        source = playUrl;
        durationMs = Integer.getInteger(DURATION_PROPERTY, 600) * 1000;
        positionMs = 0;
        handler.post(() -> {
            if (!playUrl.equals(source)) {
                return;
            }
            if (!networkConnected()) {
                // Offline, the source can't be opened: the loss is reported after the connection attempts time out.
                handler.postDelayed(() -> report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle()), CONNECT_TIMEOUT_MS);
                return;
            }
            report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
            resumedAt = SystemClock.uptimeMillis();
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
            handler.postDelayed(tick, 1000);
        });
        return 0;
    }

    public void pause() {
        if (isPlaying()) {
            positionMs = currentMs();
            resumedAt = -1;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (source != null && !isPlaying() && positionMs < durationMs) {
            resumedAt = SystemClock.uptimeMillis();
            handler.postDelayed(tick, 1000);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        source = null;
        resumedAt = -1;
        positionMs = 0;
        return 0;
    }

    /** Moves to the given second; at or past the end the video ends. */
    public void seek(int seconds) {
        if (source == null) {
            return;
        }
        boolean playing = isPlaying();
        positionMs = Math.max(0, Math.min((long) seconds * 1000, durationMs));
        if (playing) {
            resumedAt = SystemClock.uptimeMillis();
        }
        if (positionMs >= durationMs) {
            end();
        }
    }

    public boolean isPlaying() {
        return resumedAt >= 0;
    }

    public float getCurrentPlaybackTime() {
        return currentMs() / 1000f;
    }

    public float getDuration() {
        return source == null ? 0 : durationMs / 1000f;
    }

    private long currentMs() {
        long ms = positionMs + (isPlaying() ? SystemClock.uptimeMillis() - resumedAt : 0);
        return Math.min(ms, durationMs);
    }

    private void tick() {
        if (!isPlaying()) {
            return;
        }
        if (!networkConnected()) {
            positionMs = currentMs();
            resumedAt = -1;
            report(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
            return;
        }
        if (currentMs() >= durationMs) {
            end();
            return;
        }
        Bundle progress = new Bundle();
        progress.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, (int) (currentMs() / 1000));
        progress.putInt(TXLiveConstants.EVT_PLAY_DURATION, durationMs / 1000);
        report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, progress);
        handler.postDelayed(tick, 1000);
    }

    private void end() {
        positionMs = durationMs;
        resumedAt = -1;
        handler.removeCallbacks(tick);
        report(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
    }

    private boolean networkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(this, event, param);
        }
    }
}
