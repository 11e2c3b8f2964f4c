// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package webviewbridge

open class NamedChannel(val name: String, val api: Any?)
