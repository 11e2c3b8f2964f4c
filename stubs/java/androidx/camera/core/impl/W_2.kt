// Stand-in for CameraX OptionsBundle (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

class W_2(val options: Map<Any?, Any?>) : D_2 {
    companion object {
        /** The empty bundle. */
        @JvmField
        val c = W_2(emptyMap())

        @JvmStatic
        fun g(bundle: U_2): W_2 = W_2(LinkedHashMap(bundle.a))
    }
}
