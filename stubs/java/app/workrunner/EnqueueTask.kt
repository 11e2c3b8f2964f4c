// Stand-in for WorkManager's EnqueueRunnable, a fragment of an outside library that the project's DeferredAction holds:
// enqueues the chain and reports the outcome to the operation.
package app.workrunner

import androidx.work.impl.WorkContinuationImpl
import app.inapp.actions.InAppActionHandler
import operation.FailureState
import operation.SuccessState

class EnqueueTask(private val chain: WorkContinuationImpl, private val operation: InAppActionHandler) : Runnable {
    override fun run() {
        try {
            chain.enqueue()
            operation.markState(SuccessState())
        } catch (t: Throwable) {
            operation.markState(FailureState(t))
        }
    }
}
