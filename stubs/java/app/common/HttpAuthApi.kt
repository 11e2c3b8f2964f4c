// Stand-in for webview_flutter_android's HttpAuthHandler Pigeon API (Flutter plugin code, a host
// program here): the registrar whose codec the channels use and the three calls they make.
package app.common

abstract class HttpAuthApi(@JvmField val holder: Any?) {
    abstract fun useHttpAuthUsernamePassword(pigeonInstance: Any): Boolean

    abstract fun cancel(pigeonInstance: Any)

    abstract fun proceed(pigeonInstance: Any, username: String, password: String)
}
