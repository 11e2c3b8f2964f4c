// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

import java.util.List;

public abstract class MeasurementRunner extends MeasurementComponent {
    public List<Runnable> pendingTasks;

    public abstract void ensureInitialized();

    public abstract void runPendingTasks();
}
