// The reply of a webview_flutter Pigeon call under the name LogTask and DispatchTask use: webview.ReplyHandler.
package webview

typealias ReplyAdapter = ReplyHandler
