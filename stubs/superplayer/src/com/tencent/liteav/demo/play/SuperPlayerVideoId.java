// Stand-in for the SuperPlayer demo's SuperPlayerVideoId (com.tencent.liteav.demo.play): the cloud video's file id.
package com.tencent.liteav.demo.play;

public class SuperPlayerVideoId {
    public String fileId;
}
