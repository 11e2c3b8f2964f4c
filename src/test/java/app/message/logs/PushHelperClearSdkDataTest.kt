package app.message.logs

import android.app.Application
import android.content.Context
import app.inapp.mapping.initialize
import core.SdkBuilder
import environment.Environment2
import executor.RequestExecutor
import org.junit.After
import sdk.core.internal.SdkInstanceManager
import sdkserver.SdkDataServer
import sdkstate.ModuleState
import settings.BundleWrapper
import app.sdk.logging.DataCenter
import config.SdkConfig
import entity.DataBatch
import entity.DataPoint
import entity.UserAttribute
import integration.DataAccessorProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.core.internal.SdkComponentProvider
import testutil.waitFor

/**
 * On an environment switch the SDK init wipes what was tracked for the old environment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushHelperClearSdkDataTest {
    private val server = SdkDataServer().start()

    @After
    fun tearDown() {
        System.clearProperty(RequestExecutor.SERVER_SETTING)
        server.stop()
    }

    private fun start(environment: Environment2) {
        val builder = SdkBuilder(RuntimeEnvironment.getApplication(), "ENV1", DataCenter.DATA_CENTER_3)
        (builder.config as SdkConfig).bundleWrapper = BundleWrapper(environment)
        initialize(builder, ModuleState.ENABLED)
    }

    @Test
    fun environmentSwitchClearsTrackedDataConfigAndSyncMarkers() {
        System.setProperty(RequestExecutor.SERVER_SETTING, server.baseUrl())
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences("pref_moe_ENV1", Context.MODE_PRIVATE)
        start(Environment2.LIVE)
        waitFor { preferences.getString("sdk_status", null) != null }
        val instance = SdkInstanceManager.getInstance("ENV1")!!
        val repository = SdkComponentProvider.getAnalyticsHandler(instance, context)
        val store = DataAccessorProvider.getDataAccessor(instance, context)
        repository.insertDataPoint(DataPoint(-1L, 1L, JSONObject().put("EVENT_ACTION", "APP_OPEN").toString()))
        repository.insertBatch(DataBatch(-1L, JSONObject(), 0, ""))
        repository.localRepository.addOrUpdateAttribute(UserAttribute("USER_ATTRIBUTE_UNIQUE_ID", "u-1"))
        store.keyValueStore.put("remote_configuration", "{}")
        store.preferences.putString("remote_configuration", "{}")
        store.preferences.putString("user_session", "{}")
        repository.storeLastEventSyncTime(5L)
        repository.setLastConfigSyncTime(5L)
        repository.storeSyncEnabled(true)

        // A live build's data must not be sent as test data: the next start in TEST wipes it.
        start(Environment2.TEST)
        waitFor { store.preferences.getLong("last_config_sync_time", -1L) == 0L }

        assertEquals("TEST", preferences.getString("core_moengage_environment", null))
        assertTrue(repository.localRepository.getDataPoints(10).isEmpty())
        assertTrue(repository.localRepository.getBatches().isEmpty())
        assertNull(repository.localRepository.getAttributeByName("USER_ATTRIBUTE_UNIQUE_ID"))
        assertNull(store.keyValueStore.get("remote_configuration"))
        assertNull(store.preferences.getString("remote_configuration", null))
        assertNull(store.preferences.getString("user_session", null))
        assertEquals(0L, store.preferences.getLong("last_event_sync_time", -1L))
        assertEquals(0L, store.preferences.getLong("last_config_sync_time", -1L))
        assertFalse(store.preferences.getBoolean("is_sync_enabled", true))
    }
}
