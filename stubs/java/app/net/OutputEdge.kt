// Stand-in for CameraX's SurfaceEdge (an outside library's fragment): keeps the rotation last applied.
package app.net

open class OutputEdge {
    @JvmField var rotationDegrees: Int = 0
    @JvmField var mirroringRotation: Int = -1

    fun updateTransformation(rotationDegrees: Int, mirroringRotation: Int) {
        this.rotationDegrees = rotationDegrees
        this.mirroringRotation = mirroringRotation
    }
}
