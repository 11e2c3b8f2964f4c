// Stand-in for the webview_flutter plugin's reply of a Pigeon error-report call (an outside
// fragment): as ReplyHandler.
package webview

class ErrorReplyHandler(callback: (Any?) -> Unit, kind: Int) : ReplyHandler(callback, kind)
