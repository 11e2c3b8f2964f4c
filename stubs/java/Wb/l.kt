// Stand-in for the Flutter embedding or a plugin of it (a host program, not served): only what the project calls. (JSONMessageCodec)
package Wb

object l {
    @JvmField
    val a: Any = Any()
}
