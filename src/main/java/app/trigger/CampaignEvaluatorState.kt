/*
 * Holds evaluation state for one SDK instance and its listener: four insertion-ordered maps, an
 * insertion-ordered set, and a flag that starts false.
 */
package app.trigger

import app.handlers.InAppController2
import app.model.SdkInstanceContext
import java.util.LinkedHashMap
import java.util.LinkedHashSet

internal class CampaignEvaluatorState(
    @JvmField val sdkInstance: SdkInstanceContext,
    @JvmField val campaignEvaluationListener: InAppController2
) {
    @JvmField var hasPendingChanges: Boolean = false
    /**
     * Entries are typed Any?, so the compiler does not check what goes in; callers must agree on
     * key and value types.
     */
    @JvmField val campaignMap: LinkedHashMap<Any?, Any?>
    @JvmField val pathMap: LinkedHashMap<Any?, Any?>
    @JvmField val cacheMap: LinkedHashMap<Any?, Any?>
    /**
     * Being a set, it keeps one copy of an element added twice.
     */
    @JvmField val pendingEvents: LinkedHashSet<Any?>
    @JvmField val pendingCampaigns: LinkedHashMap<Any?, Any?>

    init {
        campaignMap = LinkedHashMap()
        pathMap = LinkedHashMap()
        cacheMap = LinkedHashMap()
        pendingEvents = LinkedHashSet()
        pendingCampaigns = LinkedHashMap()
    }
}
