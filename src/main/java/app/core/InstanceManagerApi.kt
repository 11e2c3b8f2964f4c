/*
 * Registers two instance-manager channels on a BinaryMessenger, both using the shared
 * InternalFlutterApiCodec. removeStrongReference takes one identifier and clear takes none. When
 * api is present, each handler calls api and replies with a list holding only null on success, or
 * with the wrapError list on failure. When api is null, null is passed in place of a handler.
 */
package app.core

import app.webview.InstanceManagerHostApi
import app.webview.InternalFlutterApiCodec
import io.flutter.plugin.common.BinaryMessenger

fun setUp(
    binaryMessenger: BinaryMessenger,
    api: InstanceManagerHostApi?,
) {
    val removeStrongReferenceChannel =
        com.google.firebase.messaging.s_2(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
            InternalFlutterApiCodec.codec,
            null,
        )
    if (api != null) {
        removeStrongReferenceChannel.U { message, reply ->
            val args = message as List<Any?>
            // An Int identifier is widened to Long, so 7 becomes 7L.
            val identifierArg = args[0].let { if (it is Int) it.toLong() else it as Long }
            val wrapped: List<Any?> =
                try {
                    api.removeStrongReference(identifierArg)
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    InternalFlutterApiCodec.wrapError(exception)
                }
            reply.reply(wrapped)
        }
    } else {
        removeStrongReferenceChannel.U(null)
    }
    val clearChannel =
        com.google.firebase.messaging.s_2(
            binaryMessenger,
            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.clear",
            InternalFlutterApiCodec.codec,
            null,
        )
    if (api != null) {
        clearChannel.U { _, reply ->
            val wrapped: List<Any?> =
                try {
                    api.clear()
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    InternalFlutterApiCodec.wrapError(exception)
                }
            reply.reply(wrapped)
        }
    } else {
        clearChannel.U(null)
    }
}
