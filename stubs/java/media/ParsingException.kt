// Stand-in for ExoPlayer's ParserException and TrackGroup (an outside library's fragment).
package media

import java.io.IOException

class ParsingException(message: String?, cause: Throwable?) : IOException(message, cause) {
    companion object {
        @JvmStatic fun forMalformedInput(cause: Throwable?, message: String?) = ParsingException(message, cause)
    }
}

class TrackGroup(@JvmField val id: String = "", vararg formats: Any?) {
    @JvmField val formats: Array<out Any?> = formats
    val length: Int get() = formats.size
}
