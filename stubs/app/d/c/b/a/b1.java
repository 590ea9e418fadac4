// Stand-in for the video player library (a renderer: not rebuilt here).
// Preparing a source reports buffering (2), then ready (3), to the listeners on the main looper,
// until the player is released.
package d.c.b.a;

import android.os.Handler;
import android.os.Looper;

import d.c.b.a.m1.v;

import java.util.ArrayList;
import java.util.List;

public class b1 {
    private final List<r0.b> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean playWhenReady;
    private boolean released;

    /** Prepares the source. */
    public void a(v mediaSource) {
        report(2);
        report(3);
    }

    private void report(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                for (r0.b listener : new ArrayList<>(listeners)) {
                    listener.a(playWhenReady, state);
                }
            }
        });
    }

    /** Adds a listener. */
    public void a(r0.b listener) {
        listeners.add(listener);
    }

    /** Sets play when ready. */
    public void b(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Releases the player. */
    public void d() {
        released = true;
        listeners.clear();
    }
}
