// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

/** The client of the measurement service. */
public abstract class ServiceClient extends MeasurementComponent {
    public MeasurementService service;
    public Object host;

    public abstract MeasurementLog getLog();

    public abstract void checkOnWorkerThread();

    public abstract boolean isConnected();

    public abstract void onServiceActivity();

    public abstract void sendQueuedActions();

    public abstract void reconnect();

    public abstract AppRequest buildAppRequest(boolean includeDebug);

    public abstract void runOnService(Runnable task);
}
