// Stand-in for webview_flutter_android's generated View channel handlers (Flutter plugin code, a
// host program here): call [index] 0 scrollTo, 1 scrollBy, 2 getScrollPosition; the reply is a
// one-element list with the result, or the wrapped error.
package app.webview

import app.view.ViewApi
import io.flutter.plugin.common.BasicMessageChannel
import pigeon.PigeonUtils

class ViewMessageHandler(private val api: ViewApi, private val index: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        reply.reply(
            try {
                listOf(
                    when (index) {
                        0 -> api.scrollTo(args[0]!!, args[1] as Long, args[2] as Long).let { null }
                        1 -> api.scrollBy(args[0]!!, args[1] as Long, args[2] as Long).let { null }
                        else -> api.getScrollPosition(args[0]!!)
                    }
                )
            } catch (exception: Throwable) {
                PigeonUtils.errorReply(exception)
            }
        )
    }
}
