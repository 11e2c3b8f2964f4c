// Stand-in for a Crashlytics core internal (outside code, no served jar): only what the project calls.
package app.crash.common

object KeySanitizer {
    @JvmStatic
    fun sanitize(maxLength: Int, value: String?): String? {
        val trimmed = value?.trim() ?: return null
        return if (trimmed.length > maxLength) trimmed.substring(0, maxLength) else trimmed
    }
}
