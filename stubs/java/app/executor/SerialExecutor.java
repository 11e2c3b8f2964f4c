// Stand-in for a Guava futures internal (outside library fragment under an invented name); only what the project calls.
package app.executor;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.logging.Logger;

/** Guava's SequentialExecutor: its queue and worker state. */
public class SerialExecutor {
    public static final Logger LOGGER = Logger.getLogger(SerialExecutor.class.getName());
    public final Deque<Runnable> queue = new ArrayDeque<>();
    public WorkerState state = WorkerState.IDLE;
    public long runCount;
}
