package app.util

/**
 * Stand-in for a library mapping function (Function.apply).
 */
interface ValueMapper {
    fun apply(event: Any?): Any?
}
