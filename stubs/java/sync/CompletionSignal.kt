// Stand-in for a library one-shot completion latch (outside code): [signal] releases the waiters.
package sync

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CompletionSignal {
    private val latch = CountDownLatch(1)

    fun signal() = latch.countDown()

    fun await(timeoutMillis: Long): Boolean = latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
}
