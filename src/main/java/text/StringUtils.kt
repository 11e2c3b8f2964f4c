package text

object StringUtils {
    /** Appends value and suffix to builder and returns the whole text. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** Joins the parts into one text. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
