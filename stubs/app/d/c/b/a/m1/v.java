// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.m1;

/** Plays the source over and over. */
public class v {
    public final s source;

    public v(s source) {
        this.source = source;
    }
}
