// Stand-in for WorkManager's WorkerWrapper (an outside library's fragment): its result future.
package work

import app.futures.SettableFuture

class WorkRunner(@JvmField val future: SettableFuture)
