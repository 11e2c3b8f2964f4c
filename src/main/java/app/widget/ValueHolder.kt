package app.widget

/**
 * A list of values, static when it holds no entry or one static entry.
 */
interface ValueHolder {
    fun getValues(): List<*>

    fun isStatic(): Boolean
}
