package testutil

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec

private val codec = StandardMethodCodec.INSTANCE

/** Plays Dart on [engine]: the calls the app makes to Dart on [channel] are kept in the list. */
fun dartCalls(engine: FlutterEngine, channel: String): List<MethodCall> {
    val calls = mutableListOf<MethodCall>()
    engine.dartExecutor.setDartMessageHandler(channel) { message, reply ->
        calls.add(codec.decodeMethodCall(message!!))
        reply.reply(null)
    }
    return calls
}

/**
 * Calls [method] on [channel] as Dart does; each answer lands in the returned list: the value, the
 * error's code, or "notImplemented".
 */
fun callFromDart(engine: FlutterEngine, channel: String, method: String, arguments: Any?): List<Any?> {
    val answers = mutableListOf<Any?>()
    engine.dartExecutor.handleMessageFromDart(channel, codec.encodeMethodCall(MethodCall(method, arguments))) { reply ->
        answers.add(if (reply == null) "notImplemented" else try { codec.decodeEnvelope(reply) } catch (e: FlutterException) { e.code })
    }
    return answers
}
