package app.handlers

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.campaign.Campaign
import app.inapp.model.CampaignPayload
import app.inapp.model.InAppPayload
import app.inapp.model.ScreenMetrics
import app.inapp.util.ContainerViewEngine
import app.inapp.util.HtmlCampaignPayload
import app.inapp.util.HtmlViewEngine
import app.inapp.util.InAppViewUtils
import app.moengage.tasks.MultiTask
import app.storage.AssetStore
import app.internal.toInAppConfigMeta
import app.internal.trackDismissed
import app.model.SdkInstanceContext
import app.moengage.tasks.SdkInitTask
import com.moengage.inapp.model.CampaignData
import meta.InAppConfigMeta
import meta.NudgeInAppConfigMeta
import sdk.utils.runOnMainThread
import state.AutoDismissState
import java.util.Collections

/**
 * Shows the in-app views of one SDK instance on the current activity and clears their state when
 * they are dismissed.
 */
class InAppHandler(val sdkInstance: SdkInstanceContext) {

    /** Activity class name -> the auto-dismiss tasks pending for in-apps shown on it. */
    val autoDismissCache: MutableMap<String, MutableSet<AutoDismissState>> = Collections.synchronizedMap(HashMap())

    private val mainHandler = threading.MainThreadHandler.handler

    /**
     * Builds the campaign's view and shows it on the current activity; without one, or when the
     * view can't be built, nothing is shown.
     */
    fun show(context: Context, campaign: Campaign, payload: CampaignPayload) {
        sdkInstance.logger.log(message = ViewHandlerShowLogLambda(this, payload, 4))
        val activity = ActivityProvider.getActivity()
        if (activity == null) {
            sdkInstance.logger.log(1, message = { "InApp_8.7.1_ViewHandler buildAndShowInApp() : Cannot show in-app, activity is null, campaign: ${campaign.campaignMeta.campaignId}" })
            return
        }
        if (!showOnActivity(activity, payload, false)) sdkInstance.logger.log(1, message = MultiLogLambda(2, null, campaign))
    }

    /**
     * Builds the campaign's view for the activity's screen and attaches it to the activity's root
     * on the main thread; false when the view can't be built. isReshow attaches it again after a
     * configuration change.
     */
    fun showOnActivity(activity: Activity, payload: CampaignPayload, isReshow: Boolean): Boolean {
        sdkInstance.logger.log(message = ViewHandlerShowLogLambda(this, payload, 5))
        payload.instanceId = sdkInstance.instanceMeta.instanceId
        val view = createView(payload, InAppUtils.getScreenMetrics(activity), activity) ?: return false
        addView(activity, view, payload, isReshow)
        return true
    }

    /**
     * Called by the show task once all checks passed: attaches the view, hands it the focus so
     * that the back key dismisses it, and schedules its auto-dismiss.
     */
    fun addInAppToViewHierarchy(root: FrameLayout, payload: CampaignPayload, view: RelativeLayout, activity: Activity) {
        sdkInstance.logger.log(message = ViewHandlerShowLogLambda(this, payload, 0))
        root.addView(view)
        if (payload is InAppPayload) {
            InAppViewUtils.notifyInAppShown(sdkInstance, payload, activity, view, view)
        }
        autoDismissInAppIfRequired(root, payload, view, activity)
    }

    private fun autoDismissInAppIfRequired(root: FrameLayout, payload: CampaignPayload, view: RelativeLayout, activity: Activity) {
        // A dismiss interval of 0 or less keeps the in-app until the user closes it.
        if (payload.dismissInterval <= 0) return
        sdkInstance.logger.log(message = ViewHandlerShowLogLambda(this, payload, 3))
        val activityName = activity.javaClass.name
        val task = DeliveryTask(root, view, this, payload, activity, activityName, 0)
        autoDismissCache.getOrPut(activityName) { Collections.synchronizedSet(LinkedHashSet()) }
            .add(AutoDismissState(payload.campaignId, task))
        sdkInstance.logger.log(message = ViewHandlerCacheLogLambda(this, activity, 0))
        mainHandler.postDelayed(task, payload.dismissInterval * 1000)
    }

    /**
     * Removes the view from its parent, with the container's exit animation for native in-apps.
     */
    fun removeWithExitAnimation(inAppConfigMeta: InAppConfigMeta, context: Context, view: View) {
        runOnMainThread { DeferredAction(0, inAppConfigMeta, this, context, view).invoke() }
    }

    /**
     * Dismisses a campaign's view on [activity] (the user's dismiss action): removes it, clears its
     * display state, tracks the dismissal and cancels its auto-dismiss.
     */
    fun dismiss(inAppConfigMeta: InAppConfigMeta, activity: Activity, view: View) {
        removeWithExitAnimation(inAppConfigMeta, activity, view)
        trackDismissed(activity.applicationContext, sdkInstance, CampaignData(inAppConfigMeta.campaignId, inAppConfigMeta.campaignName, inAppConfigMeta.campaignContext))
        onCampaignShown(inAppConfigMeta, activity.javaClass.name, activity.applicationContext)
        onCampaignDismissed(activity.javaClass.name, inAppConfigMeta.campaignId)
    }

    /**
     * Removes the view of a shown campaign from the current activity and clears its display
     * state; true when a view was removed. [view] is the campaign's view when the caller has it,
     * else it is looked up by the campaign's container id.
     */
    fun removeView(inAppConfigMeta: InAppConfigMeta, context: Context, view: View?): Boolean {
        val activity = ActivityProvider.getActivity() ?: return false
        val root = activity.window.decorView.findViewById<View>(android.R.id.content)?.rootView as? FrameLayout ?: return false
        var target: View = view ?: root.findViewById(inAppConfigMeta.containerId) ?: return false
        while (target.parent !== root) target = target.parent as? View ?: return false
        runOnMainThread { root.removeView(target) }
        onCampaignShown(inAppConfigMeta, activity.javaClass.name, context)
        onCampaignDismissed(activity.javaClass.name, inAppConfigMeta.campaignId)
        return true
    }

    /**
     * Removes a campaign's view from the activity when its orientation changed.
     */
    fun dismissOnConfigurationChange(activity: Activity, payload: CampaignPayload) {
        try {
            val meta = payload.toInAppConfigMeta(sdkInstance)
            sdkInstance.logger.log(message = ViewHandlerDismissLog(this, meta, 2))
            val root = activity.window.decorView.findViewById<View>(android.R.id.content)!!.rootView as FrameLayout
            val view = root.findViewById<View>(InAppUtils.getPayloadIdentifier(payload))
            if (view != null) {
                root.removeView(view)
            }
            onCampaignShown(meta, activity.javaClass.name, activity.applicationContext)
            onCampaignDismissed(activity.javaClass.name, meta.campaignId)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, message = ViewHandlerErrorLogLambda(this, 9))
        }
    }

    /**
     * Clears the display state of a campaign whose view was removed from [activityName]: a nudge
     * frees its position and its visible and processing entries; any other in-app lets the next
     * one show and is no longer re-rendered. Then the dismissal is recorded (SdkInitTask kind 9).
     */
    fun onCampaignShown(inAppConfigMeta: InAppConfigMeta, activityName: String, context: Context) {
        sdkInstance.logger.log(message = ViewHandlerDismissLog(this, inAppConfigMeta, 0))
        if (inAppConfigMeta is NudgeInAppConfigMeta) {
            InAppUtils.dismissCampaignFromActivity(sdkInstance, inAppConfigMeta, activityName)
        }
        SdkInitTask(9, this, context, inAppConfigMeta, "dismiss").run()
        sdkInstance.logger.log(message = ViewHandlerDismissLog(this, inAppConfigMeta, 1))
    }

    /**
     * Cancels the pending auto-dismiss of [campaignId] on [activityName], if any.
     */
    fun onCampaignDismissed(activityName: String, campaignId: String) {
        sdkInstance.logger.log(message = CampaignIdLogLambda(this, campaignId, 1))
        val tasks = autoDismissCache[activityName] ?: return
        synchronized(tasks) {
            val iterator = tasks.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                if (task.campaignId == campaignId) {
                    sdkInstance.logger.log(message = ViewHandlerAutoDismissLog(this, task, 0))
                    mainHandler.removeCallbacks(task.runnable)
                    iterator.remove()
                }
            }
        }
    }

    /** Notes that the pending campaign was handled on the named activity. */
    fun trackActivity(activityName: String, campaignId: String) {
        sdkInstance.logger.log { "InApp_8.7.1_ViewHandler trackActivity() : $activityName, campaign: $campaignId" }
    }

    /**
     * The view of [payload] for [activity] (the current one unless given), null when it can't be
     * built: a native in-app's containers and widgets (ContainerViewEngine), or an HTML in-app's
     * page in a WebView (created on the main thread, its base the campaign's HTML asset folder).
     */
    fun createView(payload: CampaignPayload, screenMetrics: ScreenMetrics, activity: Activity? = ActivityProvider.getActivity()): View? {
        activity ?: return null
        return try {
            if (payload is HtmlCampaignPayload) {
                val layout = RelativeLayout(activity).apply {
                    id = InAppUtils.getPayloadIdentifier(payload)
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                val htmlParent = "${AssetStore(activity, sdkInstance).basePath}/${payload.campaignId}/html"
                runOnMainThread { MultiTask(HtmlViewEngine(sdkInstance, payload, layout), htmlParent, layout, 20).run() }
                layout
            } else {
                ContainerViewEngine(sdkInstance, activity, payload as InAppPayload, screenMetrics).createInApp()
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "InApp_8.7.1_ViewHandler createView() : ${payload.campaignId}" }
            null
        }
    }

    /** Attaches a view built by [createView] to [activity] on the main thread. */
    fun addView(activity: Activity, view: View, payload: CampaignPayload, isReshow: Boolean) {
        runOnMainThread(InAppShowLambda(this, payload, isReshow, activity, view as RelativeLayout))
    }

    /** Drops the pending auto-dismiss of [campaignId] on the named activity. */
    fun clearCampaignForActivity(activityName: String, campaignId: String) {
        val tasks = autoDismissCache[activityName] ?: return
        synchronized(tasks) { tasks.removeAll { it.campaignId == campaignId } }
    }
}
