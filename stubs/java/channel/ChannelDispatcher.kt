// Stand-in for Flutter's event-channel dispatcher (a host program's fragment): hands one entry of
// a payload to the listener.
package channel

import session.Payload

class ChannelDispatcher(private val listener: (Payload, Map.Entry<*, *>) -> Unit) {
    fun dispatch(payload: Payload, entry: Map.Entry<*, *>) = listener(payload, entry)
}
