// Stand-in for a bounded pool of reusable instances (an outside library's fragment).
package pools

open class InstancePool(val maxSize: Int) {
    private val items = ArrayList<Any>()

    fun acquire(): Any? = if (items.isEmpty()) null else items.removeAt(items.size - 1)

    fun release(item: Any): Boolean = if (items.size < maxSize) items.add(item) else false
}
