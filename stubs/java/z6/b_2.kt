// Stand-in for CameraX's ImageCapture.Metadata (CameraX is not served here); b is
// isReversedHorizontal.
package z6

class b_2(val kind: Int, @JvmField var b: Boolean)
