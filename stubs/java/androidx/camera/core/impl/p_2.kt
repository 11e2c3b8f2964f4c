// Stand-in for CameraX's CameraCaptureResult (obfuscated name; CameraX is not served here): tag bundle, timestamp and the 3A/flash states.
package androidx.camera.core.impl

interface p_2 {
    fun a(): l0
    fun c(): Long
    fun e(): n_2
    fun i(): o_2
    fun j(): k_2
    fun n(): m
}
