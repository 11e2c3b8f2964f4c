// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package a1

object d_2 {
    @JvmStatic
    fun a(builder: android.media.AudioAttributes.Builder, value: Int) {}
}
