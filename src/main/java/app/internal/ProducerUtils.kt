package app.internal

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspends the current coroutine until the channel is closed, then invokes [block].
 *
 * Throws [IllegalStateException] when not called from the producer coroutine.
 */
internal suspend fun ProducerScope<*>.awaitClose(block: () -> Unit) {
    // The current Job must be this producer itself, not a child coroutine.
    check(currentCoroutineContext()[Job] === this) {
        "awaitClose() can only be invoked from the producer context"
    }

    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Runs both when the channel closes and when the wait is cancelled.
        block()
    }
}
