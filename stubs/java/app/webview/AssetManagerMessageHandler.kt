// Stand-in for webview_flutter_android's generated FlutterAssetManager channel handlers (Flutter
// plugin code, a host program here): call [index] 0 instance, 1 list, 2 getAssetFilePathByName;
// the reply is a one-element list with the result, or the wrapped error.
package app.webview

import io.flutter.plugin.common.BasicMessageChannel
import pigeon.PigeonUtils

class AssetManagerMessageHandler(private val api: AssetManagerHandler, private val index: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>?
        reply.reply(
            try {
                listOf(
                    when (index) {
                        0 -> api.instance()
                        1 -> api.list(args!![0]!!, args[1] as String)
                        else -> api.getAssetFilePathByName(args!![0]!!, args[1] as String)
                    }
                )
            } catch (exception: Throwable) {
                PigeonUtils.errorReply(exception)
            }
        )
    }
}
