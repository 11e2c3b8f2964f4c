// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package T4

open class a_2(@JvmField val q: String) {
    /** Sends the parcel with the transaction code. */
    fun B2(parcel: android.os.Parcel, code: Int) {
        parcel.recycle()
    }
}
