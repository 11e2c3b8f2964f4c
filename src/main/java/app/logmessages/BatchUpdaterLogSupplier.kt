/*
 * Returns one of four fixed batch-updater log texts chosen by caseIndex when invoked; the held
 * updater is not read.
 */
package app.logmessages

import app.core2.ConfigParcel
import kotlin.jvm.internal.Lambda

/** Supplies the Core_BatchUpdater log message selected by [caseIndex]. */
class BatchUpdaterLogSupplier(val updater: ConfigParcel, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Values other than 0, 1 or 2 all give the prefix-only text, so caseIndex 7 returns the same
     * result as 3.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> "Core_BatchUpdater savedBatchMeta() : "
        1 -> "Core_BatchUpdater updateBatchIfRequired() : Batch already updated."
        2 -> "Core_BatchUpdater updateBatchIfRequired() : Updating batch."
        else -> "Core_BatchUpdater updateBatchIfRequired() : "
    }
}
