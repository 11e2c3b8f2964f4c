// Stand-in for the webview_flutter plugin's Pigeon internal codec holder (an outside fragment): the
// shared codec and the error reply.
package app.webview

import app.core.ErrorMapper
import io.flutter.plugin.common.MessageCodec

object InternalFlutterApiCodec {
    val codec: MessageCodec<Any?> = StandardCodec()

    fun wrapError(exception: Throwable): List<Any?> = ErrorMapper.wrapError(exception)
}
