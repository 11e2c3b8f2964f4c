// Stand-in for CameraX's CameraCaptureMetaData.AfState (obfuscated name).
package androidx.camera.core.impl

enum class o_2 { UNKNOWN }
