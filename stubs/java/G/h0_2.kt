// Stand-in for CameraX's settable image proxy (CameraX is not served here): a frame with its size
// and image info; only what the project calls.
package G

import android.util.Size

open class h0_2(@JvmField val b: W_2, size: Size, @JvmField val e: L.b_2) : W_2 {
    @JvmField
    val f: Int = size.width

    @JvmField
    val g: Int = size.height

    override val width: Int get() = f

    override val height: Int get() = g

    override fun P(): android.media.Image? = b.P()

    override fun E(): L.b_2 = e

    override fun close() {
        b.close()
    }
}
