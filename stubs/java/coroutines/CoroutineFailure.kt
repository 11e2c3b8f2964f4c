// Stand-in for kotlinx.coroutines' CompletedExceptionally (internal to the real library): a
// coroutine's final state when it failed.
package coroutines

class CoroutineFailure(val exception: Throwable, val hasCancellation: Boolean = false)
