package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Resolves a future from [deferred]: its value, its failure or its cancellation is handed to the
 * completer, and cancelling the future cancels the Deferred.
 */
class FutureResolver<T>(val kind: Int, val deferred: Deferred<T>) : CallbackToFutureAdapter.Resolver<T> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<T>): Any {
        deferred.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(deferred.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        completer.addCancellationListener({ deferred.cancel() }, Runnable::run)
        return "Deferred.asListenableFuture"
    }
}
