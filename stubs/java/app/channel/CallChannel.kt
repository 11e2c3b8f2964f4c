// Stand-in for Flutter's MethodChannel (Flutter's embedding is a host program): keeps its messenger, name
// and the handler set on it.
package app.channel

class CallChannel(val messenger: MessageTransport, val name: String, val codec: StandardCodec) {
    var handler: MethodCallHandler? = null
        private set

    fun setCallHandler(handler: MethodCallHandler?) {
        this.handler = handler
    }
}
