// Stand-in for an obfuscated media3/ExoPlayer internal (not served here): only what the project calls. (ParsingLoadable)
package B1

/** A loadable parsing what it reads. */
class r_2(dataSource: f1.h_2, uri: android.net.Uri, @JvmField val c: Int, @JvmField val parser: Any?) : l {
    @JvmField
    val a: Long = x1.r_2.b.getAndIncrement()

    @JvmField
    val b = f1.l(uri)

    @JvmField
    val d: f1.h_2 = dataSource

    @JvmField
    var f: Any? = null
}
