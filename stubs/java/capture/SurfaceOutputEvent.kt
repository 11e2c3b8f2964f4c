// Stand-in for CameraX's SurfaceOutput.Event (an outside library's fragment): the output it is about.
package capture

class SurfaceOutputEvent(@JvmField val surfaceOutput: Any?)
