// Stand-in for the Kotlin io text helper the decompiled code names (TextStreamsKt): only what the project calls.
package app.util

import java.io.Reader

object TextStreams {
    @JvmStatic
    fun readText(reader: Reader): String = reader.readText()
}
