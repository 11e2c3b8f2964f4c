// Stand-in for the webview_flutter plugin's Pigeon API registrar (an outside fragment): the
// messenger its calls go through and the codec they are encoded with.
package holder

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

class BinaryMessengerHolder(
    @JvmField val messenger: BinaryMessenger,
    private val messageCodec: MessageCodec<Any?>
) {
    val binaryMessenger: BinaryMessenger get() = messenger

    /** The options of the executor role (H_2 kind 20 logs through their logger). */
    @JvmField var options: Any? = null

    /** The plugin's WebView host API (WebChromeClientMessageHandler attaches chrome clients through it). */
    @JvmField var webViewHostApi: Any? = null

    fun codec(): MessageCodec<Any?> = messageCodec

    fun getCodec(): MessageCodec<Any?> = messageCodec
}
