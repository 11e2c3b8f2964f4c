// Stand-in for Lottie's network FileExtension (Lottie is not in the build).
package app.bridge

enum class FileExtension(@JvmField val extension: String) {
    JSON(".json"),
    ZIP(".zip");

    fun tempExtension(): String = ".temp$extension"
}
