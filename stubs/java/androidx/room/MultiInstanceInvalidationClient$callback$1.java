// Stand-in for Room's synthetic MultiInstanceInvalidationClient callback class (field o).
package androidx.room;

public final class MultiInstanceInvalidationClient$callback$1 {
    public static Object o;
}
