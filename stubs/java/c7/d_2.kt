// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package c7

interface d_2 {
    fun zza(): A4.Q_2
}
