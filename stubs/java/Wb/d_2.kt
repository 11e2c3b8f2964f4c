// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (BinaryMessageHandler)
package Wb

interface d_2 {
    fun o(message: java.nio.ByteBuffer, reply: Pb.g_2)
}
