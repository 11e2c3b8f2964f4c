// Stand-in for Flutter's method codecs (Flutter's embedding is a host program no registry serves):
// a call is sent as [method, arguments], an answer as [result] or [code, message, details], each
// turned to bytes by the StandardMessageCodec.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MethodCodec {
    fun encodeMethodCall(call: MethodCall): ByteBuffer

    fun decodeMethodCall(message: ByteBuffer): MethodCall

    fun encodeSuccessEnvelope(result: Any?): ByteBuffer

    fun encodeErrorEnvelope(errorCode: String, errorMessage: String?, errorDetails: Any?): ByteBuffer

    /** The answer's result; an error answer throws [FlutterException]. */
    fun decodeEnvelope(envelope: ByteBuffer): Any?
}

class FlutterException(@JvmField val code: String, message: String?, @JvmField val details: Any?) : RuntimeException(message)

class StandardMethodCodec private constructor() : MethodCodec {
    override fun encodeMethodCall(call: MethodCall) = encode(arrayListOf(call.method, call.arguments))

    override fun decodeMethodCall(message: ByteBuffer): MethodCall =
        (decode(message) as List<*>).let { MethodCall(it[0] as String, it[1]) }

    override fun encodeSuccessEnvelope(result: Any?) = encode(arrayListOf(result))

    override fun encodeErrorEnvelope(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        encode(arrayListOf(errorCode, errorMessage, errorDetails))

    override fun decodeEnvelope(envelope: ByteBuffer): Any? {
        val answer = decode(envelope) as List<*>
        if (answer.size == 1) return answer[0]
        throw FlutterException(answer[0] as String, answer[1] as String?, answer[2])
    }

    private fun encode(value: Any): ByteBuffer = StandardMessageCodec.INSTANCE.encodeMessage(value)!!

    private fun decode(message: ByteBuffer): Any? = StandardMessageCodec.INSTANCE.decodeMessage(message)

    companion object {
        @JvmField
        val INSTANCE = StandardMethodCodec()
    }
}
