// Stand-in for Flutter's EventChannel (Flutter's embedding is a host program no registry serves):
// Dart's "listen" and "cancel" calls on [name] reach the stream handler, and each event given to
// the handler's sink goes to Dart on [name] as an answer envelope.
package io.flutter.plugin.common

class EventChannel(private val messenger: BinaryMessenger, private val name: String) {
    private val codec = StandardMethodCodec.INSTANCE

    interface StreamHandler {
        fun onListen(arguments: Any?, events: EventSink)

        fun onCancel(arguments: Any?)
    }

    interface EventSink {
        fun success(event: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
    }

    private val sink = object : EventSink {
        override fun success(event: Any?) = messenger.send(name, codec.encodeSuccessEnvelope(event))

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
            messenger.send(name, codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))
    }

    fun setStreamHandler(handler: StreamHandler?) {
        messenger.setMessageHandler(name, handler?.let { h ->
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val call = codec.decodeMethodCall(message!!)
                if (call.method == "listen") h.onListen(call.arguments, sink) else h.onCancel(call.arguments)
                reply.reply(codec.encodeSuccessEnvelope(null))
            }
        })
    }
}
