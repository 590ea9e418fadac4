// Stand-in for the video player library (a renderer: not rebuilt here).
package d.c.b.a.o1;

public class c {
    public c(d.c.b.a.o1.a.d trackSelectionFactory) {
    }
}
