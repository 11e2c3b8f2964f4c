package app.handlers

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.campaign.Campaign
import app.campaign.CampaignMeta
import app.campaign.CampaignState
import app.campaign.DeliveryControl
import app.campaign.DeliveryLimits
import app.campaign.DisplayConfig
import app.campaign.ScreenRule
import app.campaign.Targeting
import app.inapp.model.enums.ScreenOrientation
import app.internal.FeatureFlags
import app.model.SdkInstanceContext
import com.fenralin.sahi_trade_app.R
import com.moengage.inapp.model.CampaignContext
import executor.RequestExecutor
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * What the in-app tests share: the app started from its manifest (SahiApplication starts the
 * SDK), the SDK's data server on this machine, and an activity in the foreground.
 */
internal class InAppHost {
    val app = RuntimeEnvironment.getApplication()
    val appId: String = app.getString(R.string.app_id)
    val server: SdkDataServer = SdkDataServer().start()
    val instance: SdkInstanceContext
    lateinit var controller: ActivityController<Activity>

    init {
        System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        val preferences = app.getSharedPreferences("pref_moe_$appId", Context.MODE_PRIVATE)
        waitUntil { preferences.getString("sdk_status", null) != null }
        instance = SdkInstanceManager.getInstance(appId)!!
    }

    /** Opens an activity and brings it to the foreground. */
    fun foreground(): Activity {
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        // The in-app activity tracking (InAppActivityLifecycleCallbacks) and the global foreground
        // flag (GlobalLifecycleObserver) are not in the build yet (issue 6): what they do on resume.
        ActivityProvider.registerActivity(Activity::class.java.name)
        ActivityProvider.setActivityVisible(controller.get(), true)
        FeatureFlags.isInForeground = true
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

    fun stop() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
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

        fun waitUntil(seconds: Long = 10, condition: () -> Boolean) {
            val deadline = System.currentTimeMillis() + seconds * 1000
            while (!condition()) {
                check(System.currentTimeMillis() < deadline) { "condition not met in time" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }
}
