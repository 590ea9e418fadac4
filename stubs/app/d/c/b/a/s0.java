// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a;

/** The listener's default, empty, handling of an event. */
public class s0 {
    public static void a(r0.b listener, c1 timeline, int reason) {
    }

    public static void a(r0.b listener, int repeatMode) {
    }

    public static void a(r0.b listener, boolean value) {
    }
}
