package app.core2

/** A growing char buffer that JSON text is written into; count is the length written so far. */
class ConfigParcel {
    var buffer: Any = CharArray(128)
    var count = 0

    fun write(text: String) {
        ensureCapacity(count, text.length)
        text.toCharArray(buffer as CharArray, count, 0, text.length)
        count += text.length
    }

    /** Makes room for extra chars after index. */
    fun ensureCapacity(index: Int, extra: Int): Int {
        val chars = buffer as CharArray
        val needed = index + extra
        if (chars.size < needed) buffer = chars.copyOf(maxOf(needed, chars.size * 2))
        return index
    }

    override fun toString(): String = String(buffer as CharArray, 0, count)
}
