// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.surface

class SurfaceRequestEntry(@JvmField val surface: Any?) {
    @JvmField
    val lock = Any()

    @JvmField
    var transform: Any? = null

    @JvmField
    var transformListener: Any? = null

    @JvmField
    var hasPendingTransform = false

    fun notifyTransform() {
        (transformListener as? Runnable)?.run()
        hasPendingTransform = false
    }
}
