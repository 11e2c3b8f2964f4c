// Stand-in for CameraX's CameraCaptureMetaData.AeState (obfuscated name).
package androidx.camera.core.impl

enum class n_2 { UNKNOWN }
