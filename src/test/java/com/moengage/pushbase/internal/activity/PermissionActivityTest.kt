package com.moengage.pushbase.internal.activity

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import app.actions.PermissionResultListener
import app.core.parseConfigPayload
import app.core.toSettings
import app.event.PermissionEvent
import app.flutter.SdkInstanceHolder
import app.inapp.mapping.PushEventBus
import app.log.SdkDispatcher
import app.message.logs.PushHelper
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.push.PushEvent
import app.push.PushListenerRegistry
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import executor.RequestExecutor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import testutil.waitFor

/**
 * The plugin's permission call on API 33+: the request is counted and tracked, the screen's denied
 * and granted answers reach Flutter (denied flushes the tracked data, granted sets up the channel),
 * and the app's notification settings open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionActivityTest {
    private val POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS"
    private val server = SdkDataServer().start()

    @After
    fun tearDown() {
        PushEventBus.emitter = null
        PushListenerRegistry.listeners.clear()
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    /** Sets whether the app holds the notification permission (Robolectric grants what the manifest asks for). */
    private fun holdPermission(context: Context, held: Boolean) {
        val info = shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName)
        val others = info.requestedPermissions!!.filter { it != POST_NOTIFICATIONS }
        info.requestedPermissions = (if (held) others + POST_NOTIFICATIONS else others).toTypedArray()
    }

    @Test
    fun requestIsCountedAndTrackedAndBothAnswersAreHandled() {
        System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        holdPermission(context, false)
        val instance = SdkInstanceContext(
            InstanceMeta("perm-app", "perm-app", true),
            InitConfig(SdkConfig("perm-app", DataCenter.DATA_CENTER_3)),
            toSettings(parseConfigPayload(JSONObject()))
        )
        SdkInstanceManager.addInstanceIfPossible(instance)
        val sent = mutableListOf<PushEvent>()
        PushEventBus.emitter = object : SdkInstanceHolder {
            override fun emit(event: PushEvent) {
                sent.add(event)
            }
        }
        PushListenerRegistry.listeners.clear()
        PushListenerRegistry.listeners.add(PermissionResultListener())

        SdkDispatcher.initSelfFlow(context)

        val request = shadowOf(context).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, request.component!!.className)
        assertEquals("self", request.getStringExtra("flow"))
        val attempt = JSONObject(SdkComponentProvider.getAnalyticsHandler(instance, context).localRepository.getDataPoints(10).single().details)
        assertEquals("MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED", attempt.getString("EVENT_ACTION"))
        // The tracked count is the stored request count, already raised for this request.
        assertEquals(1, JSONObject(attempt.getString("EVENT_ATTRS")).getInt("request_count"))

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(manager).setNotificationsEnabled(false)
        val denied = Robolectric.buildActivity(PermissionActivity::class.java, request).setup().get()
        denied.onRequestPermissionsResult(1, arrayOf(POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor(5000, idleMainLooper = true) { server.reports("perm-app").isNotEmpty() }
        assertTrue(denied.isFinishing)
        assertTrue(server.reports("perm-app").single().toString().contains("MOE_NOTIFICATION_PERMISSION_REQUEST_ATTEMPTED"))
        assertNull(manager.getNotificationChannel("moe_default_channel"))

        holdPermission(context, true)
        shadowOf(manager).setNotificationsEnabled(true)
        val granted = Robolectric.buildActivity(PermissionActivity::class.java, request).setup().get()
        granted.onRequestPermissionsResult(1, arrayOf(POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor(5000, idleMainLooper = true) { manager.getNotificationChannel("moe_default_channel") != null }
        assertTrue(manager.getNotificationChannel("moe_default_channel") != null)
        assertEquals(listOf(false, true), sent.map { (it as PermissionEvent).result.isGranted })

        PushHelper.openNotificationSettings(PushHelper(0), context)
        val settings = shadowOf(context).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(context.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
