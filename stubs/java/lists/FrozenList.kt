// Stand-in for Guava's ImmutableList as a media player uses it (an obfuscated outside fragment).
package lists

class FrozenList private constructor(private val items: List<Any?>) : List<Any?> by items {
    companion object {
        @JvmStatic
        fun copyOf(items: Collection<Any?>): FrozenList = FrozenList(ArrayList(items))
    }
}
