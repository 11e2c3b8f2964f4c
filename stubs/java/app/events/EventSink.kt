package app.events

import java.io.Serializable

/**
 * Stand-in for a library event listener that receives coded events and can be released.
 */
interface EventSink {
    fun onEvent(i: Int, serializable: Serializable?)

    fun release()
}
