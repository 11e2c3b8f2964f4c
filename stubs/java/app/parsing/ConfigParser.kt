// Stand-in for an outside library's config parser and stream wrapper (fragments that
// BackgroundTask's kind 10 and its last branch reach): parse() reads a JSON document.
package app.parsing

import app.attributes.ConfigSource
import org.json.JSONObject
import java.io.InputStream
import java.nio.charset.Charset

object ConfigParser {
    @JvmStatic
    fun parse(input: InputStream, charset: String?): JSONObject =
        JSONObject(input.reader(charset?.let { Charset.forName(it) } ?: Charsets.UTF_8).readText())
}

class ByteStreamWrapper(@JvmField val source: ConfigSource)
