// Stand-in for WorkManager's JobListenableFuture (internal to work-runtime): the settable future a
// coroutine job completes.
package work

import androidx.work.impl.utils.futures.SettableFuture

class JobListenableFuture(@JvmField val underlying: SettableFuture<Any?> = SettableFuture.create())
