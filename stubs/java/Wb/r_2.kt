// Stand-in for Flutter's MethodChannel (Flutter's embedding is a host program no registry serves):
// no Dart side runs here, so it keeps the calls sent to Dart.
package Wb

class r_2() {
    constructor(messenger: Any?, name: String, codec: Any?) : this()
    /** Sets the method-call handler. */
    fun b(handler: Any?) {}

    @JvmField
    val sent = ArrayList<Pair<String, Any?>>()

    /** Invokes [method] on the Dart side with [arguments]. */
    fun a(method: String, arguments: Any?, callback: Any?) {
        sent.add(method to arguments)
    }
}
