// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package binarymsg

interface Messenger {
    fun setMessageHandler(channel: String, handler: channels.MessageHandler?)
}
