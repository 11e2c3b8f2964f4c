// Stand-in for CameraX's ImageProxy with its size and info (CameraX is not served).
package camera

interface BufferedFrame : CameraFrame {
    val width: Int
    val height: Int
    val info: Info

    interface Info {
        fun rotationDegrees(): Int
    }
}
