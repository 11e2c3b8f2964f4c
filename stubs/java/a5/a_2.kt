// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package a5

class a_2 {
    fun b(pending: A4.j_2, code: Int) {}
}
