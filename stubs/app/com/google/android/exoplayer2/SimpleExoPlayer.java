// Stand-in for the video player library (a renderer: not rebuilt here).
// Preparing a source reports buffering, then ready, to the listeners on the main looper,
// until the player is released.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.LoopingMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {
    private final List<Player.EventListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private boolean released;

    public void prepare(LoopingMediaSource mediaSource) {
        report(Player.STATE_BUFFERING);
        report(Player.STATE_READY);
    }

    private void report(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                for (Player.EventListener listener : new ArrayList<>(listeners)) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void release() {
        released = true;
        listeners.clear();
    }
}
