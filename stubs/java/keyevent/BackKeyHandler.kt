// Stand-in for Flutter's key-event channel handler (a host program's fragment): dispatches a key
// press or release to the engine's listeners.
package keyevent

class BackKeyHandler {
    @JvmField val listeners: MutableList<(Boolean, Long, Long, Long) -> Unit> = ArrayList()

    fun dispatch(isDown: Boolean, physicalKey: Long, logicalKey: Long, timestamp: Long) {
        for (listener in listeners) listener(isDown, physicalKey, logicalKey, timestamp)
    }
}
