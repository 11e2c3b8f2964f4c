/*
 * Maps caseIndex to one fixed log text for the batching helper, built only when the zero-argument
 * function is invoked. The helper passed in is held but never read by invoke, so caseIndex alone
 * decides the result.
 */
package app.logmessages

import app.channel.MultiRoleHandler
import kotlin.jvm.internal.Lambda

/** Supplies the Core_BatchHelper log message selected by [caseIndex]. */
class BatchHelperLogSupplier(val helper: MultiRoleHandler, val caseIndex: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Any caseIndex outside 0 to 10, negatives included, falls through to the meta JSON text.
     * Cases 2 and 6 both return the same prefix-only text with nothing after the colon.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> "Core_BatchHelper appendSessionInfo() : Appending Session Info to meta."
        1 -> "Core_BatchHelper batchToJson() : Mapping batch to JSON"
        2 -> "Core_BatchHelper createAndSaveBatches() : "
        3 -> "Core_BatchHelper createAndSaveBatches() : no data in this batch, will try next batch"
        4 -> "Core_BatchHelper createAndSaveBatches() : Error writing batch"
        5 -> "Core_BatchHelper createAndSaveBatches() : Error deleting data points"
        6 -> "Core_BatchHelper createAndSaveBatches() : "
        7 -> "Core_BatchHelper getBatchData() : valid batch size"
        8 -> "Core_BatchHelper getBatchData() : single batch size limit exceeded, adding to drop list"
        9 -> "Core_BatchHelper getBatchData() : dropping last data points from current batch"
        10 -> "Core_BatchHelper getIntegratedModuleMeta(): "
        else -> "Core_BatchHelper metaJson() : Building meta JSON."
    }
}
