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
}
