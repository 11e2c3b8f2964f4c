// Stand-in for a Guava/media3 internal (renamed; no served jar holds it): only what the project calls.
package collect

object FixedList {
    @JvmStatic
    fun copyOf(list: List<Any?>): List<Any?> = java.util.Collections.unmodifiableList(ArrayList(list))

    @JvmStatic
    fun of(value: Any?): List<Any?> = java.util.Collections.singletonList(value)
}
