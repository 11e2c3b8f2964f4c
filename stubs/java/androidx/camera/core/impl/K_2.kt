// Stand-in for CameraX ImageCaptureConfig (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

class K_2(val config: W_2) : o0_2 {
    companion object {
        @JvmField
        val e: Any = "camerax.core.imageCapture.bufferFormat"

        @JvmField
        val c: Any = "camerax.core.imageCapture.flashMode"

        @JvmField
        val b: Any = "camerax.core.imageCapture.captureMode"
    }
}
