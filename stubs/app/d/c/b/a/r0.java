// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a;

import d.c.b.a.m1.k0;
import d.c.b.a.o1.h;

public interface r0 {

    /** Player events; a(playWhenReady, state) reports 2 buffering and 3 ready. */
    interface b {
        void a(c1 timeline, int reason);

        void a(c1 timeline, Object manifest, int reason);

        void a(k0 trackGroups, h trackSelections);

        void a();

        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void a(int reason);

        void b(boolean shuffleModeEnabled);

        void b(int repeatMode);

        void c(boolean isLooping);

        void c(int state);

        void a(a0 playbackParameters);

        void a(p0 error);
    }
}
