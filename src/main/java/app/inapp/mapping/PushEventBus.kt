package app.inapp.mapping

import app.flutter.SdkInstanceHolder
import app.push.PushEvent

/**
 * Hands events to the attached [emitter], or keeps them in [pendingEvents] until one attaches.
 */
object PushEventBus {
    val lock = Any()

    @Volatile
    var emitter: SdkInstanceHolder? = null

    val pendingEvents: MutableList<PushEvent> = mutableListOf()

    fun emit(event: PushEvent) {
        synchronized(lock) {
            val current = emitter
            if (current != null) current.emit(event) else pendingEvents.add(event)
        }
    }
}
