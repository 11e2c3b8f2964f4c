// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package C

object k_2 {
    /** The component container: a component by its class. */
    @JvmField
    val a: G3.d_2 = object : G3.d_2() {
        override fun o(type: Class<*>): Any? = type.getDeclaredConstructor().newInstance()
    }
}
