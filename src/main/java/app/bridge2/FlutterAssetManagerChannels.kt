/*
 * Attaches a handler, or null when no API is given, to three FlutterAssetManager names by passing
 * the messenger, the name and one shared codec to s_2, then the handler to U.
 */
package app.bridge2

import app.webview.AssetManagerHandler
import app.webview.AssetManagerMessageHandler
import app.webview.StandardCodec
import com.google.firebase.messaging.s_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Registers the FlutterAssetManager message channels; the handlers are cleared when no API is given.
 */
fun setUp(binaryMessenger: BinaryMessenger, assetManagerApi: AssetManagerHandler?) {
    // Uses the holder's codec when the API, its holder and codec() are all non-null; otherwise it
    // creates a new StandardCodec.
    val codec: MessageCodec<Any?> = assetManagerApi?.holder?.codec() ?: StandardCodec()
    // Each handler gets the API plus 0, 1 or 2, matching the order of the three names.
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.instance",
        codec, null
    ).U(if (assetManagerApi != null) AssetManagerMessageHandler(assetManagerApi, 0) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.list",
        codec, null
    ).U(if (assetManagerApi != null) AssetManagerMessageHandler(assetManagerApi, 1) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.getAssetFilePathByName",
        codec, null
    ).U(if (assetManagerApi != null) AssetManagerMessageHandler(assetManagerApi, 2) else null)
}
