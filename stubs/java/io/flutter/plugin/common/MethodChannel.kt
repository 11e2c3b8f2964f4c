// Stand-in for Flutter's MethodChannel (Flutter's embedding is a host program no registry serves):
// calls from Dart on [name] reach the handler set here, and [invokeMethod] calls the Dart side.
package io.flutter.plugin.common

import java.nio.ByteBuffer

class MethodChannel @JvmOverloads constructor(
    val messenger: BinaryMessenger,
    val name: String,
    val codec: MethodCodec = StandardMethodCodec.INSTANCE
) {
    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let { h ->
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val answer = object : Result {
                    override fun success(result: Any?) = reply.reply(codec.encodeSuccessEnvelope(result))

                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))

                    override fun notImplemented() = reply.reply(null)
                }
                // As in Flutter, a handler that throws answers with an error.
                try {
                    h.onMethodCall(codec.decodeMethodCall(message!!), answer)
                } catch (e: RuntimeException) {
                    answer.error("error", e.message, null)
                }
            }
        })
    }

    @JvmOverloads
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) {
        messenger.send(name, codec.encodeMethodCall(MethodCall(method, arguments)), callback?.let {
            BinaryMessenger.BinaryReply { reply: ByteBuffer? ->
                if (reply == null) {
                    it.notImplemented()
                } else {
                    try {
                        it.success(codec.decodeEnvelope(reply))
                    } catch (e: FlutterException) {
                        it.error(e.code, e.message, e.details)
                    }
                }
            }
        })
    }
}
