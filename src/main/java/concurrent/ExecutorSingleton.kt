package concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's shared background executor, made on first use.
 */
object ExecutorSingleton {
    private val sharedExecutor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @JvmStatic
    fun getExecutor(): ExecutorService = sharedExecutor
}
