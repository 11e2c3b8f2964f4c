// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.surface

class SurfaceOutputManager(@JvmField val renderer: GlRenderer) {
    @JvmField
    val pendingOutputs: MutableList<SurfaceOutput> = ArrayList()

    @JvmField
    var frameTransform: Any? = null

    @JvmField
    val surfaceMap: MutableMap<SurfaceRequestEntry, Any?> = HashMap()
}
