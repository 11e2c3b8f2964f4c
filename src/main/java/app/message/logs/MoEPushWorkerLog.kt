/*
 * Returns the worker's tag followed by the worker method being logged, chosen by kind; any kind
 * other than 0 or 1 names onHandleIntent.
 */
package app.message.logs

import com.moengage.pushbase.internal.MoEPushWorker

class MoEPushWorkerLog(
    val worker: MoEPushWorker,
    val kind: Int
) : () -> Any? {

    override fun invoke(): Any = when (kind) {
        0 -> "${worker.tag} dismissNotification() : "
        1 -> "${worker.tag} handleNotificationCleared() : "
        else -> "${worker.tag} onHandleIntent() : "
    }
}
