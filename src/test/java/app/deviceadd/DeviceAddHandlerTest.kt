package app.deviceadd

import android.app.Application
import android.content.Context
import app.inapp.mapping.initialize
import app.model.InstanceMeta
import app.model.SdkInstanceContext
import app.moengage.tasks.SdkInitTask
import app.push.PushListenerRegistry
import app.sdk.logging.DataCenter
import config.InitConfig
import config.SdkConfig
import core.SdkBuilder
import core.task.Job
import executor.RequestExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdkserver.SdkDataServer
import remoteconfig.RemoteConfigDefaults
import sdkstate.AccountType
import sdkstate.ModuleState
import registry.FcmController
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import settings.PushToggle
import java.util.concurrent.CountDownLatch
import testutil.startSdkServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceAddHandlerTest {
    private lateinit var server: SdkDataServer
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startSdkServer()
    }

    @After
    fun tearDown() {
        // The start registers the plugin's permission listener, kept process-wide.
        PushListenerRegistry.listeners.clear()
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    private fun start(appId: String) {
        val builder = SdkBuilder(context, appId, DataCenter.DATA_CENTER_3)
        (builder.config as SdkConfig).push.toggle = PushToggle(true)
        initialize(builder, ModuleState.ENABLED)
    }

    @Test
    fun startRegistersTheDeviceAndANewTokenIsSentWithAnotherAdd() {
        start("DEV1")

        waitFor { server.received("v2/sdk/device/DEV1").isNotEmpty() }
        val preferences = context.getSharedPreferences("pref_moe_DEV1", Context.MODE_PRIVATE)
        waitFor { preferences.getBoolean("is_device_registered", false) }
        assertTrue(preferences.getBoolean("is_device_registered", false))

        app.internal.registerPushToken(context, "fcm-token-1")
        waitFor { server.received("v2/sdk/device/DEV1").size == 2 }
        val sent = server.received("v2/sdk/device/DEV1").last().json()!!
        assertEquals("fcm-token-1", sent.getJSONObject("query_params").getString("push_id"))
    }

    @Test
    fun oneAddInFlightAndTheGdprOptOutSentAfterIt() {
        start("DEV2")
        val instance = SdkInstanceManager.getInstance("DEV2")!!
        val handler = SdkComponentProvider.getCoreController(instance).deviceAddHandler.value
        waitFor { server.received("v2/sdk/device/DEV2").size == 1 && !handler.addInProgress }

        val release = CountDownLatch(1)
        instance.pushHandler.submit(Runnable { release.await() })
        handler.registerDevice(context)
        handler.registerDevice(context)
        // A token arriving while the add waits marks an FCM retry; the add then carries it.
        FcmController.create(instance).register(context, "fcm-token-2", "MoE")
        handler.registerGdprOptOut(context)
        assertTrue(handler.registrationRetryPending)
        release.countDown()

        // The queued add carries the token, so no retry follows; the deferred opt-out comes after.
        waitFor { server.received("v2/sdk/device/DEV2").size >= 3 && !handler.addInProgress }
        Thread.sleep(500)
        val adds = server.received("v2/sdk/device/DEV2")
        assertEquals(3, adds.size)
        assertEquals("fcm-token-2", adds[1].json()!!.getJSONObject("query_params").getString("push_id"))
        assertTrue(!handler.addInProgress)
    }

    @Test
    fun anAddThatThrowsLeavesLaterAddsFree() {
        start("DEV4")
        val instance = SdkInstanceManager.getInstance("DEV4")!!
        val handler = SdkComponentProvider.getCoreController(instance).deviceAddHandler.value
        waitFor { server.received("v2/sdk/device/DEV4").size == 1 && !handler.addInProgress }

        // The SDK is disabled while the add waits, so the registration call throws.
        val preferences = context.getSharedPreferences("pref_moe_DEV4", Context.MODE_PRIVATE)
        val release = CountDownLatch(1)
        instance.pushHandler.submit(Runnable { release.await() })
        handler.registerDevice(context)
        preferences.edit().putString("sdk_status", "{\"isEnabled\":false}").commit()
        release.countDown()
        waitFor { !handler.addInProgress }

        preferences.edit().putString("sdk_status", "{\"isEnabled\":true}").commit()
        handler.registerDevice(context)
        assertTrue(waitFor { server.received("v2/sdk/device/DEV4").size == 2 })
    }

    @Test
    fun anAddAskedBeforeInitialisationIsRetriedOnceTheInstanceIsInitialised() {
        // The instance is registered as the core initializer does, but the add is asked for before
        // its init task runs. A Segment account's init registers no device itself, so only the
        // DEVICE_ADD_RETRY job can reach the server.
        val builder = SdkBuilder(context, "DEV3", DataCenter.DATA_CENTER_3)
        val instance = SdkInstanceContext(
            InstanceMeta("DEV3", "DEV3", true), InitConfig(builder.config), RemoteConfigDefaults.defaultConfig()
        )
        instance.initConfig.accountMeta = AccountType.SEGMENT
        assertTrue(SdkInstanceManager.addInstanceIfPossible(instance))
        val handler = SdkComponentProvider.getCoreController(instance).deviceAddHandler.value

        // The retry job waits in the queue until the init has run.
        val release = CountDownLatch(1)
        instance.pushHandler.submit(Runnable { release.await() })
        handler.registerDevice(context)
        assertFalse(handler.addInProgress)

        instance.pushHandler.execute(
            Job("INITIALISATION", true, SdkInitTask(6, instance, context, builder, ModuleState.ENABLED))
        )
        val state = SdkComponentProvider.getDeviceTracker(instance).state
        waitFor { state.isInitialised }
        release.countDown()

        // The handler clears addInProgress before it stores the result, so wait for the stored state.
        val preferences = context.getSharedPreferences("pref_moe_DEV3", Context.MODE_PRIVATE)
        assertTrue(waitFor { preferences.getBoolean("is_device_registered", false) })
        synchronized(DeviceAddHandler::class.java) {}
        assertEquals(1, server.received("v2/sdk/device/DEV3").size)
    }
}
