// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a;

public class c1 {
}
