// Stand-in for a webview_flutter plugin Pigeon API object (an outside fragment): its registrar.
package holder

class PigeonApi(@JvmField val registrar: BinaryMessengerHolder) {
    val messengerHolder: BinaryMessengerHolder get() = registrar
}
