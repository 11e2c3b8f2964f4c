// Stand-in for the Flutter embedding (a host program, not served): only what the project calls.
package binarymsg

fun interface Reply {
    fun reply(message: java.nio.ByteBuffer?)
}
