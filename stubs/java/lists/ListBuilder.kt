// Stand-in for Guava's ImmutableList.Builder as a media player uses it (an obfuscated outside
// fragment).
package lists

class ListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): ListBuilder = apply { items.add(item) }

    fun build(): List<Any?> = java.util.Collections.unmodifiableList(ArrayList(items))
}
