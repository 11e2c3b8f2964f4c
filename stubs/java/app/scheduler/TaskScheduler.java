// Stand-in for a kotlinx.coroutines internal (outside library fragment under an invented name); only what the project calls.
package app.scheduler;

import app.dispatch.LimitedDispatcher;

public interface TaskScheduler {
    void dispatch(LimitedDispatcher dispatcher, Runnable task);
}
