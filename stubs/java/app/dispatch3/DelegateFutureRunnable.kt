// Stand-in for ConstraintTrackingWorker's delegate-result runnable: carries the delegate's result over to the worker.
package app.dispatch3

import app.workimpl.ConstraintTrackingWorker
import java.util.concurrent.Future

class DelegateFutureRunnable(val kind: Int, val worker: ConstraintTrackingWorker, val future: Future<*>) : Runnable {
    override fun run() {
        synchronized(worker.f) {
            if (worker.g) {
                worker.h.set(app.work.RetryResult())
            } else {
                worker.h.set(try { future.get() } catch (e: Exception) { app.work.FailureResult() })
            }
        }
    }
}
