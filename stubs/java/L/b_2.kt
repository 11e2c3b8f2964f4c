// Stand-in for CameraX's ImageInfo (CameraX is not served here): only what the project calls.
package L

abstract class b_2 {
    /** Rotation of the frame in degrees. */
    abstract fun d(): Int

    /** Timestamp of the frame. */
    abstract fun c(): Long
}
