/*
 * Supplies one of two fixed log prefixes for the trigger evaluator repository when invoked: kind 0
 * gives the getActiveCampaignsPathInfo prefix and every other kind the saveCampaignForModule
 * prefix. The repository is touched only for its class, and no data from it enters the text.
 */
package campaign.local

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class TriggerRepositoryLogMessage(
    val repository: TriggeredCampaignDao,
    val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                repository.javaClass
                "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository getActiveCampaignsPathInfo() : "
            }

            else -> {
                repository.javaClass
                "TriggerEvaluator_1.3.2_TriggerEvaluatorRepository saveCampaignForModule() : "
            }
        }
    }
}
