// Stand-in for webview_flutter's pigeon proxy-API registrar (a host program's fragment): the binary
// messenger the generated APIs talk through.
package pigeon

open class BinaryMessengerHolder(@JvmField val binaryMessenger: Any? = null)
