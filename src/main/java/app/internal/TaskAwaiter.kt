/*
 * Suspends until a Play services Task finishes, then returns its result, rethrows its failure or
 * throws CancellationException.
 */
package app.internal

import com.google.android.gms.tasks.Task
import executors.ImmediateExecutor
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.bridge.ProxyListener

internal suspend fun <T : Any> Task<T>.awaitResult(): T {
    // Fast path
    if (isComplete) {
        // On the fast path, a stored exception is checked before cancellation, so a failed task
        // never reports as cancelled.
        exception?.let { throw it }
        return if (isCanceled) {
            throw CancellationException("Task $this was cancelled normally.")
        } else {
            result
        }
    }
    // A task that is still pending is finished by ProxyListener, which is registered on
    // ImmediateExecutor and holds the continuation.
    return suspendCancellableCoroutine { cont ->
        addOnCompleteListener(
            ImmediateExecutor,
            @Suppress("UNCHECKED_CAST")
            (ProxyListener(18, cont) as com.google.android.gms.tasks.OnCompleteListener<T>))

    }
}
