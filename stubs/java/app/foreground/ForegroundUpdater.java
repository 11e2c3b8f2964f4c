// Stand-in for a WorkManager internal (outside library fragment under an invented name); only what the project calls.
package app.foreground;

import java.util.concurrent.Executor;

public class ForegroundUpdater {
    public Executor taskExecutor;
}
