// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.j1;

public class f {
}
