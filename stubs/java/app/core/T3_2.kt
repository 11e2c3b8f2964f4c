// Stand-in for FlutterFire's exception-details mapper (obfuscated name): the code and message of an
// exception, as sent to Dart.
package app.core

object T3_2 {
    @JvmStatic
    fun a(exception: G2.c_2): Map<String, Any?> = mapOf("code" to (exception.code ?: "unknown"), "message" to exception.message)
}
