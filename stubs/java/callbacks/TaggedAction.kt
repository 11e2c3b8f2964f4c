// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package callbacks

class TaggedAction(@JvmField val kind: Int, @JvmField val target: Any?) : io.flutter.plugin.common.BinaryMessenger.BinaryReply {
    override fun reply(reply: java.nio.ByteBuffer?) {}
}
