// Stand-in for CameraX ImageOutputConfig (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

class M_2 {
    companion object {
        @JvmField
        val y0: Any = "camerax.core.imageOutput.targetRotation"
        @JvmField
        val z0: Any = "camerax.core.imageOutput.targetResolution"

        @JvmStatic
        fun t(config: o0_2) {
        }
    }
}
