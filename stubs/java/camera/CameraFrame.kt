// Stand-in for CameraX's ImageProxy (CameraX is not served): a frame that can be closed.
package camera

interface CameraFrame : AutoCloseable {
    override fun close()
}
