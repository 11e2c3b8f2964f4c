// Stand-in for CameraX's ImageAnalysis.Builder (CameraX is not served here): only what the
// project calls.
package G

import androidx.camera.core.impl.U_2

class D_2 {
    @JvmField
    val b = U_2()

    /** setTargetAspectRatio */
    fun a(aspectRatio: Int): D_2 {
        b.o("camerax.core.imageOutput.targetAspectRatio", aspectRatio)
        return this
    }
}
