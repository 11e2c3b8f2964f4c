// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.work;

import java.util.HashMap;
import java.util.Map;

public class WorkProcessor {
    public final Object lock = new Object();
    public final Map<String, WorkerRunner> runners = new HashMap<>();

    public WorkerRunner getRunner(String workSpecId) {
        return runners.get(workSpecId);
    }
}
