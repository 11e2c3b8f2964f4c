// Stand-in for WorkManager's SettableFuture, a fragment of an outside library that the project's InAppActionHandler holds;
// only the members the project calls.
package settable

import java.util.concurrent.CompletableFuture

class SettableResult : CompletableFuture<Any?>() {
    fun set(value: Any?): Boolean = complete(value)

    fun setException(throwable: Throwable): Boolean = completeExceptionally(throwable)
}
