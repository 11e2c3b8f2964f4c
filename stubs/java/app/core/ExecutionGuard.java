// Stand-in for a Firebase Realtime Database internal (outside library fragment under an invented name); only what the project calls.
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/** Runs a task on one thread at a time. */
public abstract class ExecutionGuard {
    public final AtomicReference<Thread> runningThread = new AtomicReference<>();
    public Object repo;

    public abstract void release();
}
