/*
 * Formats whether a primary node was marked, reading the shared BooleanRef when invoked, so it
 * shows the value at logging time.
 */
package app.trigger

import kotlin.jvm.internal.Ref

internal class PrimaryMarkedLog(manager: CampaignPathManager, private val isNodeMarked: Ref.BooleanRef) : () -> String {
    override fun invoke(): String {
        return "TriggerEvaluator_1.3.2_CampaignPathManager markMatchingPrimaryNodesForEvent() : isNodeMarked = ${isNodeMarked.element}"
    }
}
