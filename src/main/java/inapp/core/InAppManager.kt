/*
 * Keeps in-app state for one instance as public mutable fields that other code reads and writes
 * directly. The only behavior is attachRepository, which logs and then loads the repository's test
 * meta into viewState. Shared maps, sets and lists are wrapped with Collections synchronized
 * wrappers, while the campaign lists are replaced wholesale by assignment.
 */
package inapp.core

import app.campaign.Campaign
import com.moengage.inapp.listeners.OnClickActionListener
import com.moengage.inapp.listeners.SelfHandledAvailableListener
import app.handlers.ActivityOrientationState as ConfigChangeMeta
import handlers.InstanceLogMessage
import testinapp.TestInAppMeta as ConfigParcel
import app.logging.Logger2 as LogPrinter
import java.lang.ref.WeakReference
import java.util.Collections

class InAppManager {
    var isRegistered = false

    var config: ConfigChangeMeta? = null

    var viewState: ConfigParcel? = null

    var dataProvider: Campaign? = null

    var visibleCampaigns: List<Any> = emptyList()
    var pendingCampaigns: List<Any> = emptyList()
    var selfHandledCampaigns: List<Campaign> = emptyList()
    /**
     * A plain ArrayList with no wrapper, unlike the collections below, so callers must confine it
     * to one thread or lock it themselves.
     */
    val pendingEntries = ArrayList<Any>()
    var shownCampaignIds: Set<String> = emptySet()

    var selfHandledListener: SelfHandledAvailableListener? = null

    var onClickActionListener: OnClickActionListener? = null

    /**
     * A weak reference lets the activity be garbage-collected; get() returns null once it is gone
     * or while nothing has been set.
     */
    var activityRef = WeakReference<Any?>(null)

    /**
     * The synchronized wrapper locks each single call, but iterating still needs a manual
     * synchronized block on the map.
     */
    val campaignCache: MutableMap<String, Any> = Collections.synchronizedMap(mutableMapOf<String, Any>())
    /**
     * Wraps a read-only empty map; as the field is var, new state arrives by assigning a whole map
     * rather than by mutating this one.
     */
    var sessionStates: Map<String, Any> = Collections.synchronizedMap(emptyMap<String, Any>())
    val campaignStats: MutableMap<String, Any> = Collections.synchronizedMap(mutableMapOf<String, Any>())
    val clickedCampaignIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf<String>())
    val eventQueue: MutableList<Any> = Collections.synchronizedList(mutableListOf<Any>())
    val failedEvents: MutableList<Any> = Collections.synchronizedList(mutableListOf<Any>())

    var contextRef: WeakReference<Any?> = WeakReference(null)


    fun attachRepository(inAppRepository: InAppRepository) {
        LogPrinter.print(message = InstanceLogMessage.repositoryAttached)
        // Replaces whatever viewState held before, so a later call reloads it from the newly
        // attached repository.
        this.viewState = inAppRepository.getTestInAppMeta()
    }
}
