// Stand-in for WorkManager's settable future of a work's result (an outside library's fragment).
package future

import java.util.concurrent.CompletableFuture

class TaskFuture : CompletableFuture<Any?>()
