// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

public abstract class TriggerManager {
    public boolean registering;
    public int retryState;

    public abstract void checkOnWorkerThread();

    public abstract MeasurementLog getLog();

    public abstract void registerNextTrigger();

    public abstract void setEnabled(Boolean enabled, boolean persist);
}
