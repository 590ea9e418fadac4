// Stand-in for the video player library (a renderer: not rebuilt here).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {

    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    /** Player events, each a no-op unless overridden; only the state changes are reported here. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        default void onSeekProcessed() {
        }

        default void onLoadingChanged(boolean isLoading) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onPositionDiscontinuity(int reason) {
        }

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        default void onRepeatModeChanged(int repeatMode) {
        }

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        default void onPlayerError(ExoPlaybackException error) {
        }
    }
}
