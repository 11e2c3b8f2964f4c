// Stand-in for CameraX's LensFacingCameraFilter (obfuscated name; CameraX is not served here).
package androidx.camera.core.impl

class P_2(val lensFacing: Int)
