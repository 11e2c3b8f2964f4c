// Stand-in for TypefaceCompatUtil's font file mapping (an outside library's fragment): reads the
// file behind the uri into a buffer, or null when it cannot be opened.
package app.bridge2

import android.content.Context
import android.net.Uri
import java.nio.ByteBuffer

object FontFileReader {
    fun mmap(context: Context, uri: Uri): ByteBuffer? = try {
        context.contentResolver.openInputStream(uri)?.use { ByteBuffer.wrap(it.readBytes()) }
    } catch (t: Throwable) {
        null
    }
}
