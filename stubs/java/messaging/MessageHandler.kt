// Stand-in for the webview_flutter_android pigeon plumbing (Flutter plugin code, a host program here): only what the project calls.
package messaging

import app.channel.ImageHelper

interface MessageHandler {
    fun clearWebStorage(arguments: Any?, reply: ImageHelper)
}
