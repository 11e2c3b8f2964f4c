// Stand-in for a CameraX timed actions builder (obfuscated name), a fragment of an outside library that the project's StringHelpers holds.
package androidx.camera.core.impl

class i0_2 {
    val actions: MutableList<g_2> = ArrayList()

    /** Adds [action]. */
    fun a(action: g_2) {
        actions.add(action)
    }
}
