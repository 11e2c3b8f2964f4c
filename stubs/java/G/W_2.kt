// Stand-in for CameraX's ImageProxy (CameraX is not served here): a camera frame; only what the
// project calls.
package G

import android.media.Image

interface W_2 : AutoCloseable {
    /** The frame's media image. */
    fun P(): Image?

    val width: Int

    val height: Int

    /** The frame's image info. */
    fun E(): L.b_2

    /** The frame's planes. */
    fun n(): Array<out Plane> = emptyArray()

    interface Plane {
        /** The plane's buffer. */
        fun f(): java.nio.ByteBuffer
    }
}
