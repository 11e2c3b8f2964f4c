// Stand-in for an obfuscated fragment of Flutter's embedding (a host program, not served): the
// method codec of the mouse-cursor channel.
package Wb

object y_2 {
    @JvmField
    val a: io.flutter.plugin.common.MethodCodec = io.flutter.plugin.common.StandardMethodCodec.INSTANCE
}
