// Stand-in for CameraX's OpenGlRenderer (an outside library's fragment): only what the project calls.
package app.net

open class CameraControlInternalAdapter {
    @JvmField var textureId: Int = 0
    @JvmField var active: Boolean = false

    fun setActive(active: Boolean) {
        this.active = active
    }

    fun prepareTexture() {}
}
