// Stand-in for Lottie's NetworkCache (Lottie is not in the build): writes fetched animations to temp files in
// a cache folder under [target]'s cache dir.
package app.bridge

import android.content.Context
import com.airbnb.lottie.network.FileExtension
import java.io.File
import java.io.InputStream

class FileCacheProxy(@JvmField val target: Any?) {
    fun parentDir(): File = File((target as Context).cacheDir, "lottie_network_cache").also { it.mkdirs() }

    fun writeTempCacheFile(url: String, stream: InputStream, extension: FileExtension): File {
        val file = File(parentDir(), filenameForUrl(url, extension, true))
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    companion object {
        @JvmStatic
        fun filenameForUrl(url: String, extension: FileExtension, isTemp: Boolean): String =
            "lottie_cache_" + url.replace("\\W+".toRegex(), "") + if (isTemp) extension.tempExtension() else extension.extension
    }
}
