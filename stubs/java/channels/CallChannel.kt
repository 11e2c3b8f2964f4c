// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package channels

class CallChannel(@JvmField val messenger: binarymsg.Messenger, @JvmField val name: String, @JvmField val codec: DefaultCodec) {
    fun setCallHandler(handler: MessageHandler?) {
        messenger.setMessageHandler(name, handler)
    }
}
