// Stand-in for CameraX's SessionConfig (an obfuscated outside fragment): b() gives its surfaces and
// e its error listeners.
package androidx.camera.core.impl

class g0_2 {
    private val surfaces = ArrayList<G_2>()

    @JvmField
    val e: MutableList<d0_2> = ArrayList()

    fun b(): MutableList<G_2> = surfaces
}
