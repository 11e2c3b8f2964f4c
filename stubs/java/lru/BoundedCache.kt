// Stand-in for the Play services LruCache, a fragment of an outside library (Play measurement) that the project holds;
// only the members the project calls.
package lru

open class BoundedCache(val maxSize: Int) {
    val map: LinkedHashMap<Any?, Any?> = LinkedHashMap(0, 0.75f, true)

    open fun create(key: Any?): Any? = null
}
