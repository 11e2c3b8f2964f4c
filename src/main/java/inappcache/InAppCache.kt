package inappcache

import app.handlers.DelayedInAppData
import app.inapp.model.CampaignPayload
import java.util.Collections

/**
 * Per-instance in-app state kept in memory while the app runs.
 */
class InAppCache {
    /** Campaigns picked for display in this session. */
    val shownCampaignIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Campaigns being fetched or built, not yet on screen. */
    val processingCampaignIds: MutableSet<String> = Collections.synchronizedSet(HashSet())

    /** Activity class name -> ids of the campaigns visible on it. */
    val visibleCampaignIds: MutableMap<String, MutableSet<String>> = Collections.synchronizedMap(HashMap())

    /** Contexts the app has set for the current screen. */
    var inAppContext: Set<String> = emptySet()

    /** The general (non-nudge) campaigns the in-app module may show. */
    var generalCampaigns: List<app.campaign.Campaign> = emptyList()

    /** Campaign id -> delayed in-app scheduled to show later. */
    internal val scheduledDelayedCampaigns: MutableMap<String, DelayedInAppData> = Collections.synchronizedMap(HashMap())

    /** Set when an HTML in-app failed to build, so that it is not attached. */
    @Volatile
    var hasHtmlError = false

    /** Listeners the app set through the in-app helper. */
    var clickActionListener: com.moengage.inapp.listeners.OnClickActionListener? = null
    var selfHandledListener: com.moengage.inapp.listeners.SelfHandledAvailableListener? = null
    val lifeCycleListeners: MutableSet<com.moengage.inapp.listeners.InAppLifeCycleListener> = Collections.synchronizedSet(LinkedHashSet())

    /** A self-handled campaigns request that waits for the in-app meta sync. */
    @Volatile
    internal var pendingSelfHandledListener: java.lang.ref.WeakReference<app.listeners.InAppCallback?> = java.lang.ref.WeakReference(null)

    /** Nudge campaigns waiting to be shown, by position. */
    val pendingCampaigns: MutableMap<com.moengage.inapp.model.enums.InAppPosition, MutableList<app.campaign.Campaign>> =
        Collections.synchronizedMap(HashMap())

    companion object {
        /** The general in-app shown last, kept to re-render it when the orientation changes. */
        @JvmStatic
        var pendingCampaign: CampaignPayload? = null

        /** Nudges shown on the current activity, dismissed when the orientation changes. */
        @JvmStatic
        val queuedCampaigns: MutableList<Any> = Collections.synchronizedList(ArrayList())

        /** The non-intrusive campaigns on screen, and the ids of every campaign on screen. */
        val nonIntrusiveCampaigns: MutableList<Any> = Collections.synchronizedList(ArrayList())
        val visibleCampaigns: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())
    }
}
