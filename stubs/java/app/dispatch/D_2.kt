// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package app.dispatch

interface D_2 {
    fun m(item: j7.j_2, owner: E_2, previous: L_2, current: L_2)
}
