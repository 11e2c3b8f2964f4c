// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package webviewbridge

class BridgeError(val code: String, override val message: String?, val details: Any?) : Throwable(message)
