// Stand-in for LiteAV's TXLiveConstants: the event codes and render mode the app reads, with the SDK's values.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
