// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package h7

interface d_2 {
    fun u(state: e7.h_2, flag: Any?, value: Any?): Any?
}
