// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls.
package A

class r_2(@JvmField val session: android.hardware.camera2.CameraCaptureSession, @JvmField val executor: Any?)
