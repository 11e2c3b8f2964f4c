// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls.
package Wb

object z_2 {
    @JvmStatic
    fun c(message: java.nio.ByteBuffer) {}
}
