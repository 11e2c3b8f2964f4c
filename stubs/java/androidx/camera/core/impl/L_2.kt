// Stand-in for CameraX ImageInputConfig keys (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

class L_2 {
    companion object {
        @JvmField
        val t0: Any = "camerax.core.imageInput.inputFormat"
    }
}
