// Stand-in for LiteAVSDK's TXLiveConstants (com.tencent.rtmp), whose served build loads Arm-only native libraries: the player event codes and event keys the stand-in player reports.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /** Seconds played, in a progress event. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    /** Length of the video in seconds, in a progress event. */
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
