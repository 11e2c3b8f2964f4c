package app.bridge2

import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

class FutureConvertersTest {
    @Test
    fun deferredValueFailureAndCancelReachTheFuture() {
        val value = CompletableDeferred<String>()
        val future = value.toListenableFuture()
        assertFalse(future.isDone)
        value.complete("done")
        assertEquals("done", future.get(1, TimeUnit.SECONDS))

        val failing = CompletableDeferred<String>()
        val failed = failing.toListenableFuture()
        failing.completeExceptionally(IllegalStateException("boom"))
        val error = runCatching { failed.get(1, TimeUnit.SECONDS) }.exceptionOrNull()
        assertTrue(error is ExecutionException && error.cause is IllegalStateException)

        val cancelled = CompletableDeferred<String>()
        cancelled.toListenableFuture().cancel(true)
        assertTrue(cancelled.isCancelled)
    }
}
