// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.o1;

public class h {
}
