// Stand-in for CameraX's OutConfig of a surface edge (an outside library's fragment): its rotation and mirroring.
package app.net

class OutputConfig(@JvmField val rotationDegrees: Int, @JvmField val mirroring: Boolean)
