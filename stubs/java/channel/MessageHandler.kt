// Stand-in for a webview_flutter Pigeon internal (outside code, no served jar): only what the project calls.
package channel

import channels.MessageReply

interface MessageHandler {
    fun handleMessage(message: Any?, reply: MessageReply)
}
