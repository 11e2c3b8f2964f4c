// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package V4

object a_2 {
    @JvmStatic
    fun c(parcel: android.os.Parcel, value: Any?) {}
    @JvmStatic
    fun d(parcel: android.os.Parcel, value: Any?) {}
}
