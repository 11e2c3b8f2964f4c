// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package upload

import transport.EventContext

open class PendingEventScheduler(val store: Any?, val workScheduler: WorkScheduler) {
    interface WorkScheduler {
        fun schedule(context: EventContext, attempt: Int, force: Boolean)
    }
}
