// Stand-in for a datatransport (Firebase event store) internal (outside code, no served jar): only what the project calls.
package queries

/** A read of the event store; kind 29 lists the contexts with pending events (none kept here). */
class StoreQuery(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = emptyList<Any?>()
}
