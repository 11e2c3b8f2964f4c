// Stand-in for a Firebase components internal (outside code, no served jar): only what the project calls.
package app.executors

import app.futures.CompletableResult
import java.util.concurrent.CompletableFuture

class DelegatingResult : CompletableResult {
    @JvmField
    val future = CompletableFuture<Any?>()

    override fun set(value: Any?): Boolean = future.complete(value)

    override fun setException(throwable: Throwable): Boolean = future.completeExceptionally(throwable)
}
