// Stand-in for LiteAV's TXLivePlayConfig (its native player does not run here).
package com.tencent.rtmp;

public class TXLivePlayConfig {

    // Nothing is buffered, so the cache time changes nothing.
    public void setCacheTime(float seconds) {
    }
}
