// Stand-in for a Play-services component hub (obfuscated library code, no served jar): the shared
// parts it holds and the checks a part passes before use.
package service;

import android.content.Context;
import io.sentry.hints.i_2;
import shared.SharedComponent;

public class ServiceHub {
    public SharedComponent sharedComponent;
    public i_2 hint;
    public Worker worker;
    public Monitor monitor;
    public Store store;
    public Toolkit toolkit;
    public Context context;

    public static void checkService(Object service) {
        if (service == null) throw new IllegalStateException("Service not available");
    }

    public static void checkComponent(Object component) {
        if (component == null) throw new IllegalStateException("Component not available");
    }
}
