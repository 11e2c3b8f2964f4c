// Stand-in for kotlinx.coroutines' lock-free linked list internals (not public API): a node with
// its atomically updated next link, the operation that prepares and completes a conditional add,
// and the symbols such an operation answers with.
package app.coroutine.lockfree

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class LinkedNode {
    @Volatile
    @JvmField
    var next: Any? = this

    companion object {
        @JvmField
        val NEXT: AtomicReferenceFieldUpdater<LinkedNode, Any> =
            AtomicReferenceFieldUpdater.newUpdater(LinkedNode::class.java, Any::class.java, "next")
    }
}

abstract class NodeOperation {
    abstract fun tryPrepare(affected: Any?): Symbol?

    abstract fun complete(affected: Any?, failure: Any?)
}

class Symbol(@JvmField val symbol: String) {
    override fun toString() = "<$symbol>"
}

object LinkedListSymbols {
    @JvmField
    val CONDITION_FALSE = Symbol("CONDITION_FALSE")
}
