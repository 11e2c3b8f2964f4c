// The reply callback of a webview_flutter Pigeon call under the name LogTask and DispatchTask use: results.MethodResultWrapper.
package callbacks

typealias ReplyCallback = results.MethodResultWrapper
