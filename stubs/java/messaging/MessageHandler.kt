// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package messaging

import channels.MessageReply as ImageHelper

interface MessageHandler {
    fun clearWebStorage(arguments: Any?, reply: ImageHelper)
}
