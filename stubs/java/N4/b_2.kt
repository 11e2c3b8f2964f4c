// Stand-in for an obfuscated fragment of an outside library (not served here): only what MultiTypeHolder calls.
package N4

/** PackageManager wrapper. */
class b_2(@JvmField val context: android.content.Context) {
    fun q(flags: Int, packageName: String): android.content.pm.PackageInfo =
        context.packageManager.getPackageInfo(packageName, flags)

    companion object {
        @JvmStatic
        fun a(context: Any?): b_2? = (context as? android.content.Context)?.let { b_2(it) }
    }
}
