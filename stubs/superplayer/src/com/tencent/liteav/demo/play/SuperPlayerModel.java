// Stand-in for the SuperPlayer demo's SuperPlayerModel (com.tencent.liteav.demo.play): what to play, the cloud app id and video id.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public int appId;
    public SuperPlayerVideoId videoId;
}
