// Stand-in for webview_flutter_android's View Pigeon API (Flutter plugin code, a host program
// here): the registrar whose codec the channels use and the three calls they make.
package app.view

abstract class ViewApi(@JvmField val holder: Any?) {
    abstract fun scrollTo(pigeonInstance: Any, x: Long, y: Long)

    abstract fun scrollBy(pigeonInstance: Any, x: Long, y: Long)

    abstract fun getScrollPosition(pigeonInstance: Any): Any?
}
