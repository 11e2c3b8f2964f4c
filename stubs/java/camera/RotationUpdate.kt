// Stand-in for a CameraX rotation value (an outside fragment).
package camera

class RotationUpdate(@JvmField val rotation: Int)
