// Stand-in for CameraX's TagBundle (obfuscated name; CameraX is not served here): tags by key.
package androidx.camera.core.impl

open class l0(@JvmField val a: Map<String, Any?>) {
    companion object {
        /** The empty bundle. */
        @JvmField
        val b = l0(emptyMap())
    }
}
