package app.logmessages

import app.channel.MultiRoleHandler
import app.lifecycle.ApplicationLifecycleObserver as ApplicationLifecycleHandler
import kotlin.jvm.internal.Lambda

/**
 * Supplies a log message that carries a single [batchNumber] value.
 *
 * - caseIndex 0 and 1 → Core_BatchHelper messages, [owner] is a [MultiRoleHandler].
 * - any other caseIndex → Core_ApplicationLifecycleHandler message, [owner] is an
 *   [ApplicationLifecycleHandler].
 */
class BatchNumberLogSupplier(
    val owner: Any,
    val batchNumber: Long,
    val caseIndex: Int,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Only 0 and 1 expect a MultiRoleHandler. Every other index, negatives included, needs an
     * ApplicationLifecycleHandler.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            // The cast runs even though the text does not use it, so a mismatched owner throws
            // ClassCastException.
            val h = owner as MultiRoleHandler
            "Core_BatchHelper createAndSaveBatches() : batchNumber: $batchNumber"
        }
        1 -> {
            val h = owner as MultiRoleHandler
            "Core_BatchHelper createAndSaveBatches() : storing batch number $batchNumber"
        }
        else -> {
            // Here batchNumber is logged as a last tracked time, not a batch number.
            val h = owner as ApplicationLifecycleHandler
            "Core_ApplicationLifecycleHandler trackNotificationPermissionIfRequired() : Last Tracked time: $batchNumber"
        }
    }
}
