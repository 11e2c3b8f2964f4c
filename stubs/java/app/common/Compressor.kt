// Stand-in for the Compressor image library (outside code, no served jar here): re-encodes an image file as
// JPEG at quality 80 into the cache dir.
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.IOException

class Compressor(private val context: Context?) {
    @Throws(IOException::class)
    fun compressToFile(file: File?): File? {
        val source = file ?: return null
        val bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: throw IOException("Unable to decode ${source.path}")
        val out = File(context?.cacheDir ?: source.parentFile, "compressed_" + source.name)
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return out
    }
}
