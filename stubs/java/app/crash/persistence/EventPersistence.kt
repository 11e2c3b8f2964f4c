// Stand-in for an obfuscated Crashlytics internal: keeps persisted events in memory.
package app.crash.persistence

import app.crash.model.CrashEvent

class EventPersistence {
    @JvmField val events: MutableList<Triple<CrashEvent, String, Boolean>> = ArrayList()

    fun persistEvent(event: CrashEvent, sessionId: String, isHighPriority: Boolean) {
        events.add(Triple(event, sessionId, isHighPriority))
    }
}
