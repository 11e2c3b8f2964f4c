// Stand-in for webview_flutter_android's generated HttpAuthHandler channel handlers (Flutter plugin
// code, a host program here): call [index] 0 useHttpAuthUsernamePassword, 1 cancel, 2 proceed; the
// reply is a one-element list with the result, or the wrapped error.
package app.webview

import app.common.HttpAuthApi
import io.flutter.plugin.common.BasicMessageChannel
import pigeon.PigeonUtils

class HttpAuthMessageHandler(private val api: HttpAuthApi, private val index: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        reply.reply(
            try {
                listOf(
                    when (index) {
                        0 -> api.useHttpAuthUsernamePassword(args[0]!!)
                        1 -> api.cancel(args[0]!!).let { null }
                        else -> api.proceed(args[0]!!, args[1] as String, args[2] as String).let { null }
                    }
                )
            } catch (exception: Throwable) {
                PigeonUtils.errorReply(exception)
            }
        )
    }
}
