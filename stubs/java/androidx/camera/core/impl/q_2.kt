// Stand-in for an obfuscated CameraX internal (CameraX is not served here): only what the project calls. (ReadableConfig)
package androidx.camera.core.impl

interface q_2 {
    fun m(): D_2
}
