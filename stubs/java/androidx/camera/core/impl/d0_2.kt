// Stand-in for CameraX's SessionConfig.ErrorListener (an obfuscated outside fragment).
package androidx.camera.core.impl

fun interface d0_2 {
    fun onError()
}
