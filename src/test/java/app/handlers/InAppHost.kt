package app.handlers

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import android.view.View
import app.bridge2.trackEvent
import app.model.SdkInstanceContext
import app.inapp.mapping.initialize
import app.sdk.logging.DataCenter
import app.trigger.ComponentProvider
import app.trigger.model.CampaignModule
import config.SdkConfig
import core.SdkBuilder
import settings.LogSettings
import inappcache.InAppCache
import inapp.core.InAppViewRegistry
import sdkstate.ModuleState
import executor.RequestExecutor
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import properties.Properties
import sdk.core.internal.SdkInstanceManager
import sdk.utils.DateFormatter
import sdkserver.SdkDataServer
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import testutil.put
import testutil.waitFor

/**
 * What the in-app tests share: the SDK's data server on this machine (its remote config lets the
 * app track ADD_TO_CART and CHECKOUT), the app started from its manifest (SahiApplication), the
 * SDK started for [appId] as the app starts it, and an activity in the foreground. Each test
 * takes an app id of its own: the SDK keeps its components per app id for the whole process.
 */
internal class InAppHost(val appId: String) {
    val app = RuntimeEnvironment.getApplication()
    val server: SdkDataServer = SdkDataServer().start()
    val instance: SdkInstanceContext
    lateinit var controller: ActivityController<Activity>

    init {
        System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        server.put("v3/sdkconfig/android/$appId", JSONObject().put("w_e", JSONArray().put("ADD_TO_CART").put("CHECKOUT")))
        val builder = SdkBuilder(app, appId, DataCenter.DATA_CENTER_3)
        (builder.config as SdkConfig).logSettings = LogSettings(5, false)
        initialize(builder, ModuleState.ENABLED)
        val preferences = app.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)
        waitUntil { preferences.getString("sdk_status", null) != null }
        instance = SdkInstanceManager.getInstance(appId)!!
    }

    /**
     * Opens an activity and brings the app to the foreground: its app open syncs the in-app meta
     * of the campaigns published so far; waits until the trigger paths of [campaignIds] are built.
     */
    fun foreground(vararg campaignIds: String): Activity {
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        appOpen(*campaignIds)
        return controller.get()
    }

    /**
     * The process lifecycle (ProcessLifecycleOwner) is started by lifecycle-process's startup
     * provider, which Robolectric does not run: the app goes to the background and comes back.
     */
    fun appOpen(vararg campaignIds: String) {
        background()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val paths = ComponentProvider.getModuleCacheManager(instance)
        waitUntil { campaignIds.all { paths.getCampaignPath(CampaignModule.IN_APP, it) != null } }
    }

    fun background() = process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

    /** Tracks [name] through the SDK's public track call. */
    fun track(name: String = "ADD_TO_CART", attributes: Map<String, Any> = emptyMap()) =
        trackEvent(app, instance, name, Properties(6, true).apply { attributes.forEach { (k, v) -> addAttribute(v, k) } })

    /** Waits until the SDK's task handler has run what was queued on it so far. */
    fun settle() {
        val done = CountDownLatch(1)
        instance.pushHandler.submit(Runnable { done.countDown() })
        check(done.await(30, TimeUnit.SECONDS))
    }

    /** Publishes an in-app campaign on the data server, as the dashboard would. */
    fun publish(payload: JSONObject) = server.put("admin/campaigns/$appId", payload)

    /**
     * Publishes [payload], reopens the app so that its meta is synced, tracks the campaign's
     * trigger event and waits for its view (id: notification id 0 + 20000 for a native in-app,
     * 20001 for any other) on [activity]'s root.
     */
    fun showInApp(activity: Activity, payload: JSONObject, viewId: Int = 20000): View {
        publish(payload)
        appOpen(payload.getString("campaign_id"))
        track()
        return inAppView(activity, viewId = viewId)!!
    }

    fun inAppView(activity: Activity, wait: Boolean = true, viewId: Int = 20000): View? {
        var view: View? = null
        if (wait) waitUntil { activity.window.decorView.rootView.findViewById<View?>(viewId).also { view = it } != null }
        return view ?: activity.window.decorView.rootView.findViewById(viewId)
    }

    fun stop() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
        // The in-app display state is process-wide.
        ActivityProvider.setShowing(false)
        InAppCache.pendingCampaign = null
        InAppViewRegistry.currentCampaign = null
        InAppViewRegistry.visibleCampaigns.clear()
    }

    companion object {
        private val process get() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

        /**
         * A triggered campaign's payload and meta as the dashboard publishes it: shown on
         * ADD_TO_CART for the next hour, not held back by the global delay.
         */
        fun payload(id: String, templateType: String) = JSONObject()
            .put("campaign_id", id)
            .put("campaign_name", "Campaign $id")
            .put("template_type", templateType)
            .put("inapp_type", "GENERAL")
            .put("campaign_context", JSONObject().put("cid", "cid_$id"))
            .put("expiry_time", DateFormatter.formatIsoDate(Date(System.currentTimeMillis() + 3_600_000)))
            .put("delivery", JSONObject().put("max_times", 0).put("min_delay", 0).put("bypass_dnd", true))
            .put("trigger", trigger("ADD_TO_CART"))

        fun trigger(event: String, attributes: JSONObject? = null) = JSONObject().put(
            "primary_condition", JSONObject().put(
                "included_filters", JSONObject().put("filter_operator", "or").put(
                    "filters", JSONArray().put(JSONObject().put("action_name", event).put("executed", true).putOpt("attributes", attributes))
                )
            )
        )

        fun waitUntil(seconds: Long = 30, condition: () -> Boolean) =
            check(waitFor(seconds * 1000, idleMainLooper = true, condition = condition)) { "condition not met in time" }
    }
}
