package app.util

object Checks {
    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    @JvmStatic
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }

    /** Logs [message] and [throwable] at error level under [tag]. */
    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        android.util.Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) throw NullPointerException()
        return reference
    }
}
