// Stand-in for Google datatransport's step that records a sent event (an outside fragment): keeps
// the last backend response of each transport context in the scheduler's store.
package deferred

import eventscheduling.EventStore
import transport.TransportContext

class DeferredTask(
    private val store: EventStore,
    private val context: TransportContext,
    private val response: Any?,
    private val kind: Int
) : Runnable {
    override fun run() {
        responses[context.backendName] = response
    }

    companion object {
        @JvmField val responses: MutableMap<String, Any?> = java.util.Collections.synchronizedMap(HashMap())
    }
}
