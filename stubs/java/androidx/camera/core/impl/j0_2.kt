// Stand-in for a CameraX timed action end callback (obfuscated name), a fragment of an outside library that the project's StringHelpers holds.
package androidx.camera.core.impl

fun interface j0_2 {
    fun run()
}
