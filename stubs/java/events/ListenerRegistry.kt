// Stand-in for a media listener registry, a fragment of an outside library that the project's StringHelpers holds.
package events

open class ListenerRegistry {
    val listeners: MutableList<Any> = java.util.concurrent.CopyOnWriteArrayList()

    fun register(listener: Any) {
        listeners.add(listener)
    }
}
