// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package callbacks

/** The completion of a pigeon call to Dart; [kind] names the caller, the outcome is kept. */
class ReplyCallback(@JvmField val kind: Int) {
    @JvmField
    var result: Result<Unit>? = null

    fun onResult(result: Result<Unit>) {
        this.result = result
    }
}
