// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (Util)
package d1

object s_2 {
    /** The SDK level. */
    @JvmField
    val a: Int = android.os.Build.VERSION.SDK_INT

    @JvmStatic
    fun a(first: Any?, second: Any?): Boolean = first == second

    /** parseXsDateTime */
    @JvmStatic
    @Throws(a1.G_2::class)
    fun O(value: String): Long = try {
        java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli()
    } catch (e: Exception) {
        throw a1.G_2("Invalid date/time format: $value")
    }
}
