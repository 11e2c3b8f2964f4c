// Stand-in for CameraX MutableOptionsBundle (obfuscated name), a fragment of an outside library that the project's MultiPurposeHandler holds;
// only the members the project calls.
package androidx.camera.core.impl

class U_2 : T_2 {
    @JvmField
    val a: MutableMap<Any?, Any?> = LinkedHashMap()

    /** Throws IllegalArgumentException when no value is set for the key. */
    fun c(key: Any?): Any? {
        if (!a.containsKey(key)) throw IllegalArgumentException("Option does not exist: $key")
        return a[key]
    }

    fun o(key: Any?, value: Any?) {
        a[key] = value
    }

    companion object {
        @JvmStatic
        fun i(): U_2 = U_2()
    }
}
