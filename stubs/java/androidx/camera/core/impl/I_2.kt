// Stand-in for an obfuscated library internal (outside code, not served): only what the project calls.
package androidx.camera.core.impl

class I_2(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {}
}
