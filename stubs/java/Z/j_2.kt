// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (CallbackToFutureAdapter.Resolver)
package Z

fun interface j_2 {
    fun z(completer: i_2): Any
}
