// Stand-in for LiteAV's TXLivePlayer, whose native player does not run here: decodes nothing, reports
// PLAY_BEGIN, then for the VOD types one second of progress per second of a fixed 600 s video, then PLAY_END.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    static final int DURATION = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;
    private boolean paused;
    private boolean vod;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (position >= DURATION) {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            position++;
            Bundle param = new Bundle();
            param.putInt("EVT_PLAY_PROGRESS", position);
            param.putInt("EVT_PLAY_DURATION", DURATION);
            // Posted first, so that a listener that pauses or stops the player takes it back.
            handler.postDelayed(this, 1000);
            report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
        }
    };

    public TXLivePlayer(Context context) {
    }

    // Nothing is decoded or drawn, so the settings below change nothing.
    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String url, int type) {
        if (url == null || !(url.startsWith("rtmp://") || url.startsWith("http://")
                || url.startsWith("https://") || url.startsWith("file://"))) {
            return -1;
        }
        stopPlay(true);
        playing = true;
        vod = type >= PLAY_TYPE_VOD_FLV;
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
                if (vod && !paused) {
                    handler.postDelayed(tick, 1000);
                }
            }
        });
        return 0;
    }

    public void pause() {
        if (playing && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            if (vod) {
                handler.postDelayed(tick, 1000);
            }
        }
    }

    public int seek(int seconds) {
        position = Math.max(0, Math.min(seconds, DURATION));
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * clearLastFrame is ignored here because nothing is drawn, while the SDK uses it to decide
     * whether the view goes on showing the last frame after stopping.
     */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        position = 0;
        return 0;
    }

    private void report(int event, Bundle param) {
        if (listener != null) {
            listener.onPlayEvent(event, param);
        }
    }
}
