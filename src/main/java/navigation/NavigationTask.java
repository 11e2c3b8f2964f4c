/*
 * Runnable that acts on its enabled flag in one of three ways, chosen by kind. Kind 0 posts a
 * ListenerTask to the main-thread handler for each listener in PushListenerRegistry.INSTANCE. Any
 * Throwable in that step is logged instead of thrown. Kind 1 passes the flag to
 * NavigationController.d, and every other kind passes it to NavigationController.b.
 */
package navigation;

import app.push.PushListenerRegistry;

import app.logging.Logger2;

import com.newrelic.agent.android.instrumentation.androidx.navigation.NavigationController;

import logging.LogPrinter;

import app.actions.PermissionResultListener;

import java.util.Iterator;

public final class NavigationTask implements Runnable{
    public final int kind;
    public final boolean enabled;

    public NavigationTask(boolean enabled ,int kind) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                try {
                    Iterator it = PushListenerRegistry.INSTANCE.getListeners().iterator();
                    while (it.hasNext()) {
                        // Each listener is cast to PermissionResultListener and gets its own task,
                        // so the listeners run later on the main thread rather than on the calling
                        // thread.
                        threading.MainThreadHandler.getHandler().post(new camera.capture.ListenerTask((PermissionResultListener) it.next(), enabled, 1));
                    }
                    return;
                } catch (Throwable e) {
                    LogPrinter.print(1, e, null, LogMessages.notifyFailed, 4);
                    return;
                }
            case 1:
                NavigationController.d(enabled);
                return;
            default:
                NavigationController.b(enabled);
                return;
        }
    }
}
