// Stand-in for a CameraX internal (outside code, no served jar): only what the project calls.
package app.surface

class GlRenderer {
    @JvmField
    var isReady = false

    @JvmField
    var glThread: Thread? = null

    @JvmField
    val outputSurfaces: MutableMap<Any?, Any?> = HashMap()

    fun checkReady(expected: Boolean) {
        check(isReady == expected) { if (expected) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }
    }

    fun checkCurrentThread() {
        check(glThread === Thread.currentThread()) { "Method call must be called on the GL thread." }
    }

    companion object {
        @JvmField
        val NO_OUTPUT = Any()
    }
}
