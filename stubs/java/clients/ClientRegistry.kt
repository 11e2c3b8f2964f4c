// Stand-in for Play services' registry of API clients (an outside library's fragment): the set
// of clients, locked by its users.
package clients

object ClientRegistry {
    @JvmField
    val clients: MutableSet<Any> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())
}
