// Stand-in for CameraX's settable image proxy (CameraX is not served here): a frame with its size
// and image info; only what the project calls.
package G

import android.util.Size

open class h0_2(@JvmField val b: W_2, size: Size, @JvmField val e: L.b_2) : AutoCloseable {
    @JvmField
    val f: Int = size.width

    @JvmField
    val g: Int = size.height

    override fun close() {
        b.close()
    }
}
