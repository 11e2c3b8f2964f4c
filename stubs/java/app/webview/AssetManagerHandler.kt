// Stand-in for webview_flutter_android's FlutterAssetManager Pigeon API (Flutter plugin code, a
// host program here): the registrar whose codec the channels use and the three calls they make.
package app.webview

import holder.BinaryMessengerHolder

abstract class AssetManagerHandler(@JvmField val holder: BinaryMessengerHolder?) {
    abstract fun instance(): Any

    abstract fun list(pigeonInstance: Any, path: String): List<String>

    abstract fun getAssetFilePathByName(pigeonInstance: Any, name: String): String
}
