// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
