// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.camera.pipeline

class TransformListener(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : Runnable {
    override fun run() {
    }
}
