// Stand-in for kotlinx.coroutines' job internals (not public API): the node a job adds, the job
// whose state a conditional add checks, that state, and a cancellation handler.
package app.coroutine.internal

import app.coroutine.lockfree.LinkedNode

typealias NextNode = LinkedNode

open class PendingNode : LinkedNode() {
    /** Called once the node is linked in before [next]. */
    open fun finishAdd(next: NextNode) {}
}

interface StateOwner {
    fun currentState(): Any?
}

interface StateNode

interface CancelHandler
