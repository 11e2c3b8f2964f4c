// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package channels

interface MessageHandler {
    fun onMessage(buffer: java.nio.ByteBuffer, reply: binarymsg.Reply)
}
