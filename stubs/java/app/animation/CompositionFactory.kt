// Stand-in for Lottie's LottieCompositionFactory (Lottie is not in the build): the composition is the parsed
// animation JSON, read from a stream or from the first .json entry of a zip.
package app.animation

import org.json.JSONObject
import java.io.InputStream
import java.util.zip.ZipInputStream

object CompositionFactory {
    @JvmStatic
    fun fromJsonStream(stream: InputStream, cacheKey: String?): CompositionResult = try {
        CompositionResult(JSONObject(stream.bufferedReader().use { it.readText() }))
    } catch (e: Exception) {
        CompositionResult(null, e)
    }

    @JvmStatic
    fun fromZipStream(stream: ZipInputStream, cacheKey: String?): CompositionResult = try {
        stream.use { zip ->
            var entry = zip.nextEntry
            while (entry != null && !entry.name.endsWith(".json")) entry = zip.nextEntry
            if (entry == null) CompositionResult(null, IllegalArgumentException("Unable to parse composition"))
            else CompositionResult(JSONObject(zip.bufferedReader().readText()))
        }
    } catch (e: Exception) {
        CompositionResult(null, e)
    }
}
