package app.coroutine.internal

import app.coroutine.lockfree.LinkedListSymbols
import app.coroutine.lockfree.LinkedNode
import app.coroutine.lockfree.NodeOperation
import app.coroutine.lockfree.Symbol

/**
 * Links [node] after an affected node, but only while [owner] is still in the [marker] state.
 */
class ChainNode(
    @JvmField val node: PendingNode,
    @JvmField val owner: StateOwner,
    @JvmField val marker: StateNode
) : NodeOperation() {

    /**
     * Must be set before complete() runs with success, because the node is finished against it; on
     * failure it is the value put back, and null leaves the link untouched.
     */
    @JvmField
    var next: NextNode? = null

    override fun tryPrepare(affected: Any?): Symbol? =
        when {
            // A state change since the operation started makes it fail, so the node is never
            // linked after the owner has left the marker state.
            owner.currentState() !== marker -> LinkedListSymbols.CONDITION_FALSE
            else -> null
        }

    override fun complete(affected: Any?, failure: Any?) {
        affected as LinkedNode

        // On success the new node is linked in, otherwise the previous next node is put back
        val success = failure == null
        // With a null update the link is left as it is.
        val update: LinkedNode? = if (success) node else next

        if (update != null) {
            val updater = LinkedNode.NEXT
            do {
                // Only the thread whose compare-and-set swaps this descriptor out calls finishAdd,
                // so it runs at most once per operation.
                if (updater.compareAndSet(affected, this@ChainNode, update)) {
                    if (success) {
                        // Ends the loop after success, so a link already moved on is not
                        // overwritten.
                        node.finishAdd(next!!)
                    }
                    return
                }
            } while (updater.get(affected) === this@ChainNode)
        }
    }
}
