// Stand-in for Google datatransport's DefaultScheduler (an outside fragment): the registered
// backends by name and the guard of the event store.
package eventscheduling

import backendimpl.BackendConfig
import eventstore.EventDatabase
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger

class EventStore(@JvmField val guard: Any = EventDatabase()) {
    @JvmField val backendRegistry: MutableMap<String, BackendConfig> = ConcurrentHashMap()

    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger("TransportScheduler")
    }
}
