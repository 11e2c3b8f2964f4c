// Stand-in for CameraX's ImmutableImageInfo (obfuscated name; CameraX is not served here): a frame's
// tags, timestamp and rotation.
package R

import androidx.camera.core.impl.l0

class d_2(val matrix: Any?, val tagBundle: l0, val timestamp: Long, private val rotationDegrees: Int = 0) : L.b_2() {
    override fun d(): Int = rotationDegrees

    override fun c(): Long = timestamp
}
