// Stand-in for a Google Analytics for Firebase measurement internal (outside library, not served), only what the project calls.
package app.runnables;

import app.measurement.AppRequest;
import app.measurement.ServiceClient;

/** Asks the measurement service for the app instance id; no service here. */
public class MultiTaskRunnable implements Runnable {
    public MultiTaskRunnable(ServiceClient client, AppRequest request, Object receiver, int kind) {
    }

    @Override
    public void run() {
    }
}
