// Stand-in for LiteAVSDK's ITXVodPlayListener (com.tencent.rtmp): told each player event with its values.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);
}
