package app.bridge2

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.futures.FutureResolver
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/**
 * Converts a `Deferred` instance to a `ListenableFuture`.
 *
 * This function bridges the `Deferred` API from coroutines with a traditional `ListenableFuture`,
 * allowing seamless integration between the two asynchronous programming paradigms.
 *
 * @return A `ListenableFuture` representing the asynchronous result of the `Deferred`.
 */
fun <T> Deferred<T>.toListenableFuture(): ListenableFuture<T> {
    // CallbackToFutureAdapter hands FutureResolver a completer. The returned future completes only
    // when that completer is set.
    val future = CallbackToFutureAdapter.getFuture<T>(FutureResolver(2, this))
    return future
}
