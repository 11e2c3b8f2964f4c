// Stand-in for the webview_flutter plugin's reply callback of a Pigeon call (an outside fragment):
// the Dart side's answer to a host-to-Dart call needs no handling, so the reply is dropped.
package results

class MethodResultWrapper(@JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {}
}
