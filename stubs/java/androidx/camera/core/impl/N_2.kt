// Stand-in for a CameraX callback (obfuscated name; CameraX is not served here): told of a value
// (a new frame, a capture step); only the members the project calls.
package androidx.camera.core.impl

fun interface N_2 {
    fun b(value: Any?)
}
