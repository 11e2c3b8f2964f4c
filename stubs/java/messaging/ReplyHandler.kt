// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package messaging

fun interface ReplyHandler {
    fun handleMessage(message: Any?)
}
