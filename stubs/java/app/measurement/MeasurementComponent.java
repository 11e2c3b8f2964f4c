// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.measurement;

/** A measurement component run on its worker thread. */
public abstract class MeasurementComponent {
    public abstract void checkInitialized();

    public abstract Scheduler getScheduler();

    public interface Scheduler {
        void checkOnWorkerThread();

        void post(Runnable task);
    }
}
