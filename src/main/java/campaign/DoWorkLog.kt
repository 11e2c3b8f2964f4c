package campaign

import com.moengage.trigger.evaluator.internal.work.CampaignEvaluationWorker
import kotlin.jvm.internal.Lambda

/**
 * Builds the log message for one step of the campaign evaluation work, chosen by [kind].
 */
class DoWorkLog(
    val worker: CampaignEvaluationWorker,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        // Every message starts with worker.g and " doWork() : "; kind 0 gives only that prefix.
        // Any kind other than 0 to 3 yields the not-initialised message.
        return when (kind) {
            0 -> "${worker.g} doWork() : "
            1 -> "${worker.g} doWork() : Cannot evaluate without campaign-id, aborting."
            2 -> "${worker.g} doWork() : Cannot evaluate, instance id not found, aborting"
            3 -> "${worker.g} doWork() : Cannot evaluate without module name, aborting."
            else -> "${worker.g} doWork() : Cannot evaluate, instance not initialised, aborting"
        }
    }
}
