// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.work;

import app.support.JobSpec;
import app.workcore.WorkResult;
import java.util.concurrent.Future;

/** WorkerWrapper: the worker's result future and the result taken from it. */
public abstract class WorkerRunner {
    public static final String TAG = "WorkerWrapper";
    public JobSpec spec;
    public Future<?> resultFuture;
    public WorkResult result;

    public abstract void onWorkFinished();
}
