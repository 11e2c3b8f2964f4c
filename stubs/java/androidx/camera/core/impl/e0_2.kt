// Stand-in for CameraX SessionConfig.SessionError (obfuscated e0_2).
package androidx.camera.core.impl

enum class e0_2 {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN,
}
