// Stand-in for the webview_flutter plugin's Pigeon API registrar (an outside fragment): the same
// registrar as holder.BinaryMessengerHolder, under the name the View and HttpAuthHandler APIs use.
package app.registrar

typealias BinaryMessengerHolder = holder.BinaryMessengerHolder
