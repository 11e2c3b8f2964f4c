// Stand-in for a small library map holder (outside code): a LinkedHashMap with the given sizing and order.
package cache

class SizedStore(initialCapacity: Int, loadFactor: Float, accessOrder: Boolean) :
    LinkedHashMap<Any?, Any?>(initialCapacity, loadFactor, accessOrder)
