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

    fun codec(): MessageCodec<Any?> = messageCodec

    fun getCodec(): MessageCodec<Any?> = messageCodec
}
