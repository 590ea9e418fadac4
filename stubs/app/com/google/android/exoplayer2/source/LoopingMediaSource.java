// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2.source;

/** Plays the source over and over. */
public class LoopingMediaSource {
    public final ExtractorMediaSource source;

    public LoopingMediaSource(ExtractorMediaSource source) {
        this.source = source;
    }
}
