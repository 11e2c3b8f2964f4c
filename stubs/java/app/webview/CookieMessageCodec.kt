// Stand-in for the webview_flutter plugin's Pigeon codec (an outside fragment): the plain codec and
// the error reply.
package app.webview

import app.core.ErrorMapper
import io.flutter.plugin.common.MessageCodec

class CookieMessageCodec : MessageCodec<Any?> by StandardCodec() {
    fun wrapError(exception: Throwable): List<Any?> = ErrorMapper.wrapError(exception)
}
