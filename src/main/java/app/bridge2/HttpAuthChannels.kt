/*
 * Attaches a handler, or null when no API is given, to three HttpAuthHandler names by passing the
 * messenger, the name and one shared codec to s_2, then the handler to U.
 */
package app.bridge2

import app.common.HttpAuthApi
import app.registrar.BinaryMessengerHolder
import app.webview.HttpAuthMessageHandler
import app.webview.StandardCodec
import com.google.firebase.messaging.s_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Registers the HttpAuthHandler message channels; the handlers are cleared when no API is given.
 */
fun setUp(binaryMessenger: BinaryMessenger, httpAuthHandlerApi: HttpAuthApi?) {
    // The holder must be a BinaryMessengerHolder or null, because any other type makes this cast
    // throw; a missing codec falls back to a new StandardCodec.
    val codec: MessageCodec<Any?> =
        (httpAuthHandlerApi?.holder as BinaryMessengerHolder?)?.codec() ?: StandardCodec()
    // useHttpAuthUsernamePassword, cancel and proceed get the API with 0, 1 and 2 respectively.
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.useHttpAuthUsernamePassword",
        codec, null
    ).U(if (httpAuthHandlerApi != null) HttpAuthMessageHandler(httpAuthHandlerApi, 0) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.cancel",
        codec, null
    ).U(if (httpAuthHandlerApi != null) HttpAuthMessageHandler(httpAuthHandlerApi, 1) else null)
    s_2(
        binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.proceed",
        codec, null
    ).U(if (httpAuthHandlerApi != null) HttpAuthMessageHandler(httpAuthHandlerApi, 2) else null)
}
