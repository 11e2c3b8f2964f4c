// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.updates;

import android.content.Context;
import app.foreground.ForegroundUpdater;
import app.futures.SettableResult;
import app.workcore.ForegroundDetails;
import java.util.UUID;

/** Sets the foreground notification of a work; no foreground service here, so it only completes. */
public class NotificationUpdateTask implements Runnable {
    private final SettableResult future;

    public NotificationUpdateTask(ForegroundUpdater updater, SettableResult future, UUID id, ForegroundDetails details, Context context, int kind) {
        this.future = future;
    }

    @Override
    public void run() {
        future.set(null);
    }
}
