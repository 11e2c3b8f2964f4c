// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package K

class i_2 {
    @JvmField
    var f: Z.i_2? = null
}
