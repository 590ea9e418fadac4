// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
