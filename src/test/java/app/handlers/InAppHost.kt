package app.handlers

import android.app.Activity
import android.content.Context
import app.campaign.Campaign
import app.campaign.CampaignMeta
import app.campaign.CampaignState
import app.campaign.DeliveryControl
import app.campaign.DeliveryLimits
import app.campaign.DisplayConfig
import app.campaign.ScreenRule
import app.campaign.Targeting
import app.inapp.model.enums.ScreenOrientation
import androidx.lifecycle.ProcessLifecycleOwner
import app.lifecycle.GlobalLifecycleObserver
import android.view.View
import app.model.Event
import app.model.SdkInstanceContext
import inapp.InAppModule
import app.inapp.mapping.initialize
import app.sdk.logging.DataCenter
import config.SdkConfig
import core.SdkBuilder
import settings.LogSettings
import inappcache.InAppCache
import sdkstate.ModuleState
import com.moengage.inapp.model.CampaignContext
import executor.RequestExecutor
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import java.net.HttpURLConnection
import java.net.URL
import testutil.waitFor

/**
 * What the in-app tests share: the app started from its manifest (SahiApplication), the SDK
 * started for [appId] as the app starts it, the SDK's data server on this machine, and an
 * activity in the foreground. Each test takes an app id of its own: the SDK keeps its components
 * per app id for the whole process.
 */
internal class InAppHost(val appId: String) {
    val app = RuntimeEnvironment.getApplication()
    val server: SdkDataServer = SdkDataServer().start()
    val instance: SdkInstanceContext
    lateinit var controller: ActivityController<Activity>

    init {
        System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        val builder = SdkBuilder(app, appId, DataCenter.DATA_CENTER_3)
        (builder.config as SdkConfig).logSettings = LogSettings(5, false)
        initialize(builder, ModuleState.ENABLED)
        val preferences = app.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)
        waitUntil { preferences.getString("sdk_status", null) != null }
        instance = SdkInstanceManager.getInstance(appId)!!
    }

    /** Opens an activity and brings it to the foreground. */
    fun foreground(): Activity {
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        // The process lifecycle (ProcessLifecycleOwner) is started by lifecycle-process's startup
        // provider, which Robolectric does not run: what it tells the app's observer here.
        GlobalLifecycleObserver(app).onStart(ProcessLifecycleOwner.get())
        return controller.get()
    }

    /** Publishes an in-app campaign's payload on the data server, as the dashboard would. */
    fun publish(payload: JSONObject) {
        val connection = URL("${server.baseUrl()}/admin/campaigns/$appId").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.outputStream.use { it.write(payload.toString().toByteArray()) }
        check(connection.responseCode == 200)
    }

    /**
     * Publishes [payload], triggers its campaign (the trigger evaluator's callback) and waits for
     * its view (id: notification id 0 + 20000 for a native in-app, 20001 for any other) on
     * [activity]'s root.
     */
    fun showInApp(activity: Activity, payload: JSONObject, viewId: Int = 20000): View {
        publish(payload)
        val id = payload.getString("campaign_id")
        InAppModule.getInAppManager(instance).selfHandledCampaigns = listOf(campaign(id))
        InAppManagerProvider.getInAppController(instance, app).onCampaignEvaluationSuccess(mapOf(id to Event("ADD_TO_CART", JSONObject())))
        var view: View? = null
        waitUntil { activity.window.decorView.rootView.findViewById<View?>(viewId).also { view = it } != null }
        return view!!
    }

    fun stop() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
        // The in-app display state is process-wide.
        ActivityProvider.setShowing(false)
        InAppCache.pendingCampaign = null
    }

    companion object {
        /** A stored campaign as the in-app meta sync keeps it (times in seconds). */
        fun campaign(
            id: String,
            inAppType: String = "GENERAL",
            expiry: Long = System.currentTimeMillis() / 1000 + 3600,
            delay: Long = -1L
        ) = Campaign(
            CampaignMeta(
                id, inAppType, expiry,
                setOf(ScreenOrientation.PORTRAIT, ScreenOrientation.LANDSCAPE),
                DeliveryControl(DeliveryLimits(0, 0, true)),
                Targeting(ScreenRule(null, null)),
                campaignContext = CampaignContext("cid_$id", mapOf("cid" to "cid_$id"), JSONObject().put("cid", "cid_$id")),
                config = DisplayConfig(delay, JSONObject())
            ),
            CampaignState(0, 0)
        )

        fun payload(id: String, templateType: String) = JSONObject()
            .put("campaign_id", id)
            .put("campaign_name", "Campaign $id")
            .put("template_type", templateType)
            .put("campaign_context", JSONObject().put("cid", "cid_$id"))

        fun waitUntil(seconds: Long = 30, condition: () -> Boolean) =
            check(waitFor(seconds * 1000, idleMainLooper = true, condition = condition)) { "condition not met in time" }
    }
}
