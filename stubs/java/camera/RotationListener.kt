// Stand-in for CameraX's rotation listener (an outside fragment).
package camera

interface RotationListener {
    fun onRotationChanged(j: RotationUpdate)
}
