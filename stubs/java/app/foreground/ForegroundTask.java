// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.foreground;

import android.content.Context;
import app.futures.SettableResult;
import app.support.JobSpec;
import java.util.UUID;

/** WorkForegroundRunnable: the worker whose foreground info updates the notification. */
public class ForegroundTask {
    public static final String TAG = "WorkForegroundRunnable";
    public final SettableResult future = new SettableResult();
    public JobSpec spec;
    public ForegroundUpdater updater;
    public Context context;
    public Worker worker;

    public static class Worker {
        public Parameters parameters;
    }

    public static class Parameters {
        public UUID id;
    }
}
