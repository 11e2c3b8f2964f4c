// Stand-in for an androidx.core internal (obfuscated name); only what the project calls.
package androidx.core.app;

import java.lang.reflect.Method;

/** ActivityRecreator (obfuscated name): ActivityThread.performStopActivity with 3 and 2 parameters. */
public final class e_2 {
    public static Method d;
    public static Method e;
}
