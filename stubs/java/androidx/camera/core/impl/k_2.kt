// Stand-in for CameraX's CameraCaptureMetaData.AwbState (obfuscated name).
package androidx.camera.core.impl

enum class k_2 { UNKNOWN }
