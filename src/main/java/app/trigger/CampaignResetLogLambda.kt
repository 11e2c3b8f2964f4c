/*
 * Lazily builds one of two CampaignHandler log texts: id 0 gives the scheduleHasNotProcessing()
 * prefix, and any other id gives the path-reset completion message.
 */
package app.trigger

import kotlin.jvm.internal.Lambda

internal class CampaignResetLogLambda(@JvmField val handler: CampaignHandler, @JvmField val id: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (id) {
            0 -> "TriggerEvaluator_1.3.2_CampaignHandler scheduleHasNotProcessing() : "
            else -> "TriggerEvaluator_1.3.2_CampaignHandler resetCampaignPath() : path reset completed"
        }
    }
}
