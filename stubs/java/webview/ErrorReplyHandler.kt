// The reply of a webview_flutter Pigeon error-report call under the name SdkInitTask uses: webview.ReplyHandler.
package webview

typealias ErrorReplyHandler = ReplyHandler
