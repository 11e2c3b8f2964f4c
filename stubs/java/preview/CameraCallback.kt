// Stand-in for CameraX's preview surface listener (an outside library's fragment).
package preview

fun interface CameraCallback {
    fun onSurfaceReady()
}
