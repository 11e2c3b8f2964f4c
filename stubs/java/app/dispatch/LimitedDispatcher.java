// Stand-in for a kotlinx.coroutines internal (outside library fragment under an invented name); only what the project calls.
package app.dispatch;

import app.scheduler.TaskScheduler;

public abstract class LimitedDispatcher {
    public TaskScheduler scheduler;

    public abstract Runnable pollTask();
}
