// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package app.webview

class PigeonError(@JvmField val code: String, override val message: String?, @JvmField val details: Any?) : Throwable(message)
