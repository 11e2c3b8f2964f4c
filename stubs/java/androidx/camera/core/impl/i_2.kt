// Stand-in for a CameraX state listener (an obfuscated outside fragment).
package androidx.camera.core.impl

fun interface i_2 {
    fun onStateChanged(state: Any?)

    /** Runs the listener with no state. */
    fun a() = onStateChanged(null)
}
