// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.scheduling;

import app.coroutine.internal.TrackingJob;
import app.support.JobSpec;
import app.work.WorkProcessor;
import java.util.HashMap;
import java.util.Map;

/** GreedyScheduler: the specs whose constraints it tracks. */
public class ConstraintScheduler {
    public Manager manager;
    public final Object lock = new Object();
    public final Map<Object, JobSpec> trackedSpecs = new HashMap<>();
    public Object trackers;
    public TaskExecutor executor;
    public final Map<Object, TrackingJob> jobs = new HashMap<>();

    public static class Manager {
        public WorkProcessor processor;
    }

    public static class TaskExecutor {
        public Object dispatcher;
    }
}
