// Stand-in for a transport backend's send request and client (an outside library's fragments).
package camera

class NetworkRequest(@JvmField val payload: Any?) {
    fun interface Client {
        fun send(request: NetworkRequest)
    }
}
