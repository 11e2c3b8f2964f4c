// Stand-in for an obfuscated CameraX internal task (an outside library's fragment that no served
// jar holds): b() runs the held step.
package androidx.camera.core.impl

class G_2(private val step: Runnable) {
    fun b() = step.run()
}
