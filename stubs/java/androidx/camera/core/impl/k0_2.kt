// Stand-in for a CameraX timed action start callback (obfuscated name), a fragment of an outside library that the project's StringHelpers holds.
package androidx.camera.core.impl

fun interface k0_2 {
    fun run()
}
