// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package platformviews

class TaggedHandler(@JvmField val kind: Int, @JvmField val target: Any?) : channels.MessageHandler {
    override fun onMessage(buffer: java.nio.ByteBuffer?, reply: binarymsg.Reply) {
        reply.reply(null)
    }
}
