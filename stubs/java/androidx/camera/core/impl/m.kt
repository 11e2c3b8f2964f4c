// Stand-in for CameraX's CameraCaptureMetaData.FlashState (obfuscated name).
package androidx.camera.core.impl

enum class m { UNKNOWN }
