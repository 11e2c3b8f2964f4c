package app.bridge2

import android.app.Application
import app.deviceadd.DeviceAddHandler
import app.inapp.mapping.initialize
import app.model.TokenType
import app.push.PushListenerRegistry
import app.sdk.logging.DataCenter
import campaign.CampaignData
import config.SdkConfig
import core.SdkBuilder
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
import sdk.core.internal.SdkComponentProvider
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import sdkstate.ModuleState
import settings.PushToggle
import java.util.concurrent.CountDownLatch
import testutil.startSdkServer
import testutil.waitFor

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkEventHelperTest {
    private lateinit var server: SdkDataServer
    private lateinit var appId: String
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startSdkServer()
    }

    @After
    fun tearDown() {
        // The test's device add ends before the test does: a preference write cut off by the
        // test's end would keep the lock that every device add handler shares.
        val handler = SdkComponentProvider.getCoreController(SdkInstanceManager.getInstance(appId)!!).deviceAddHandler.value
        waitFor { server.received("v2/sdk/device/$appId").isNotEmpty() && !handler.addInProgress }
        synchronized(DeviceAddHandler::class.java) {}
        PushListenerRegistry.listeners.clear()
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    private fun start(appId: String) {
        this.appId = appId
        val builder = SdkBuilder(context, appId, DataCenter.DATA_CENTER_3)
        (builder.config as SdkConfig).push.toggle = PushToggle(true)
        initialize(builder, ModuleState.ENABLED)
    }

    @Test
    fun anOemTokenDuringAnAddMarksARetryThatFollowsTheAdd() {
        start("EVT1")
        val instance = SdkInstanceManager.getInstance("EVT1")!!
        val handler = SdkComponentProvider.getCoreController(instance).deviceAddHandler.value
        waitFor { server.received("v2/sdk/device/EVT1").size == 1 && !handler.addInProgress }

        val release = CountDownLatch(1)
        instance.pushHandler.submit(Runnable { release.await() })
        handler.registerDevice(context)
        handleTokenUpdate(context, instance, TokenType.OEM_TOKEN)
        assertTrue(handler.deviceAddRetryPending)
        release.countDown()

        // The add went without an OEM token, so one more add follows it.
        waitFor { server.received("v2/sdk/device/EVT1").size >= 3 && !handler.addInProgress }
        assertEquals(3, server.received("v2/sdk/device/EVT1").size)
        assertFalse(handler.deviceAddRetryPending)
    }

    @Test
    fun aNewTrafficSourceIsStoredAndShownInTheSessionAttributes() {
        start("EVT2")
        val instance = SdkInstanceManager.getInstance("EVT2")!!
        val source = CampaignData("newsletter", "email", null, null, null, null, null, emptyMap())

        propagateSourceUpdate(context, instance, source)

        assertEquals("newsletter", buildSessionAttributes(instance, context).getString("utm_source"))
    }
}
