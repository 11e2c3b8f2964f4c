// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package X5

class g_2 {
    fun a(state: Int) {}
}
