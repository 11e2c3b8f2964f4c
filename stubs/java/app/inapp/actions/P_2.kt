// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.inapp.actions

interface P_2 {
    fun e(item: j7.j_2)
}
