// webview_flutter's pigeon proxy-API registrar under the name TaggedPayload and SignInLoaderCallbacks use.
package pigeon

typealias BinaryMessengerHolder = holder.BinaryMessengerHolder
