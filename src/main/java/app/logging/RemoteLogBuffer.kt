/*
 * Collects LogRecords from LogTask and moves them in batches to batchQueue. The single-thread
 * executor runs the tasks for one buffer one at a time, in submit order.
 */
package app.logging

import android.content.Context
import app.model.SdkInstanceContext
import remotelog.LogRecord
import sync.SyncHandler
import app.moengage.tasks.TaskRunnable
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue

/**
 * Buffers incoming log entries and hands them in batches to a background queue.
 */
class RemoteLogBuffer(
    val sdkInstance: SdkInstanceContext,
    val context: Context
) {
    /**
     * Counts the records added since the last flush; LogTask changes it only under lock and
     * flushes at 30.
     */
    var pendingCount = 0
    val entries: MutableList<LogRecord> = Collections.synchronizedList(ArrayList<LogRecord>())
    val lock = Any()
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val batchQueue = LinkedBlockingQueue<List<LogRecord>>()
    val flushFlag = SyncHandler(12, false)

    fun flush() {
        // LogTask calls this while holding lock, so copying, resetting and clearing cannot
        // interleave with adds. put never waits because the queue is unbounded.
        val pending = ArrayList(entries)
        pendingCount = 0
        entries.clear()
        batchQueue.put(pending)

        if (!(flushFlag.value as Boolean)) {
            try {
                sdkInstance.pushHandler.submit(TaskRunnable(19, this))
            } catch (t: Throwable) {
            }
        }
    }
}
