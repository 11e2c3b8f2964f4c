// Stand-in for CameraX's Preview use case (CameraX is not served here): holds the surface
// provider the frames are shown on; only what the project calls.
package G

class f0_2() {
    constructor(options: Any?) : this()
    @JvmField
    var n: Any? = null
    companion object {
        @JvmField
        val t: Any? = null
    }

    var surfaceProvider: Any? = null

    /** setSurfaceProvider */
    fun E(provider: Any?) {
        surfaceProvider = provider
    }
}
