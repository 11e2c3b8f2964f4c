/*
 * Shared static slots: an enabled flag starting false and two Handler references starting null.
 */
package app.core;

import android.os.Handler;

public abstract class MainThreadHandlers {
    public static boolean enabled = false;
    public static Handler mainHandler = null;
    public static Handler backgroundHandler = null;
}
