// Stand-in for an obfuscated media library's stream parser (parse a Uri's input stream into a value).
package F1

import android.net.Uri

interface g_2 {
    fun g(uri: Uri, inputStream: f1.j_2): Any
}
