// Stand-in for kotlinx.coroutines' JobSupport-based scope coroutine (internal to the real library):
// completes once with the state it is given.
package scopes

abstract class CompletableScope<R> {
    private var state: Any? = null

    @Synchronized
    fun makeCompletingOnce(proposedUpdate: Any?): Any? {
        if (state == null) {
            state = proposedUpdate
        }
        return state
    }
}
