// Stand-in for an obfuscated Lottie internal (outside code): only what the project calls. (FileExtension)
package app.bridge

/** A network-cache file's extension. */
enum class b_2(@JvmField val extension: String) {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    fun tempExtension(): String = ".temp$extension"
}
