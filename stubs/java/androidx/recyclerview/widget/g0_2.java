// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls. (recyclerview's ViewBoundsCheck callback)
package androidx.recyclerview.widget;

public abstract class g0_2 {
    public int a;
    public Host b;

    /** The layout manager whose children are checked. */
    public interface Host {
        android.view.View u(int index);
    }

    public abstract int d();

    public abstract int c();

    public abstract int b(android.view.View child);

    public abstract int a(android.view.View child);
}
