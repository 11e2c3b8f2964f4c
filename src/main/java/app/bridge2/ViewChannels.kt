/*
 * Attaches a handler, or null for a null API, to the scrollTo, scrollBy and getScrollPosition
 * names, and all three share one codec.
 */
package app.bridge2

import app.registrar.BinaryMessengerHolder
import app.view.ViewApi
import app.webview.StandardCodec
import app.webview.ViewMessageHandler
import com.google.firebase.messaging.s_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Registers the View message channels; the handlers are cleared when no API is given.
 */
fun setUp(binaryMessenger: BinaryMessenger, viewApi: ViewApi?) {
    // A holder that isn't a BinaryMessengerHolder makes this cast throw; a null API, holder or
    // codec yields a new StandardCodec.
    val codec: MessageCodec<Any?> =
        (viewApi?.holder as BinaryMessengerHolder?)?.codec() ?: StandardCodec()
    // Handlers receive 0, 1 and 2 in the order the names appear.
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo",
        codec, null
    ).U(if (viewApi != null) ViewMessageHandler(viewApi, 0) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy",
        codec, null
    ).U(if (viewApi != null) ViewMessageHandler(viewApi, 1) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition",
        codec, null
    ).U(if (viewApi != null) ViewMessageHandler(viewApi, 2) else null)
}
