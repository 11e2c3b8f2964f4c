// Stand-in for CameraX's Futures.transformAsync/transform (an outside fragment): each step gives a new chained future.
package async

import java.util.concurrent.Executor

object FutureUtils {
    @JvmStatic
    fun chain(input: ChainedFuture, step: Any?, executor: Executor): ChainedFuture = ChainedFuture()

    @JvmStatic
    fun map(input: ChainedFuture, function: Any?, executor: Executor): ChainedFuture = ChainedFuture()
}
